/*
 * Wraps the click listener from another TileClickListenerFactory in an AccessLevelClickListener.
 * The wrapper gets the factory's access key plus the widget's access level and error message, so
 * the delegate's listener sits behind that check.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.listeners.AccessLevelClickListener;

public class ClickListenerFactory implements  TileClickListenerFactory {

	private TileClickListenerFactory delegate = null;
	String accessKey = null;

	public ClickListenerFactory(String accessKey, TileClickListenerFactory delegate) {
		super();
		this.accessKey = accessKey;
		this.delegate = delegate;
	}
	@Override
	public View.OnClickListener createClickListener(HomeScreenWidget widget) {
		// The delegate is asked for a fresh listener on every call, so each widget gets its own
		// inner listener; a null delegate fails here.
		return new AccessLevelClickListener(accessKey, widget.getAccessLevel(),
				widget.getAccessLevelErrMsg(), delegate.createClickListener(widget));
	}

}
