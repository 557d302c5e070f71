/*
 * Passes the hosting activity to the glance grid's tap listener interface, exposed as a public
 * final field.
 */
package com.velnevio.mydefaultpname.glance;

import android.app.Activity;

/**
 * The tap listener of the glance grid: a tapped block opens its presentation from this activity.
 */
public class GlanceTapHost implements GlanceView.OnGlanceTapListener {

	public final Activity activity;

	public GlanceTapHost(Activity activity) {
		this.activity = activity;
	}
}
