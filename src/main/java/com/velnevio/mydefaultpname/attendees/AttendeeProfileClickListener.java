/*
 * Shows or replaces an attendee's profile photo from a choice dialog. Item 0 sets the activity's
 * deletePhoto flag and calls addNavContainer; any other item calls pickPhoto.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.DialogInterface;

class AttendeeProfileClickListener implements DialogInterface.OnClickListener {
    final AttendeeProfileActivity activity;

    AttendeeProfileClickListener(AttendeeProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int item) {
        if(item == 0){
            activity.deletePhoto = true;
            activity.addNavContainer();
        } else{
            activity.pickPhoto();
        }
    }
}
