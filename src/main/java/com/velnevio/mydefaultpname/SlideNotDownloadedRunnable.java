/*
 * Keeps the pager adapter it was built with and, when run, shows a fixed toast through the
 * application instance, so no activity reference is needed.
 */
package com.velnevio.mydefaultpname;

/**
 * Tells the user that a slide could not be shown because its image has not been downloaded yet.
 */
class SlideNotDownloadedRunnable implements Runnable {

	private final SlideShowActivity.SimplePagerAdapter adapter;

	SlideNotDownloadedRunnable(SlideShowActivity.SimplePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		AppUtils.showToast(EventScribeApplication.getInstance(),
				"This slide has not been downloaded yet. Please check your connection and try again.");
	}
}
