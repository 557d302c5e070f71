// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper),
// which no package registry serves. This replacement does not crop: it lets the user take or pick
// an image and returns that image's uri as the crop result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * When the launching intent names an output file (MediaStore.EXTRA_OUTPUT) the camera is opened
 * to fill it; otherwise the user picks an image. The resulting uri comes back under
 * CROP_IMAGE_EXTRA_RESULT and as the result data, with RESULT_OK; cancelling returns
 * RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

	private static final int REQUEST_CAPTURE = 1;
	private static final int REQUEST_PICK = 2;
	private static final String STATE_STARTED = "started";

	private Uri outputUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		outputUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_STARTED)) {
			return;
		}
		if (outputUri != null) {
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			capture.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (capture.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(capture, REQUEST_CAPTURE);
				return;
			}
		}
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_STARTED, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri result = null;
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CAPTURE) {
				result = outputUri;
			} else if (requestCode == REQUEST_PICK && data != null) {
				result = data.getData();
			}
		}
		if (result == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent out = new Intent();
			out.setData(result);
			out.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
			out.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			setResult(RESULT_OK, out);
		}
		finish();
	}
}
