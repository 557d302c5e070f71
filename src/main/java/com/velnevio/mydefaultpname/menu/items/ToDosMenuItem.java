/*
 * Menu button with the to-do title. Its click starts the to-do search activity from the clicked
 * view's context and reads no state set on the button.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

/**
 * To-do button. It is always drawn locked; its click opens the to-do list.
 */
public class ToDosMenuItem extends BaseMenuButton {	
	@Override
	public int getIconResId() {
		// -1 is returned instead of a drawable resource ID, so no icon resource is supplied.
		return -1;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.to_dos);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(new Intent(v.getContext(), TodoSearchActivity.class));
			}
		};
	}

	@Override
	protected boolean isLocked() {
		// This is a constant and does not depend on any inherited field, unlike the handout and
		// tweet buttons in this package.
		return true;
	}
}
