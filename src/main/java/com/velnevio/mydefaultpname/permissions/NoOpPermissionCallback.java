/*
 * Permission callback that does nothing on grant or denial and reports request code -1.
 */
package com.velnevio.mydefaultpname.permissions;

/**
 * A no-op permission callback.
 */
public class NoOpPermissionCallback implements PermissionCallback {
    @Override
    public int getRequestCode() {
        return -1;
    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onPermissionGranted() {

    }
}
