/*
 * Base activity for the conference screens. It builds shared helpers in onCreate, registers with
 * the EventBus there and unregisters in onDestroy, and applies configured navigation colours to
 * the status bar, action bar and menu. Conference data is read lazily from the application-wide
 * cache and kept per activity. EventBus events update config and download flags, show toasts, and
 * route scanned values to tasks. The onResume/onPause pair tracks foreground state and screen
 * time, and requestPermissionsSafely pairs one pending callback with onRequestPermissionsResult.
 */
package com.velnevio.mydefaultpname.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.analytics.SessionTimeLogger;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.background.BackgroundServiceManager;
import com.velnevio.mydefaultpname.banners.BannerListener;
import com.velnevio.mydefaultpname.banners.BannerManager;
import com.velnevio.mydefaultpname.banners.DefaultBannerLoader;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.events.AppInfoEvent;
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.menu.BaseMenu;
import com.velnevio.mydefaultpname.menu.NullMenu;
import com.velnevio.mydefaultpname.permissions.NoOpPermissionCallback;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.mydefaultpname.popups.IosToastActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.qrcodes.ScanValue;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.reporting.ReportingDao;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDataManager;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskTextItem;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;
import com.velnevio.mydefaultpname.utils.PhotoShareHelper;
import com.crashlytics.android.Crashlytics;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

/**
 * Class that extends AppCompatActivity and provides additional object instances
 * applicable to the data needing to be stored in an Conference activity. Extending
 * the {@link BaseEventActivity} gives subclasses access to the currently selected
 * Conference, the {@link Conference} object, as well as the currently selected
 * Client, the {@link AccountDetails} object, as well as all of the Conference's data
 * as an {@link AppInfo} object as well as the conference's configuration as a
 * {@link ConfigInfo} object.
 */
public abstract class BaseEventActivity extends AppCompatActivity {

	// Object used to load data to image views.
	public ImageLoader imageLoader = null;

	// Initializing universal DB helper
	public DatabaseHelper databaseHelper = null;

	/**
	 * Loads the banner image on every onResume; setBannerLoader can replace it, and the new loader
	 * takes effect from the next onResume.
	 */
	private BannerListener bannerLoader = new DefaultBannerLoader();
	private BannerManager bannerManager = null;

	// objects that store all of the conference information.
	private AppInfo appInfo = null;
	private ConfigInfo configInfo = null;
	private SettingsInfo settingsInfo = null;
	
	private Conference conference = null;
	// The BaseMenu handles the Navigation Menu, and the options menu in the ActionBar
	protected BaseMenu menuHandler = new NullMenu(getConference());
	private View contentView = null;
	private PermissionCallback permissionCallback = new NoOpPermissionCallback();
	/**
	 * Built lazily by getReporter and then reused, so it stays tied to the event id the conference
	 * had at first use.
	 */
	private WidgetTracker reporter = null;
	
	protected void clearSession() {
		// Resets the saved event ids and the application-wide cache; this activity's own cached
		// appInfo, configInfo and settingsInfo fields are not cleared.
		AppUtils.saveLoadedEventIds("-1", "-1");
		EventScribeApplication.clearCachedInfo();
	}

	/**
	 * Display a toast indicating an error accessing the database and finish
	 * the activity.
	 */
	protected void showDatabaseError() {
		// Posted to the UI thread so callers on a background thread can use it; the activity
		// finishes right after the toast is queued.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(BaseEventActivity.this,
						"Error accessing database.", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}

	// Returns Client's details as an AccountDetails object.
	protected AccountDetails getAccountDetails() {
		return EventScribeApplication.getAccountDetails();
	}

	protected CharSequence getTitleText() {
		return menuHandler.getTitle();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 6 is the photo share request
		if (resultCode == RESULT_OK && requestCode == 6) {
			// Only a successful result for request code 6 reaches the photo share helper; other
			// codes are left to super.
			PhotoShareHelper.handleResult(this, requestCode, getConference(), data);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// imageLoader and databaseHelper are ready before setUpViews runs at the end of onCreate,
		// so subclasses may use them there.
		imageLoader = ImageLoaderFactory.create(0);		

		databaseHelper = DatabaseHelper.getInstance(this); 		      
		bannerManager  = new BannerManager(this.getApplicationContext());
		
		if (getConfigInfo() != null && AppUtils.hasText(getConfigInfo().getNavFgColor())) {
			Window window = this.getWindow();
			// This allows the OS to now draw the color of the status bar.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			
			// Color the status bar with the nav background if the nav foreground is white
			try {
				// The status bar takes the nav background only when the foreground parses to
				// opaque white (0xffffffff) and a background string exists. A colour string that
				// parseColor rejects throws IllegalArgumentException, which is caught, so the
				// status bar keeps its default colour.
				if (Color.parseColor(getConfigInfo().getNavFgColor()) == 0xffffffff && AppUtils.hasText(getConfigInfo().getNavBgColor())) {
					window.setStatusBarColor(Color.parseColor(getConfigInfo().getNavBgColor()));
				}
			} catch (IllegalArgumentException e) {}
		}

		// Registered before setUpViews so events posted during view setup are delivered;
		// unregistered in onDestroy.
		EventBus.getDefault().register(this);

		setUpViews();

	}

	/**
	 * Used to configure the contents of the ActionBar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menuHandler.hasActionMenu()) {
			this.getMenuInflater().inflate(menuHandler.getMenuResId(), menu);
		
			// Default tint from resources, replaced by the configured nav foreground when it has
			// text; e.g. a foreground of "#FFFFFF" turns every icon and title white.
			int menuColor = this.getColor(R.color.ios_actionbar_button);
			if (getConfigInfo() != null && AppUtils.hasText(getConfigInfo().getNavFgColor())) {
				menuColor = Color.parseColor(getConfigInfo().getNavFgColor());
			}			
			
			for (int i = 0; i < menu.size(); i++){
	            MenuItem item = menu.getItem(i);
	            
		         // the icons of the menu items need to be set to the nav color
				Drawable itemIcon = item.getIcon();
				if (itemIcon != null) {
					// mutate() gives this item its own drawable state, so the colour filter does
					// not spread to other users of the same icon resource.
					itemIcon.mutate().setColorFilter(menuColor, PorterDuff.Mode.SRC_IN);
					item.setIcon(itemIcon);
				}
				
				// the text on each of the menu items need to be set to the nav color
				SpannableString ss = new SpannableString(item.getTitle());
				// The span covers the whole title, from 0 to its length, so all of the text takes
				// the nav colour.
				ss.setSpan(new ForegroundColorSpan(menuColor), 0, ss.length(), 0);
				item.setTitle(ss);
			}
			
			menuHandler.hideUnavailableItems(menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);

		// Pairs with DatabaseHelper.getInstance in onCreate to release this activity's hold on the
		// shared database.
		databaseHelper.freeDatabaseReference();
		contentView = null;

	}

	@Subscribe
	public void onEvent(AppInfoEvent ai) {

		if (ai != null && ai.getConfig() != null) {
			if (getConfigInfo() != null) {
				// A new config is taken only when its app event id matches the current one, so
				// config for another event is ignored; if no config is loaded yet, the event is
				// dropped.
				if (getConfigInfo().getAppEventID().equals(ai.getConfig().getAppEventID())) {
					this.configInfo = ai.getConfig();
					EventScribeApplication.setConfigInfo(ai.getConfig());
				}
			}
		}
	}

	@Override
	public void onLowMemory() {

		ImageCache.clear();

		super.onLowMemory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (menuHandler.hasActionMenu()) {
			if (menuHandler.handleMenuItem(this, item)) {
				// After the menu handler consumes an item, an open navigation fragment is removed
				// so the menu closes behind the action.
				if (getSupportFragmentManager().findFragmentByTag(FragmentType.NAVIGATION_FRAG.getName()) != null) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.remove(getSupportFragmentManager().findFragmentByTag(FragmentType.NAVIGATION_FRAG.getName()));
					ft.commit();
				}
				return true;
			} else {
				return super.onOptionsItemSelected(item);
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here so a toast posted while this screen is paused is not shown over the next
		// screen.
		inForeground = false;
		
		// Log how long this screen was shown
		if (EventScribeApplication.getAppInfo() != null) {
			// Screen time is startTime, set in onResume, up to now on the elapsedRealtime clock;
			// the logger runs on its own thread to keep it off the UI thread.
			new Thread(new SessionTimeLogger(this.getClass().getSimpleName(), 
											 startTime, 
											 SystemClock.elapsedRealtime(), 
											 this,
											 EventScribeApplication.getAppInfo().getEventID(),
											 EventScribeApplication.getAppInfo().getClientID())).start();
		}
	}
	
	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == permissionCallback.getRequestCode()) {
			// Android's PERMISSION_GRANTED is 0, so all zeros means every requested permission was
			// granted; a single denial calls onPermissionDenied.
			if (AppUtils.allZero(grantResults)) {
				permissionCallback.onPermissionGranted();
			} else {
				permissionCallback.onPermissionDenied();
			}
		} else {
			// Results for other request codes go on to super so fragments and other requesters
			// still get them.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		
	}
	
	/**
	 * elapsedRealtime at the last onResume; onPause subtracts it from the current time to get the
	 * screen's visible duration.
	 */
	long startTime;

	/**
	 * True between onResume and onPause, so only the screen in front shows posted toasts.
	 */
	private boolean inForeground = false;
	
	@Override
	protected void onResume() {
		if (getSupportActionBar() != null) {
			// Title and action bar background are applied on every resume, so changes from an
			// AppInfoEvent show the next time the screen returns.
			setTitleText(getTitleText());
			
			if (getConfigInfo() != null) {
				if (AppUtils.hasText(getConfigInfo().getNavBgColor())) {
					getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));				
				}
			}
			
		}		
		super.onResume();
		startTime = SystemClock.elapsedRealtime();
		inForeground = true;
		// Each resume reloads the banner into the view with id banner from the current layout.
		bannerLoader.loadBanner((ImageView)findViewById(R.id.banner));

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (getConfigInfo() != null) {
			if (AppUtils.hasText(getConfigInfo().getAppEventID())) {
				// Asks for a background sync each time the activity becomes visible, but only when
				// the config has an app event id.
				BackgroundServiceManager.requestSync(getApplicationContext(), getConfigInfo().getAppEventID());
			}
		}
	}

	@Override
	public void onTrimMemory(int level) {

		// Only the running-low and running-critical levels drop the image cache; milder trim
		// levels keep it.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL || level == TRIM_MEMORY_RUNNING_LOW) {
			ImageCache.clear();
		}

		super.onTrimMemory(level);
	}
	
	/**
	 * Should be implemented by subclasses and should be where instance
	 * variables are reinitialized as well as the content view is set and views
	 * wired up.
	 */
	protected abstract void setUpViews();

	/**
	 * Getters for all the Conference data used by other classes.
	 */
	protected AppInfo getAppInfo() {
		// Filled from the application cache on first use and kept, so later changes to the
		// application copy are not picked up here.
		if (appInfo == null) {
			appInfo = EventScribeApplication.getAppInfo();
		} 
		return appInfo;
	}

	protected BannerManager getBannerManager() {
		return bannerManager; 
	}

	public Conference getConference() {
		if (conference == null) {
			// Built once from the account, config, app and settings objects, then reused for the
			// life of the activity.
			conference = new Conference(getAccountDetails(), getConfigInfo(), getAppInfo(), getSettingsInfo());
		}

		return conference;
	}

	public ConfigInfo getConfigInfo() {
		if (configInfo == null) {
			// Also replaced by onEvent(AppInfoEvent) when a matching config arrives; until
			// something is loaded it stays null and is fetched again on each call.
			configInfo = EventScribeApplication.getConfigInfo();
		} 
		return configInfo;
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// Goes to the AppCompat delegate directly and adds the navigation container, as the
		// single-argument variant does.
		this.getDelegate().setContentView(view, params);
		this.contentView = view;
		addNavContainer();
	}


	// Protected method to create the Conference's data objects.
	protected Conference createConference() {
		// Unlike getConference, this builds a new Conference on every call and caches nothing.
		return new Conference(getAccountDetails(), getConfigInfo(), getAppInfo(), getSettingsInfo());
	}
	
	public SettingsInfo getSettingsInfo() {
		if (settingsInfo == null) {
			settingsInfo = EventScribeApplication.getSettingsInfo();
		} 
		return settingsInfo;
	}

	public WidgetTracker getReporter() {
		if (reporter == null) {
			this.reporter = new WidgetTracker(new ReportingDao(getApplicationContext()), getConference().getEventId());
		}
		return reporter;
	}

	/**
	 * Creates and shows a dialog telling the user the camera is disabled and
	 * directing them to open the app settings to fix it.
	 */
	public void showCameraDisabledDialog() {
		AlertDialog camDisabledAlert = new AlertDialog.Builder(this).create();
		camDisabledAlert.setTitle(getString(R.string.camera_disabled_title));
		camDisabledAlert.setMessage(getString(R.string.camera_disabled_body));
		// Not cancelable, so back or an outside tap cannot dismiss it; the user must choose yes or
		// no.
		camDisabledAlert.setCancelable(false);
		camDisabledAlert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			        Intent intent = new Intent();
			        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			        // The package URI points the settings intent at this app's own details page,
			        // where its permissions can be turned back on.
			        Uri uri = Uri.fromParts("package", getPackageName(), null);
			        intent.setData(uri);
			        startActivity(intent);
				}
			}
		);
		camDisabledAlert.setButton(
				DialogInterface.BUTTON_NEGATIVE, getString(R.string.no),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {		
					}
				}
			);
		camDisabledAlert.setIcon(android.R.drawable.ic_menu_camera);
		camDisabledAlert.show();
	}

	protected void setBannerLoader(BannerListener bannerLoader) {
		this.bannerLoader = bannerLoader;
	}

	public void startPopup(String popupType) {
		
		startActivity(PopupActivity.createIntent(this, popupType));
	}

	protected void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A null title or message is skipped, so the dialog shows only the parts given.
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}

		builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}	
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, then sent through setContentView(View) so the navigation
		// container is added for layout resources too.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	@Subscribe
	public void onEvent(SubscriberExceptionEvent event) {
		// EventBus posts this event when another subscriber throws, so those failures reach
		// Crashlytics.
		Crashlytics.logException(event.throwable);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.contentView = view;
		addNavContainer();
	}

	/**
	 * The title is parsed as HTML first, so markup such as entities in it is rendered, and the
	 * whole result is then coloured with the nav foreground.
	 */
	public void setTitleText(CharSequence title) {
		if (getSupportActionBar() != null) {
			SpannableString ss = new SpannableString(Html.fromHtml(title.toString()));
			
			if (getConfigInfo() != null) {
				if (AppUtils.hasText(getConfigInfo().getNavFgColor())) {
					ss.setSpan(new ForegroundColorSpan(Color.parseColor(getConfigInfo().getNavFgColor())), 0, ss.length(), 0);	
				}
			}
			
			getSupportActionBar().setTitle(ss);
		}
		
	}
	
	private void addNavContainer() {
		// Each call adds a new FrameLayout with navContainerId, so setting content twice gives two
		// containers.
		FrameLayout fl = new FrameLayout(this);
		fl.setId(R.id.navContainerId);
		
		// A ViewGroup content view gets the container as its last child; otherwise it goes into
		// the window's content frame.
		if (contentView instanceof ViewGroup) {
			((ViewGroup) contentView).addView(fl);
		} else {
			if ((ViewGroup) findViewById(android.R.id.content) != null) {
				((ViewGroup) findViewById(android.R.id.content)).addView(fl);
			}
		}
	}

	@Subscribe(priority = 1)
	public void onEvent(final ContainerDownloadEvent event) {

		// Events may arrive off the UI thread; the account flags are changed and saved on the UI
		// thread.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (getAccountDetails() != null) {
					boolean setAccount = true;
					// Each recognised type code sets one downloaded flag on the account; an
					// unknown code sets setAccount to false, so nothing is written to the
					// database.
					switch (event.getType()) {
						case 8:
							getAccountDetails()
									.setConfigInfoDownloaded(true);
							break;
						case 1:
							getAccountDetails()
									.setEventInfoDownloaded(true);
							break;
						case 2:
							getAccountDetails().setPostersDownloaded(
									true);
							break;
						case 4:
							getAccountDetails().setAttendeesDownloaded(
									true);
							break;
						case 9:
							getAccountDetails().setNewsDownloaded(true);
							break;
						case 5:
							getAccountDetails().setExhibitorsDownloaded(
									true);
							break;
						case 3:
							getAccountDetails().setAppUserDownloaded(true);
							break;
						case 17:
							getAccountDetails().setTasksDownloaded(true);
							break;
		
						default:
							setAccount = false;
							break;
					}
		
					if (setAccount) {
						updateAccountDetails();
					}
				}
			}

			private void updateAccountDetails() {
				try {
					// Writes the conference's account record so the downloaded flags persist; a
					// SQLException is caught, and the method returns without saving.
					databaseHelper.getAccountDao().update(getConference().getAccount());
				} catch (SQLException e) {}
			}
		});
	}

	/**
	 * Shows a posted toast as an IosToastActivity over the screen in front.
	 */
	@Subscribe
	public void onEvent(final ToastSettings toast) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Every registered activity receives the toast, but only the one between onResume
				// and onPause starts the toast activity, so it appears once.
				if (inForeground) {
					startActivity(IosToastActivity.createIntent(BaseEventActivity.this, toast.getMessage(),
							toast.getDuration(), toast.getBackgroundColor(), toast.getForegroundColor()));
				}
			}
		});
	}

	@Subscribe(priority = 1)
	public void onEvent(final ScanValue toSend) {
		// Priority 1 with cancellation means the first activity to receive a scan stops its
		// delivery to the remaining subscribers.
		EventBus.getDefault().cancelEventDelivery(toSend);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				
				TaskDataManager manager = new TaskDataManager(BaseEventActivity.this);
				TaskData task = manager.findTask(toSend.getValue(), conference.getEventId());

				// A task is used only when it belongs to the current app event; a missing or
				// foreign task shows the not-found text from the tasks record.
				if (task != null && task.getAppEventID().equals(configInfo.getAppEventID())) {

					// An achievement with a yes status means the task is already complete, so only
					// a message is shown and nothing is saved.
					if (task.getAchievement() != null && AppUtils.isYesValue(task.getAchievement().getStatus())) {
						DelimitedRecord textItem = new TaskTextItem(getConfigInfo().getTasksText());
						AppUtils.showToast(BaseEventActivity.this, textItem.getField(17));
						return;
					}


					// A failed answer locks the task until its timer (in seconds) has passed
					if (task.getFailedTime() != null && AppUtils.hasText(task.getTimer())
							&& (SystemClock.elapsedRealtime() - Long.valueOf(task.getFailedTime())) / 1000L < Long.valueOf(task.getTimer())) {
						Toast.makeText(BaseEventActivity.this, task.getWrongAnswerErrorString(configInfo, getApplicationContext()), Toast.LENGTH_LONG).show();
						return;
					}

					// Marked scanned and saved before the task screen opens, so the screen
					// receives the updated task.
					task.setScanned("1");

					manager.save(task);

					Intent taskDisplayActivity = new Intent(BaseEventActivity.this, TaskDisplayActivity.class);
					taskDisplayActivity.putExtra("taskExtra", task);
					startActivity(taskDisplayActivity);									
				} else {
					DelimitedRecord textItem = new TaskTextItem(getConfigInfo().getTasksText());
					AppUtils.showToast(BaseEventActivity.this, textItem.getField(18));
				}
			}

		});

	}

	public void requestPermissionsSafely(String[] permissions, PermissionCallback callback) {
		// Only one pending callback is kept; a second request before the first result replaces it,
		// and a later result with the first request code no longer matches.
		this.permissionCallback = callback;

		boolean hasAll = true;

		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				hasAll = false;
				break;
			}
		}

		// When everything is already granted, onPermissionGranted runs at once and no dialog appears. An
		// empty permissions array also lands here.
		if (hasAll) {
			callback.onPermissionGranted();
		} else {
			ActivityCompat.requestPermissions(this, permissions, callback.getRequestCode());
		}
	}
}
