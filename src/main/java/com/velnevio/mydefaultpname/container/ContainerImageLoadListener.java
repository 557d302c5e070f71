package com.velnevio.mydefaultpname.container;

import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;

/**
 * Listens for image load failures for the container app and deletes the
 * cached file of an image that failed to load.
 */
class ContainerImageLoadListener implements ImageLoadListener {

    ContainerImageLoadListener(final ContainerService service) {

    }
    @Override
    public void onLoadingStarted(final String uri, final View view) {
        // no op
    }

    @Override
    public void onLoadingFailed(String uri, final View view, final FailReason reason) {
        // Removing the cached copy after a failure means the next load fetches the image again
        // instead of reusing the same file. Null means nothing was cached. The delete result is
        // ignored.
        File cachedBitmap = ImageCache.getCachedFile(uri);
        if (cachedBitmap != null) {
            cachedBitmap.delete();
        }
    }

    @Override
    public void onLoadingComplete(String uri, final View view, final Bitmap loadedImage) {
        // no op
    }

    @Override
    public void onLoadingCancelled(String uri, final View view) {
        // no op
    }
}
