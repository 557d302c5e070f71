/*
 * Camera permission request that, once granted, opens self check-in through Navigator with both
 * strings, and on denial shows the activity's camera-disabled dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class DetailNavigationRequest extends PermissionRequest {

    public DetailNavigationRequest(
            final BaseEventActivity activity,
            final String firstValue,
            final String secondValue) {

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
                // firstValue and secondValue are passed unchanged and in constructor order.
                Navigator.openSelfCheckIn(activity, firstValue, secondValue);
            }
        });
    }
}
