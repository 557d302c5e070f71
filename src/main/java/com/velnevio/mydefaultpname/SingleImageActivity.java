/*
 * Displays one image full screen through the base activity's image loader, taking the image uri
 * from a string extra. newIntent writes that extra under the same private key that onCreate reads,
 * so launching through newIntent keeps the two in step.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;

/**
 * Shows one image full screen. The uri may be a web address (shown from the image cache when
 * present) or a "drawable://<id>" resource, as the BMI table uses.
 */
public class SingleImageActivity extends BaseEventActivity {

	private static final String IMAGE_URI_EXTRA = "imageUriExtra";

	/**
	 * Builds the only launch intent this class offers; a null imageUri is stored as given and
	 * makes onCreate close the screen.
	 */
	public static Intent newIntent(Context context, String imageUri) {
		Intent intent = new Intent(context, SingleImageActivity.class);
		intent.putExtra(IMAGE_URI_EXTRA, imageUri);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_image);

		ImageView image = (ImageView) findViewById(R.id.single_image);
		String uri = getIntent().getStringExtra(IMAGE_URI_EXTRA);
		// With no uri there is nothing to load, so the screen finishes before the loader is
		// called.
		if (uri == null) {
			finish();
			return;
		}
		imageLoader.displayImage(image, uri);
	}

	@Override
	protected void setUpViews() {
	}
}
