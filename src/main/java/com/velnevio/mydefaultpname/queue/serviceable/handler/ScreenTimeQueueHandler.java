/*
 * Records one stretch of time on a screen as a new TimeSaver row, ending now and lasting the given
 * number of milliseconds.
 */
package com.velnevio.mydefaultpname.queue.serviceable.handler;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.reporting.TimeSaver;
import com.velnevio.mydefaultpname.reporting.TimeSaverDao;

/**
 * Stores one TimeSaver row from "activityName", "elapseTime" (ms), "eventId" and "clientId";
 * ReportingCounts adds these up as the event's active time.
 */
class ScreenTimeQueueHandler implements QueueServiceHandler {

    private final Context context;

    ScreenTimeQueueHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(Intent intent) {
        String eventId = intent.getStringExtra("eventId");
        // Without an event ID nothing is stored.
        if (eventId == null) {
            return;
        }
        // With no "elapseTime" extra the default 0 stores a zero-length stretch; e.g. 5000 ms
        // ending at time T starts at T minus 5000.
        long elapsed = intent.getLongExtra("elapseTime", 0L);
        long end = System.currentTimeMillis();
        TimeSaver saver = new TimeSaver(intent.getStringExtra("activityName"), end - elapsed, end,
                eventId, intent.getStringExtra("clientId"));
        new TimeSaverDao(context).create(saver);
    }

    @Override
    public void stop() {
    }
}
