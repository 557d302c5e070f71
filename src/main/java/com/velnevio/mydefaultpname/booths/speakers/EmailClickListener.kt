/*
 * Starts an email to the loaded contact's address when tapped; throws if the contact is null.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.view.View
import com.velnevio.mydefaultpname.contacts.ContactInfo
import com.velnevio.mydefaultpname.menu.items.EmailMenuItem

internal class EmailClickListener(
    private val contact: ContactInfo?
) : View.OnClickListener {
    override fun onClick(view: View) {
        val email = EmailMenuItem()
        email.sendEmail(contact!!.email, view.context)
    }
}
