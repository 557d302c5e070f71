/*
 * Builds the login entry screen from the current app info: an intro text, two buttons and an
 * optional QR scan header. create reads its texts from the login labels record, where field 0 is
 * the intro, field 1 the alternate sign-in button and field 2 the create-account button. The event
 * login style decides which side each button sits on, whether the create-account button is shown,
 * and where it leads. Both button handlers read app info again on each click, so they use whatever
 * values are current then. resume closes the screen as soon as the loaded app info reports a
 * logged-in user.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.records.AlternateRecord;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;
import com.velnevio.mydefaultpname.utils.p.DarkenTouchListener;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

/**
 * Login intro screen with a sign-in button, a create-account button and an
 * optional QR code login.
 */
public class LoginEntryScreen extends BaseLoginActivity {

	/**
	 * Constructor
	 * @param activity the activity hosting this screen
	 */
	public LoginEntryScreen(Activity activity) {
		super(activity);
		// Inherited flag, switched on for this screen.
		showBanner = true;
		
	}

	/**
	 * Sets up the Layout and to be executed each time the Class is created.
	 */
	@Override
	public void create(Bundle savedInstanceState) {
		activity.setContentView(R.layout.login_entry);

		DelimitedRecord ar = new AlternateRecord(getAppInfo().getLoginLabels());

		TextView text = (TextView) activity.findViewById(R.id.introTV);
		text.setText(ar.getField(0));

		TextView leftButton = (TextView) activity.findViewById(R.id.leftBtn);
		TextView rightButton = (TextView) activity.findViewById(R.id.rightBtn);
		
		// A style that starts with "Create Account" puts sign-in on the right and create account
		// on the left. Any other style uses the mirrored layout, including a style that only
		// contains the phrase later.
		if (getAppInfo().getEventLoginStyle().startsWith("Create Account")) {
			bindAltLoginButton(rightButton, ar.getField(1));
			bindCreateAccountButton(leftButton, ar.getField(2));
		} else {
			bindAltLoginButton(leftButton, ar.getField(1));
			bindCreateAccountButton(rightButton, ar.getField(2));
		}
		
		View header = activity.findViewById(R.id.header);
		// The QR header is offered only when the app enables QR login and the device has a camera.
		// Otherwise the header is collapsed to zero height, so the view stays in the layout but
		// takes no space.
		if (getAppInfo().hasLoginQr() && AppUtils.hasCamera()) {
			ImageView qr = (ImageView) activity.findViewById(R.id.scanQR);
			qr.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The host activity must be a BaseEventActivity for this cast to succeed.
					LoginScannerRequest request = new LoginScannerRequest((BaseEventActivity)activity);
					request.execute();
				}
			});
			header.setBackgroundColor(getAppInfo().getNavBgColor());
			qr.setColorFilter(getAppInfo().getNavFgColor());
		} else {
			ViewSizeUtils.setHeight(header, 0);
		}
		
	}
	

	@Override
	protected void refreshLabels() {		
	}
	
	@Override
	protected void showNoInternet() {
	}

	@Override
	public void pause() {
		super.pause();
	}

	/**
	 * Does nothing.
	 */
	@Override
	public boolean selectMenuItem(Activity activity, MenuItem item) {
		// Returning false reports the item as not handled here.
		return false;
	}

	@Override
	public void resume() {
		super.resume();
		// If already logged in, close this screen
		if (loadAppInfo().isLoggedIn()) {
			activity.finish();
		}

	}
	
	/**
	 * Binds the create-account button only when the login style contains "Create Account";
	 * otherwise the button and the spacer are both hidden. A click is routed in this order: an
	 * "Event Code" style with a non-empty event code opens DelegatedActivity with delegate id 5.
	 * Otherwise, when isYesValue accepts the create-account style, it opens the skip-registration
	 * intent. Anything else opens the normal create-account intent.
	 */
	private void bindCreateAccountButton(TextView button, String text) {
		if (getAppInfo().getEventLoginStyle().contains("Create Account")) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getAppInfo().getEventLoginStyle().contains("Event Code")
							&& AppUtils.hasText(getAppInfo().getEventCode())) {
						Intent intent = new Intent(activity, DelegatedActivity.class);
						intent.putExtra("activityDelegateExtraId", 5);
						activity.startActivity(intent);
					} else if (AppUtils.isYesValue(getAppInfo()
							.getEventCreateAccStyle())) {
						activity.startActivity(DelegatedIntents.getInstance().createSkipRegistrationIntent(activity));
					} else {
						activity.startActivity(DelegatedIntents.getInstance().createAccountIntent(activity, getAppInfo()));
					}
				}
			});
		} else {
			activity.findViewById(R.id.spacer).setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		}
		// The custom color is applied even to a hidden button. The background must be a
		// GradientDrawable, and the touch listener gets the same color.
		if (getAppInfo().hasLoginButtonColor()) {
			GradientDrawable background = (GradientDrawable) button.getBackground();
			background.setColor(getAppInfo().getLoginBtnColor());
			button.setOnTouchListener(new DarkenTouchListener(getAppInfo().getLoginBtnColor()));
		}
	}
	
	/**
	 * Always binds the text and click handler. An alternate login URL, when set, is opened in
	 * WebviewActivity; otherwise the standard sign-in intent starts.
	 */
	private void bindAltLoginButton(TextView button, String text) {
		button.setText(text);
		button.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(getAppInfo().getAltLogInUrl())) {
							activity.startActivity(WebviewActivity.createIntent(activity,
									getAppInfo().getAltLogInUrl(),
									false, true));
						} else {
							activity.startActivity(DelegatedIntents.getInstance().createSignInIntent(activity));
						}
					}
				});
		if (getAppInfo().hasLoginButtonColor()) {
			GradientDrawable background = (GradientDrawable)button.getBackground();
			background.setColor(getAppInfo().getLoginBtnColor());
			button.setOnTouchListener(new DarkenTouchListener(getAppInfo().getLoginBtnColor()));
		}
	}	
	
}
