/*
 * Small replacement for XXPermissions (com.hjq.permissions), which the registry does not serve:
 * the permission names the app asks for.
 */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public static final class Group {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
