/*
 * Static holder of the app's Cognito credentials. initialize pairs a TokenIdentityProvider with a
 * CognitoCachingCredentialsProvider in the same region, and can repoint the provider's Cognito
 * client. It must run before getCredentialsProvider is used, because TokenIdentityProvider reads
 * its cached identity id back through this class.
 */
package com.norletix.awscongnitodevsetup;

import android.content.Context;

import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.auth.CognitoCredentialsProvider;

import java.lang.reflect.Field;

public class CredentialsHolder {

    private static TokenIdentityProvider identityProvider;
    private static CognitoCachingCredentialsProvider credentialsProvider;

    /**
     * Each call replaces both providers with new ones.
     */
    public static void initialize(Context context) {
        identityProvider =
                new TokenIdentityProvider(null, "us-west-2:00000000-0000-0000-0000-000000000000", AwsConfig.REGION);

        credentialsProvider =
                new CognitoCachingCredentialsProvider(context, identityProvider, AwsConfig.REGION);
        // The system property aws.cognito.endpoint points the provider's Cognito client at another
        // host (a local stand-in); the provider keeps that client private, so it is reached by reflection.
        String cognitoEndpoint = System.getProperty("aws.cognito.endpoint");
        if (cognitoEndpoint != null) {
            try {
                Field cib = CognitoCredentialsProvider.class.getDeclaredField("cib");
                cib.setAccessible(true);
                ((AmazonWebServiceClient) cib.get(credentialsProvider)).setEndpoint(cognitoEndpoint);
            } catch (ReflectiveOperationException e) {
                // A reflection failure is rethrown unchecked, so initialize stops instead of
                // silently using the default endpoint.
                throw new IllegalStateException(e);
            }
        }
    }

    public static CognitoCachingCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

}
