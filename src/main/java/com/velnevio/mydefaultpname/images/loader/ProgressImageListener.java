package com.velnevio.mydefaultpname.images.loader;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Fades the loaded view in and, when onLoadingStarted() is called, hides the progress bar if one was given.
 */
public class ProgressImageListener implements ImageLoadListener {
	ProgressBar progressBar = null;

	/**
	 * With this constructor progressBar stays null, so onLoadingStarted() does nothing.
	 */
	public ProgressImageListener() {
	}

	public ProgressImageListener(ProgressBar progressBar) {
		super();
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		view.setVisibility(View.VISIBLE);
		// Goes from fully transparent to opaque over 500 ms, slowing toward the end.
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(500);
		anim.setInterpolator(new DecelerateInterpolator());
		view.startAnimation(anim);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if(progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

}
