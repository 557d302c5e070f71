/*
 * Binder that leaves its view untouched in both steps; RecyclerViewAdapterBuilder puts one shared
 * instance in every slot that is not set.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;

public class NoOpViewBinder<T, V extends View> implements ViewBinder<T, V> {
    @Override
    public void bindValue(T value, V mView, int position) {
    }

    @Override
    public void bound(V mView) {
    }
}
