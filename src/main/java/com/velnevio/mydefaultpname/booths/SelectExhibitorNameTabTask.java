/*
 * Highlights the exhibitor name footer tab. resetFooterTabs runs before the selected background
 * and text color are set, so that styling is the last applied.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.iiseannual.R;

//Show the exhibitor name tab
class SelectExhibitorNameTabTask implements Runnable {

	final BoothSearchActivity activity;
	
	SelectExhibitorNameTabTask(BoothSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BoothSearchActivity.resetFooterTabs(activity);
		
		activity.exhibitorNameView.setBackgroundResource(R.drawable.action_bar_footer_selected);
		activity.exhibitorNameView.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
		
	}
	
};
