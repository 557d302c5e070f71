/*
 * Camera permission request that, once granted, opens the poster search option through Navigator
 * with option 2, and on denial shows the activity's camera-disabled dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ScannerNavigationRequest extends PermissionRequest {

    public ScannerNavigationRequest(final BaseEventActivity activity) {

        super(activity, new String[]{ Manifest.permission.CAMERA }, new PermissionCallback() {

            @Override
            public int getRequestCode() {
                // Code 1 is shared with every other camera request here, so the code alone does
                // not tell which request a result belongs to.
                return 1;
            }

            @Override
            public void onPermissionDenied() {
                activity.showCameraDisabledDialog();
            }

            @Override
            public void onPermissionGranted() {
                Navigator.openPosterSearchOption(
                        activity,
                        2);
            }
        });
    }
}
