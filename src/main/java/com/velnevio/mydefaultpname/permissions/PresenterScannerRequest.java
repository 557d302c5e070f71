/*
 * Camera permission request that, once granted, opens SimpleScannerActivity with the presenter id
 * under the "presenterId" extra. Denial shows the camera-disabled dialog. The id is captured from
 * the final constructor parameter and read only when the grant callback runs.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

public class PresenterScannerRequest extends PermissionRequest {

    public PresenterScannerRequest(
            final BaseEventActivity activity,
            final String presenterId) {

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
                String scannerPresenterId = presenterId;

                Intent intent = new Intent(context, SimpleScannerActivity.class);
                // The id is put as given, null included; SimpleScannerActivity decides how to
                // treat it.
                intent.putExtra("presenterId", scannerPresenterId);
                context.startActivity(intent);
            }
        });
    }
}
