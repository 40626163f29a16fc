package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Firebase Messaging's FirebaseMessaging (not served here): only its auto-init
 * setting, read from the app manifest's meta-data firebase_messaging_auto_init_enabled (default on).
 */
public class FirebaseMessaging {
    private final Context context;

    public FirebaseMessaging(Context context) {
        this.context = context;
    }

    /**
     * Reads only the manifest flag, else true; Firebase also honours setAutoInitEnabled and the
     * app's data-collection default.
     */
    public boolean isAutoInitEnabled() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                return info.metaData.getBoolean("firebase_messaging_auto_init_enabled");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no manifest: the default holds
        }
        return true;
    }
}
