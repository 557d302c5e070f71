package com.velnevio.mydefaultpname;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.utils.ShareHelper;

import com.velnevio.mydefaultpname.events.AppInfoEvent;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.crashlytics.android.Crashlytics;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Full-screen sponsor splash that waits a configured delay and then opens the launch screen,
 * unless back was pressed first.
 */
public class SplashActivity extends BaseEventActivity {
	
	ImageView splashImage = null;
	Thread splashThread;

	  
	/**
	 * Only landscape uses the landscape image; every other orientation value falls back to the
	 * portrait splash.
	 */
	private String getSplashUrl() {
	    String splashURL;
		
	    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{ splashURL = getAppInfo().getLandSponsorSplash(); }
		else
		{ splashURL = getAppInfo().getPortSponsorSplash(); }
		
	    return (splashURL);
	}
	  
	@Override
	protected void setUpViews() {
	   
	}
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.setContentView(R.layout.splash);
			
		splashImage = (ImageView)findViewById(R.id.splash);
		
		// A cached file is decoded directly. A null or missing file falls back to loading the
		// image by URL.
		File image = ImageCache.getCachedFile(getSplashUrl());
		
		if (image != null && image.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
			splashImage.setImageBitmap(myBitmap);
		} else {
			imageLoader.displayImage(splashImage, getSplashUrl());
		}
		
		// The setup screens that follow read the event's config, so it is downloaded now if it is
		// not stored yet; the splash then stays until it has arrived.
		if (EventScribeApplication.getConfigInfo() == null) {
			Navigator.startRetrieveEventInfo(this, AppUtils.getPreference("loadedEventID"));
		}

		splashThread = new Thread() {
			@Override
			public void run() {
		
				try {
					// Get the delay from the config file.
					int delay = Integer.parseInt(getAppInfo().getTimers().split(",")[1]);
					sleep(delay);
				} catch(Exception e) {
					Crashlytics.logException(e);
				} 
				waitForConfig();
				// backPressed is written on the UI thread and read on this thread, which is why
				// the field is volatile.
				if (!backPressed) {
					startActivity(ShareHelper.getNextScreenIntent(SplashActivity.this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
					finish();
				}
			}
		};

		// A recreated activity starts its own timer: the old one stops when its screen is destroyed.
		splashThread.start();
	}

	/** Opened when the config download has posted its event. */
	private final CountDownLatch configReady = new CountDownLatch(1);

	/**
	 * Blocks the splash thread until the event's config is stored, checking again every second
	 * (RetrieveEventInfo retries by itself while it cannot download it). Back ends the wait.
	 */
	private void waitForConfig() {
		while (!backPressed && EventScribeApplication.getConfigInfo() == null) {
			try {
				configReady.await(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Subscribe
	public void onConfigDownloaded(AppInfoEvent event) {
		if (event != null && event.getConfig() != null) {
			EventScribeApplication.setConfigInfo(event.getConfig());
			configReady.countDown();
		}
	}

	// this allows us to know if the back key has been pressed or the screen destroyed.
	// We do not want to start the next activity
	// from the splashThread if the back key was pressed.
	private volatile boolean backPressed = false;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressed = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		backPressed = true;
		ShareHelper.releaseImage(splashImage);

	}

}
