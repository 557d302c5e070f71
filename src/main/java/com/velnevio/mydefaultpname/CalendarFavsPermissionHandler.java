/*
 * Carries one calendar favorites option through a permission request for its activity. When the
 * permission is granted, it stores the option in the settings, saves it and adds the navigation
 * container, in that order. When it is denied, it only shows a popup with the calendar permission
 * message.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;

/**
 * Permission callback for CalendarFavsSelectionActivity.  Stores the chosen
 * calendar favorites option once the permission is granted.
 */
class CalendarFavsPermissionHandler implements PermissionCallback { final CalendarFavsSelectionActivity activity; final int option;
CalendarFavsPermissionHandler(CalendarFavsSelectionActivity activity, int option) {
  this.activity = activity;
  this.option = option;
}

@Override
public void onPermissionDenied() {
  activity.startPopup(
      activity.getString(R.string.calendar_permission_required)
  );
}

@Override
public void onPermissionGranted() {
  activity.getSettingsInfo().setCalendarFavsOption(option);
  activity.saveCalendarOptionSet();
  activity.addNavContainer();
}

@Override
public int getRequestCode() {
  // Every instance reports request code 0, whatever option it carries.
  return 0;
}}
