/*
 * Builds the main menu header and picks its children from config flags and account access checks.
 * Each of six independent checks may add one item, so the list holds zero to six entries in a
 * fixed order. Titles come from fields of the config label record, or from dedicated config labels
 * for the who's who and team member entries. Each child gets an action class that opens its
 * screen.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.records.SimpleRecord;

import java.util.ArrayList;
import java.util.List;

public class MainMenuItem extends NavigationItem {
	
	private ConfigInfo configInfo;
	private final AccountDetails accountDetails;
	
	public MainMenuItem(String title, ConfigInfo configInfo, AccountDetails accountDetails) {
		super(title);
		this.accountDetails = accountDetails;
		this.setHeader(true);
		this.configInfo = configInfo;
		
		// Ten is only the starting capacity; at most six items are added.
		List<NavigationItem> children = new ArrayList<NavigationItem>(10);
		
		// The label string is parsed once here; fields 3, 4, 5 and 16 give the titles of the first
		// four possible children.
		DelimitedRecord labels = new SimpleRecord(configInfo.getLabels());
		
		if(this.configInfo.showSpeakerBios() && this.configInfo.hasPresentations()) {
			NavigationItem item = new NavigationItem(labels.getField(3));
			item.setAction(new SpeakerBiosAction(this));
			children.add(item);
		}
		
		if(this.configInfo.showPosterPresenters() && this.configInfo.hasPosters()) {
			NavigationItem item = new NavigationItem(labels.getField(4));
			item.setAction(new PosterPresentersAction(this));
			children.add(item);
		}
		
		// App users appear only if the config has them and the account has one of the configured
		// access levels.
		if(this.configInfo.hasAppUsers() &&
				this.accountDetails.hasAppUserAccess(this.configInfo.getAppUserAccessLevels())) {
			NavigationItem item = new NavigationItem(labels.getField(5));
			item.setAction(new AppUsersAction(this));
			children.add(item);
		}
		
		if(this.configInfo.hasAttendees()) {
			NavigationItem item = new NavigationItem(labels.getField(16));
			item.setAction(new AttendeesAction(this));
			children.add(item);
		}
		
		// Who's who mode is a text value, so it is tested with isYesValue rather than as a
		// boolean.
		if(AppUtils.isYesValue(this.configInfo.getWhosWhoMode())) {
			NavigationItem item = new NavigationItem(this.configInfo.getWhosWhoLabel());
			item.setAction(new WhosWhoAction(this));
			children.add(item);
		}
		
		// The team member entry depends only on account access to the boost team member roles, not
		// on any config flag.
		if(this.accountDetails.hasTeamMemberAccess(this.configInfo.getEventJson().getBoostSettings().getBoostTeamMemberRoles())) {
			NavigationItem item = new NavigationItem(this.configInfo.getTeamMemberBrowseByLabel());
			item.setAction(new TeamMemberAction(this));
			children.add(item);
		}
		
		setChildren(children);
		
	}
}
