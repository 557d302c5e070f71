/*
 * Binds a presentation row's thumbnail view. When URLUtil accepts the thumbnail URL as valid, the
 * view is shown and the URL goes to the image loader with the stored options; otherwise the view
 * is hidden.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationThumbnailBinder implements ViewBinder {
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public PresentationThumbnailBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public void bindValue(Object data, View view, int position) {
        PresentationData presentationData = (PresentationData) data;
        ImageView iconView = (ImageView) view;
        if (URLUtil.isValidUrl(presentationData.getThumbnailUrl())) {
            iconView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(iconView, presentationData.getThumbnailUrl(), imageOptions);
        } else {
            // GONE rather than INVISIBLE, so no space is reserved. A recycled view hidden here is
            // made visible again by the branch above.
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View boundView) {
        ImageView iconView = (ImageView) boundView;
    }
}
