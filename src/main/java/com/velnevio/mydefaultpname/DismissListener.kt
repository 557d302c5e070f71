/*
 * Click listener that only dismisses the clicked dialog; one shared instance is exposed as
 * DISMISS.
 */
package com.velnevio.mydefaultpname

import android.content.DialogInterface

internal class DismissListener: DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    companion object {
        @JvmField
        val DISMISS = DismissListener()
    }
}
