/*
 * Runs the username and password login screen. create sets up the labels, password field behavior,
 * forgot-password link, support link and QR controls; the login button or the keyboard action
 * starts LoginTask. LoginTask posts the credentials as a form to the launchpad URL and parses the
 * reply with AccountXmlHandler. On success it stores the account, marks AppInfo as logged in,
 * persists it and saves a sync request for the event. onPostExecute then opens the banner screen
 * and finishes, or shows the error in a popup. task, savedOrientation and passwordField are
 * package-private so LoginCancelListener and LoginEditorActionListener can share them.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountXmlHandler;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent;
import com.velnevio.mydefaultpname.janus.AppEventStore;
import com.velnevio.mydefaultpname.janus.JanusSyncRequest;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.records.AlternateRecord;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.utils.p.DarkenTouchListener;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;

import okhttp3.FormBody;

public class LoginDelegate extends BaseLoginActivity {

	/**
	 * Created on the first login attempt and reused for later attempts, keeping its cancel
	 * listener.
	 */
	private ProgressDialog progressDialog = null;
	
	EditText passwordField = null;
	private EditText usernameField = null;
	LoginTask task = null;
	private TextView loginButton = null;
	int savedOrientation;
	
	private AlternateRecord labels = null;

	public LoginDelegate(Activity activity) {
		super(activity);
		showBanner = true;
	}
	
	@Override
	public void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		
		activity.setContentView(R.layout.login_info);
		
		labels = new AlternateRecord(getAppInfo().getLoginLabels());

		setupLoginButton(labels);
		
		DelimitedRecord c = labels;
		View forgotPasswordV = activity.findViewById(R.id.forgotPasswordBtn);
		AppInfo app = getAppInfo();
		TextView forgotPasswordBtn = (TextView) forgotPasswordV;
		if(app.showForgotPassword()) {
			// Field 23 labels the link. When the app hides forgot password, the button is
			// collapsed to zero width rather than removed.
			forgotPasswordBtn.setText(c.getField(23));
			forgotPasswordBtn.setOnClickListener(new LoginForgotPasswordListener(this));
			forgotPasswordBtn.setTextColor(app.getNavFgColor());
		} else {
			ViewSizeUtils.setWidth(forgotPasswordBtn, 0);
		}
		
		View detailV = activity.findViewById(R.id.loginDetailsTV);
		WebView detailTV = (WebView) detailV;
		// The text size is 26 on large screens, otherwise 30 on extra-large screens, otherwise 18.
		// Large is checked first, so a device flagged as both gets 26.
		TextViewUtils.loadStyledHtml(detailTV, c.getField(11), EventScribeApplication.getInstance().getResources().getBoolean(R.bool.islarge) ? 26 : EventScribeApplication.getInstance().getResources().getBoolean(R.bool.isxl) ? 30 : 18);
		
		View usernameV = activity.findViewById(R.id.usernameET);
		View passwordV = activity.findViewById(R.id.passwordET);
		passwordField = (EditText) passwordV;
		// The password is masked when ShareHelper's device check is true or the app's hide setting
		// is a yes value.
		if (ShareHelper.isAmazonDevice() || AppUtils.isYesValue(getAppInfo().getLoginPWhide())) {
			passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// When the case setting is a yes value, plain TYPE_CLASS_TEXT replaces whatever input type
		// the layout gave the field.
		if(AppUtils.isYesValue(getAppInfo().getLoginPWcase())) {
			passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		((TextView) activity.findViewById(R.id.passwordTV)).setText(c.getField(10));
		// Lets the keyboard action on the password field start a login without tapping the button.
		passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
		usernameField = (EditText) usernameV;
		((TextView) activity.findViewById(R.id.usernameTV)).setText(c.getField(9));

		TextView technicalSupport = (TextView) activity.findViewById(R.id.technical_support);
		technicalSupport.setOnClickListener(new LoginSupportListener(this));
		ImageView scanQr = (ImageView) activity.findViewById(R.id.scanQR);
		if(getAppInfo().hasLoginQr() && AppUtils.hasCamera()) {
			scanQr.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new LoginScannerRequest((BaseEventActivity) activity).execute();
				}
			});
		} else {
			// GONE removes the icon from the layout when QR login is off or the device has no
			// camera.
			scanQr.setVisibility(View.GONE);
		}
		
		View header = activity.findViewById(R.id.header);
		header.setBackgroundColor(getAppInfo().getNavBgColor());
		scanQr.setColorFilter(getAppInfo().getNavFgColor());
	}
	
	@Override
	public void resume() {
		super.resume();
		
		// If freshly loaded AppInfo reports a login, this screen closes instead of asking for
		// credentials again.
		if (loadAppInfo().isLoggedIn()) {
			activity.finish();
		}
	}

	@Override
	public void destroy() {
		// Cancelling routes the task to onCancelled, so its result UI never runs after
		// destruction.
		if (task != null) {
			task.cancel(true);
		}
	}
	
	@Override
	protected void refreshLabels() {
		setupLoginButton(labels);
	}
	
	@Override
	protected void showNoInternet() {
		loginButton.setText(activity.getString(R.string.no_internet_connection));
		// In this red retry state a tap runs startInternetCheck; refreshLabels puts the login
		// handler back.
		loginButton.setOnClickListener(clickListener);
		
		GradientDrawable shape = (GradientDrawable) loginButton.getBackground();
		shape.setColor(activity.getResources().getColor(R.color.red));
		loginButton.setOnTouchListener(new DarkenTouchListener("#ff0000"));
	}
	
	private void setupLoginButton(AlternateRecord c) {
		loginButton = (TextView) activity.findViewById(R.id.loginBtn);
		loginButton.setText(c.getField(12));
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean showWifiError = false;
				
				// If the typed password equals the event's Wi-Fi password, ignoring case, a
				// ConnectionErrorEvent is posted instead of logging in. Example: Wi-Fi password
				// "Guest" and typed "guest" give the error. With no Wi-Fi password configured,
				// this check is skipped.
				if(AppUtils.hasText(getAppInfo().getWifiPassword()) && passwordField.getEditableText() != null
						&& getAppInfo().getWifiPassword().equalsIgnoreCase(passwordField.getEditableText().toString())) {
					showWifiError = true;
				}
				
				if(showWifiError) {
					
					EventBus.getDefault().post(new ConnectionErrorEvent(String.format(activity.getString(R.string.wifi_password_error), passwordField.getEditableText().toString())));
				} else {
					// A fresh task is built on each click because an AsyncTask executes only once.
					// It replaces the instance that LoginCancelListener and destroy act on.
					task = new LoginTask();
					task.execute();	
				}
			}
		});

		if(getAppInfo().hasLoginButtonColor()) {
			GradientDrawable loginButton = (GradientDrawable) this.loginButton.getBackground();
			loginButton.setColor(getAppInfo().getLoginBtnColor());
			this.loginButton.setOnTouchListener(new DarkenTouchListener(getAppInfo().getLoginBtnColor()));
		}
	}
	
	@Override
	public boolean selectMenuItem(Activity activity, MenuItem selectedItem) {
		return false;
	}
	
	/**  Logs the user in asynchronously.	 */
	class LoginTask extends AsyncTask<Void, Void, String> {
		
		protected void onPreExecute() {
			// Saved before switching to sensor orientation so it can be restored on completion or
			// cancellation.
			savedOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			
			if(progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getString(R.string.connecting_prompt));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new LoginCancelListener(LoginDelegate.this));
			}
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String returnString = null;
			
			// A null return means success; any non-null string is the message shown in the popup.
			if (!ShareHelper.isOnline(activity)) {
				returnString = "Internet Connection is down.  Please check internet and try again later.";
			} else {
				// All whitespace is stripped from the password, so " ab c " becomes "abc"; the
				// username is sent as typed.
				String pw = passwordField.getText().toString().replaceAll("\\s+","");
				String un = usernameField.getText().toString();
				// The request is made only when AppUtils.hasText accepts both the stripped
				// password and the username.
				if (!AppUtils.hasText(pw) || !AppUtils.hasText(un)) {
					returnString = "Please fill out both fields to login.";
				} else {
					AccountXmlHandler handler = new AccountXmlHandler(activity, getConference());
					FileDownloader downloader = new FileDownloader(activity, getConference());
					try {
					    final FormBody.Builder formBuilder = new FormBody.Builder();

						formBuilder.add("password", pw);
						formBuilder.add("eventID", getAppInfo().getEventID());
						formBuilder.add("clientID", getAppInfo().getClientID());
						formBuilder.add("username", un);

						final FormBody form = formBuilder.build();
					    
						// Passes the URL, form and handler to FileDownloader.download; the
						// handler's details and error message are read afterwards.
						downloader.download(getAppInfo().getLaunchpadUrl(), form, handler);
					    
					} catch (Exception e) {
						Log.e("Login Error", String.valueOf(e.getMessage()));
						e.printStackTrace();
						// Any exception ends the task early with this message, skipping every
						// check below.
						return "Error logging in.  Please make sure you have an internet connection by opening your browser.  If you have an internet connection, verify your username and password and try again.";
					}
					// If no details were parsed, the login fails even though no exception was
					// thrown.
					if (handler.getDetails() == null) {
						returnString = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
					} else if (handler.getErrorMessage() != null || !handler.getDetails().getAccountID().matches("^[0-9]+$")) {
						returnString = handler.getErrorMessage() != null ? handler.getErrorMessage() : "Error logging in.  Please make sure you have an internet connection by opening your browser.  If you have an internet connection, verify your username and password and try again.";
					} else {
						// Store the account, mark the app as logged in and sync the event's app data
						AccountDetails details = handler.getDetails();
						EventScribeApplication.setAccountDetails(details);
						AppInfo info = getAppInfo();
						info.setLoggedIn(true);
						AppUtils.saveLoadedEventIds(info.getEventID(), info.getClientID());
						try {
							// A failed AppInfo update only calls showDatabaseError; returnString
							// stays null, so the login still goes on to the banner screen.
							getDatabaseHelper().getDao(AppInfo.class).update(info);
						} catch (SQLException e) {
							showDatabaseError();
						}
						BaseDao eventStore = new AppEventStore(activity);
						BaseDao appRepository = new AppRepository(activity);
						QueryParams query = new QueryParams();
						query.put("appEventID", info.getEventID());
						// Looks up stored app data by this event ID; when none is found, no sync
						// request is saved.
						JanusAppData data = (JanusAppData) appRepository.findFirst(query);
						JanusSyncRequest request = new JanusSyncRequest();
						if (data != null) {
							// The request takes its event ID from the stored app data, not from
							// AppInfo.
							request.setEventId(data.getEventId());
							System.currentTimeMillis();
							eventStore.save(request);
						}
					}
				}
			}
			return returnString;
		}
		
		@Override
		protected void onPostExecute(String errorMessage) {
			// Cancelled tasks skip this block; on that path LoginCancelListener restores the
			// orientation.
			if (!this.isCancelled()) {
			    if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				activity.setRequestedOrientation(savedOrientation);
				if (errorMessage == null) {
					// On success the banner screen starts and this activity finishes, so pressing
					// back does not return to login.
					Intent intent = DelegatedIntents.getInstance().createBannerIntent(activity);
					activity.startActivity(intent);
					activity.finish();
				} else {
				    // On failure this screen stays open and the returned message, including any
				    // server-provided text, is shown in a popup.
				    activity.startActivity(PopupActivity.createIntent(activity, errorMessage));
				}
			}
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startInternetCheck();				
		}
	};
}
