/*
 * Sets a session's name, parsed as HTML, into a TextView and caps its line count at the value
 * given on construction.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionNameBinder implements ViewBinder {

    private final int maxLines;

    public SessionNameBinder(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        SessionData session = (SessionData) item;
        TextView name = (TextView) view;
        name.setText(Html.fromHtml(session.getSessionName()));
    }

    /**
     * The line cap is applied here rather than in bindValue, because it is the same for every row.
     */
    @Override
    public void bound(View view) {
        TextView name = (TextView) view;
        name.setMaxLines(maxLines);
    }
}
