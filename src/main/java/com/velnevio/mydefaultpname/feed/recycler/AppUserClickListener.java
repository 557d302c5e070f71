/*
 * Opens the details screen for the AppUser stored as the clicked view's tag; a click on a view
 * with a null tag does nothing.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class AppUserClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The tag must be an AppUser or null; a tag of any other type makes this cast throw
        // ClassCastException.
        AppUser appUser = (AppUser) v.getTag();
        if (appUser != null) {
            Navigator.openAppUserDetails(v.getContext(), appUser);
        }
    }
}
