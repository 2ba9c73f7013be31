/*
 * Fetches a Cognito identity id and token over HTTP. The URL comes from the system property
 * lorrenia.token.url, with a default when the property is unset. doInBackground runs fetchToken
 * off the caller's thread. fetchToken sends a GET, collects the body and passes it to parseToken.
 * Network and JSON failures are printed and turned into a null result, never thrown.
 */
package com.norletix.awscongnitodevsetup;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTokenTask extends AsyncTask<Void, Void, AuthToken> {

    private URL tokenUrl;

    public AuthTokenTask() {
        try {
            // A malformed URL is only logged here, so the task is still built.
            tokenUrl = new URL(System.getProperty("lorrenia.token.url", "https://tokens.example/admin/rest/getCognitoToken"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e("AWSAUTHENDPOINT", "AWSAuthenticationClient: ", e);
        }
    }


    @Override
    protected AuthToken doInBackground(Void... v) {
        return fetchToken();
    }

    public AuthToken fetchToken() {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) tokenUrl.openConnection();

            urlConnection.setRequestMethod("GET");

            // getInputStream throws IOException for HTTP error statuses as well as network
            // failures; the catch below turns both into null.
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            try {
                // readLine drops line breaks, so a multi-line JSON body is joined into one string,
                // which the JSON parser still accepts.
                while (( inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            } finally {
                in.close();
            }

            return parseToken(response);

        } catch (IOException exception) {
            exception.printStackTrace();
        } finally {
            // The connection is released on every path, including the successful return above.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    private AuthToken parseToken(StringBuffer response) {
        try {
            Log.d("AWSAUTHENDPOINT", "parseTokenResponse");
            JSONObject jsonObject = new JSONObject(response.toString());
            // getString throws when a key is missing, so the body must contain both IdentityId and
            // Token or the result is null.
            String identityId = jsonObject.getString("IdentityId");
            String token = jsonObject.getString("Token");

            AuthToken authToken = new AuthToken();
            authToken.setIdentityId(identityId);
            authToken.setToken(token);

            return authToken;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
