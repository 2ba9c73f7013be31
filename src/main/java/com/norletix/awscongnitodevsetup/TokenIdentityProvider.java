/*
 * Developer-authenticated Cognito identity provider whose identity id and token come from
 * AuthTokenTask. getIdentityId returns the id cached by the credentials provider when there is
 * one, and fetches only otherwise. refresh fetches every time and returns the new token. Both pass
 * the result to update and block the calling thread until the fetch ends.
 */
package com.norletix.awscongnitodevsetup;

import android.os.AsyncTask;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;

import java.util.concurrent.ExecutionException;

public class TokenIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {

    public TokenIdentityProvider(String accountId, String identityPoolId, Regions region) {
        super(accountId, identityPoolId, region);
    }

    /**
     * The developer provider name the identity pool is set up with.
     */
    @Override
    public String getProviderName() {
        return "login.norletix.awscongnitodevsetup";
    }

    @Override
    public String getIdentityId() {
        // This reads through CredentialsHolder, so CredentialsHolder.initialize must have run
        // first.
        identityId = CredentialsHolder.getCredentialsProvider().getCachedIdentityId();

        if (identityId == null) {

            AuthToken tokenResult = null;
            AsyncTask<Void, Void, AuthToken> task = new AuthTokenTask();
            try {
                // get waits for doInBackground to finish. Interruption or a task failure leaves
                // tokenResult null.
                tokenResult = task.execute().get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // If the fetch failed, identityId stays null and token keeps whatever value it held
            // before; update still receives those values.
            if (tokenResult != null) {
                //Save the identity id and token
                identityId = tokenResult.getIdentityId();
                token = tokenResult.getToken();
            }

            update(identityId, token);
            return identityId;

        } else {

            return identityId;
        }

    }


    @Override
    public String refresh() {
        // Clearing the token first means a failed fetch makes refresh return null rather than the
        // old token.
        setToken(null);

        AuthToken tokenResult = null;
        AsyncTask<Void, Void, AuthToken> task = new AuthTokenTask();
        try {
            tokenResult = task.execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        if (tokenResult != null) {
            //Save the identity id and token
            identityId = tokenResult.getIdentityId();
            token = tokenResult.getToken();
        }

        update(identityId, token);
        return token;

    }
}
