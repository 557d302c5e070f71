/*
 * Holds the slide show activity and forwards the pager's EndListener callback to nextSlide,
 * passing that activity's own slidePager field.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.views.SlowHackyViewPager;

/**
 * Called when the user swipes past the last slide of a single speaker's deck: moves on as the
 * next button does, which ends the slide show for that deck.
 */
class SlideShowEndListener implements SlowHackyViewPager.EndListener {

	private final SlideShowActivity activity;

	SlideShowEndListener(SlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEndReached() {
		activity.nextSlide(activity.slidePager);
	}
}
