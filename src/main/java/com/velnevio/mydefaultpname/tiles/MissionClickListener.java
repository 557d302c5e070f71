/*
 * Opens the mission details screen for one mission on tap, passing only its id; the tile argument
 * is accepted but not stored.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionDetailsActivity;

class MissionClickListener implements View.OnClickListener {
	final Mission mission;
	
	MissionClickListener(MissionTile missionTile, Mission mission) {
		this.mission = mission;
	}
	
	@Override
	public void onClick(View v) {
		Context context = v.getContext();
		context.startActivity(MissionDetailsActivity.createIntent(context,mission.getId()));
	}
}
