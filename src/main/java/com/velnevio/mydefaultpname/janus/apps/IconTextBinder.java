/*
 * Row binder that writes an app's icon text into a TextView, used as the collections strip's
 * title; item and view must be JanusAppData and TextView or the casts throw.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class IconTextBinder implements ViewBinder {
    @Override
    public void bindValue(Object item, View view, int position) {
        TextView textView = (TextView) view;
        JanusAppData janusAppData = (JanusAppData) item;
        textView.setText(janusAppData.getIconText());
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
