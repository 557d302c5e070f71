/*
 * Holds a long URL and its short form; only the short URL can be read back.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.Serializable;

/**
 * A shortened link for a shared record, handed to a Shareable through setBitlyData.
 */
public class BitlyData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String longUrl;
	private String bitlyUrl;

	/**
	 * The no-argument constructor leaves both URLs null.
	 */
	public BitlyData() {
	}

	public BitlyData(String longUrl, String bitlyUrl) {
		this.longUrl = longUrl;
		this.bitlyUrl = bitlyUrl;
	}

	public String getBitlyUrl() {
		return bitlyUrl;
	}
}
