/*
 * Extends RoundedImageView with crop modes that fill the view and pin the image to its top or
 * bottom. applyFitMode stores the mode and switches to a matrix scale type. The matrix is
 * recomputed whenever the frame or the drawable changes, and choosing any other scale type drops
 * the mode.
 */
package com.velnevio.mydefaultpname.views.rounded;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The tiles' image view with per-corner radii and an optional border. Besides the standard scale
 * types it has two crop modes of its own (see {@link #applyFitMode(int)}).
 */
public class CustomRoundedImageView extends RoundedImageView {

    /**
     * 0 while a standard scale type is used.
     */
    private int fitMode = 0;

    public CustomRoundedImageView(Context context) {
        super(context);
    }

    public CustomRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fills the view with the image, cropping the overflow: mode 2 keeps the top of the image,
     * mode 3 the bottom; both center it horizontally.
     */
    public void applyFitMode(int fitMode) {
        // The mode must be stored before updateFitMatrix runs, because that method does nothing
        // while the mode is 0.
        this.fitMode = fitMode;
        setScaleType(ScaleType.MATRIX);
        updateFitMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != ScaleType.MATRIX) {
            // Any standard scale type turns the crop off, so later frame and drawable changes stop
            // overwriting the matrix.
            fitMode = 0;
        }
        super.setScaleType(scaleType);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The view size feeds the matrix, so every new frame recomputes it.
        boolean changed = super.setFrame(l, t, r, b);
        updateFitMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateFitMatrix();
    }

    private void updateFitMatrix() {
        Drawable drawable = getDrawable();
        if (fitMode == 0 || drawable == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        // Until the view is laid out and the drawable has a size (a color drawable reports -1),
        // the matrix is left as it is.
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        // The larger ratio makes the image cover the view. E.g. a 200x100 view with a 100x100
        // image gives scale 2 and a 200x200 image with dx 0. Mode 3 then gets dy -100, showing the
        // bottom half; any other mode gets dy 0 and keeps the top.
        float scale = Math.max((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        float dx = (viewWidth - imageWidth * scale) / 2f;
        float dy = fitMode == 3 ? viewHeight - imageHeight * scale : 0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
