/*
 * Binds a poster row's title. bound sets the color given at construction once per view, and
 * bindValue renders the title through Html.fromHtml so markup in it shows as styled text.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

class PosterTitleBinder implements ViewBinder {

    private final int textColor;

    public PosterTitleBinder(int color) {
        this.textColor = color;
    }

    @Override
    public void bindValue(Object item, View v, int position) {
        PosterData posterData = (PosterData) item;
        TextView abstractTitleTextView = (TextView) v;
        abstractTitleTextView.setText(Html.fromHtml(posterData.getPosterTitle()));
    }

    @Override
    public void bound(View v) {
        TextView abstractTitleTextView = (TextView) v;
        abstractTitleTextView.setTextColor(textColor);
    }

}
