/*
 * Pairs a request code with handlers for the denied and granted outcomes.
 */
package com.velnevio.mydefaultpname.permissions;

public interface PermissionCallback {
    int getRequestCode();

    void onPermissionDenied();

    void onPermissionGranted();
}
