/*
 * A ButterKnife action that tints each ImageView's drawable with one color. It calls mutate()
 * first so the tint does not reach other views sharing that drawable's state.
 */
package com.velnevio.mydefaultpname.attendees;

import android.widget.ImageView;

import butterknife.ButterKnife;

class TintAction implements ButterKnife.Action<ImageView> {
    final int tintColor;

    TintAction(AttendeeProfileActivity activity, int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public void apply(ImageView view, int index) {
        view.getDrawable().mutate().setTint(tintColor);
    }
}
