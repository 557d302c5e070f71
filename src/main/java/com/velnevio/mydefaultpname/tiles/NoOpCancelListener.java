/*
 * Negative-button handler that ignores its constructor argument and does nothing, so a click only
 * closes the dialog.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnClickListener {

    NoOpCancelListener(WidgetClickHandler handler) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
