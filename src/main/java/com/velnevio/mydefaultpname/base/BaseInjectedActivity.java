/*
 * Base activity that inflates the subclass layout, binds its views and stays registered on the
 * injected event bus from creation until destruction. It lazily fetches config, settings and app
 * info from the application and combines them with the account details into one Conference per
 * activity instance. A runtime permission request keeps its callback so that the system result,
 * matched by request code, reaches that same callback. Low-memory and trim signals clear the image
 * cache.
 */
package com.velnevio.mydefaultpname.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.permissions.NoOpPermissionCallback;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.crashlytics.android.Crashlytics;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

/**
 * Base class for all activities using injected dependencies.
 */
public abstract class BaseInjectedActivity
        extends DaggerAppCompatActivity {

    /**
     * Filled in by injection during onCreate, so it is null before onCreate has run.
     */
    @Inject protected EventBus eventBus;

	@Inject public ImageLoader imageCache;

	protected abstract int getLayoutResId();


	// Cached singletons
    private AppInfo appInfo = null;
	private ConfigInfo configInfo = null;
	private SettingsInfo settingsInfo = null;
	private Conference conference = null;

	/**
	 * Holds only the latest callback, so a second request replaces the first and results for the
	 * older request code fall through to super.
	 */
	private PermissionCallback permissionCallback;

	public BaseInjectedActivity() {
		getClass().getSimpleName();
		permissionCallback = new NoOpPermissionCallback();
	}

	/**
	 * With an empty array the loop never runs, so the callback is granted at once.
	 */
	public void requestPermissions(String[] permissions, PermissionCallback callback) {
		// Stored before the check so onRequestPermissionsResult can match the system's result to
		// this callback's request code.
		this.permissionCallback = callback;

		boolean allPermissionsGranted = true;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				allPermissionsGranted = false;
				break;
			}
		}

		// When every permission is already held, no system dialog appears and the callback runs
		// synchronously inside this call.
		if (allPermissionsGranted) {
			callback.onPermissionGranted();
		} else {
			ActivityCompat.requestPermissions(this, permissions, callback.getRequestCode());
		}
	}

	public void showPopup(String url) {
		startActivity(PopupActivity.createIntent(this, url));
	}

	/**
	 * Built only on the first call and cached, so account details read then stay in the Conference
	 * for the rest of this activity's life.
	 */
	public Conference getConference() {
		if (conference == null) {
            AccountDetails account = EventScribeApplication.getAccountDetails();
            ConfigInfo configInfo = getConfigInfo();
            if (appInfo == null) {
                appInfo = EventScribeApplication.getAppInfo();
            }
            if (settingsInfo == null) {
                settingsInfo = EventScribeApplication.getSettingsInfo();
            }
			conference = new Conference(account, configInfo, appInfo, settingsInfo);
		}
		return conference;
	}

	protected ConfigInfo getConfigInfo() {
		if (configInfo == null) {
			configInfo = EventScribeApplication.getConfigInfo();
		}
		return configInfo;
	}

	protected SettingsInfo getSettingsInfo() {
		if (settingsInfo == null) {
			settingsInfo = EventScribeApplication.getSettingsInfo();
		}
		return settingsInfo;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Super runs first because injection happens there, and eventBus is needed a few lines
		// below.
		super.onCreate(savedInstanceState);
		
		// The layout must be set before ButterKnife binds, since binding looks views up in it.
		setContentView(getLayoutResId());

        // Injections last!
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy. The @Subscribe method below gives every subclass at
        // least one subscriber method, which EventBus needs before it accepts register.
        eventBus.register(this);
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();

        eventBus.unregister(this);
	}

	/**
	 * EventBus posts this event when a subscriber method throws, and the throwable is forwarded to
	 * Crashlytics.
	 */
	@Subscribe
	public void onEvent(SubscriberExceptionEvent event) {
	    Crashlytics.logException(event.throwable);
    }

    @Override
	public void onLowMemory() {
		ImageCache.clear();
		super.onLowMemory();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {

		if (requestCode == permissionCallback.getRequestCode()) {
			// Android's PERMISSION_GRANTED is 0, so all-zero results mean every requested
			// permission was granted. Results with another request code go to super.
			if (AppUtils.allZero(grantResults)) {
				permissionCallback.onPermissionGranted();
			} else {
				permissionCallback.onPermissionDenied();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
        getSupportActionBar();
		super.onResume();
	}

	@Override
	public void onTrimMemory(int level) {
		// Only these two running levels clear the cache. Other levels go straight to super.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL 
				|| level == TRIM_MEMORY_RUNNING_LOW) {
			ImageCache.clear();
		}
		super.onTrimMemory(level);
	}
	
	public void hideKeyboard() {
	    InputMethodManager imm = (InputMethodManager)getSystemService(
	                           Context.INPUT_METHOD_SERVICE);
	    View view = getCurrentFocus();
	    // Without a focused view, a fresh View supplies the window token.
	    if (view == null) view = new View(this);
	    if (imm != null) {
	        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	}
	
	public void showCameraDisabledDialog() {
	    AlertDialog.Builder diaBox = new AlertDialog.Builder(this);
        AlertDialog dialog = diaBox.create();
	    dialog.setTitle(getString(R.string.camera_disabled_title));
	    dialog.setMessage(getString(R.string.camera_disabled_body));
	    // Not cancelable, so the dialog closes only through one of its two buttons.
	    dialog.setCancelable(false);
	    
	    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
	            new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }

                });

	    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no),

	            new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }

                });

	    dialog.setIcon(android.R.drawable.ic_menu_camera);
	    dialog.show();
	}
}
