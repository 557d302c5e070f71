/*
 * Holds one scanned QR code string, set in the constructor and read back through getValue.
 */
package com.velnevio.mydefaultpname.qrcodes;

/** Event carrying a scanned QR Code value */
public class ScanValue {
	private String value = null;

	public ScanValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
