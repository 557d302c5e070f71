package com.velnevio.mydefaultpname.permissions;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.base.BaseInjectedActivity;

/**
 * A helper class to encapsulate a permission request with a relevant callback.
 */

public class PermissionRequest {

    /**
     * Exactly one of activity and fragment is set, by whichever constructor ran.
     */
    private PermissionCallback callback;
    private String[] permissions;
    private BaseEventActivity activity = null;
    private BaseInjectedActivity fragment = null;

    /**
     * Craft a PermissionRequest object.
     *
     * @param permissions one or more permissions being requested
     * @param callback the callback handed over with the request
     */
    public PermissionRequest(BaseEventActivity activity, String[] permissions, PermissionCallback callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    public PermissionRequest(BaseInjectedActivity fragment, String[] permissions, PermissionCallback callback) {
        this.fragment = fragment;
        this.permissions = permissions;
        this.callback = callback;
    }

    public void execute() {
        // The activity path is tried first. If the constructor was given null, neither branch runs
        // and the callback is never called.
        if(activity != null) {
            activity.requestPermissionsSafely(this.permissions, this.callback);
        } else if (fragment != null) {
            fragment.requestPermissions(this.permissions, this.callback);
        }
    }
}
