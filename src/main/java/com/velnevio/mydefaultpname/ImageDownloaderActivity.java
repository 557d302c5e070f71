/*
 * Finds slide or poster images that have no cached file and requests each one, showing the latest
 * loaded image and a running count until the count reaches the number of URLs, then closes with a
 * message. Each onResume starts a DownloadTask. Its onPreExecute unlocks the orientation and shows
 * a progress dialog. Its doInBackground builds the list of missing URLs from the database into the
 * activity's urls field, and its onPostExecute calls loadMissingImages. The load callbacks share
 * completedCount and the stopped flag, which back press, onDestroy and onResume set or clear;
 * under the wifi-only setting a receiver closes the screen when wifi drops.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageDownloaderActivity extends BaseEventActivity {

	/**
	 * Requested orientation captured in onPreExecute before it is switched to sensor; a completed
	 * load sets it back.
	 */
	int savedOrientation;
	/**
	 * Starts at 1, and is set back to 1 for each new list, so that the value checked in a callback
	 * counts that callback. With 3 URLs, the callbacks see 1 and 2 and increment, and the third
	 * sees 3, which equals the total and finishes.
	 */
	private final AtomicInteger completedCount = new AtomicInteger(1);
	ImageView imageView = null;
	TextView progressText = null;
	/**
	 * Set by back press and onDestroy and cleared in onResume; while it is true, onLoadingComplete
	 * ignores results, so neither the views nor the count change.
	 */
	volatile boolean stopped = false;
	/**
	 * Written by DownloadTask.doInBackground and read by loadMissingImages; it stays null until a
	 * task's background pass finishes without a database error.
	 */
	List<String> urls = null;
	/**
	 * Registered in onResume only under the wifi-only setting and unregistered in onPause, where
	 * the caught IllegalArgumentException covers a receiver that is not currently registered.
	 */
	BroadcastReceiver wifiReceiver = null;
	
	ImageDownloaderActivity.DownloadTask downloadTask = null;
    /**
     * Built by the first task's onPreExecute and reused by later tasks; onPause dismisses it and a
     * completed load hides it.
     */
    private ProgressDialog progressDialog = null;

    // 1 = slides, 2 = posters
    private int downloadOption = 1;

	@Override
	public void onBackPressed() {
		// Stops the image cache before leaving, and sets stopped so callbacks that still arrive
		// leave the views alone.
		ImageCache.stop();
		super.onBackPressed();
		stopped = true;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the screen on so the device does not sleep partway through a long run of
		// downloads.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.setContentView(R.layout.image_downloader);
		
		imageView = (ImageView) findViewById(R.id.image_display);
		progressText = (TextView) findViewById(R.id.retrieving_thumbnails);
		
		// Defaults to 1 (slides) when the extra is absent; 2 selects posters in the checks and
		// messages of this class.
		downloadOption = getIntent().getIntExtra("downloadOption", 1);

		// The screen closes right away when the chosen content's event data has not finished
		// downloading; both branches show the same toast text.
		if (downloadOption == 2) {
			if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
				AppUtils.showToast(this, getString(R.string.event_info_downloading));
				finish();
			}
		} else {
			if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
				AppUtils.showToast(this, getString(R.string.event_info_downloading));
				finish();
			}
		}

        // In landscape, limit the content to 60% of the screen width.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // For example, a display 2000 pixels wide gives the content view 1200 pixels.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);
            int width = size.x;

            View dia = findViewById(R.id.image_downloader_content);

            ViewSizeUtils.setWidth(dia, (int) (width * .6));
        }

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopped = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed so the dialog does not outlive the paused window; the next task's onPreExecute
		// shows it again.
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
        if (wifiReceiver != null) {
            try {
                this.unregisterReceiver(wifiReceiver);
            } catch (IllegalArgumentException e) {

            }
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Cleared on every resume so callbacks from the loads this resume starts update the
		// screen.
		stopped = false;
		
        if (getSettingsInfo().isWifiOnly()) {
            // Without wifi the screen closes before any receiver is registered or task started.
            if (!AppUtils.isWifiConnected(this)) {
            	Toast.makeText(this, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
            	finish();
            	return;
            }
            wifiReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// A connection change reported while resumed closes the screen if wifi is no
					// longer connected, stopping the image cache first.
					if (!AppUtils.isWifiConnected(ImageDownloaderActivity.this)) {
						ImageCache.stop();
						AppUtils.startPopup(ImageDownloaderActivity.this, "No Wifi", "There is no wifi available.  Please try again later.");
						finish();
					}
				}
            	
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
            registerReceiver(wifiReceiver, intentFilter);
        }
        
		// A new task runs on every resume, so the missing list is rebuilt and the loads restarted
		// after each pause.
		downloadTask = new DownloadTask(this);
		downloadTask.execute();
	}
	
    @Override
    public void onStop() {
        super.onStop();
        ImageCache.stop();
    }
	
	static class DownloadTask extends AsyncTask<Void, Void, List<String>> {

		/**
		 * Weak so the task does not keep a closed activity alive; each phase reads it again.
		 */
		private WeakReference<ImageDownloaderActivity> activityRef;
		
		DownloadTask(ImageDownloaderActivity activity) {
			activityRef = new WeakReference<ImageDownloaderActivity>(activity);
		}
		
		@Override
		protected List<String> doInBackground(Void... params) {
			ImageDownloaderActivity activity = activityRef.get();
			// Returning null makes onPostExecute skip the loads.
			if (activity == null) {
				return null;
			}

			try {
				// Read from the intent again rather than from the field; here 1 selects slides and
				// any other value selects posters.
				int downloadOption = activity.getIntent().getIntExtra("downloadOption", 1);
				HashMap<String, String> filter = new HashMap<String, String>();
				filter.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
				filter.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				File file = null;
				String url = "";
				
				List<String> urls = new ArrayList<String>();
				
				// if we're downloading slides
				if (downloadOption == 1) {
					PresentationDao sd = new PresentationDao(activity.getApplicationContext(), activity.getConference());
					
					// work with speaker based slides
					if (activity.getConfigInfo().getSlideFmt().equals("3")) {
						List<Presentation> presos = sd.search(null, null, filter);
						ArrayList<SlideSpeakerData> slideSpeakers = null;

						for (Presentation presentation : presos) {
							slideSpeakers = presentation.getPresentationData().getSlideSpeakerData();
							if (slideSpeakers != null) {
								
								for (SlideSpeakerData speakerInfo : slideSpeakers) {
									
									if (speakerInfo.getSlideCount() >0){

										// Slide numbers run from 0 up to and including the
										// speaker's slide count, so a count of 3 yields four URLs,
										// each tagged with the speaker id.
										for(int x=0; x <= speakerInfo.getSlideCount(); x++){
											url = presentation.getFilenameURL(x + "", false, speakerInfo.getId());
											file = ImageCache.getCachedFile(url);
											// A URL is queued when the cache lookup returns null
											// or a file that does not exist on disk.
											if (file == null || !file.exists()) {
												urls.add(url);
											}
										}
									
									}
								}
							}
						}
					} else {
						List<Presentation> presos = sd.searchWithSlides(null, null, filter);

						for (Presentation presentation : presos) {
							
							// Slides are numbered from 1 here, so a count of 3 gives slides 1, 2
							// and 3.
							for(int x=1; x <= presentation.getSlidesCount(false); x++) {
								url = presentation.getFilenameURL(x + "", false);
								file = ImageCache.getCachedFile(url);
								if (file == null || !file.exists()) {
									urls.add(url);
								}
							}
						}
					}
				} 
				
				else {
					BaseDao<PosterData, String> dao = new PosterDao(activity.getApplicationContext());
					QueryParams qp = new QueryParams();
					qp.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
					// Only posters flagged as existing are queried, and each URL depends on the
					// account's poster quality setting.
					qp.put("posterExists", "1");
					List<PosterData> posters = dao.query(qp);
					for (PosterData poster : posters) {
						url = poster.getFilenameURL(EventScribeApplication.getAccountDetails(), activity.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false);
						file = ImageCache.getCachedFile(url);
						if (file == null || !file.exists()) {
							urls.add(url);
						}
					}
				}

				// Stored on the activity because loadMissingImages reads the field, not the task's
				// result.
				activity.urls = urls;
				
			} catch (SQLException e) {
				// On a database error the screen closes with a message and no loads start.
				activity.showDatabaseError();
				return null;
			}
			
			return activity.urls;
		}

		@Override
		protected void onPostExecute(List<String> result) {
			ImageDownloaderActivity activity = activityRef.get();
			// Loads start only if the task was not cancelled and the list was built.
			if (activity != null && !isCancelled() && result != null) {
				activity.loadMissingImages();
			}
		}

		@Override
		protected void onPreExecute() {
			ImageDownloaderActivity activity = activityRef.get();
			// Saved before switching to sensor orientation so a completed load can restore what
			// the screen had requested.
			activity.savedOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			if ( activity.progressDialog == null ) {
	            activity.progressDialog = new ProgressDialog(activity);
	            activity.progressDialog.setMessage(activity.getString(R.string.loading));
	            activity.progressDialog.setIndeterminate(true);
	            activity.progressDialog.setCancelable(true);
	    		// Created only once, so the dialog and its cancel listener stay tied to the first
	    		// task's activity.
	    		activity.progressDialog.setOnCancelListener(new ImageDownloadCancelListener(activity));
			}
            activity.progressDialog.show(); 
		}
	}

	private void loadMissingImages() {
		final int total = urls.size();
		// Reset to 1 for each new list so the count lines up with callbacks from this run only.
		completedCount.set(1);
		
		// An empty list closes the screen with the finished message; the loop below then has
		// nothing to do.
		if (total == 0) {
			Toast.makeText(this, addNavContainer(), Toast.LENGTH_LONG).show();
			finish();
		}

		for (final String url : urls) {
			// The cache is checked once more before each request.
			File file = ImageCache.getCachedFile(url);
			if (file == null || !file.exists()) {
				imageLoader.loadImage(url, new ImageLoadListener() {

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (!stopped) {

							// A completed load hides the dialog and restores the saved
							// orientation.
							ProgressDialog pd = progressDialog;
							if (pd != null && pd.isShowing()) {
								progressDialog.hide();
							}
							setRequestedOrientation(savedOrientation);

							imageView.setImageBitmap(loadedImage);
							// The text shows the incremented value: after the first of 3 loads the
							// count goes from 1 to 2 and the text gets 2 and 3.
							if (completedCount.get() == total) {
								Toast.makeText(ImageDownloaderActivity.this, addNavContainer(),
										Toast.LENGTH_LONG).show();
								finish();
							} else if (downloadOption == 2) {
								progressText.setText(getResources().getString(
										R.string.poster_increment,
										completedCount.incrementAndGet(),
										total));
							} else {
								progressText.setText(getResources().getString(
										R.string.slide_increment,
										completedCount.incrementAndGet(),
										total));
							}
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// The cache entry for the failed URL is removed, then the failure is
						// counted like a success, so failed loads still let the screen finish;
						// this path does not check stopped.
						ImageCache.remove(imageUri);
						if (completedCount.get() == total) {
							Toast.makeText(ImageDownloaderActivity.this, addNavContainer(),
									Toast.LENGTH_LONG).show();
							finish();
						} else {
							completedCount.incrementAndGet();
						}
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

				});
			}
		}
	}
	
	/**
	 * Click handler for the stop button; closing runs onPause and onStop, which unregister the
	 * wifi receiver and call ImageCache.stop.
	 */
	public void stopDownloading(View view) {
		finish();
	}

	@Override
	protected void setUpViews() {
		BannerBuilder bb = new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter());
		setBannerLoader(bb.build("Default"));
	}
	
	public String addNavContainer(){
		
		// Produces, for example, "All posters have been downloaded." for option 2 and the slides
		// wording otherwise.
		String msgCat = "slides";
		if (downloadOption == 2) {
			msgCat = "posters";
		}
		
		return String.format("All %s have been downloaded.", msgCat);
	}
	
}
