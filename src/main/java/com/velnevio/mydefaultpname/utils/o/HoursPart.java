/*
 * Returns the hours left after whole days in a seconds difference, clamped at 0. For example,
 * 90061 seconds gives 25 - 24 = 1.
 */
package com.velnevio.mydefaultpname.utils.o;

import java.util.concurrent.TimeUnit;

public class HoursPart implements TimeUnitPart {
    @Override
    public int getValue(long diff) {
		long days = TimeUnit.SECONDS.toDays(diff);
		long hoursOnly = TimeUnit.SECONDS.toHours(diff) - (days * 24);
		return (int) Math.max(hoursOnly, 0);
    }
}
