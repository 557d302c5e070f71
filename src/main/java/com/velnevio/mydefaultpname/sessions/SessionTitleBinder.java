/*
 * Sets a presentation row's title by combining its number and title with one of two
 * StringCombiners, then rendering the result as HTML. Rows with no id use the header combiner and
 * also get a line limit from PresentationSettings.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.interfaces.StringCombiner;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionTitleBinder implements ViewBinder {

    private final StringCombiner headerFormatter;
    private final StringCombiner sessionFormatter;
    private PresentationSettings settings;

    public SessionTitleBinder(StringCombiner headerFormatter, StringCombiner sessionFormatter,
            PresentationSettings settings) {
        this.headerFormatter = headerFormatter;
        this.sessionFormatter = sessionFormatter;
        this.settings = settings;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        PresentationData session = (PresentationData) item;

        TextView titleText = (TextView) view;

        // With a SessionTitleFormatter as the combiner, number "3" and template "NUMBER. TITLE"
        // give "3. Intro". An empty number or "0" gives the title alone.
        if (session.getId() == null) {
            titleText.setText(Html.fromHtml(headerFormatter.combine(session.getNumber(),
                    session.getTitle())));
            titleText.setMaxLines(settings.getNumberOfSessionLines());
        } else {
            titleText.setText(Html.fromHtml(sessionFormatter.combine(session.getNumber(),
                    session.getTitle())));
        }

    }

    @Override
    public void bound(View view) {
        TextView titleText = (TextView) view;
    }
}
