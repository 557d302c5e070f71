/*
 * Row binder that puts an app's full dates text into a TextView; the item must be a JanusAppData
 * and the view a TextView, or the casts throw ClassCastException.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class DatesBinder implements ViewBinder {

    @Override
    public void bindValue(Object item, View view, int position) {
        JanusAppData app = (JanusAppData) item;
        TextView textView = (TextView) view;
        textView.setText(app.getDates());
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
