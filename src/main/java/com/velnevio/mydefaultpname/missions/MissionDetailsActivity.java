/*
 * Opened through createIntent with a mission id. onCreate finds that mission in the current config
 * and fills the icon, titles and details, and closes at once when the config or mission is
 * missing. setUpViews overrides the base activity to attach the menu made from 16 and the banner
 * built with "Default".
 */
package com.velnevio.mydefaultpname.missions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;

/**
 * Shows one mission of the config's mission list: icon, short title, title and details.
 */
public class MissionDetailsActivity extends BaseEventActivity {

	/**
	 * The same key must be used by createIntent to write the id and by onCreate to read it.
	 */
	private static final String MISSION_ID_EXTRA = "missionIdExtra";

	public static Intent createIntent(Context context, String missionId) {
		Intent intent = new Intent(context, MissionDetailsActivity.class);
		intent.putExtra(MISSION_ID_EXTRA, missionId);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mission_details);

		MissionConfig config = getConfigInfo() == null ? null : getConfigInfo().getMissions();
		Mission mission = config == null ? null : config.findMission(getIntent().getStringExtra(MISSION_ID_EXTRA));
		// A missing config, a missing mission list or an unknown id all end here: the activity
		// finishes instead of showing empty fields.
		if (mission == null) {
			finish();
			return;
		}

		ImageView icon = (ImageView) findViewById(R.id.mission_icon_iv);
		if (AppUtils.hasText(mission.getIcon())) {
			// Icon names are relative and joined to the base url with one slash, so base "X" and
			// icon "a.png" give "X/a.png".
			imageLoader.displayImage(icon, config.getImageBaseUrl() + "/" + mission.getIcon());
		} else {
			icon.setVisibility(View.GONE);
		}
		TextView shortTitle = (TextView) findViewById(R.id.mission_short_title_tv);
		// A null short title becomes empty text; any other value is rendered as HTML.
		shortTitle.setText(mission.getShortTitle() == null ? "" : Html.fromHtml(mission.getShortTitle()));
		((TextView) findViewById(R.id.mission_title_tv)).setText(mission.getTitle());
		TextView details = (TextView) findViewById(R.id.mission_details_tv);
		if (AppUtils.hasText(mission.getDetails())) {
			details.setText(Html.fromHtml(mission.getDetails()));
			// Without a movement method the links in the HTML are drawn but do not respond to
			// taps.
			details.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Default"));
	}
}
