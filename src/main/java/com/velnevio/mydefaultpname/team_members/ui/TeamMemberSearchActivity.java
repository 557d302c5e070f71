/*
 * Lists an event's team members for search. The base recycler activity passes the search text to
 * filterItems and hands the result to publishResults. publishResults builds a fresh adapter and
 * keeps the list so that a tapped position can be mapped back to a member. Members come from the
 * local data source for the current event, optionally only bookmarked ones, sorted by last name
 * and then first name ignoring case. The text filter narrows them only after that.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberDataSource;
import com.velnevio.mydefaultpname.team_members.TeamMemberFilter;

import java.util.List;

/**
 * Searchable list of the event's team members ("Last, First" with photo); a row opens
 * TeamMemberDetailsActivity.
 */
public class TeamMemberSearchActivity extends BaseRecyclerActivity<TeamMember> {

	private TeamMemberDataSource dataSource;
	private List<TeamMember> shown;
	private final ImageOptions imageOptions = new ImageOptions(true, true, false);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that any filtering the base class starts during its
		// own onCreate finds the data source ready.
		dataSource = new TeamMemberDataSource(getApplicationContext());
		super.onCreate(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	}

	@Override
	public List<TeamMember> filterItems(CharSequence filter) {
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		// bookmarked is the inherited toggle: when it is on, only bookmarked members are queried,
		// otherwise all members of the event.
		if (bookmarked) {
			params.put("bookmarked", "1");
		}
		params.orderBy("lastName COLLATE NOCASE, firstName COLLATE NOCASE");
		List<TeamMember> members = dataSource.query(params);
		// The text filter runs in memory on the already sorted list, so its output keeps that
		// order. With no search text the full sorted query result is returned.
		if (AppUtils.hasText(filter)) {
			members = new TeamMemberFilter().filter(members, filter.toString());
		}
		return members;
	}

	@Override
	public void publishResults(List<TeamMember> filtered) {
		// onItemClick indexes into this field, so it must be the very list the adapter below is
		// built from, or positions would point at the wrong member.
		shown = filtered;
		RecyclerViewAdapterBuilder<TeamMember> builder = new RecyclerViewAdapterBuilder<TeamMember>();
		builder.setItems(filtered);
		builder.setTitleBinder(new TeamMemberNameBinder());
		builder.setThumbnailBinder(new TeamMemberPhotoBinder(imageLoader, imageOptions));
		builder.setOnItemClickListener(this);
		getRecyclerView().setAdapter(builder.build(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(TeamMemberDetailsActivity.createIntent(this, shown.get(position).getTeamMemberId()));
	}

	@Override
	public boolean isBookmarkEnabled() {
		return true;
	}

	@Override
	public boolean hasSearchBar() {
		return true;
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		menuHandler.setTitle("Team Members");
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("People"));
	}
}
