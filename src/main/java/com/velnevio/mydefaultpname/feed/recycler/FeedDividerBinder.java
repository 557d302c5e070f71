/*
 * Colors a feed divider view with a background color fixed at construction; bound applies it to
 * each view, and bindValue uses nothing from the item.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class FeedDividerBinder implements ViewBinder {

    private final int backgroundColor;

    public FeedDividerBinder(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        // The cast still throws ClassCastException if the item is not FeedData.
        FeedData data = (FeedData) item;
    }

    @Override
    public void bound(View itemView) {
        itemView.setBackgroundColor(backgroundColor);
    }
}
