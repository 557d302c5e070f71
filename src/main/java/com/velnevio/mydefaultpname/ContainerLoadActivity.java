package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent;
import com.velnevio.mydefaultpname.janus.CountryStatesDownloadService;
import com.velnevio.mydefaultpname.janus.JanusApiClient;
import com.velnevio.mydefaultpname.janus.JanusConfigProvider;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.JanusJsonRepository;
import com.velnevio.mydefaultpname.janus.JanusPlaceholder;
import com.velnevio.mydefaultpname.container.ContainerLauncher;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Splash screen of the container. Starts the download services and, once the
 * Janus event arrives, loads the settings and opens the Janus load screen.
 * 
 * Activity finishes itself after moving on.
 */
public class ContainerLoadActivity extends BaseEventActivity {

	/** The splash image. */
	private ImageView splashImage = null;

	/** The load started. */
	volatile boolean loadStarted = false;

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		splashImage = (ImageView) findViewById(R.id.splash);
		// Override splash image with the container splash
		splashImage.setImageBitmap(BitmapFactory.decodeResource(
			getResources(), R.drawable.container_splash));

		// Navigation does not wait on these calls. It waits for a JanusPlaceholder event handled
		// in onEvent.
		startService(CountryStatesDownloadService.createIntent(this));
		startService(JanusDownloadService.createIntent(this));

		startService(new Intent(this, CountryStatesDownloadService.class));
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#setUpViews()
	 */
	@Override
	protected void setUpViews() {

	}

	/**
	 * Loads the settings and opens the Janus load screen, or reports a missing
	 * connection. Runs only once.
	 */
	private synchronized void addNavContainer() {
		// The synchronized method and the flag make the load run once, even if the event arrives
		// more than once.
		if (!loadStarted) {
			loadStarted = true;
			// load settingsInfo
			SettingsInfo settings = null;
			try {
				// An IndexOutOfBoundsException is treated as having no stored settings. A new
				// SettingsInfo is then created and stored.
				settings = ShareHelper.loadSettings(this);
			} catch (IndexOutOfBoundsException doNothing) {
			}

			BaseDao dao = new SettingsDao(this);
			if (settings == null) {
				settings = new SettingsInfo();
				dao.create(settings);
			}
			// The settings are published to the application before the config check, so the screen
			// opened next can read them.
			EventScribeApplication.setSettingsInfo(settings);
			// Check for config
			JanusJsonRepository jsonRepository = new JanusJsonRepository(getApplicationContext());
			JanusApiClient apiClient = new JanusApiClient(getApplicationContext());
			JanusConfigProvider provider =
				new JanusConfigProvider(jsonRepository, apiClient);

			// The activity finishes in both branches. Without a config only the connection toast
			// is shown and the splash closes.
			if (provider.getJanusJson() != null) {
				Navigator.openJanusLoad(this);
				finish();
			} else {
				AppUtils.showToast(this, getString(R.string.check_internet));
				finish();
			}
		}

	}

	/**
	 * On event, continues loading on the UI thread.
	 * 
	 * @param event
	 *            the event
	 */
	@Subscribe
	public void onEvent(JanusPlaceholder event) {
		EventBus.getDefault().cancelEventDelivery(event);
		// The event may be posted from a background thread, and addNavContainer shows toasts and
		// starts activities, so it is run on the UI thread.
		runOnUiThread(new Runnable() {
			@Override public void run() {
				addNavContainer();
			}
		});
	}

	/**
	 * The container could not be loaded: continue as when offline, to the Janus load screen if a
	 * config is stored.
	 */
	@Subscribe
	public void onEvent(ConnectionErrorEvent event) {
		runOnUiThread(new Runnable() {
			@Override public void run() {
				addNavContainer();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.mydefaultpname.base.BaseEventActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * On event.
	 * 
	 * @param loader
	 *            the loader
	 */
	@Subscribe(priority = 1)
	public void onEvent(final ContainerLauncher loader) {
		// Priority 1 means this subscriber gets ContainerLauncher events before subscribers with
		// the default priority 0.
		EventBus.getDefault().cancelEventDelivery(loader);
		runOnUiThread(new Runnable() {
			@Override public void run() {
				loader.launch(ContainerLoadActivity.this, true);
				finish();
			}
		});
	}
}
