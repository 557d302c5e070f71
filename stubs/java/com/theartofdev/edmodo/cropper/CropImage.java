// Stand-in for the Android-Image-Cropper library (com.theartofdev.edmodo:android-image-cropper),
// which no package registry serves. Only the members this app calls are provided; the picked or
// captured image is passed through unchanged as the crop result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Entry point of the cropper: builds the intent for CropImageActivity and reads its result.
 */
public final class CropImage {

	/** Request code used by ActivityBuilder.start(Activity). */
	public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

	static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
	static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
	static final String EXTRA_GUIDELINES = "guidelines";
	static final String EXTRA_ASPECT_X = "aspectRatioX";
	static final String EXTRA_ASPECT_Y = "aspectRatioY";

	private CropImage() {
	}

	/** Starts building a crop request with no source image: the user picks or takes one. */
	public static ActivityBuilder activity() {
		return new ActivityBuilder();
	}

	/** The result delivered by CropImageActivity, or null when data carries none. */
	public static ActivityResult getActivityResult(Intent data) {
		if (data == null) {
			return null;
		}
		Uri uri = data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT);
		if (uri == null) {
			uri = data.getData();
		}
		return uri == null ? null : new ActivityResult(uri);
	}

	/** Options for CropImageActivity, sent as extras of its intent. */
	public static final class ActivityBuilder {

		private final Bundle options = new Bundle();

		private ActivityBuilder() {
		}

		public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
			options.putString(EXTRA_GUIDELINES, guidelines.name());
			return this;
		}

		public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
			options.putInt(EXTRA_ASPECT_X, aspectRatioX);
			options.putInt(EXTRA_ASPECT_Y, aspectRatioY);
			return this;
		}

		public Intent getIntent(Context context) {
			Intent intent = new Intent(context, CropImageActivity.class);
			// The options travel as an extra, but this CropImageActivity never reads them, so
			// guidelines and aspect ratio have no effect, unlike in the library's crop window.
			intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, options);
			return intent;
		}

		public void start(Activity activity) {
			activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
		}
	}

	/** The image the user ended up with. */
	public static final class ActivityResult {

		private final Uri uri;

		ActivityResult(Uri uri) {
			this.uri = uri;
		}

		public Uri getUri() {
			return uri;
		}
	}
}
