/*
 * Fixed list of permissions in which an entry's position serves as its request code.
 */
package com.mellevex.game;

import android.Manifest;

/** The permissions the game may ask for; a request code is the index here. */
public class PermissionUtils {
    /**
     * Keep the order: READ_PHONE_STATE is at index 2, matching the request code 2 that the
     * phone-state request uses.
     */
    public static final String[] requestPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
