/*
 * Highlights the categories footer tab. The tabs are reset first, so this tab's selected
 * background and text color are the last styling applied.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.iiseannual.R;

/* Show the categories tab */
class SelectCategoriesTabTask implements Runnable {

	final BoothSearchActivity activity;
	
	SelectCategoriesTabTask(BoothSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BoothSearchActivity.resetFooterTabs(activity);
		
		activity.categoriesView.setBackgroundResource(R.drawable.action_bar_footer_selected);
		activity.categoriesView.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
	}
	
};
