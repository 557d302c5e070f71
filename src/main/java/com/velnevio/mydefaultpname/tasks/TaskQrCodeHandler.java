package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;
import com.velnevio.mydefaultpname.qrcodes.ScanValue;

import org.greenrobot.eventbus.EventBus;

public class TaskQrCodeHandler implements ScanResultHandler {

	@Override
	public void handleScan(Context context, String qrText, Conference conference) {
		String taskID;
		if (qrText.contains("shfp")) {
			// With "shfp", the ID lies between the first '=' and the first '&': "a?t=42&shfp=1"
			// gives "42". If '&' is absent or comes before '=', the code is rejected.
			int start = qrText.indexOf("=") + 1;
			int end = qrText.indexOf("&");
			if (end < start) {
				return;
			}
			taskID = qrText.substring(start, end);
		} else {
			// Otherwise the ID is the text after the last '='. With no '=', the whole text is
			// used.
			taskID = qrText.substring(qrText.lastIndexOf("=") + 1);
		}

		EventBus.getDefault().post(new ScanValue(taskID));
	}

}
