/*
 * Shows the expo hub screen for the current conference: an info page, opening hours, a list of
 * schedule rows and a footer row of menu icons. onCreate sets the layout, looks up a booth by the
 * event ID and the "boothId" intent extra, binds the three content views, and only then fills
 * them, because addNavContainer writes straight into those fields. The info and hours come from
 * the configured expo text, and the schedule rows come from the database. Each onResume rebuilds
 * the footer from the comma-separated expo menu config, passing the booth's company Facebook value
 * to every button.
 */
package com.velnevio.mydefaultpname.booths.hub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.menu2.MenuViewFactory;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class ExhibitorHubActivity extends BaseEventActivity {

	/**
	 * Looked up once in onCreate and read again by populateFooterMenu on every resume.
	 */
	BoothData booth = null;
	WebView infoView = null;
	LinearLayout scheduleContainer = null;
	TextView hoursView = null;

	private void addNavContainer() {

		// The expo text holds the info HTML and the hours, separated by "@@@"
		String[] valuesArray = this.getConfigInfo().getExpoText().split("@@@");
		// String.split drops trailing empty parts, so text that is only "@@@" gives an empty
		// array, hence both length checks. For "<p>Welcome</p>@@@9am-5pm", part 0 goes to the
		// WebView and part 1 to the hours view. Any parts after the second are ignored.
		if (valuesArray.length > 0) {
			TextViewUtils.loadStyledHtml(infoView, valuesArray[0], TextViewUtils.getTitleTextSize());
		}
		if (valuesArray.length > 1) {
			hoursView.setText(valuesArray[1]);
		}

		Dao<ExpoScheduleData, String> scheduleDao = databaseHelper.getDao(ExpoScheduleData.class);
		QueryBuilder<ExpoScheduleData, String> scheduleBuilder = scheduleDao.queryBuilder();

		try {
			// Both the client and event IDs must match, so only this conference's rows are shown.
			// No ordering is set on the query.
			scheduleBuilder.where().eq("appClientID", this.getConference().getClientId())
					.and().eq("appEventID", this.getConference().getEventId());
			PreparedQuery<ExpoScheduleData> scheduleQuery = scheduleBuilder.prepare();

			List<ExpoScheduleData> schedule = scheduleDao.query(scheduleQuery);

			LayoutInflater mInflater = this.getLayoutInflater();

			for (ExpoScheduleData scheduleData: schedule){
				// The container is passed only for layout params and attachToRoot is false,
				// because the row is added explicitly below.
				View rowView = mInflater.inflate(R.layout.exhibitor_hub_schedule, scheduleContainer, false);
				((TextView)rowView.findViewById(R.id.date)).setText(scheduleData.getDate());
				((TextView)rowView.findViewById(R.id.day)).setText(scheduleData.getDay());
				((TextView)rowView.findViewById(R.id.start)).setText(scheduleData.getStart());
				((TextView)rowView.findViewById(R.id.end)).setText(scheduleData.getEnd());
				scheduleContainer.addView(rowView);

				// A 1x10 pixel spacer follows every row, including the last one.
				View spacerVeiw = new View(ExhibitorHubActivity.this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, 10);
				spacerVeiw.setLayoutParams(lp);
				scheduleContainer.addView(spacerVeiw);

			}

		} catch (SQLException e) {
			// Rows are added only after the query succeeds, so a failure shows the error with no
			// schedule rows added.
			this.showDatabaseError();
		}
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, this.getConference());
		menuHandler.setTitle("");

		this.setBannerLoader(new BannerBuilder(getAppInfo(),
				getBannerManager(),
				imageLoader,
				getReporter()).build("Expo"));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.exhibitor_hub);

		// The booth whose details the footer menu uses comes from the "boothId" extra.
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.put("boothID", getIntent().getStringExtra("boothId"));
		booth = new BoothDao(getApplicationContext()).findFirst(params);

		infoView = (WebView) findViewById(R.id.hub_info);
		scheduleContainer = (LinearLayout) findViewById(R.id.hub_schedule);
		hoursView = (TextView) findViewById(R.id.hub_hours);

		// Runs after the views are bound, since it writes into infoView, hoursView and
		// scheduleContainer.
		addNavContainer();
	}

	@Override
	public void onResume() {
		super.onResume();
		populateFooterMenu();
	}

	private void populateFooterMenu() {
		LinearLayout container = (LinearLayout) this.findViewById(R.id.footer_icons);
		// Cleared first so repeated resumes don't stack duplicate icons.
		container.removeAllViews();
		ConfigInfo config = this.getConfigInfo();
		BaseMenuButton.MenuButtonBuilder builder = new BaseMenuButton.MenuButtonBuilder(this);
		builder.setAccount(EventScribeApplication.getAccountDetails())
				.setConference(this.getConference())
				.setSubtitle("ExpoHub")
				.setDescription(booth.getCompanyFacebook());
		// Each comma-separated entry becomes one view from the factory, and all of them share the
		// same builder. An empty config string still yields one entry, "".
		String[] menuArray = config.getExpoMenu().split(",");
		MenuViewFactory factory = MenuViewFactory.getInstance();
		for (String anMenuArray : menuArray) {
			container.addView(factory.createView(anMenuArray, builder));
		}
	}

}
