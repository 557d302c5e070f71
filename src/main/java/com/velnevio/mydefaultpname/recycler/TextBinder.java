/*
 * Binds a string into a TextView and caps the view at two lines; the post-bind step does nothing.
 */
package com.velnevio.mydefaultpname.recycler;

import android.widget.TextView;

public class TextBinder implements ViewBinder<String, TextView> {

    @Override
    public void bindValue(String item, TextView view, int position) {
        view.setText(item);
        view.setMaxLines(2);
    }

    @Override
    public void bound(TextView view) { }
}
