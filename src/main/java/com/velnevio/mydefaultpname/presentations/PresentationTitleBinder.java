/*
 * Sets a presentation row's title text. The number and title are combined by the given
 * StringCombiner, and the result is parsed as HTML, so markup in the title or format renders as
 * styling.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.interfaces.StringCombiner;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationTitleBinder implements ViewBinder {

    private final StringCombiner titleFormatter;

    public PresentationTitleBinder(StringCombiner titleFormatter) {
        this.titleFormatter = titleFormatter;
    }

    @Override
    public void bindValue(Object data, View view, int position) {
        PresentationData presentationData = (PresentationData) data;
        TextView textView = (TextView) view;
        // Both values are passed in raw; with PresentationTitleFormatter, a number without text is
        // left out.
        textView.setText(Html.fromHtml(
                titleFormatter.combine(presentationData.getNumber(), presentationData.getTitle())));
    }

    @Override
    public void bound(View boundView) {
        TextView textView = (TextView) boundView;
    }
}
