package com.velnevio.mydefaultpname.images;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's name for Universal Image Loader's loading listener.
 */
public interface ImageLoadListener extends ImageLoadingListener {
}
