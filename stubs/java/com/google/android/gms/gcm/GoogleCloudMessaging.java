// Stand-in for the push client of Google Cloud Messaging (not served): hands back a registration
// token for this install, made once and kept in the app's preferences.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) {
        SharedPreferences prefs = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
