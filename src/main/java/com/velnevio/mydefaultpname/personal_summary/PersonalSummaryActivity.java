/*
 * Builds the summary screen in onCreate. Counts from ReportingCounts for the conference account
 * are written as lines of text, one tap target opens the summary page link for that account, and
 * the other queues a sync row and starts the auto sync service, whose PersonalSummarySyncer sends
 * the request.
 */
package com.velnevio.mydefaultpname.personal_summary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.reporting.ReportingCounts;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.Arrays;

/**
 * The user's personal summary of the event: what was viewed and noted on this device, a link to
 * the full summary page (the same summary launcher the menu item opens) and a request to have the
 * summary e-mailed, queued as a "PersonalSummary" sync row.
 */
public class PersonalSummaryActivity extends BaseEventActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_summary);

		// final because both click listeners read the account when they are tapped.
		final AccountDetails account = getConference().getAccount();
		ReportingCounts counts = new ReportingCounts(account, databaseHelper);
		StringBuilder text = new StringBuilder();
		text.append("Presentations viewed: ").append(counts.countPresentationViews()).append('\n');
		text.append("Slides viewed: ").append(counts.countSlideViews()).append('\n');
		text.append("Slides with notes: ").append(counts.countSlides()).append('\n');
		text.append("Notes taken: ").append(counts.countNotes()).append('\n');
		text.append("Posters viewed: ").append(counts.countPosterViews()).append('\n');
		text.append("Posters downloaded: ").append(counts.countPostersDownloaded()).append('\n');
		text.append("Exhibitors viewed: ").append(counts.countExhibitorViews()).append('\n');
		text.append("Minutes in the app: ").append(counts.getActiveSeconds() / 60);
		((TextView) findViewById(R.id.summary_counts_tv)).setText(text);

		findViewById(R.id.summary_open_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openWebLink(v.getContext(), String.format("https://www.events.example/app/notes/summarylauncher.asp?" +
						"AccountKey=%s&AccountEventID=%s&AccountClientID=%s",
						account.getAccountKey(), account.getAccountEventID(), account.getAccountClientID()));
			}
		});

		findViewById(R.id.summary_email_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SyncData data = new SyncData();
				// The account id becomes the row's data id; each tap builds and stores a new row,
				// so tapping twice queues two requests.
				data.setDataId(account.getAccountID());
				data.setDataType(SyncData.PERSONAL_SUMMARY);
				// Joined in the exact order PersonalSummarySyncer splits them back: key, event,
				// client, then account id.
				data.setPostData(TextUtils.join("@@@", Arrays.asList(account.getAccountKey(),
						account.getAccountEventID(), account.getAccountClientID(), account.getAccountID())));
				new SyncDataDao(PersonalSummaryActivity.this, getConference()).create(data);
				// Started after create, so the row is already stored when the service runs.
				Navigator.startAutoSyncService(getApplicationContext(), getConference().getEventId());
				Toast.makeText(PersonalSummaryActivity.this, "Your summary will be e-mailed to you.", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void setUpViews() {
		// Menu 16 is the same menu id the news and photo screens use.
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Default"));
	}
}
