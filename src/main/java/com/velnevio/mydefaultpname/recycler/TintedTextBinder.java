/*
 * Adds a text color to any TextView binder: bindValue is passed to the delegate, and bound sets
 * the color first.
 */
package com.velnevio.mydefaultpname.recycler;

import android.widget.TextView;

public class TintedTextBinder<T> implements ViewBinder<T, TextView> {

    private final ViewBinder<T, TextView> delegate;
    private final int textColor;

    public TintedTextBinder(ViewBinder<T, TextView> delegate, int textColor) {
        this.delegate = delegate;
        this.textColor = textColor;
    }

    @Override
    public void bindValue(T item, TextView view, int position) {
        delegate.bindValue(item, view, position);
    }

    @Override
    public void bound(TextView view) {
        // The color is set before delegating, so a delegate that sets its own color in bound
        // overrides this one.
        view.setTextColor(textColor);
        delegate.bound(view);
    }
}
