package com.velnevio.mydefaultpname.tiles.sponsors;

import rx.Subscriber;

/**
 * Drives the progress bar of the sponsor slideshow from the timer ticks. When the timer runs out
 * the next page is shown, or after the last page the widget's own target is opened.
 */
class SponsorScreenTimerSubscriber extends Subscriber<Long> {

	private final SponsorScreenActivity activity;

	SponsorScreenTimerSubscriber(SponsorScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNext(Long tick) {
		// ticks count from 0, so the bar is full on the last of them
		activity.progressBar.setProgress((int) (tick + 1));
	}

	@Override
	public void onCompleted() {
		activity.retentionFragment.setTimer(null);
		if (activity.screen.getWidgetsCollection().size() - 1 > activity.currentIndex) {
			activity.showWidget(++activity.currentIndex);
		} else {
			activity.addNavContainer();
		}
	}

	@Override
	public void onError(Throwable e) {
		activity.addNavContainer();
	}
}
