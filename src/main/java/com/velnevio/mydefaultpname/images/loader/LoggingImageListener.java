/*
 * Default listener the manager attaches to loads that have no caller listener. It logs each failed
 * URI with a timestamp and, when the failure is out of memory, calls
 * ImageCache.handleOutOfMemory(). Start, complete and cancel events are ignored.
 */
package com.velnevio.mydefaultpname.images.loader;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class LoggingImageListener implements ImageLoadingListener {

	LoggingImageListener(ImageLoaderManager imageLoaderManager) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {	
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ImageCache.getCachedFile(imageUri);
		
		AppUtils.logWithTimestamp("Image failed to load: " + imageUri );

        if(failReason != null) {
            // Only OUT_OF_MEMORY triggers cache handling; every other failure type is just logged
            // above.
            if(failReason.getType() != null && failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
                ImageCache.handleOutOfMemory();
            }
        }
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
