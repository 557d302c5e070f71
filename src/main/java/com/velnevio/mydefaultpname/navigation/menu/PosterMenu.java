/*
 * Builds the poster header entry of the drawer. The constructor reads display flags and labels
 * from ConfigInfo, adds one child item per enabled feature in a fixed order, and stores the list
 * as this item's children. Labels come from ConfigInfo getters, from numbered fields of the record
 * parsed from config.getLabels(), or from a string resource. Each child's callback builds a new
 * action object bound to this menu on every tap, so no action state carries over between taps.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;
import android.content.Context;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PosterMenu extends NavigationItem {
	
	private ConfigInfo config;
	
	public PosterMenu(Context context, String title, ConfigInfo config) {
		super(title);
		
		// Marking this item as a header makes perform ignore taps on it, so only its children act.
		setHeader(true);
		
		this.config = config;
		DelimitedRecord record = new SimpleRecord(config.getLabels());
		
		// The value 15 is only the initial capacity. The list holds just the items whose
		// conditions pass.
		List<NavigationItem> items = new ArrayList<NavigationItem>(15);

		if (this.config.showBrowsebyDateTime()) {
			NavigationItem item = new NavigationItem(record.getField(35));
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new NotesAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}

		if (this.config.showBrowseByPosterDay()) {
			NavigationItem item = new NavigationItem(this.config.getLabelBrowseByPosterDay());
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new SurveyAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}

		if (this.config.showPosterTracks()) {
			NavigationItem item = new NavigationItem(this.config.getLabelPosterTrack());
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new FavoritesAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		if (this.config.showBrowsebyTopic()) {
			NavigationItem item = new NavigationItem(record.getField(34));
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new AlertsAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		if (this.config.showBrowseByPosterNumber()) {
			NavigationItem item = new NavigationItem(this.config.getLabelBrowseByPosterNumber());
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new SponsorAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		
		// The poster title entry has no flag and is always added. With every flag off, the child
		// list holds exactly this one item.
		NavigationItem item = new NavigationItem(this.config.getLabelPosterTitle());
		
		item.setAction(
				new ActivityCallback() {
					@Override
					public void run(Activity activity) {
						new ScheduleListAction(PosterMenu.this).run(activity);
					}
				});
		items.add(item);
		
		if (this.config.showPosterPresenters()) {
			// Reassigning the local variable leaves the title item already in the list untouched.
			item = new NavigationItem(record.getField(17));
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new NewsAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		if (this.config.showPosterFavs()) {
			item = new NavigationItem(this.config.getLabelPosterBookmarked());
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new ContactsAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		// Both conditions must hold: the downloaded-posters flag, and a yes value for showing
		// poster images as judged by AppUtils.isYesValue.
		if (this.config.showDownloadedPosters() && AppUtils.isYesValue(this.config.getShowPosterImages())) {
			item = new NavigationItem(this.config.getLabelPosterDwonloaded());
			
			// This entry uses PosterDownloadAction directly as its callback rather than an
			// anonymous wrapper.
			item.setAction(new PosterDownloadAction(this));
			items.add(item);
		}
		if (AppUtils.isYesValue(this.config.getShowPosterSessions())) {
			item = new NavigationItem(this.config.getLabelBrowseByPosterSession());
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new PosterBrowseAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		
		if (this.config.showPosterHN()) {
			item = new NavigationItem(record.getField(33));
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new ProfileAction(PosterMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		// The bulk download entry takes its title from a string resource, which is why the
		// constructor needs a Context. It shares the poster-images condition with the
		// downloaded-posters entry.
		if (this.config.hasPosters() && AppUtils.isYesValue(this.config.getShowPosterImages())) {
			item = new NavigationItem(context.getString(R.string.download_all_posters));
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							Navigator.openPosterSearchOption(activity, Utils.DOWNLOAD_POSTERIMAGE_MODE);
						}
					});
			items.add(item);
			
		}
		// Children are set once, here. Nothing in this class changes them after construction.
		setChildren(items);
	}

}
