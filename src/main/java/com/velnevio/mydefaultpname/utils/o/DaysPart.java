/*
 * Returns whole days in a difference given in seconds; negative differences give 0, and 90061
 * gives 1.
 */
package com.velnevio.mydefaultpname.utils.o;

import java.util.concurrent.TimeUnit;

public class DaysPart implements TimeUnitPart {
    @Override
    public int getValue(long diff) {
    	return (int) Math.max(TimeUnit.SECONDS.toDays(diff), 0);
    }
}
