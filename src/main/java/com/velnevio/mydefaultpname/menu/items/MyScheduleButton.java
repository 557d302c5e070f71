/*
 * Menu button for the user's schedule; its icon is the home drawable, and a tap opens the schedule
 * search through Navigator without using the menu callback.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class MyScheduleButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.my_schedule);
    }

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {
				Navigator.openMyScheduleSearch(view.getContext());
			}
		};
	}

    @Override
    public int getIconResId() {
        return R.drawable.home;
    }

}
