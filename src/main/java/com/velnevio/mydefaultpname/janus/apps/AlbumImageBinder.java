/*
 * Binds an app's album image into an ImageView cell. When the app has album text, the view is
 * hidden but keeps its space while ImageLoader is given that album value and the options.
 * Otherwise the view is removed from the layout.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoadingListenerImpl;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class AlbumImageBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    public AlbumImageBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        JanusAppData app = (JanusAppData) item;

        ImageView imageView = (ImageView) view;
        // Both branches set visibility, so a recycled view left hidden or gone by an earlier row
        // always gets the state that matches the current app.
        if (AppUtils.hasText(app.getAlbum())) {
            imageView.setVisibility(View.INVISIBLE);
            imageLoader.displayImage(imageView, app.getAlbum(), imageOptions, new ImageLoadingListenerImpl());
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView imageView = (ImageView) view;
    }
}
