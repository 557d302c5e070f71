/*
 * Binds a feed item's like heart. bindValue tags the ImageView with its FeedData and attaches the
 * shared click listener, so the listener can read the item back from the tapped view. It then
 * tints the heart with the like color when isLiked() is true, or with the theme's background color
 * otherwise. bound applies the theme's secondary tint to the heart.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.ColorTheme;

class FeedLikeIconBinder implements ViewBinder {

    private final View.OnClickListener clickListener;
    private final ColorTheme themeColors;

    public FeedLikeIconBinder(View.OnClickListener clickListener, ColorTheme themeColors) {
        this.clickListener = clickListener;
        this.themeColors = themeColors;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        FeedData data = (FeedData) item;
        ImageView heart = (ImageView) view;

        heart.setTag(data);
        heart.setOnClickListener(this.clickListener);

        if(data.isLiked()){
            int heartColor = ContextCompat.getColor(heart.getContext(), R.color.feed_like_heart);
            // mutate() gives this view's drawable its own state, so tinting one heart does not
            // recolor other views sharing the same drawable resource.
            heart.getDrawable().mutate().setTint(heartColor);
        } else {
            int backgroundColor = themeColors.getBackgroundColor();
            heart.getDrawable().mutate().setTint(backgroundColor);
        }
    }

    @Override
    public void bound(View itemView) {
        ImageView heart = (ImageView) itemView;
        themeColors.applySecondaryTint(heart);
    }
}
