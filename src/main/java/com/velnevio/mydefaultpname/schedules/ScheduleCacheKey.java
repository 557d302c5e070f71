/*
 * Builds a cache key by joining the prefix, an underscore and the file name that AppUtils extracts
 * from the suffix URL.
 */
package com.velnevio.mydefaultpname.schedules;

import com.velnevio.mydefaultpname.AppUtils;

public class ScheduleCacheKey {
	private String suffix;
	private String prefix;

	public ScheduleCacheKey(String prefix, String suffix) {
		this.prefix = prefix;
		this.suffix = suffix;
	}

	public String buildKey() {
		return String.format("%s_%s", prefix, AppUtils.getFileNameFromUrl(suffix));
	}
	
	public String getSuffix() {
		return this.suffix;
	}
}
