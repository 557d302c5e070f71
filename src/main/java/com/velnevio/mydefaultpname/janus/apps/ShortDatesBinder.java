/*
 * Row binder that writes one of two short date strings of an app into a TextView, picked once per
 * binder.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class ShortDatesBinder implements ViewBinder {


    private final boolean showContainerDates;

    public ShortDatesBinder(boolean showContainerDates) {
        this.showContainerDates = showContainerDates;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        JanusAppData janusAppData = (JanusAppData) item;
        TextView textView = (TextView) view;
        // true shows the containers' short dates and false the app's own short dates; every row of
        // one binder uses the same choice.
        if (showContainerDates) {
            textView.setText(janusAppData.getContainerShortDates());
        } else {
            textView.setText(janusAppData.getDatesShort());
        }

    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
