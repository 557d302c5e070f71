/*
 * Makes a feed TextView clickable for its item: bindValue tags the view with its FeedData and
 * attaches the shared listener, so the listener can read the item back from the clicked view.
 * bound applies the theme's secondary text color to the view.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.ColorTheme;

class FeedTextClickBinder implements ViewBinder {

    private final View.OnClickListener clickListener;
     private final ColorTheme themeColors;

    public FeedTextClickBinder(View.OnClickListener clickListener, ColorTheme themeColors) {
        this.clickListener = clickListener;
        this.themeColors = themeColors;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        FeedData data = (FeedData) item;
        // The bound view must itself be a TextView, or this cast throws ClassCastException.
        TextView tv = (TextView) view;

        tv.setTag(data);
        tv.setOnClickListener(this.clickListener);
    }

    @Override
    public void bound(View itemView) {
        TextView tv = (TextView) itemView;
        themeColors.applySecondaryTextColor(tv);
    }
}
