/*
 * Stand-in for Firebase's instance id (not served by any registry): the token is an id made once
 * per install and kept in the app's preferences. No Google service is reached.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike Firebase's, which is null until fetched.
     */
    public String getToken() {
        SharedPreferences prefs = application().getSharedPreferences("firebase_iid", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
