/*
 * Setup screen for slide quality. onCreate wires the normal and high buttons to saveSlideQuality
 * with false and true, and setUpViews puts the title in a custom action bar coloured from the
 * event config. Saving records both the choice and a marker that the question was answered,
 * persists them through SettingsDao, then asks ShareHelper for the next setup screen and finishes
 * this one.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;

/**
 * Setup step asking whether slides should be downloaded in high (retina) quality when the event
 * offers it. Either button saves the choice and continues to the next setup screen.
 */
public class SlideQualityActivity extends BaseEventActivity {

	@Override
	protected void setUpViews() {
		getSupportActionBar().setDisplayOptions(android.support.v7.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(getString(R.string.slide_quality_title));
		actionBarTitle.setTextColor(getConfigInfo().getNavigationForegroundColor());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_quality_selection);

		LinearLayout buttonHolder = (LinearLayout) findViewById(R.id.button_holder);
		// Dividers are drawn only between the buttons, using the separator drawable.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		findViewById(R.id.normal_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSlideQuality(false);
			}
		});
		findViewById(R.id.high_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSlideQuality(true);
			}
		});

		// The illustration is tinted only when the config supplies a tint; otherwise it keeps its
		// own colours.
		if (getConfigInfo().hasQuestionImageTint()) {
			AppUtils.tintImage((ImageView) findViewById(R.id.slide_quality_iv),
					getConfigInfo().getQuestionImageTint());
		}
	}

	/**
	 * Stores the choice and that it was made, then opens the next setup screen.
	 */
	private void saveSlideQuality(boolean retina) {
		getSettingsInfo().setRetinaSlidesWhenAvailable(retina);
		getSettingsInfo().setRetinaSlidesOptionSet(true);
		// The settings are written before the next screen is chosen, and the same settings object
		// is handed to ShareHelper.
		new SettingsDao(this).update(getSettingsInfo());

		startActivity(ShareHelper.getNextScreenIntent(this, EventScribeApplication.getAccountDetails(),
				getSettingsInfo()));
		// Finishing removes this step from the back stack, so back does not return to the
		// question.
		finish();
	}
}
