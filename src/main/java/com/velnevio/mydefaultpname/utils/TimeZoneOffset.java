/*
 * Shifts timestamps by one fixed offset, computed once at construction from the given hours and
 * the device zone's raw offset.
 */
package com.velnevio.mydefaultpname.utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeZoneOffset { 
	private long offsetMillis;
	
	private Calendar calendar = Calendar.getInstance();
	
    public TimeZoneOffset(int offsetHours) {		
		  // One hour more than the given offset, plus the local zone's raw offset
		  long longOffsetMillis = offsetHours;
		  longOffsetMillis++;
		  longOffsetMillis = TimeUnit.HOURS.toMillis(longOffsetMillis);
		  // ZONE_OFFSET excludes daylight saving. For example, offsetHours -6 in a UTC zone gives
		  // -18,000,000 ms, which toLocalMillis then adds.
		  longOffsetMillis += (long)calendar.get(Calendar.ZONE_OFFSET);
		  offsetMillis = longOffsetMillis;
    }
    
    public long toLocalMillis(long millis) {
		return (millis - offsetMillis);
    }

    public long secondsToLocalMillis(long seconds) {
		return toLocalMillis(TimeUnit.SECONDS.toMillis(seconds));
    }

    public long millisToLocalSeconds(long millis) {
		// Each part is truncated to whole seconds separately, and the offset is added here,
		// whereas toLocalMillis subtracts it.
		return (TimeUnit.MILLISECONDS.toSeconds(millis) + TimeUnit.MILLISECONDS.toSeconds(offsetMillis));
    }
}
