/*
 * Camera permission request that, once granted, opens the square camera screen with an output
 * file. The grant callback checks for a camera, creates a pictures subfolder and builds a
 * timestamped JPEG path. It then records that URI in PhotoShareHelper.photoUri and starts the
 * camera for a result. Denial shows the activity's camera-disabled dialog.
 */
package com.velnevio.mydefaultpname.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.utils.PhotoShareHelper;
import com.desmond.squarecamera.CameraActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraCaptureRequest extends PermissionRequest {

    public CameraCaptureRequest(final BaseEventActivity activity) {

        super(activity, new String[]{ Manifest.permission.CAMERA }, new PermissionCallback() {

            @Override
            public int getRequestCode() {
                // Permission request code 1; every camera request in this package returns this
                // same code.
                return 1;
            }

            @Override
            public void onPermissionDenied() {
                activity.showCameraDisabledDialog();
            }

            @Override
            public void onPermissionGranted() {
                Activity context = activity;

                // Without a camera, only a toast is shown and no screen is started.
                if (!AppUtils.hasCamera()) {
                    Toast.makeText(context, "No camera detected.", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(context, CameraActivity.class);

                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);

                    Uri tempPhotoStorage = null;

                    //Get the URI path where to save the file and create the folders.
                    File photoDirectory = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ConferencePhotos");

                    // exists() is checked first so mkdirs() runs only when the folder is missing;
                    // if both fail, tempPhotoStorage stays null and the storage toast below is
                    // shown.
                    if (photoDirectory.exists() || photoDirectory.mkdirs()) {
                        // The stamp has one-second resolution, so two captures within the same
                        // second get the same file path.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                        File tempPhotoFile = new File(photoDirectory.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

                        tempPhotoStorage = Uri.fromFile(tempPhotoFile);
                    }

                    //Make sure we were able to setup our uri.  If not show error.
                    if (tempPhotoStorage == null) {
                        Toast.makeText(context,
                                "There was an issue accessing your image directory." +
                                        "  Please make sure your SD Card is not mounted to your computer or try again later. Also ensure this app has permission to use device storage.",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // Output needs to go to here
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoStorage);
                        // Stored in a static field before the camera starts, so the URI is already
                        // in place when the result for request code 5 comes back.
                        PhotoShareHelper.photoUri = tempPhotoStorage;

                        // Request code 5 marks this capture in the activity's onActivityResult.
                        context.startActivityForResult(intent, 5);
                    }
                }
            }
        });
    }
}
