/*
 * For AutoSyncService and McLippertChecker, looks up the PendingIntent their repeating alarm was
 * scheduled with and cancels both the alarm and the PendingIntent; a service with no matching
 * PendingIntent is skipped.
 */
package com.velnevio.mydefaultpname.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.service.AutoSyncService;
import com.velnevio.mydefaultpname.service.McLippertChecker;

/**
 * Cancels the repeating alarms of the sync services, e.g. after logout.
 */
public class ServiceAlarmCanceller {

    public void cancelSyncAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Class<?>[] services = {AutoSyncService.class, McLippertChecker.class};
        for (Class<?> service : services) {
            Intent intent = new Intent(context, service);
            // Same component, request code 0 and no data, so it matches the scheduled alarm.
            PendingIntent pending = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
            // FLAG_NO_CREATE returns null when nothing matches, so nothing is created here just to
            // be cancelled.
            if (pending != null) {
                alarmManager.cancel(pending);
                // Cancelling the PendingIntent too makes later FLAG_NO_CREATE lookups return null,
                // so a second call finds nothing.
                pending.cancel();
            }
        }
    }
}
