/*
 * Looks up one stored member by id and shows the photo and text fields, hiding any that are empty.
 * It draws the bookmark icon from the stored flag. Tapping the icon flips the flag in the database
 * first, then queues a six-field sync row in the order BookmarkPushSyncer expects and asks for an
 * immediate sync.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one team member (extra "teamMemberId") with a bookmark toggle that is synced through a
 * "TeamMember" row (TeamMemberSyncer).
 */
public class TeamMemberDetailsActivity extends BaseEventActivity {

	private static final String EXTRA_ID = "teamMemberId";

	private TeamMemberDataSource dataSource;
	private TeamMember member;
	private ImageView bookmarkIcon;

	/**
	 * Callers should open the screen through this method so the id travels under the key that
	 * onCreate reads.
	 */
	public static Intent createIntent(Context context, String teamMemberId) {
		Intent intent = new Intent(context, TeamMemberDetailsActivity.class);
		intent.putExtra(EXTRA_ID, teamMemberId);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_member_details);

		dataSource = new TeamMemberDataSource(getApplicationContext());
		member = dataSource.findById(getIntent().getStringExtra(EXTRA_ID));
		// A missing or unknown id closes the screen, so the later methods can assume member is
		// set.
		if (member == null) {
			finish();
			return;
		}

		ImageView photo = (ImageView) findViewById(R.id.photo_iv);
		if (AppUtils.hasText(member.getPhoto())) {
			imageLoader.displayImage(photo, member.getPhoto());
		} else {
			photo.setVisibility(View.GONE);
		}
		setText(R.id.name_txt, member.toString());
		setText(R.id.position_txt, member.getPosition());
		setText(R.id.org_txt, member.getOrganization());
		setText(R.id.email_txt, member.getEmail());
		setText(R.id.phone_txt, member.getPhone());
		setText(R.id.cell_txt, member.getCellPhone());
		setText(R.id.bio_txt, member.getBio());

		bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
		showBookmark();
	}

	/** onClick of the bookmark icon in team_member_details. */
	public void toggleBookmark(View view) {
		// Reloads the row first, so the toggle starts from the stored flag rather than from a copy
		// made stale by a favorites pull while the screen was open.
		dataSource.refresh(member);
		// Any value that isYesValue accepts becomes "0"; any value it rejects becomes "1".
		member.setBookmarked(AppUtils.isYesValue(member.getBookmarked()) ? "0" : "1");
		dataSource.update(member);
		showBookmark();

		AccountDetails account = EventScribeApplication.getAccountDetails();
		List<String> post = new ArrayList<String>();
		post.add(member.getAppEventID());
		post.add(account.getAccountID());
		post.add(account.getAccountKey());
		post.add(member.getTeamMemberId());
		// The time is sent in seconds, not milliseconds: for example, 1500000000123 ms becomes
		// 1500000000.
		post.add(String.valueOf(System.currentTimeMillis() / 1000));
		// Read after the toggle, so the pushed flag is the new state.
		post.add(member.getBookmarked());

		SyncData data = new SyncData();
		data.setDataId(member.getTeamMemberId());
		data.setDataType(SyncData.TEAM_MEMBER);
		data.setPostData(TextUtils.join("@@@", post));
		new SyncDataDao(getApplicationContext(), getConference()).create(data);
		// The row is stored before startSyncNow, which receives the same SyncData.
		Navigator.startSyncNow(getApplicationContext(), data);
	}

	private void showBookmark() {
		imageLoader.displayImage(bookmarkIcon, "drawable://"
				+ (AppUtils.isYesValue(member.getBookmarked()) ? R.drawable.bookmarked : R.drawable.unbookmarked));
	}

	private void setText(int viewId, String value) {
		TextView view = (TextView) findViewById(viewId);
		// Blank values hide their view rather than leaving an empty line.
		if (AppUtils.hasText(value)) {
			view.setText(value);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("People"));
	}
}
