/*
 * Login payload holding a username, a password and the persist_session flag, written to JSON under
 * the names given in each annotation.
 */
package com.branetra.vivintsdk.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class LoginRequest {

    @JsonField(name = "username")
    public String username;


    @JsonField(name = "password")
    public String password;

    @JsonField(name = "persist_session")
    public boolean persist_session;

    /**
     * Sets all three fields in one call; null strings are later left out of the JSON.
     */
    public static LoginRequest create(String username, String password, boolean persistSession) {
        LoginRequest request = new LoginRequest();
        request.username = username;
        request.password = password;
        request.persist_session = persistSession;

        return request;
    }

}
