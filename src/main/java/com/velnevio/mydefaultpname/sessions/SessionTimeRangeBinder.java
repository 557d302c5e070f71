/*
 * Shows a session's start and end times in a TextView as "start - end", for example "9:00 -
 * 10:00". This is the same text SessionListItem builds.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionTimeRangeBinder implements ViewBinder {

    @Override
    public void bindValue(Object item, View view, int position) {
        SessionData session = (SessionData) item;
        TextView timeRangeText = (TextView) view;
        timeRangeText.setText(String.format("%s - %s", session.getSessionTimeStart(),
                session.getSessionTimeEnd()));

    }

    @Override
    public void bound(View view) {
        TextView timeRangeText = (TextView) view;
    }
}
