/*
 * Camera permission request for a BaseInjectedActivity that, once granted, starts
 * JanusQrScannerActivity with no extras; denial shows the camera-disabled dialog. Because it uses
 * the BaseInjectedActivity super constructor, execute() asks through that activity's
 * requestPermissions.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseInjectedActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;

public class JanusScannerRequest extends PermissionRequest {

    public JanusScannerRequest(final BaseInjectedActivity activity) {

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

                Intent intent = new Intent(context, JanusQrScannerActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
