/*
 * Resolves a scanned conference QR code against local data in a fixed order: the text after the
 * last "=" is tried as a poster code (findAndToggleBookmark), then as a presentation code
 * (bookmarkByHarvId), then as a task code for the conference's event. The first match opens its
 * display screen. Only when all three lookups miss is the complete scanned text opened as a web
 * address.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDataManager;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;

public class DefaultScanResultHandler implements ScanResultHandler {
	@Override
	public void handleScan(Context context, String completeCode,
			Conference conference) {
		String code = completeCode
				.substring(completeCode.lastIndexOf("=") + 1);

		// Check posters
		PosterDao posterDao = new PosterDao(context);
		PosterData posterData = posterDao.findAndToggleBookmark(
				conference.getAccount(), code, conference);
		if (posterData != null) {
			Intent intent = PosterDisplayActivity.createIntent(context,
					posterData.getId());
			context.startActivity(intent);
		} else {
			PresentationDao presentationDao = new PresentationDao(context,
					conference);
			Presentation present = presentationDao.bookmarkByHarvId(code);
			if (present != null) {
				Navigator.openPresentationDisplay(context, present.getId());
			} else {
				TaskDataManager taskDataManager = new TaskDataManager(context);
				TaskData data = taskDataManager.findTask(code,
						conference.getEventId());
				if (data == null) {
					try {
						Uri uri = Uri.parse((!completeCode.toLowerCase()
								.startsWith("http://") && !completeCode
								.toLowerCase().startsWith("https://")) ? ("http://" + completeCode)
								: completeCode);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								uri);
						// Starting an activity from a Context that is not an Activity requires a
						// new task, and the caller may pass such a context.
						browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
						// Reached when no installed app can handle the view intent for this URI.
						Toast.makeText(
								context,
								context.getString(R.string.qr_scan_unknown),
								Toast.LENGTH_LONG).show();
					}
				} else {
					// A task is marked scanned, saved and shown when it has no achievement or its
					// achievement status is not a yes value. If the status is already yes, nothing
					// is saved and no screen opens.
					if (data.getAchievement() == null) {
						data.setScanned("1");
						taskDataManager.update(data);

						Intent taskIntent = new Intent(context,
								TaskDisplayActivity.class);
						taskIntent.putExtra("taskExtra", data);
						context.startActivity(taskIntent);
					} else if (!AppUtils.isYesValue(data.getAchievement()
							.getStatus())) {
						data.setScanned("1");
						taskDataManager.update(data);

						Intent taskIntent = new Intent(context,
								TaskDisplayActivity.class);
						taskIntent.putExtra("taskExtra", data);
						context.startActivity(taskIntent);
					}
				}
			}
		}
	}
}
