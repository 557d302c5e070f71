/*
 * Reports the account's usage for one event to the server in three steps run on the IntentService
 * worker thread. The first is a stats GET with counts in the query string. The second is a JSON
 * POST of unreported viewed or tapped items. The third queues a SyncData row holding the counts
 * plus any unreported log lines. onHandleIntent loads the conference and account into fields, then
 * calls sendStatsPush, uploadMetrics and queueLogPush in that order; sendStatsPush must come first
 * because it fills statsTracker and activeSeconds, which queueLogPush reads. sendStatsPush and
 * uploadMetrics catch failures in their network work, while exceptions from queueLogPush reach the
 * Crashlytics call in onHandleIntent.
 */
package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.reporting.ReportingCounts;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.ReportingDao;
import com.velnevio.mydefaultpname.reporting.ReportItem;
import com.velnevio.mydefaultpname.reporting.StatsPayload;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.HttpUploader;
import util.text.builder.helper.TextBuilder;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the event usage statistics of the account to the server.
 */
public class Analytics extends IntentService {
	
	// fields ------------------------------------------------------------------
	private static final String EVENT_ID_KEY = "eventId";
	/**
	 * Kept in a field so the finally block in sendStatsPush can free the reference it took.
	 */
	DatabaseHelper database                  = null;
	/**
	 * Filled from statsTracker in sendStatsPush and read again by queueLogPush in the same run, so
	 * both uploads report the same number.
	 */
	long activeSeconds                       = -1;
	/**
	 * Set for each intent in onHandleIntent; every step reads its ids from it.
	 */
	AccountDetails account                   = null;
	private Conference conference;

	
	// store values for the # of views for each Resource
	private ReportingCounts statsTracker           = null;
	
	/**
	 * URL pattern whose %s is filled with the conference's server URL in uploadMetrics.
	 */
	private static final String REGISTER_ZIPCODE = 
		"%s/app/metrics/getMertrics2016-02android.asp";
	
	private static final String REGISTER_HASH = "2f1a7e03";
	
	// lifecycle ---------------------------------------------------------------
	
	public Analytics() {
		super("Analytics");
	}
	
	/**
	 * Builds the start intent for an event; onHandleIntent reads the id back under EVENT_ID_KEY.
	 */
	public static Intent getIntent(Context context, String eventID) {
		return TextBuilder.buildIntent(context, Analytics.class, EVENT_ID_KEY, eventID);
	}
	
	/**
	 * Posts one metric for each unreported item that has a numeric id, and marks every fetched
	 * item reported when the reply is accepted.
	 */
	private void uploadMetrics() {
		try {
			ReportingDao dao = new ReportingDao(getApplicationContext());
			//Get viewed items
			List<ReportingData> items = dao.findViewedItems(account.getAppEventID());
			//Begin Json data upload
			Gson gson = new Gson();
			
			TelephonyManager tm = (TelephonyManager) EventScribeApplication.getInstance()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Devices with no phone radio (PHONE_TYPE_NONE) are sent as "Tablet"; GSM, CDMA or SIP
			// types are sent as "Phone".
			String type = (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) ? "Tablet": "Phone";
			
			//Generate the StatsPayload object
			StatsPayload.Builder statsBuilder = new StatsPayload.Builder();
			statsBuilder.setAccountId(account.getAccountID());
			statsBuilder.setClientId(account.getAppClientID());
			statsBuilder.setDeviceType(type);
			statsBuilder.setOs("Android");
			statsBuilder.setEventId(account.getAppEventID());
			
			List<ReportItem> reportItems = new ArrayList<ReportItem>(items.size());
			for(int x = 0; x < items.size(); x++) {
				ReportingData data = items.get(x);
				
				//Check if it has been reported
				if(data.isReported()) continue;
				
				long reportedId;
				// Any data type other than "ItemTapped" is sent as a view.
				String action = "View";
				
				//Select the action
				if("ItemTapped".equals(data.getDataType())) {
					action = "Tap";
				}
				
				//Read the reported id, skipping items without a numeric id
				Scanner scan = new Scanner(data.getDataId());
				// Scanner reads only the first token: an id of "42" gives 42, "42 7" also gives
				// 42, and "abc" skips the item.
				if(scan.hasNextLong()) {
					reportedId = scan.nextLong();
				} else {
					continue;
				}
				
				// A non-numeric extraData throws NumberFormatException, which jumps to the catch
				// below, so nothing is posted in this run and no item is marked.
				long viewLength = Long.parseLong(data.getExtraData());
				reportItems.add(new ReportItem(reportedId, viewLength, action));
			}
			statsBuilder.setMetrics(reportItems);

			StatsPayload payload = statsBuilder.build();
			String jsonData = gson.toJson(payload);
			// The whole payload travels as a single form field named data.
			String post = String.format("data=%s",jsonData);
			
			String url = String.format(REGISTER_ZIPCODE,
					conference.getApp().getServerUrl(), REGISTER_HASH);
			String fetch = HttpUploader.postForm(url, post);
			// A reply counts as accepted only if it has text and contains the marker below;
			// otherwise every item stays unreported and is sent again in the next run.
			if (AppUtils.hasText(fetch)) { 
				
				// parse results
				if (fetch.contains("McLippert")) {
					// Marks every fetched item, including items skipped above for a non-numeric
					// id, so those are not picked up again; items that were already reported are
					// written again with the same value.
					for(int x = 0; x < items.size(); x++) {
						ReportingData data = items.get(x);
						data.setReported("1");
						dao.update(data);
					}
				}
			}
		} catch (Exception ex) {
			// String.valueOf is used because Log.d would otherwise receive null when the exception
			// has no message.
			Log.d("sendMetrics", String.valueOf(ex.getMessage()));

		}
	}
	
	// IntentService -----------------------------------------------------------
	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String id = intent.getStringExtra(EVENT_ID_KEY);
			conference = Conference.getConference(id);
			account = conference.getAccount();
			
			if (account != null) {
				
				// The config's killTraffic flag switches off all three uploads together.
				boolean hasReporter = conference != null && conference.getConfig() != null 
						&& !conference.getConfig().killTraffic();
				
				if (hasReporter) {
					sendStatsPush();
					uploadMetrics();	
					queueLogPush();
				}
			}
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}
	
	private void sendStatsPush() {
		// Takes a database reference that the finally block frees whether or not the request
		// succeeds.
		database = DatabaseHelper.getInstance(this);
		statsTracker = new ReportingCounts(account, database);
		
		// send stats push
		try {
			activeSeconds = statsTracker.getActiveSeconds();
			
			// Builds a GET query of 14 name=value pairs joined by "&"; the manufacturer and OS
			// version come from android.os.Build.
			StringBuilder urlBuilder = new StringBuilder(String.format("%s/app/stats/StatsPush.asp",
					conference.getApp().getServerUrl()));			
			urlBuilder.append("?");
			urlBuilder.append("clientID=").append(account.getAccountClientID());
			urlBuilder.append("&");
			
			urlBuilder.append("eventID=").append(account.getAccountEventID());
			urlBuilder.append("&");
			
			urlBuilder.append("accountKey=").append(account.getAccountKey());
			urlBuilder.append("&");
			
			urlBuilder.append("numActiveSeconds=").append(activeSeconds);
			urlBuilder.append("&");
			
			urlBuilder.append("osVer=").append(Build.VERSION.RELEASE);
			urlBuilder.append("&");
			
			urlBuilder.append("numNotes=").append(statsTracker.countSlides());
			urlBuilder.append("&");
			
			urlBuilder.append("os=").append("Android");
			urlBuilder.append("&");
			
			urlBuilder.append("numSlideDownloads=").append(-1);
			urlBuilder.append("&");
			
			urlBuilder.append("numPresViews=").append(statsTracker.countPresentationViews());
			urlBuilder.append("&");
			
			urlBuilder.append("numSlideViews=").append(statsTracker.countSlideViews());
			urlBuilder.append("&");
			
			urlBuilder.append("deviceType=").append(statsTracker.getDeviceType());
			urlBuilder.append("&");
			
			urlBuilder.append("manufacturer=").append(Build.MANUFACTURER);
			urlBuilder.append("&");
			
			urlBuilder.append("numAnnotations=").append(statsTracker.countNotes());
			urlBuilder.append("&");

			// This is the last parameter, so no "&" follows it.
			urlBuilder.append("numMainScreenAdClicks=").append(statsTracker.countMainScreenAdClicks());
			
			OkHttpClient client = EventScribeApplication.getSharedHttpClient();
			Request.Builder builder = new Request.Builder();
			builder.url(urlBuilder.toString());
			Request request = builder.build();
			Response response = client.newCall(request).execute();
			// string() reads the body fully and closes it, which releases the connection; the text
			// is not used.
			response.body().string();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.freeDatabaseReference();
		}

	}
	
	/**
	 * Queues the counts and the unreported log lines of the account's event as one ReportingData
	 * row, in the field order LogPushSyncer sends; the log lines are then marked reported. Counts
	 * the app does not keep go as -1, like numSlideDownloads in the stats push.
	 */
	private void queueLogPush() {
		ReportingDao dao = new ReportingDao(getApplicationContext());
		HashMap<String, String> query = statsTracker.createEventQuery();
		// Narrows the event query from createEventQuery to log rows only.
		query.put("dataType", ReportingData.LOG_DATA_TYPE);
		List<ReportingData> logs = dao.findByFields(query);
		StringBuilder logText = new StringBuilder();
		for (ReportingData log : logs) {
			if (!log.isReported()) {
				// "@@@" separates the fields of the row, so it must not appear inside one.
				logText.append(String.valueOf(log.getExtraData()).replace("@@@", " ")).append('\n');
			}
		}
		// Holds 25 positional entries, and inserting or removing one moves every later value into
		// a different slot; the "" + prefixes turn the counts into text.
		String[] fields = {account.getAppEventID(), account.getAppClientID(), account.getAccountID(),
				account.getAccountFirstName(), account.getAccountLastName(), account.getAccountEmail(),
				logText.toString(), "" + statsTracker.countSlideViews(), "" + activeSeconds,
				"" + statsTracker.countPresentationViews(), "-1", Build.VERSION.RELEASE, "" + statsTracker.countSlides(),
				"Android", "" + statsTracker.getDeviceType(), Build.MANUFACTURER, "" + statsTracker.countNotes(),
				Build.MODEL, "" + statsTracker.countExhibitorViews(), "" + statsTracker.countPostersDownloaded(), "-1",
				"-1", "" + statsTracker.countPosterViews(), "-1", "" + statsTracker.countMainScreenAdClicks()};
		SyncData row = new SyncData();
		row.setDataType(SyncData.REPORTING_DATA);
		row.setDataId(account.getAccountID());
		row.setPostData(TextUtils.join("@@@", fields));
		new SyncDataDao(getApplicationContext(), conference).create(row);
		// Log rows are marked only after the SyncData row is created; if create throws, they stay
		// unreported and are gathered again in the next run.
		for (ReportingData log : logs) {
			log.setReported("1");
			dao.update(log);
		}
	}

	// IBinder -----------------------------------------------------------------
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
