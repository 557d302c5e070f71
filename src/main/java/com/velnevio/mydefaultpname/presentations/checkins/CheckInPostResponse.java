/*
 * A Gson target whose field initializers act as fallbacks: status "0" and msg "" when the server
 * omits them. CheckInService also builds a default instance when it cannot read the answer.
 */
package com.velnevio.mydefaultpname.presentations.checkins;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a presentation check-in scan: status ("1" approved, otherwise
 * waitlisted), the message to show, and who was checked in. An unreadable answer leaves msg "".
 */
public class CheckInPostResponse {

	@SerializedName("status")
	private String status = "0";

	@SerializedName("msg")
	private String msg = "";

	@SerializedName("accountID")
	private String accountID;

	@SerializedName("userName")
	private String userName;

	@SerializedName("showImage")
	private String showImage;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg == null ? "" : msg;
	}

	public String getAccountID() {
		return accountID;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isImageShown() {
		// Accepts "1" or "true" in any letter case; any other value, including null, means no
		// image.
		return "1".equals(showImage) || "true".equalsIgnoreCase(showImage);
	}
}
