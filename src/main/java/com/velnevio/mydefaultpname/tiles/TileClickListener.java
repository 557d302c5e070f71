package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.navigation.Navigator;

class TileClickListener
  implements View.OnClickListener
{
  /**
   * The ProfileTile argument is ignored.
   */
  TileClickListener(ProfileTile paramProfileTile) {}

  @Override
  public void onClick(View paramView)
  {
    // Every click opens the attendee profile, passing true.
    Navigator.openAttendeeProfile(paramView.getContext(), true);
  }
}
