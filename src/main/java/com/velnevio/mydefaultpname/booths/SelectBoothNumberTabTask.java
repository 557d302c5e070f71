/*
 * Highlights the booth number footer tab. resetFooterTabs runs first, so this tab's selected
 * background and text color are applied last and stay in place.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.iiseannual.R;

/* Show the booth number tab */
class SelectBoothNumberTabTask implements Runnable {

	final BoothSearchActivity activity;
	
	SelectBoothNumberTabTask(BoothSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BoothSearchActivity.resetFooterTabs(activity);
		
		activity.boothNumberView.setBackgroundResource(R.drawable.action_bar_footer_selected);
		activity.boothNumberView.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
	}
	
};
