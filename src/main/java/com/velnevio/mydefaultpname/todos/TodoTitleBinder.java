/*
 * Writes a to-do's title into a row's TextView. Both the item and the target are cast, so other
 * types throw ClassCastException.
 */
package com.velnevio.mydefaultpname.todos;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class TodoTitleBinder implements ViewBinder {
    @Override
    public void bindValue(Object item, View target, int position) {
        TodoData todo = (TodoData) item;
        TextView targetTextPrimary = (TextView) target;
        targetTextPrimary.setText(todo.getTitle());
    }

    @Override
    public void bound(View target) {
        TextView targetTextPrimary = (TextView) target;
    }
}
