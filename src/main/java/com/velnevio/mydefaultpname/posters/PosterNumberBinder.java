/*
 * Binds a poster's number, parsed as HTML, into a TextView and applies the text color given at
 * construction.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

class PosterNumberBinder implements ViewBinder {

    private final int textColor;

    public PosterNumberBinder(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void bindValue(Object item, View view, int indexPos) {
        PosterData data = (PosterData)item;
        // TextViewUtils receives the raw number, its HTML-parsed form and View.GONE as the
        // visibility argument.
        TextViewUtils.setSpannedOrVisibility((TextView)view, data.getPosterNumber(), Html.fromHtml(data.getPosterNumber()), View.GONE);
    }

    /**
     * Applies the color fixed in the constructor each time a view is bound.
     */
    @Override
    public void bound(View view) {
        ((TextView)view).setTextColor(textColor);
    }
    
}
