/*
 * Returns the minutes left after whole days and hours in a seconds difference, clamped at 0. For
 * example, 90061 seconds gives 1501 - 1440 - 60 = 1.
 */
package com.velnevio.mydefaultpname.utils.o;

import java.util.concurrent.TimeUnit;

public class MinutesPart implements TimeUnitPart {
    @Override
    public int getValue(long diff) {
		long days = TimeUnit.SECONDS.toDays(diff);
		long hoursOnly = TimeUnit.SECONDS.toHours(diff) - TimeUnit.DAYS.toHours(days);
		long minutesOnly = TimeUnit.SECONDS.toMinutes(diff) - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hoursOnly);
		return (int) Math.max(minutesOnly, 0);
    }
}
