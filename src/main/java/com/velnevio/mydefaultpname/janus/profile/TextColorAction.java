package com.velnevio.mydefaultpname.janus.profile;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Applies one fixed text color to every TextView it is given. The index is ignored.
 */
class TextColorAction implements ButterKnife.Action<TextView> {
    final int textColor;

    TextColorAction(JanusProfileActivity activity, int textColor) {
        this.textColor = textColor;
    }

    @Override public void apply(TextView view, int index) {
        view.setTextColor(textColor);
    }

}
