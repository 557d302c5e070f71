/*
 * Camera permission request that, once granted, opens CheckInScannerActivity. It passes a title
 * from resources, the presentation id, the check-in option and check-in mode 0 as extras. Denial
 * shows the camera-disabled dialog. The ids are captured from the final constructor parameters and
 * read only when the grant callback runs.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;

public class CheckInScannerRequest extends PermissionRequest {

    public CheckInScannerRequest(
            final BaseEventActivity activity,
            final String presentationId,
            final String checkInOption) {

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

                String scannerPresentationId = presentationId;

                String scannerOption = checkInOption;

                // The extra keys below must match the keys CheckInScannerActivity reads, or the
                // values arrive missing.
                Intent intent = new Intent(context, CheckInScannerActivity.class);
                intent.putExtra("titleExtra", context.getString(R.string.attendee_check_in_scanner));
                intent.putExtra("presentationIDExtra", scannerPresentationId);
                intent.putExtra("checkInOption", scannerOption);
                intent.putExtra("checkInMode", 0);

                context.startActivity(intent);
            }
        });
    }
}
