/*
 * Paints each feed card's background with the one color given at construction, in bound rather
 * than per item, so no card's color depends on its data or position.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.support.v7.widget.CardView;
import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class CardCellBinder implements ViewBinder {

    private final int cellBackgroundColor;

    public CardCellBinder(int cellBackgroundColor) {
        this.cellBackgroundColor = cellBackgroundColor;
    }

    @Override
    public void bindValue(Object value, View view, int position) {
        FeedData item = (FeedData) value;
        // No Op
    }

    @Override
    public void bound(View view) {
        ((CardView) view).setCardBackgroundColor(cellBackgroundColor);
    }
}
