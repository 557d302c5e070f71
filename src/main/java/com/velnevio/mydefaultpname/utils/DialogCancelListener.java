package com.velnevio.mydefaultpname.utils;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was pressed.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
