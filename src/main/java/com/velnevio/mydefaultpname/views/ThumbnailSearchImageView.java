/*
 * Measures an ImageView by its width alone so that grid cells come out square.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square grid cell: its height is always its width.
 */
public class ThumbnailSearchImageView extends ImageView {

    public ThumbnailSearchImageView(Context context) {
        super(context);
    }

    public ThumbnailSearchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailSearchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes super measure both from the width; the
        // next line then sets the height to that width, e.g. 120 px wide gives 120 x 120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
