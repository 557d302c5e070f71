/*
 * Wraps a TextBinder so that text and the two-line cap come from it unchanged, while the fixed
 * text color is applied in bound before the wrapped binder's own bound step runs.
 */
package com.velnevio.mydefaultpname.recycler;

import android.widget.TextView;

public class TextColorBinder implements ViewBinder<String, TextView> {

    private int textColor;
    private final TextBinder textBinder;

    public TextColorBinder(TextBinder binder, int textColor) {
        this.textBinder = binder;
        this.textColor = textColor;
    }

    @Override
    public void bindValue(String item, TextView view, int position) {
        textBinder.bindValue(item, view, position);
    }

    @Override
    public void bound(TextView view) {
        view.setTextColor(textColor);
        textBinder.bound(view);
    }
}
