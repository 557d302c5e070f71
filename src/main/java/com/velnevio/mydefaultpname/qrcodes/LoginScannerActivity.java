/*
 * Logs in by scanning a QR code. handleResult turns the Base64 payload into form parameters.
 * LoginTask then posts them to the launchpad URL, stores the returned account, marks the app as
 * logged in and queues a sync request before opening the banner start screen. Two payload kinds
 * are accepted: codes prefixed "iddqd=" that match fixed IDs, and app user codes of six "|" parts.
 * loginParams and userParams carry the chosen values from the UI thread to the background task.
 * savedOrientation lets onPostExecute or LoginCancelListener restore the orientation.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountXmlHandler;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.AppEventStore;
import com.velnevio.mydefaultpname.janus.JanusSyncRequest;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.sql.SQLException;
import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.FormBody;

public class LoginScannerActivity extends BaseEventActivity implements
		ZXingScannerView.ResultHandler {
	private ZXingScannerView scannerView;
	/** The dialog to show while logging in. */
	private ProgressDialog progressDialog = null;
	/** The current login task in progress. */
	LoginTask loginTask = null;

	/**
	 * Holds one "name=value" pair that doInBackground splits on "=" into a form field.
	 */
	private String loginParams;
	/**
	 * Starts empty, and "".split("=") yields one piece, so no username field is sent unless a
	 * known ID code sets this.
	 */
	private String userParams = "";

	int savedOrientation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscan);

		scannerView = (ZXingScannerView) findViewById(R.id.scanner_view);
		// Limits decoding to QR codes, so other barcode types in view are not reported.
		scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));

		String title = getIntent().getStringExtra("titleExtra");
		if (title != null) {
			TextView textView = (TextView) findViewById(R.id.status_view);
			textView.setText(title);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
		// Detaching the handler here and reattaching it in onResume means scan results arrive only
		// while the screen is in front.
		scannerView.setResultHandler((ZXingScannerView.ResultHandler) null);
	}

	@Override
	public void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		scannerView.startCamera();
	}

	@Override
	public void handleResult(Result result) {
		String strResult = result.getText();
		// A known decoded ID selects a fixed password and username pair. Any other ID shows an
		// error toast and closes the scanner without starting a login.
		if (strResult.startsWith("iddqd=")) {
			String id = ShareHelper.decodeBase64(strResult
					.substring(strResult.lastIndexOf("iddqd=") + 6));
			if ("ETSC|51|PATGC|12|1".equals(id)) {
				loginParams = "password=PASSWORD_PLACEHOLDER_1";
				userParams = "Username=alex@demo.example";
				addNavContainer();
			} else if ("ETSC|50|PATGC|12|1".equals(id)) {
				loginParams = "password=PASSWORD_PLACEHOLDER_2";
				userParams = "Username=jordan@demo.example";
				addNavContainer();
			} else if ("ETSC|52|PATGC|12|1".equals(id)) {
				loginParams = "password=PASSWORD_PLACEHOLDER_3";
				userParams = "Username=casey@demo.example";
				addNavContainer();
			} else {
				AppUtils.showToast(this,
						getString(R.string.unrecognized_login_qr));
				finish();
			}
		} else {
			// App user login code: six "|" separated parts, the last one must be "1"
			String decodedString = ShareHelper.decodeBase64(strResult
					.substring(strResult.lastIndexOf("appuser=") + 8));
			String[] keyParts = decodedString.split("\\|");
			// For a decoded "A|b|c|d|e|1", this passes and loginParams becomes "aid=A". Five or
			// seven parts, or a last part other than "1", are rejected.
			if (keyParts.length == 6 && keyParts[5].equals("1")) {
				loginParams = "aid=" + keyParts[0];
				addNavContainer();
			} else {
				AppUtils.showToast(this,
						getString(R.string.unrecognized_login_qr));
				finish();
			}
		}
	}

	private void addNavContainer() {
		// Each scan creates a new task, since an AsyncTask can run only once. The task is stored
		// so onStop and the cancel listener can stop it.
		loginTask = new LoginTask();
		loginTask.execute();

	}

	/**
	 * Perform the login in the background.
	 * 
	 */
	class LoginTask extends AsyncTask<Void, Void, String> {

		/**
		 * Ensures the progress dialog is shown, and gets ready for the task to
		 * run.
		 */
		@Override
		protected void onPreExecute() {
			// The current orientation is saved before the sensor mode is set, so that
			// onPostExecute or the cancel listener can put it back.
			savedOrientation = getRequestedOrientation();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			// The dialog is built once and reused on later attempts, keeping its cancel listener
			// attached.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(LoginScannerActivity.this);
				progressDialog.setMessage(getString(R.string.connecting_prompt));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog
						.setOnCancelListener(new LoginCancelListener(LoginScannerActivity.this));
			}
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// This default message is also returned when the download succeeds but yields no
			// account details.
			String result = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
			boolean online = ShareHelper.isOnline(EventScribeApplication
					.getInstance());
			if (online) {
				FileDownloader downloader = new FileDownloader(
						LoginScannerActivity.this, getConference());
				// Only the first two pieces are sent, so "aid=A" adds the field aid with value A.
				String[] str = loginParams.split("=");
				String[] str2 = userParams.split("=");
				FormBody.Builder b = new FormBody.Builder();
				b.add(str[0], str[1]);
				b.add("eventID", getAppInfo().getEventID());
				b.add("clientID", getAppInfo().getClientID());
				if (str2.length == 2) {
					b.add(str2[0], str2[1]);
				}
				FormBody formBody = b.build();

				AccountXmlHandler eventListHandler = new AccountXmlHandler(
						LoginScannerActivity.this, getConference());
				try {
					downloader.download(getAppInfo().getLaunchpadUrl(), formBody,
							eventListHandler);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while downloading or parsing ends the attempt with the generic
					// connection message.
					return "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
				}

				// Success needs parsed details and no error message. Details with an error message
				// return that message instead.
				if (eventListHandler.getDetails() != null) {
					if (eventListHandler.getErrorMessage() == null) {
						AccountDetails account = eventListHandler.getDetails();
						EventScribeApplication.setAccountDetails(account);

						// Save status that we're logged in
						AppInfo app = getAppInfo();
						app.setLoggedIn(true);
						AppUtils.saveLoadedEventIds(app.getEventID(),
								app.getClientID());
						try {
							// A database failure shows an error, but the method still goes on to
							// return success.
							databaseHelper.getDao(AppInfo.class).update(app);
						} catch (SQLException e) {
							showDatabaseError();
						}

						// Looks up the stored app record for this event ID. If one is found, a
						// sync request for its event ID is saved; if none is found, nothing is
						// queued.
						BaseDao eventStore = new AppEventStore(
								getApplicationContext());
						BaseDao repo = new AppRepository(
								getApplicationContext());
						QueryParams queryParams = new QueryParams();
						queryParams.put("appEventID", app.getEventID());
						JanusAppData load = (JanusAppData) repo
								.findFirst(queryParams);

						JanusSyncRequest syncRequest = new JanusSyncRequest();
						if (load != null) {
							syncRequest.setEventId(load.getEventId());
							System.currentTimeMillis();
							eventStore.save(syncRequest);
						}

						// A null result is how onPostExecute recognises a successful login.
						return null;
					} else {
						result = eventListHandler.getErrorMessage();
					}
				} 
			} else {
				result = "Internet Connection is down.  Please check internet and try again later.";
			}
			return result;
		}

		/**
		 * Hides the progress dialog and restores the orientation, then opens
		 * the start screen on success or shows the error otherwise.
		 */
		@Override
		protected void onPostExecute(String result) {
			// A cancelled task shows neither the start screen nor a popup.
			if (!isCancelled()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.hide();
				}

				setRequestedOrientation(savedOrientation);

				// On success the banner start screen is opened and the scanner is closed. On
				// failure the message appears in a popup and the scanner stays open.
				if (result == null) {
					Activity activity = LoginScannerActivity.this;
					activity.startActivity(DelegatedIntents.getInstance()
							.createBannerIntent(activity));
					activity.finish();
				} else {
					AppUtils.startPopup(LoginScannerActivity.this, null, result);
				}
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ensure the login request is stopped
		if (loginTask != null) {
			// Stops a login still running once the activity is no longer visible.
			loginTask.cancel(true);
		}
	}

	@Override
	protected void setUpViews() {
		BannerBuilder bannerBuilder = new BannerBuilder(getAppInfo(),
				getBannerManager(), imageLoader, getReporter());

		setBannerLoader(bannerBuilder.build("Home"));

	}

}
