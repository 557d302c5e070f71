/*
 * Writes a feed item's like count using the likes_count plural resource; the count both selects
 * the plural form and fills the format argument, so e.g. 1 and 5 can use different wording.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class FeedLikesCountBinder implements ViewBinder {

    public FeedLikesCountBinder() {
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        FeedData data = (FeedData) item;
        // The bound view must itself be a TextView.
        TextView tv = (TextView) view;

        tv.setText(tv.getResources().getQuantityString(R.plurals.likes_count, data.getLikeCount(),
          data.getLikeCount()));
    }

    @Override
    public void bound(View itemView) {
        TextView tv = (TextView) itemView;
    }
}
