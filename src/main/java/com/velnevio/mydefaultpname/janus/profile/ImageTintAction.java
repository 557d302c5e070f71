/*
 * Tints the drawable of each ImageView it is applied to with one fixed color, mutating it first so
 * that shared drawable state keeps its original tint.
 */
package com.velnevio.mydefaultpname.janus.profile;

import android.widget.ImageView;

import butterknife.ButterKnife;

class ImageTintAction implements ButterKnife.Action<ImageView> {
    final int tintColor;

    ImageTintAction(JanusProfileActivity activity, int tintColor) {
        this.tintColor = tintColor;
    }

    @Override public void apply(ImageView view, int index) {
        view.getDrawable().mutate().setTint(tintColor);
    }

}
