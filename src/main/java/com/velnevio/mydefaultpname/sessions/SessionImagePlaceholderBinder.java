/*
 * Shows the same fixed drawable image in a session's ImageView, using the display options given at
 * construction.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Binds a placeholder image to the {@code ImageView} of a session.
 */
public class SessionImagePlaceholderBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions displayOptions;

    /**
     * Package-private, so only code in the sessions package creates it. The same options object is
     * passed on every bind.
     */
    SessionImagePlaceholderBinder(ImageLoader imageLoader,
            ImageOptions displayOptions) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        SessionData session = (SessionData) item;
        final ImageView imageView = (ImageView) view;
        imageLoader.displayImage(imageView, "drawable://2131231104", displayOptions);
    }

    @Override public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }
}
