/*
 * Shows a PresenterData's fulln2 text in a TextView, capped at two lines; bound does no setup.
 */
package com.velnevio.mydefaultpname.presenters

import android.widget.TextView

import com.velnevio.mydefaultpname.recycler.ViewBinder

class PresenterTextBinder : ViewBinder<PresenterData, TextView> {

    override fun bound(view: TextView) {
    }

    override fun bindValue(value: PresenterData, view: TextView, position: Int) {
        view.text = value.fulln2
        view.maxLines = 2
    }
}
