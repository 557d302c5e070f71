/*
 * Menu entry that starts ExhibitorMapActivity with the exhibitor map fragment named in its extra,
 * then posts an OpenExhibitorMapEvent on the default EventBus.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.OpenExhibitorMapEvent;

import org.greenrobot.eventbus.EventBus;

public class FloorplanMenuItem extends BaseMenuButton {

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.exhibitor_floorplan);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ExhibitorMapActivity.class);
				// NEW_TASK lets the launch work even when the inherited context is not an
				// Activity, because Android requires this flag for starts from non-activity
				// contexts.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(ExhibitorMapActivity.OPEN_FRAGMENT_EXTRA, FragmentType.EXHIBITOR_MAP.getName());
				context.startActivity(intent);
				// Posted right after the launch is requested, on the thread handling the click.
				EventBus.getDefault().post(new OpenExhibitorMapEvent());
			}
		};
	}

	@Override
	public int getIconResId() {
		return R.drawable.menu2floorplan;
	}

}
