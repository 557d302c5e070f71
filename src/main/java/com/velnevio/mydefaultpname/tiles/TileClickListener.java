/*
 * Click listener for the attendee profile tile that opens the attendee profile from the clicked
 * view's context, passing true to Navigator.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

class TileClickListener
  implements View.OnClickListener
{
  /**
   * The AttendeeProfileTile argument is ignored.
   */
  TileClickListener(AttendeeProfileTile tile) {}

  @Override
  public void onClick(View v)
  {
    Navigator.openAttendeeProfile(v.getContext(), true);
  }
}
