/*
 * Shows a feed item's photo in an AspectRatioImageView sized from the item's stored height and
 * width. A previously measured view is first forced to zero size before it is reused. Items with a
 * photo URL get the image loaded, the item as tag and the shared click listener; items without one
 * have the view cleared and hidden.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.views.AspectRatioImageView;

class FeedPhotoBinder implements ViewBinder {

    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final View.OnClickListener clickListener;

    FeedPhotoBinder(ImageLoader imageLoader,
        ImageOptions imageOptions,
        View.OnClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.clickListener = clickListener;
    }

    @Override
    public void bindValue(Object item, View view, int position) {
        FeedData data = (FeedData) item;

        ImageView image = (ImageView) view;
        // The bound view must be an AspectRatioImageView, or this cast throws ClassCastException.
        AspectRatioImageView imageView = (AspectRatioImageView) image;

        // Only views already measured, such as recycled ones, are reset; a new view still at 0x0
        // skips this.
        if (imageView.getMeasuredWidth() != 0 || imageView.getMeasuredHeight() != 0) {
            // We want to force dimensions so it does a fresh measure/layout
            imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            imageView.layout(0,0,0,0);
        }

        if (AppUtils.hasText(data.getPhoto())) {
            // Height is divided by width: e.g. height "600" and width "800" give 0.75. Both must
            // be numeric strings, or parsing throws NumberFormatException.
            imageView.setAspectRatio(Float.parseFloat(data.getPhotoHeight()) /
                    Integer.parseInt(data.getPhotoWidth()));

            imageLoader.displayImage(image, data.getPhoto(), imageOptions);

          	image.setTag(data);
            image.setOnClickListener(clickListener);
          	image.setVisibility(View.VISIBLE);
    	} else {
            // Image, tag and listener are all cleared so a recycled view keeps nothing from its
            // previous item before it is hidden.
            image.setImageBitmap(null);
          	image.setTag(null);
            image.setOnClickListener(null);
          	image.setVisibility(View.GONE);
    	}
    }

    @Override
    public void bound(View itemView) {
        ImageView image = (ImageView) itemView;
    }
}
