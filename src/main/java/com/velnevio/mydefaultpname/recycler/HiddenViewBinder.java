/*
 * Binder that hides its slot: bound sets the view to GONE when the row is created, and bindValue
 * leaves it untouched, so the view never shows.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;

public class HiddenViewBinder<T, V extends View> implements ViewBinder<T, V> {
    @Override
    public void bindValue(T value, V mView, int position) {
    }

    @Override
    public void bound(V mView) {
        mView.setVisibility(View.GONE);
    }
}
