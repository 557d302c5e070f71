/*
 * Binds a poster thumbnail into a list row's ImageView. Rows whose poster has a bitmap load the
 * event-specific thumbnail URL through the shared ImageLoader; all other rows hide the view.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PosterThumbnailBinder implements ViewBinder {
    private final String eventId;
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public PosterThumbnailBinder(String eventId, ImageLoader imageLoader, ImageOptions imageOptions) {
        this.eventId = eventId;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        // Both casts throw ClassCastException unless item is a PosterData and view is an
        // ImageView.
        PosterData posterData = (PosterData) item;
        ImageView imageView = (ImageView) view;

        if (posterData.bmpExists()) {
            // INVISIBLE keeps the view's layout space reserved while the loader is asked to fill
            // it; GONE below removes that space entirely.
            imageView.setVisibility(View.INVISIBLE);
            imageLoader.displayImage(imageView, posterData.getThumbnailURL(eventId), imageOptions);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }
}
