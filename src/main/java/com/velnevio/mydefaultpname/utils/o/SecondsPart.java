/*
 * Returns the seconds left after whole days, hours and minutes in a seconds difference. For
 * example, 90061 gives 90061 - 86400 - 3600 - 60 = 1, and any negative difference gives 0.
 */
package com.velnevio.mydefaultpname.utils.o;

import java.util.concurrent.TimeUnit;

public class SecondsPart implements TimeUnitPart {
    @Override
    public int getValue(long diff) {
		long days = TimeUnit.SECONDS.toDays(diff);
		long hoursOnly = TimeUnit.SECONDS.toHours(diff) - TimeUnit.DAYS.toHours(days);
		long minutesOnly = TimeUnit.SECONDS.toMinutes(diff) - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hoursOnly);
		long secondsOnly = TimeUnit.SECONDS.toSeconds(diff) - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hoursOnly) - TimeUnit.MINUTES.toSeconds(minutesOnly);
		return  (int) Math.max(0, secondsOnly);
    }
}
