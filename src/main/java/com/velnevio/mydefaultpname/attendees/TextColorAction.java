/*
 * A ButterKnife action that gives every TextView it is applied to the same text color. The
 * activity argument is not kept.
 */
package com.velnevio.mydefaultpname.attendees;

import android.widget.TextView;

import butterknife.ButterKnife;

class TextColorAction implements ButterKnife.Action<TextView> {
    final int textColor;

    TextColorAction(AttendeeProfileActivity activity, int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void apply(TextView view, int index) {
        view.setTextColor(textColor);
    }
}
