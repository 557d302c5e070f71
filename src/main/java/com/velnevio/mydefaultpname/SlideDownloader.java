/*
 * Waits for one presentation's slides to reach the image cache and then hands off to the slide
 * show. onCreate loads the presentation through PresentationDao and starts its downloads once.
 * While the screen is resumed, a Runnable on a handler polls the cache and redraws a counter until
 * slidesDownloaded reports true. The same updatedSlides and speakerId pair goes into every
 * Presentation call, so downloads, counts and the final check all use one slide set; optionExtra
 * is only passed through.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

/**
 * Shown when slides are opened before they are in the image cache: queues the missing slides of
 * the presentation (extras "presentationID", "updatedSlides", "selectedSpeakerIDExtra") for
 * download, shows the progress, and once all are cached opens the slide show with the same extras
 * plus the speaker's slide version. Back cancels the wait; the queued downloads go on.
 */
public class SlideDownloader extends BaseEventActivity {

	/**
	 * Poll period for checkProgress, so the counter trails the cache by at most half a second.
	 */
	private static final long CHECK_INTERVAL_MS = 500L;

	private final Handler handler = new Handler();
	private Presentation presentation = null;
	private boolean updatedSlides = false;
	private int speakerId = -1;
	private int option = 0;
	private ProgressBar progressBar = null;
	private TextView statusText = null;

	/**
	 * Posts itself again only while slides are still missing; once all are cached it opens the
	 * slide show and stops posting.
	 */
	private final Runnable checkProgress = new Runnable() {
		@Override
		public void run() {
			if (presentation.slidesDownloaded(updatedSlides, speakerId)) {
				openSlideShow();
			} else {
				showProgress();
				handler.postDelayed(this, CHECK_INTERVAL_MS);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_downloader);

		updatedSlides = getIntent().getBooleanExtra("updatedSlides", false);
		speakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
		option = getIntent().getIntExtra("optionExtra", 0);

		progressBar = (ProgressBar) findViewById(R.id.slide_download_progress);
		statusText = (TextView) findViewById(R.id.slide_download_status);

		PresentationDao dao = new PresentationDao(getApplicationContext(), getConference());
		presentation = dao.getById(getIntent().getStringExtra("presentationID"));
		// Downloads start once per activity creation, and polling begins only later, in onResume.
		presentation.downloadSlides(updatedSlides, speakerId);
	}

	@Override
	protected void setUpViews() {
		setTitleText(getString(R.string.downloading_slides));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first check is posted rather than run inline. onPause removes any pending repeat, so
		// no check runs while the screen is hidden.
		handler.post(checkProgress);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(checkProgress);
	}

	/**
	 * "n of total" slides in the cache.
	 */
	private void showProgress() {
		int total = presentation.getSlidesCount(updatedSlides, speakerId);
		int cached = 0;
		// Slides are numbered from 1 to total, and a slide counts when its file URL has a cache
		// entry; for example, total 12 with slides 1–5 cached shows 5/12.
		for (int i = 1; i <= total; i++) {
			if (ImageCache.getCachedFile(presentation.getFilenameURL("" + i, updatedSlides, speakerId)) != null) {
				cached++;
			}
		}
		// The max is kept at 1 or more, so a presentation with zero slides never gives the bar a
		// max of 0.
		progressBar.setMax(Math.max(total, 1));
		progressBar.setProgress(cached);
		statusText.setText(getString(R.string.downloading_slides) + " " + cached + "/" + total);
	}

	private void openSlideShow() {
		Intent intent = new Intent(this, SlideShowActivity.class);
		intent.putExtra("presentationID", presentation.getId());
		intent.putExtra("optionExtra", option);
		intent.putExtra("updatedSlides", updatedSlides);
		intent.putExtra("selectedSpeakerIDExtra", speakerId);
		// Adds the speaker's slide version to the extras that came in; finish then takes this
		// screen off the back stack.
		intent.putExtra("slideVersionExtra", presentation.getSlideVersionForSpeaker(speakerId));
		startActivity(intent);
		finish();
	}
}
