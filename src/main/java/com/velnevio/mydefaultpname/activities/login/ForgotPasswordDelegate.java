/*
 * Drives a forgot-password screen. create inflates the layout, fills labels from the app's login
 * label record, and wires the transmit-method spinner, the support link and an optional QR scanner
 * header. Tapping submit captures the email and runs ForgotPasswordTask, which saves the requested
 * orientation and switches it to sensor, shows a cancelable progress dialog, queries the server
 * off the main thread, and then shows a toast or an error popup. The task, the saved orientation
 * and the spinner's transmitMethod are state shared between the task and
 * ForgotPasswordCancelListener. showNoInternet and refreshLabels switch the submit button between
 * a red retry state and its normal labelled state.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;
import com.velnevio.mydefaultpname.records.AlternateRecord;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.utils.p.DarkenTouchListener;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForgotPasswordDelegate extends BaseLoginActivity {

	private ProgressDialog progressDialog = null;
	private EditText emailField = null;
	/**
	 * Copied from emailField at click time, so the background thread reads a fixed string rather
	 * than the view.
	 */
	private String email;
	private TextView submitButton = null;
	
	/**
	 * Package-private so ForgotPasswordCancelListener can cancel it; null until the first submit
	 * and replaced on every later one.
	 */
	ForgotPasswordTask task = null;
	/**
	 * Requested orientation captured in onPreExecute and written back by onPostExecute or by the
	 * cancel listener.
	 */
	int savedOrientation;
	private List<String> transmitMethods;
	/**
	 * Sent as the transmitmethod query parameter; it stays "0" until the spinner reports a
	 * selection.
	 */
	private String transmitMethod = "0";
	
	private AlternateRecord labels = null;
	
	public ForgotPasswordDelegate(Activity activity) {
		super(activity);
		showBanner = true;
	}
	
	@Override
	public void destroy() {
		// A cancelled AsyncTask goes to onCancelled instead of onPostExecute, so no result UI runs
		// against a destroyed activity.
		if (task != null) {
			task.cancel(true);
		}
	}
	
	@Override
	protected void refreshLabels() {
		// Restores the normal label, click handler and color after showNoInternet replaced them.
		setupSubmitButton(labels);
		
	}
	
	@Override
	protected void showNoInternet() {
		submitButton.setText(activity.getString(R.string.no_internet_connection));
		// In this state a tap calls startInternetCheck instead of submitting.
		submitButton.setOnClickListener(submitClickListener);
		
		// The cast assumes the button background is a GradientDrawable and throws otherwise.
		GradientDrawable shape = (GradientDrawable) submitButton.getBackground();
		shape.setColor(activity.getResources().getColor(R.color.red));
		submitButton.setOnTouchListener(new DarkenTouchListener("#ff0000"));
	}

	@Override
	public void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		
		activity.setContentView(R.layout.forgot_password);
		
		// Kept in a field so refreshLabels can rebuild the button from the same record.
		labels = new AlternateRecord(getAppInfo().getLoginLabels());
		setupSubmitButton(labels);
		
		DelimitedRecord c = labels;
		View emailV = activity.findViewById(R.id.emailET);
		WebView detailTV = (WebView) activity.findViewById(R.id.forgotPasswordDetailsTV);
		// Field 15 of the label record is rendered as styled HTML at the title text size.
		TextViewUtils.loadStyledHtml(detailTV, c.getField(15), TextViewUtils.getTitleTextSize());

		emailField = (EditText) emailV;
		((TextView) activity.findViewById(R.id.emailTV)).setText(c.getField(18));
		
		Spinner transmitMethodSpinner = (Spinner) activity.findViewById(R.id.transmit_method_spinner);

		// Copied into an ArrayList for the adapter; spinner positions follow the order of this
		// array resource.
		transmitMethods = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.transmit_methods)));

		ArrayAdapter<String> transmitMethodsAdapter = new ArrayAdapter<>(activity, R.layout.forgot_password_spinner, transmitMethods);
		transmitMethodsAdapter.setDropDownViewResource(R.layout.forgot_password_spinner_item);

		transmitMethodSpinner.setAdapter(transmitMethodsAdapter);
		transmitMethodSpinner.setOnItemSelectedListener(spinnerListener);

		TextView technicalSupportLabel = (TextView) activity.findViewById(R.id.technical_support);

		technicalSupportLabel.setOnClickListener(new ForgotPasswordSupportListener(this));

		View header = activity.findViewById(R.id.header);
		
		// The QR header shows only when login QR is enabled and the device has a camera; otherwise
		// the header's height is set to zero.
		if(getAppInfo().hasLoginQr() && AppUtils.hasCamera()) {
			ImageView scanQr = (ImageView) activity.findViewById(R.id.scanQR);
			scanQr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new LoginScannerRequest((BaseEventActivity) activity).execute();
					
				}
			});
			header.setBackgroundColor(getAppInfo().getNavBgColor());
			scanQr.setColorFilter(getAppInfo().getNavFgColor());
		} else {
			ViewSizeUtils.setHeight(header, 0);
		}
	}
	
	private void setupSubmitButton(AlternateRecord c) {
		submitButton = (TextView) activity.findViewById(R.id.submitForgotPasswordBtn);
		submitButton.setText(c.getField(14));
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text is read at click time. A new task is built on each click because an
				// AsyncTask instance can execute only once.
				email = emailField.getText().toString();
				task = new ForgotPasswordTask();
				task.execute();	
			}
		});

		if(getAppInfo().hasLoginButtonColor()) {
			GradientDrawable loginButton = (GradientDrawable) submitButton.getBackground();
			loginButton.setColor(getAppInfo().getLoginBtnColor());
			submitButton.setOnTouchListener(new DarkenTouchListener(getAppInfo().getLoginBtnColor()));
		}
	}
	
	@Override
	public boolean selectMenuItem(Activity activity, MenuItem selectedItem) {
		return false;
	}
	
	/** 
	 *	Asks the server in the background to send the account details for the entered email.
	 */
	class ForgotPasswordTask extends AsyncTask<Void, Void, String> {
		
		protected void onPreExecute() {
			// Saved before the change so the cancel listener and onPostExecute can both restore
			// it.
			savedOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getString(R.string.connecting_prompt));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			// Backing out of the dialog restores the orientation and cancels the task through this
			// listener.
			progressDialog.setOnCancelListener(new ForgotPasswordCancelListener(ForgotPasswordDelegate.this));
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			String returnString = null;

			// A null return means success; any non-null string means failure.
			if (!ShareHelper.isOnline(activity)) {
				returnString = "Internet Connection is down.  Please check internet and try again later.";
			} else {
				boolean emailSent = AppUtils.fetchUrlContains(String
						.format("%s/app/accounts/AccountQuery2019-01.asp?Email=%s&EventID=%s&transmitmethod=%s", 
								getAppInfo().getServerUrl(),
								Uri.encode(email),
								getAppInfo().getEventID(),
								transmitMethod), "1");	
	
				if (!emailSent) {
					returnString = "Error";
				}
			}
			return returnString;
		}

		@Override
		protected void onPostExecute(String errorMessage) {
			// A cancelled task skips this block; in that case the cancel listener has already
			// restored the orientation.
			if (!this.isCancelled()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.hide();
				}
				activity.setRequestedOrientation(savedOrientation);
				if (errorMessage == null) {
					Toast.makeText(activity, "Please check your email.", Toast.LENGTH_LONG).show();
				} else {
					// The specific string from doInBackground is not shown; every failure gets the
					// same popup, formatted with "Access Key".
					AppUtils.startPopup(activity, null, 
							String.format(activity.getString(R.string.retrieve_access_key_error), "Access Key"));
				}
			}
		}
	}
	
	private AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
			// The first entry maps to "0" and every other entry to "1". Example: position 0 gives
			// "0", and positions 1 and 2 both give "1".
			transmitMethod = position == 0 ? "0" : "1";
		}

		@Override
		public void onNothingSelected(AdapterView<?> parentView) {}
	};
	
	private View.OnClickListener submitClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startInternetCheck();				
			}
	};

}
