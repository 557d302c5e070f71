/*
 * Click listener wrapper that records the menu button tap with WidgetTracker before passing the
 * click to the wrapped listener, so tracking always runs ahead of the action.
 */
package com.velnevio.mydefaultpname.menu2;

import android.view.View;

import com.velnevio.mydefaultpname.tiles.WidgetTracker;

public class TrackedClickListener implements View.OnClickListener {

	private final WidgetTracker tracker;
	private final View.OnClickListener clickListener;
	private SecondaryMenuButton button;
	
	public TrackedClickListener(SecondaryMenuButton button, WidgetTracker tracker, View.OnClickListener clickListener){
		this.button = button;
		this.tracker = tracker;
		this.clickListener = clickListener; 
	}
	
	@Override
	public void onClick(View v) {
		tracker.trackMenuButtonTapped(button);
		clickListener.onClick(v);
	}

}
