/*
 * Adds a color tint to any ImageView binder: bindValue is delegated unchanged, and bound tints the
 * view's current drawable and then calls the delegate's bound.
 */
package com.velnevio.mydefaultpname.recycler;

import android.widget.ImageView;

public class TintedImageBinder<T> implements ViewBinder<T, ImageView> {

    private final ViewBinder<T, ImageView> delegate;
    private final int tint;

    public TintedImageBinder(ViewBinder<T, ImageView> delegate, int tint) {
        this.delegate = delegate;
        this.tint = tint;
    }

    @Override
    public void bindValue(T item, ImageView view, int position) {
        delegate.bindValue(item, view, position);
    }

    @Override
    public void bound(ImageView view) {
        int tint = this.tint;
        // mutate() keeps the tint on this drawable instead of on state shared with other
        // drawables; the view must already hold a drawable here.
        view.getDrawable().mutate().setTint(tint);
        delegate.bound(view);
    }
}
