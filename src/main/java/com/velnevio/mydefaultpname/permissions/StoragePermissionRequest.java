/*
 * Requests write and read external storage together through a BaseEventActivity, with the caller's
 * callback.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseEventActivity;

public class StoragePermissionRequest extends PermissionRequest {

    public static final String[] STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * The constructor is private, so create() is the only entry point, and it fixes the
     * permissions to STORAGE_PERMISSIONS.
     */
    private StoragePermissionRequest(BaseEventActivity activity, String[] permissions,
            PermissionCallback callback) {
        super(activity, permissions, callback);
    }

    public static StoragePermissionRequest create(BaseEventActivity activity, PermissionCallback callback) {
        return new StoragePermissionRequest(activity, STORAGE_PERMISSIONS, callback);
    }
}
