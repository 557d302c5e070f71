/*
 * Click listener that opens the sponsor's URL, read at click time, using the clicked view's
 * context; only the sponsor is kept, not the activity.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sponsors.SponsorData;

class SponsorClickListener implements View.OnClickListener {

    final SponsorData sponsor;

    SponsorClickListener(PresentationDisplayActivity presentationdisplayactivity, SponsorData s) {
        sponsor = s;
    }

    public final void onClick(View view) {
        Navigator.openWebLink(view.getContext(), sponsor.getSpURL());
    }
}
