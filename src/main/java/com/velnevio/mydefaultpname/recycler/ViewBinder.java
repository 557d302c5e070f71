/*
 * Two-step row binding: bound runs once when a row view is created, bindValue each time an item is
 * shown in it.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;

public interface ViewBinder<T, V extends View> {
    void bindValue(T value, V mView, int position);

    void bound(V mView);
}
