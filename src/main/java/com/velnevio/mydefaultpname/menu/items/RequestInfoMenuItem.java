/*
 * Menu button that emails an exhibitor on the attendee's behalf. A tap passes the exhibitor
 * contact held in speakerInfo, the tapped view's context and the conference to sendInfoRequest.
 * That method builds the subject and an HTML body from the event name and the signed-in account's
 * name and email, then hands them to ShareHelper.sendTextEmail.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.contacts.ContactInfo;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class RequestInfoMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconrequestinfo;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.request_information_from_exhibitor);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no contact was set, speakerInfo is null and sendInfoRequest does nothing.
                sendInfoRequest(speakerInfo, v.getContext(), conference);
            }
        };
    }

    /**
     * Sends an email to an exhibitor requesting information, with passed attendee data
     * @param info    The exhibitor info
     * @param context The context used to send the email
     * @param conf    The conference data for the attendee  
     */
    public void sendInfoRequest(ContactInfo info, Context context, Conference conf) {
        // Null info sends nothing and shows nothing, so the tap has no visible effect.
        if (info != null) {
            // For an event named Summit the subject reads "Information Request from the Summit
            // app". The body uses <br/> tags to place the attendee's first and last name and email
            // on separate lines, and the recipient array holds only the exhibitor's email.
            ShareHelper.sendTextEmail ( context,

                                        new StringBuilder("Information Request from the ")
                                                .append( conf.getApp().getEventName() )
                                                .append(" app")
                                                .toString(),

                                        new StringBuilder("You have received an information request from the ")
                                                .append( conf.getApp().getEventName() )
                                                .append(" app")
                                                .append("<br/><br/>Attendee Name: ")
                                                .append( conf.getAccount().getAccountFirstName() )
                                                .append(" ")
                                                .append( conf.getAccount().getAccountLastName() )
                                                .append("<br/>email: ")
                                                .append( conf.getAccount().getAccountEmail() )
                                                .toString(),

                                        new String[] {info.getEmail()}
            );


        }
    }
}
