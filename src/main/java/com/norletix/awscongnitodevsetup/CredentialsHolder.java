package com.norletix.awscongnitodevsetup;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

/**
 * getCredentialsProvider returns null until initialize has run.
 */
public class CredentialsHolder {

    private static TokenIdentityProvider identityProvider;
    private static CognitoCachingCredentialsProvider credentialsProvider;

    public static void initialize(Context context) {
        // The identity provider is built first because the credentials provider takes it;
        // accountId is passed as null.
        identityProvider =
                new TokenIdentityProvider(null, "us-west-2:00000000-0000-0000-0000-000000000000", AwsConfig.REGION);

        credentialsProvider =
                new CognitoCachingCredentialsProvider(context, identityProvider, AwsConfig.REGION);
    }

    public static CognitoCachingCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

}
