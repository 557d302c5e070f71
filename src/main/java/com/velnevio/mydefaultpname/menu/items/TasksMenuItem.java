/*
 * Menu button with the tasks icon and string; a tap opens the task search through Navigator.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

/**
 * Menu button that opens the task list.
 */
public class TasksMenuItem extends BaseMenuButton {

	@Override
	public int getIconResId() {
		return R.drawable.menu2icontasks;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.tasks);
	}

	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the tapped view's context, so the listener holds no context of its own.
				Navigator.openTaskSearch(v.getContext());
			}
		};
	}
}
