/*
 * Applies one tint color to the drawable of each ImageView it is given, as a ButterKnife action
 * run over a list of views.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

class ImageTintAction implements ButterKnife.Action
{
    final int tintColor;

    ImageTintAction(JanusFindEventsFragment janusFindEventsFragment, int tintColor)
    {
        this.tintColor = tintColor;
    }

    @Override
    public void apply(View view, int index)
    {
        // Every view passed in must be an ImageView with a drawable, or the cast or getDrawable()
        // call fails.
        ImageView iv = (ImageView) view;
        // mutate() gives this view its own drawable state, so other views that share the drawable
        // keep their color.
        iv.getDrawable().mutate().setTint(tintColor);
    }
}
