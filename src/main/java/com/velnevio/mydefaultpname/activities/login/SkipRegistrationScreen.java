/*
 * Lets the user either skip registration or go to account creation. Login labels 25, 26 and 27
 * supply the two button texts and an HTML info panel. Skipping starts CreateAccountService with
 * fixed name and email values plus the event and client IDs, and shows a non-cancelable progress
 * dialog tagged "dialog". When an AccountCreatedEvent arrives, onEvent consumes it and then works
 * on the UI thread. There it dismisses that dialog, stores the account details, marks the app
 * logged in and saves it, queues a sync request, sets a per-event skip flag and moves on to the
 * banner screen.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountCreatedEvent;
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
import com.velnevio.mydefaultpname.records.AlternateRecord;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.navigation.DelegatedIntents;
import com.velnevio.mydefaultpname.utils.p.DarkenTouchListener;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;

public class SkipRegistrationScreen extends BaseLoginActivity {
	
	private DialogFrag progressDialog = null;
	private TextView	skipButton;
	/**
	 * Elapsed-realtime milliseconds of the last accepted skip click, or 0 before the first one.
	 */
	private long		lastClickTime = 0;
	
	public SkipRegistrationScreen(Activity activity) {
		super(activity);
		showBanner = true;
	}

	@Override
	public void create(Bundle savedInstanceState) {
		super.create(savedInstanceState);
		activity.setContentView(R.layout.skip_registration);	

		DelimitedRecord labels = new AlternateRecord(getAppInfo().getLoginLabels());
		
		String skipText = labels.getField(25);
		skipButton = (TextView) activity.findViewById(R.id.leftBtn);
		skipButton.setText(skipText);
		skipButton.setOnClickListener(skipClickListener);
		skipButton.setOnTouchListener(new DarkenTouchListener(getAppInfo().getLoginBtnColor()));
		if (getAppInfo().hasLoginButtonColor()) {
			GradientDrawable bg = (GradientDrawable) skipButton.getBackground();
			bg.setColor(getAppInfo().getLoginBtnColor());
		}
		
		String signInText = labels.getField(26);
		TextView signInButton = (TextView) activity.findViewById(R.id.rightBtn);
		signInButton.setText(signInText);
		signInButton.setOnClickListener(new RightButtonClickListener(this));
		if (getAppInfo().hasLoginButtonColor()) {
			GradientDrawable bg = (GradientDrawable) signInButton.getBackground();
			bg.setColor(getAppInfo().getLoginBtnColor());
			signInButton.setOnTouchListener(new DarkenTouchListener(getAppInfo().getLoginBtnColor()));
		}
		
		String skipRegistrationInfo = labels.getField(27);
		WebView infoTv = (WebView) activity.findViewById(R.id.skipRegistrationInfoTV);
		// Label field 27 is rendered as styled HTML in a WebView at the title text size.
		TextViewUtils.loadStyledHtml(infoTv, skipRegistrationInfo, TextViewUtils.getTitleTextSize());
	}
	
	@Override
	protected void refreshLabels() {}
	
	@Override
	protected void showNoInternet() {}

	@Override
	public void destroy() {}
	
	// Creates a placeholder account so the user can continue without registering
	private View.OnClickListener skipClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			// Drops a click that comes less than 1000 ms after the last accepted one. For example,
			// a click accepted at 5000 ms followed by one at 5600 gives 600 < 1000, so the second
			// click returns here.
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
				return;
			}
			// Detaching the listener makes the skip a one-shot action. The button stays inert
			// afterward, even if no account-created event ever arrives.
			v.setOnClickListener(null);

			lastClickTime = SystemClock.elapsedRealtime();

			progressDialog = DialogFrag.newInstance(activity.getString(R.string.connecting_prompt));
			progressDialog.show(((BaseEventActivity) activity).getSupportFragmentManager(), "dialog");
			// The dialog is non-cancelable so it stays until onEvent finds it by the "dialog" tag
			// and dismisses it. That tag must match the lookup there.
			progressDialog.setCancelable(false);

			Intent service = new Intent(activity, CreateAccountService.class);
			service.putExtra("email", "111@111.com");
			service.putExtra("firstName", "111");
			service.putExtra("lastName", "111");
			service.putExtra("eventId", getAppInfo().getEventID());
			service.putExtra("clientId", getAppInfo().getClientID());

			activity.startService(service);
		}
	};	

	@Override
	public boolean selectMenuItem(Activity activity, MenuItem item) {
		return false;
	}
	
	/**
	 * Priority 1 runs this subscriber before subscribers with the default priority 0. Cancelling
	 * delivery then keeps those subscribers from receiving the event.
	 */
	@Subscribe(priority = 1)
	public void onEvent(final AccountCreatedEvent event) {
		EventBus.getDefault().cancelEventDelivery(event);

		// The subscriber runs on the posting thread, so the dialog and navigation work is moved to
		// the UI thread.
		activity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						Fragment frag = ((BaseEventActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
						if (frag != null) {
							((DialogFragment) frag).dismiss();
						}

						EventScribeApplication.setAccountDetails(event.getAccountDetails());

						AppInfo appInfo = getAppInfo();
						appInfo.setLoggedIn(true);
						AppUtils.saveLoadedEventIds(appInfo.getEventID(),
								appInfo.getClientID());
						// If saving app info fails, a database error is shown, but the sync,
						// preference and navigation steps still run.
						try {
							getDatabaseHelper().getDao(AppInfo.class)
							.update(appInfo);
						} catch (SQLException e) {
							showDatabaseError();
						}

						BaseDao<JanusSyncRequest, Integer> appEventDao = new AppEventStore(activity);
						BaseDao<JanusAppData, String> appDao = new AppRepository(activity);					
						// Finds the first app record whose appEventID matches this event. A sync
						// request carrying that record's event id is saved only when such a record
						// exists.
						QueryParams q = new QueryParams();
						q.put("appEventID", appInfo.getEventID());
						JanusAppData janusApp = appDao.findFirst(q);
						JanusSyncRequest jsr = new JanusSyncRequest();
						if (janusApp != null) {
							jsr.setEventId(janusApp.getEventId());
							System.currentTimeMillis();
							appEventDao.save(jsr);
						}

						// The event ID is appended to the key, so the skipped-registration flag is
						// kept per event.
						AppUtils.putPreferenceWithSuffix(
								"skippedRegistration",
								"1",
								getAppInfo().getEventID());
						Intent intent = DelegatedIntents.getInstance().createBannerIntent(activity);
						activity.startActivity(intent);
						// Finishing after starting the banner screen keeps Back from returning
						// here.
						activity.finish();
					}
				});
	}
	
	
}
