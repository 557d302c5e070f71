/*
 * Binds a to-do's status icon into a row's ImageView. Each bind asks the shared ImageLoader for
 * the same drawable with the given options. It passes a gray placeholder listener for closed
 * to-dos and a green one for open to-dos. Both listeners are built once in the constructor and
 * reused for every row.
 */
package com.velnevio.mydefaultpname.todos;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ColorPlaceholder;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class TodoRowBinder implements ViewBinder {
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;

    private final ImageLoadListener closedPlaceholder;
    private final ImageLoadListener openPlaceholder;

    TodoRowBinder(ImageLoader imageLoader, ImageOptions imageOptions) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;

        this.closedPlaceholder = new ColorPlaceholder(Color.GRAY);
        this.openPlaceholder = new ColorPlaceholder(Color.GREEN);
    }

    @Override
    public void bindValue(Object item, View target, int position) {
        TodoData todo = (TodoData) item;
        ImageView targetImage = (ImageView) target;
        if (todo.isClosed()) {
            this.imageLoader.displayImage(targetImage, "drawable://2131231254", imageOptions, closedPlaceholder);
        } else {
            this.imageLoader.displayImage(targetImage, "drawable://2131231254", imageOptions, openPlaceholder);
        }
    }

    @Override
    public void bound(View target) {
        ImageView targetImage = (ImageView) target;
    }
}
