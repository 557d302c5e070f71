/*
 * Runnable that records one screen visit: the constructor captures the name, both times and the
 * ids, and run writes them as one TimeSaver row through a TimeSaverDao unless the interval is
 * empty or reversed.
 */
package com.velnevio.mydefaultpname.analytics;

import android.content.Context;

import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.velnevio.mydefaultpname.reporting.TimeSaverDao;

/**
 * Stores how long a screen was shown, as a TimeSaver row for the usage statistics. Meant to run on
 * its own thread.
 */
public class SessionTimeLogger implements Runnable {

	private final String screenName;
	private final long startTime;
	private final long endTime;
	private final Context context;
	private final String eventId;
	private final String clientId;

	/**
	 * @param screenName the screen shown
	 * @param startTime when it was shown, in SystemClock.elapsedRealtime milliseconds
	 * @param endTime when it was left, in the same clock
	 */
	public SessionTimeLogger(String screenName, long startTime, long endTime, Context context,
			String eventId, String clientId) {
		this.screenName = screenName;
		this.startTime = startTime;
		this.endTime = endTime;
		// Keeps the application context, so a logger waiting to run does not hold on to the
		// screen's own context.
		this.context = context.getApplicationContext();
		this.eventId = eventId;
		this.clientId = clientId;
	}

	@Override
	public void run() {
		// Zero and negative spans are dropped, e.g. start 5000 and end 5000 stores nothing.
		if (endTime <= startTime) {
			return;
		}
		// A new DAO is made per run, and the row is created on whichever thread calls run.
		new TimeSaverDao(context).create(new TimeSaver(screenName, startTime, endTime, eventId, clientId));
	}
}
