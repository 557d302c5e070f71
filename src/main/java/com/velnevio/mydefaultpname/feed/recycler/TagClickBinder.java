/*
 * FeedRowConfigFactory's comment and share listeners read v.getTag() as FeedData; they work on
 * icons wrapped here because bindValue tags the view and sets the listener before the delegate
 * runs, while bound passes straight through.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Stores the bound value as the view's tag and attaches a click listener before delegating.
 */
public class TagClickBinder<T, V extends View> implements ViewBinder<T, V> {

    private final View.OnClickListener clickListener;
    private final ViewBinder<T, V> delegate;

    public TagClickBinder(View.OnClickListener clickListener, ViewBinder<T, V> delegate) {
        this.clickListener = clickListener;
        this.delegate = delegate;
    }

    @Override
    public void bindValue(T value, V view, int position) {
        view.setTag(value);
        view.setOnClickListener(clickListener);

        delegate.bindValue(value, view, position);
    }

    @Override
    public void bound(V view) {
        delegate.bound(view);
    }
}
