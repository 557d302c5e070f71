/*
 * Picks one LifecycleCallbacks screen in onCreate and passes each lifecycle step and menu event to
 * it, so all screen behaviour lives in the delegate. Start and resume reach the delegate after the
 * activity's own step, pause and stop before it, mirroring setup after super and teardown before
 * super. onDestroy tears the delegate down and clears the field, and every forwarder checks for
 * null so later calls fall through to the superclass.
 */
package com.velnevio.mydefaultpname.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.activities.login.CreateAccountActivity;
import com.velnevio.mydefaultpname.activities.login.EventCodeActivity;
import com.velnevio.mydefaultpname.activities.login.ForgotPasswordDelegate;
import com.velnevio.mydefaultpname.activities.login.LifecycleCallbacks;
import com.velnevio.mydefaultpname.activities.login.LoginDelegate;
import com.velnevio.mydefaultpname.activities.login.LoginEntryScreen;
import com.velnevio.mydefaultpname.activities.login.SkipRegistrationScreen;
import com.velnevio.mydefaultpname.banners.BannerListener;
import com.velnevio.mydefaultpname.base.BaseEventActivity;

/**
 * Hosts one of the login screens, chosen by the "activityDelegateExtraId" extra, and forwards its
 * lifecycle and menu calls to it. The delegate sets the content view itself.
 *
 * Ids: 1 login entry, 2 sign-in, 3 create account, 4 forgot password, 5 event code, 6 skip
 * registration.
 */
public class DelegatedActivity extends BaseEventActivity {

	public static final String EXTRA_DELEGATE_ID = "activityDelegateExtraId";

	private LifecycleCallbacks delegate = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 1, the login entry screen; the delegate is built before
		// create() so it exists for every later callback.
		delegate = createDelegate(getIntent().getIntExtra(EXTRA_DELEGATE_ID, 1));
		delegate.create(savedInstanceState);
	}

	/**
	 * Maps the delegate id to its screen; an unknown id shows the login entry screen.
	 */
	private LifecycleCallbacks createDelegate(int delegateId) {
		// An id of 0 or 7, for example, also lands in the default branch and shows the login entry
		// screen.
		switch (delegateId) {
			case 2:
				return new LoginDelegate(this);
			case 3:
				return new CreateAccountActivity(this);
			case 4:
				return new ForgotPasswordDelegate(this);
			case 5:
				return new EventCodeActivity(this);
			case 6:
				return new SkipRegistrationScreen(this);
			case 1:
			default:
				return new LoginEntryScreen(this);
		}
	}

	@Override
	protected void setUpViews() {
		// The delegate builds its views in create() and shows the banner itself (showBanner).
		setBannerLoader(new BannerListener() {
			@Override
			public void loadBanner(ImageView bannerView) {
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (delegate != null) {
			delegate.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (delegate != null) {
			delegate.resume();
		}
	}

	@Override
	protected void onPause() {
		if (delegate != null) {
			delegate.pause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (delegate != null) {
			delegate.stop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (delegate != null) {
			// destroy runs before detach, and clearing the field makes later menu or lifecycle
			// calls skip the delegate.
			delegate.destroy();
			delegate.detach();
			delegate = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The delegate gets the first chance; the base menu is built only when it declines.
		if (delegate != null && delegate.createOptionsMenu(menu)) {
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Same order for item clicks: the superclass handles the item only if the delegate returns
		// false.
		if (delegate != null && delegate.selectMenuItem(this, item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
