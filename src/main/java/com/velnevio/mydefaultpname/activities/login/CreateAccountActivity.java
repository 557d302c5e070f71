/*
 * Runs the create-account screen: labels come from the app's login label record, and the name,
 * email and optional password fields feed CreateAccountService as URL-encoded extras. A request
 * starts from the create button or from a keyboard done, next, go or Enter action, and a
 * non-cancelable progress dialog tagged "dialog" marks a request in flight. The result returns as
 * AccountCreatedEvent or AccountErrorEvent, and both handlers dismiss that dialog. On success
 * AppInfo is marked logged in and saved, a sync request may be queued and the banner screen opens;
 * on error a popup shows and the button is re-enabled. The base class's connectivity events switch
 * the button between retry and create modes.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountCreatedEvent;
import com.velnevio.mydefaultpname.account.AccountErrorEvent;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.actionbar.fragments.DialogFrag;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.AppEventStore;
import com.velnevio.mydefaultpname.janus.JanusSyncRequest;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;
import com.velnevio.mydefaultpname.records.AlternateRecord;
import com.velnevio.mydefaultpname.utils.p.DarkenTouchListener;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import util.text.builder.helper.TextBuilder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;

public class CreateAccountActivity extends BaseLoginActivity {
	private TextView firstNameLabel = null, lastNameLabel = null, emailLabel = null, createButton = null;
	private EditText firstNameField = null, lastNameField = null, emailField = null, customPasswordField = null, confirmPasswordField = null;
	private DialogFrag progressDialog = null;
	private LinearLayout passwordLayout = null;
	/**
	 * Kept so refreshLabels can rebind the button text once the connection returns.
	 */
	private AlternateRecord labels = null;
	/**
	 * elapsedRealtime of the last accepted button click, used for the one-second debounce.
	 */
	private long lastClickTime = 0;
	
	public CreateAccountActivity(Activity activity) {
		super(activity);
		// Makes the base resume show the banner on this screen.
		this.showBanner  = true;
	}

	public void create(Bundle savedInstanceState){
		// Runs the base registration and internet check before the layout is built.
		super.create(savedInstanceState);
		activity.setContentView(R.layout.create_account);

		// Load values from appInfo into local variables
		AlternateRecord ri = labels = new AlternateRecord(getAppInfo().getLoginLabels());
		
		// bind button
		bindCreateButton(ri);
		
		// body text
		WebView bodyTV = (WebView) activity.findViewById(R.id.createAccountDetailsTV);
		// Field 19 of the label record is loaded as styled HTML into the WebView.
		TextViewUtils.loadStyledHtml(bodyTV, ri.getField(19), TextViewUtils.getTitleTextSize());
		
		
		// First Name
		firstNameField = (EditText)activity.findViewById(R.id.firstNameET);
		firstNameLabel = (TextView)activity.findViewById(R.id.firstNameTV);
		firstNameLabel.setText(ri.getField(16));
		
		// Last Name
		lastNameField = (EditText)activity.findViewById(R.id.lastNameET);
		lastNameLabel = (TextView)activity.findViewById(R.id.lastNameTV);
		lastNameLabel.setText(ri.getField(17));
		
		// Email
		emailField = (EditText)activity.findViewById(R.id.emailET);
		emailLabel = (TextView)activity.findViewById(R.id.emailTV);
		emailLabel.setText(ri.getField(18));
		// Enter on the email field can submit the form through the shared editor listener.
		emailField.setOnEditorActionListener(editorActionListener);
		
		customPasswordField = (EditText)activity.findViewById(R.id.customPWET);
		TextView customPasswordLabel = (TextView)activity.findViewById(R.id.customPWTV);
		
		confirmPasswordField = (EditText)activity.findViewById(R.id.confirmPWET);
		TextView confirmPasswordLabel = (TextView)activity.findViewById(R.id.confirmPWTV);
		
		passwordLayout = (LinearLayout) activity.findViewById(R.id.passwordLayout);
		// Without the yes flag, the password rows are hidden and the email field and label take
		// the login_rounded drawables instead; with it, the hide flag below picks masked input,
		// and otherwise the layout's own input type stays.
		if(!AppUtils.isYesValue(getAppInfo().getCreateAccountPW())){
			// Password is not required
			passwordLayout.setVisibility(View.GONE);
			emailField.setBackground(activity.getDrawable(R.drawable.login_rounded_se));
			emailLabel.setBackground(activity.getDrawable(R.drawable.login_rounded_sw));
		}else if(AppUtils.isYesValue(getAppInfo().getLoginPWhide())){
			// Password is hidden
			customPasswordField.setInputType(
					InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			confirmPasswordField.setInputType(
					InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}
		
		// Both password fields also submit through the editor listener.
		confirmPasswordField.setOnEditorActionListener(editorActionListener);
		customPasswordField.setOnEditorActionListener(editorActionListener);
		
		// Need help
		TextView techHelp = (TextView)activity.findViewById(R.id.technical_support);	

		techHelp.setOnClickListener(new SupportClickListener(this));
				
		ImageView scanQr = (ImageView) activity.findViewById(R.id.scanQR);
		// The scan icon works only when the app enables a login QR and the device has a camera;
		// otherwise it is removed from the layout.
		if(getAppInfo().hasLoginQr() && AppUtils.hasCamera()){
			scanQr.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View arg0) {
					new LoginScannerRequest((BaseEventActivity)activity).execute();
				}
			});
		}else{
			scanQr.setVisibility(View.GONE);
		}
			
		// Header Color
		View header = activity.findViewById(R.id.header);
		// The header and the scan icon tint both come from the app's nav colors.
		header.setBackgroundColor(getAppInfo().getNavBgColor());
		scanQr.setColorFilter(getAppInfo().getNavFgColor());
	}
	
	private void bindCreateButton(AlternateRecord ri) {
		// Create Account Button
		createButton = (TextView)activity.findViewById(R.id.createAccountBtn);
		createButton.setText(ri.getField(24));		
		createButton.setOnClickListener(createClickListener);
		// Without a custom color the layout's background is left as is; with one, the background
		// must be a GradientDrawable for this cast to work.
		if(getAppInfo().hasLoginButtonColor()){
			GradientDrawable createButtonShape = (GradientDrawable) createButton.getBackground();
			createButtonShape.setColor(getAppInfo().getLoginBtnColor());
			createButton.setOnTouchListener(new DarkenTouchListener(getAppInfo().getLoginBtnColor()));
		}
	}
	
	private View.OnClickListener createClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			long time = SystemClock.elapsedRealtime();
			
			// Clicks within 1000 ms of the last accepted one are dropped, e.g. last at 5000 ms and
			// a new click at 5600 ms gives 600, which returns early.
			if(time - CreateAccountActivity.this.lastClickTime < 1000){
				return;
			}
			// The button detaches its own listener so more taps do nothing; AccountErrorEvent puts
			// it back, and success finishes the screen.
			v.setOnClickListener(null);
			CreateAccountActivity.this.lastClickTime = SystemClock.elapsedRealtime();
	
			try{
				// A dialog is created only if none exists, but unlike the editor path the request
				// is still sent when one is already showing.
				if(progressDialog == null){
					progressDialog = DialogFrag.newInstance(activity.getString(R.string.connecting_prompt));
					progressDialog.show(((BaseEventActivity)activity).getSupportFragmentManager(), "dialog");
					progressDialog.setCancelable(false);
				}
				
				Intent createAccountService = new Intent(activity, CreateAccountService.class);
				// Each text value is URL-encoded as UTF-8, so "a b@c" becomes "a+b%40c".
				createAccountService.putExtra("email", URLEncoder.encode(emailField.getText().toString(), "UTF-8"));
				createAccountService.putExtra("firstName", URLEncoder.encode(firstNameField.getText().toString(), "UTF-8"));
				createAccountService.putExtra("lastName", URLEncoder.encode(lastNameField.getText().toString(), "UTF-8"));
				createAccountService.putExtra("eventId", getAppInfo().getEventID());
				createAccountService.putExtra("clientId", getAppInfo().getClientID());
				createAccountService.putExtra("createPassword", URLEncoder.encode(customPasswordField.getText().toString(), "UTF-8"));
				createAccountService.putExtra("confirmPassword", URLEncoder.encode(confirmPasswordField.getText().toString(), "UTF-8"));
				// Sends the same yes check that decides whether the password rows are shown.
				createAccountService.putExtra("passwordRequired", AppUtils.isYesValue(getAppInfo().getCreateAccountPW()));
				activity.startService(createAccountService);
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
		};
	};

	
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// IME actions arrive with a null KeyEvent, hence the null check before reading the
			// hardware Enter key code.
			if( actionId == EditorInfo.IME_ACTION_DONE ||
					actionId == EditorInfo.IME_ACTION_NEXT ||
					actionId == EditorInfo.IME_ACTION_GO ||
					event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) 
			{
				// Only name and email must be non-empty; password fields are not checked here.
				// Otherwise it returns false so the default editor action, such as moving focus,
				// still happens.
				if(TextBuilder.hasText(emailField) && TextBuilder.hasText(lastNameField) && TextBuilder.hasText(firstNameField)){
					try{
						if(progressDialog == null){
							progressDialog = DialogFrag.newInstance(activity.getString(R.string.connecting_prompt));
							progressDialog.show(((BaseEventActivity)activity).getSupportFragmentManager(), "dialog");
							progressDialog.setCancelable(false);
						} else {
							// A request is already in progress; the account events clear the dialog.
							return true;
						}
						
						Intent createAccountService = new Intent(activity, CreateAccountService.class);
						createAccountService.putExtra("email", URLEncoder.encode(emailField.getText().toString(), "UTF-8"));
						createAccountService.putExtra("firstName", URLEncoder.encode(firstNameField.getText().toString(), "UTF-8"));
						createAccountService.putExtra("lastName", URLEncoder.encode(lastNameField.getText().toString(), "UTF-8"));
						createAccountService.putExtra("eventId", getAppInfo().getEventID());
						createAccountService.putExtra("clientId", getAppInfo().getClientID());
						createAccountService.putExtra("createPassword", URLEncoder.encode(customPasswordField.getText().toString(), "UTF-8"));
						createAccountService.putExtra("confirmPassword", URLEncoder.encode(confirmPasswordField.getText().toString(), "UTF-8"));
						createAccountService.putExtra("passwordRequired", AppUtils.isYesValue(getAppInfo().getCreateAccountPW()));
						activity.startService(createAccountService);
					}catch(UnsupportedEncodingException e){
						e.printStackTrace();
					}
					// Consumes the action so the keyboard does not also apply its default
					// behaviour.
					return true;
				}
			}
			return false;
		}
	};
	
			
	
	/**
	 * Handles responses on account created successfully
	 */

	@Subscribe(priority = 1)
	public void onEvent(final AccountCreatedEvent event) {
		// Handled here; lower-priority subscribers do not receive it
		EventBus.getDefault().cancelEventDelivery(event);
		// Posted to the UI thread so dialog and view work happen there whatever thread posted the
		// event.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run(){
				// Looks the dialog up by the tag it was shown with, and clearing progressDialog
				// lets the editor path send again.
				Fragment prog = ((BaseEventActivity)activity).getSupportFragmentManager().findFragmentByTag("dialog");
				if (prog != null) {	
					((DialogFragment)prog).dismiss();
					progressDialog = null;
				}
				
				BaseLoginActivity target = CreateAccountActivity.this;
				// Account details from the event are stored application-wide.
				EventScribeApplication.setAccountDetails(event.getAccountDetails());
				AppInfo ai = target.getAppInfo();
				ai.setLoggedIn(true);
				
				// Saving these IDs makes later base-class queries, which filter on the loaded IDs,
				// use this event.
				AppUtils.saveLoadedEventIds(ai.getEventID(), ai.getClientID());
				
				try {
					// Persists the logged-in flag; on failure the error handler finishes the
					// screen, but this method still goes on to open the banner screen.
					target.getDatabaseHelper().getDao(AppInfo.class).update(ai);
				} catch (SQLException e) {
					target.showDatabaseError();
				}
				
				BaseDao esw = new AppEventStore(target.activity);
				BaseDao arw = new AppRepository(target.activity);

				QueryParams params = new QueryParams();
				// Looks up the stored app data by this event's ID.
				params.put("appEventID", ai.getEventID());
				
				JanusAppData janusAppData = (JanusAppData)arw.findFirst(params);
				
				JanusSyncRequest request = new JanusSyncRequest();
				// A sync request is saved only when a matching app data row exists.
				if (janusAppData != null) {
					request.setEventId(janusAppData.getEventId());
					System.currentTimeMillis();
					esw.save(request);
				}
				// Opens the banner screen and finishes this one so Back does not return to the
				// form.
				Intent i = DelegatedIntents.getInstance().createBannerIntent(target.activity);

				target.activity.startActivity(i);
				target.activity.finish();
			}
		});
	}
		
	

	@Subscribe(priority = 1)
	public void onEvent(final AccountErrorEvent event) {
		// Handled here; lower-priority subscribers do not receive it
		EventBus.getDefault().cancelEventDelivery(event);
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run(){
				Fragment prog = ((BaseEventActivity)activity).getSupportFragmentManager().findFragmentByTag("dialog");
				if (prog != null) {	
					((DialogFragment)prog).dismiss();
					progressDialog = null;
				}
				
				AppUtils.startPopup(activity, event.getTitle(), 
					event.getMessage());
				
				// Restores the listener the click removed, so the user can try again.
				createButton.setOnClickListener(createClickListener);
			}
		});
	}
	
	
	@Override
	protected void refreshLabels() {
		// Restores the create text, listener and custom color that showNoInternet replaced.
		bindCreateButton(labels);
	}
	
	private View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping in offline mode only starts another connectivity check.
			startInternetCheck();
		}
	};
	
	@Override
	protected void showNoInternet() {

		// Bind button
		createButton.setText(activity.getString(R.string.no_internet_connection));
		// Swaps out the create listener, so taps only retry until refreshLabels rebinds it.
		createButton.setOnClickListener(retryClickListener);
		

		GradientDrawable createButtonShape = (GradientDrawable) createButton.getBackground();
		// The background turns red and the touch listener darkens from the matching red.
		createButtonShape.setColor(activity.getColor(R.color.red));
		createButton.setOnTouchListener(new DarkenTouchListener("#ff0000"));
		
	}

	@Override
	public boolean selectMenuItem(Activity activity, MenuItem item) {
		// This screen handles no menu items.
		return false;
	}
	
}
