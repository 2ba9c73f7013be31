/*
 * Region shared by the identity provider and the caching credentials provider.
 */
package com.norletix.awscongnitodevsetup;

import com.amazonaws.regions.Regions;

public class AwsConfig {
    public static final Regions REGION = Regions.US_WEST_2;
}
