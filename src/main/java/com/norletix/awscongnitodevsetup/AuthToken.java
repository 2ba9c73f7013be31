/*
 * Identity id and token pair read from the token endpoint's JSON. Both start as empty strings
 * until they are set.
 */
package com.norletix.awscongnitodevsetup;

class AuthToken {
    private String identityId = "";
    private String token = "";


    public String getIdentityId() {
        return identityId;
    }

    public String getToken() {
        return token;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
