/*
 * Camera permission request for a BaseEventActivity that, once granted, starts
 * LoginScannerActivity with no extras, and on denial shows the camera-disabled dialog. Its
 * execute() goes through the activity's requestPermissionsSafely, as chosen by the super
 * constructor.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;

public class LoginScannerRequest extends PermissionRequest {

    public LoginScannerRequest(final BaseEventActivity activity) {

        super(activity, new String[]{ Manifest.permission.CAMERA }, new PermissionCallback() {

            @Override
            public int getRequestCode() {
                return 1;
            }

            @Override
            public void onPermissionDenied() {
                activity.showCameraDisabledDialog();
            }

            @Override
            public void onPermissionGranted() {
                Context context = activity;

                Intent intent = new Intent(context, LoginScannerActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
