/*
 * Fills a TextView for a presentation row. Rows with no id show their start value directly, while
 * all others are handed to PresentationInfoBinder.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationInfoBinder;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionPresentationBinder implements ViewBinder {

    private final PresentationInfoBinder presentationBinder;

    public SessionPresentationBinder(PresentationInfoBinder presentationBinder) {
        this.presentationBinder = presentationBinder;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        PresentationData session = (PresentationData) item;
        TextView pTimeText = (TextView) view;
        if (session.getId() == null) {
            // Visibility is set explicitly so a reused view keeps none from an earlier row's
            // binding.
            pTimeText.setVisibility(View.VISIBLE);
            pTimeText.setText(session.getStart());
        } else {
            presentationBinder.bindInfo(session, pTimeText);
        }
    }

    @Override
    public void bound(View view) {
        TextView pTimeText = (TextView) view;
    }
}
