/*
 * Routes each presentation row to one of two paths. When the row's data has no id, the view gets a
 * fixed drawable image and its click handling is cleared. Otherwise the view is made clickable
 * again and the row is handed to the delegate binder.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Binds an {@code ImageView} for a presentation row; rows without an id
 * get a placeholder image and are not clickable.
 */
public class SessionImageBinder implements ViewBinder {

    private final ViewBinder<PresentationData, ImageView> delegate;
    private ImageLoader imageLoader;
    
    public SessionImageBinder(ViewBinder<PresentationData, ImageView> delegate, ImageLoader imageLoader) {
        this.delegate = delegate;
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        PresentationData session = (PresentationData) item;
        final ImageView imageView = (ImageView) view;
        // Views are reused across rows, so any tag or listener an earlier binding left must be
        // cleared here.
        if (session.getId() == null) {
            imageLoader.displayImage(imageView, "drawable://2131231104");
            imageView.setTag(null);
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        } else {
            // This view may have been made unclickable while it showed an id-less row.
            imageView.setClickable(true);
            delegate.bindValue(session, imageView, position);
        }
    }

    @Override public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }
}
