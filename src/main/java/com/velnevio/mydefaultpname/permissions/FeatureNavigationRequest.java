/*
 * Camera permission request with two constructors, one for a BaseInjectedActivity and one for a
 * BaseEventActivity, each calling the matching PermissionRequest super constructor. Once granted,
 * both store the category in PhotoShareHelper.category and start camera capture with request code
 * 6. Denial shows the camera-disabled dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.base.BaseInjectedActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.PhotoShareHelper;

public class FeatureNavigationRequest extends PermissionRequest {

    public FeatureNavigationRequest(final BaseInjectedActivity activity, final String category) {
        // Uses the BaseInjectedActivity super constructor, so execute() asks through that
        // activity's requestPermissions.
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
                // This static field is written before the camera (request 6) opens and stays set until it is
                // overwritten.
                PhotoShareHelper.category = category;
                Navigator.startCameraCapture(activity, 6);
            }
        });
    }

    /**
     * Same callback as the first constructor, but passed to the BaseEventActivity super
     * constructor, so execute() goes through requestPermissionsSafely.
     */
    public FeatureNavigationRequest(final BaseEventActivity activity, final String category) {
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
                // The category must be set before startCameraCapture, as in the first constructor.
                PhotoShareHelper.category = category;
                Navigator.startCameraCapture(activity, 6);
            }
        });
    }
}
