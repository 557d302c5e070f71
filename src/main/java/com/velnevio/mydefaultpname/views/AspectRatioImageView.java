/*
 * Measures an ImageView so that its height is its width times a ratio set with setAspectRatio;
 * without a usable ratio it measures as a plain ImageView.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width by a set ratio (height / width), so a photo row
 * has its final size before the image arrives.
 */
public class AspectRatioImageView extends ImageView {

    private float aspectRatio = 0f;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param aspectRatio height divided by width; 0 measures like a plain ImageView
     */
    public void setAspectRatio(float aspectRatio) {
        // Only a changed ratio asks for a new layout pass, so setting the same value again costs
        // nothing.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Negative, NaN and infinite ratios fall back to the default measuring, just like 0.
        if (aspectRatio <= 0f || Float.isNaN(aspectRatio) || Float.isInfinite(aspectRatio)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The height spec is ignored and the width is the spec size whatever its mode; e.g. width
        // 400 with ratio 0.75 gives height round(300.0) = 300.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(width * aspectRatio));
    }
}
