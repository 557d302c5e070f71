/*
 * Shows a feed item's display date string; the bound view must itself be a TextView, and bound
 * makes no changes to it.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class FeedDateBinder implements ViewBinder {

    @Override
    public void bindValue(Object item, View view, int position) {
        FeedData data = (FeedData) item;
        ((TextView) view).setText(data.getDateDisplayFeed());
    }

    @Override
    public void bound(View itemView) {
        TextView tv = (TextView) itemView;
    }
}
