/*
 * Asks the user to choose a download setting. Button texts and the title come from the config's
 * labels, fields 27, 28 and 25. The high button stores WiFi-only as true and the normal button
 * stores it as false. Either way the choice is marked as set and the settings are written to the
 * database, then the next setup screen opens and this one finishes.
 */
package com.velnevio.mydefaultpname;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.settings.SettingsDao;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class WifiRequiredActivity extends BaseEventActivity {

	@Override
	protected void setUpViews() {

		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar);
		TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText(labels.getField(25));
		actionBarTitle.setTextColor(getConfigInfo().getNavigationForegroundColor());
	}
	
	private SimpleRecord labels = null;
	public void normalBtnPressed(View v) {
		// save option
		saveWifiPreference(false);
		startActivity(ShareHelper.getNextScreenIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
		finish();
	}

	// saves WiFi preference to database
	private void saveWifiPreference(boolean highBandwith) {
		getSettingsInfo().setWifiOnly(highBandwith);
		// Marks the question as answered, apart from the value stored by setWifiOnly.
		getSettingsInfo().setWifiDownloadSet(true);

		// save to database
		SettingsDao dao = new SettingsDao(this);
		dao.update(getSettingsInfo());
	}

	public void highBtnPressed(View v) {
		// save option
		saveWifiPreference(true);
		startActivity(ShareHelper.getNextScreenIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Filled before super.onCreate so that setUpViews, which reads field 25 for the title,
		// finds it set if the base class calls it from there.
		labels = new SimpleRecord(getConfigInfo().getLabels());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_required);
		// Fills the four @BindView fields from the layout; it must follow setContentView or the
		// views are not found.
		ButterKnife.bind(this);
		option1.setText(labels.getField(27));
		option2.setText(labels.getField(28));
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder
				.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		
		// The question image is tinted only when the config provides a tint.
		if (getConfigInfo().hasQuestionImageTint()) {
			AppUtils.tintImage(wifiRequestImage, getConfigInfo().getQuestionImageTint());
		}
	}

	@BindView(R.id.normal_btn)
	TextView option1;
	@BindView(R.id.high_btn)
	TextView option2;
	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;
	@BindView(R.id.wifi_request_iv)
	ImageView wifiRequestImage;
}
