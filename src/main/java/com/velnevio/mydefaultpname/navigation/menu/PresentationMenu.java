/*
 * Builds the presentations header entry. The constructor turns ConfigInfo flags and labels, the
 * hamburger labels, and the event's presentation settings into an ordered child list and stores
 * it. Four entries are always present: the day or super-session browse, presentation titles,
 * speaker search and the notes entry. Eight more depend on flags or label text, so the list holds
 * between four and twelve items.
 */
package com.velnevio.mydefaultpname.navigation.menu;

import android.app.Activity;
import android.content.Context;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.navigation.ActivityCallback;
import com.velnevio.mydefaultpname.navigation.NavigationLabels;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PresentationMenu extends NavigationItem {

	ConfigInfo config;
	
	public PresentationMenu(Context context, String title, ConfigInfo config) {
		super(title);
		
		setHeader(true);
		
		this.config = config;

		DelimitedRecord record = new SimpleRecord(config.getLabels());
		// The hamburger labels are parsed by NavigationLabels into a record separate from the
		// general labels. Only field 3 of it is read here.
		DelimitedRecord hamburgerLabels = new NavigationLabels(config.getHamburgerLabels());
		
		// The value 9 is only a starting size. With every optional entry on there are twelve
		// items, and the list grows to fit.
		List<NavigationItem> items = new ArrayList<NavigationItem>(9);
		
		if (this.config.showHappeningNow()) {
			// The title is label field 36, passed through AppUtils.valueOrDefault with fixed
			// fallback text.
			NavigationItem HNItem = new NavigationItem(AppUtils.valueOrDefault(record.getField(36), "Happening Now"));

			HNItem.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new ExhibitorBrowseAction(PresentationMenu.this).run(activity);
						}
					});
			items.add(HNItem);
		}
		if (this.config.showAAGlance()) {
			NavigationItem glanceItem = new NavigationItem(hamburgerLabels.getField(3));
			
			glanceItem.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new MapAction(PresentationMenu.this).run(activity);
						}
					});
			
			items.add(glanceItem);
		}

		// Presentations
		final PresentationSettings presentationSettings = this.config.getEventJson().getPresentationSettings();
		
		NavigationItem item = null;
		// The title is picked once, here: the super-session browse label when super sessions are
		// enabled, otherwise the search-by-day label.
		if (presentationSettings.isSuperSessionsEnabled()) {
			item = new NavigationItem(presentationSettings.getBrowseBySuperSessionLabel());
		} else {
			item = new NavigationItem(this.config.getLabelSearchByDay());
		}

		item.setAction(
				new ActivityCallback() {
					@Override
					public void run(Activity activity) {
						// On each tap the flag is read again from the same captured settings
						// object to choose the screen. The list action also receives those
						// settings.
						if (presentationSettings.isSuperSessionsEnabled()) {
							new PresentationScreenAction(PresentationMenu.this).run(activity);
						} else {
							new PresentationListAction(PresentationMenu.this, presentationSettings).run(activity);
						}
					}
				});
		items.add(item);
		
		if (this.config.showCourses()) {
			item = new NavigationItem(this.config.getLabelSearchByCourse());
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new SearchAction(PresentationMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		if (this.config.showTracks()) {
			item = new NavigationItem(this.config.getLabelSearchByTrack());
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new ThumbnailAction(PresentationMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		item = new NavigationItem(this.config.getLabelPresentationTitles());
		
		item.setAction(
				new ActivityCallback() {
					@Override
					public void run(Activity activity) {
						new HomeAction(PresentationMenu.this).run(activity);
					}
				});
		items.add(item);
		
		if (this.config.showBrowseByPresentationNumber()) {
			item = new NavigationItem(this.config.getLabelBrowseByPresentationNumber());
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new RoomBrowseAction(PresentationMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		item = new NavigationItem(this.config.getLabelSearchBySpeaker());
		
		item.setAction(
				new ActivityCallback() {
					@Override
					public void run(Activity activity) {
						new MapSearchAction(PresentationMenu.this).run(activity);
					}
				});
		items.add(item);
		
		if (this.config.showThumbsPage()) {
			// This entry's title is fixed English text, not a configured label.
			item = new NavigationItem("Presentation Thumbnails");
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new ThumbnailSearchAction(PresentationMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		// Label field 23 serves as both switch and title: the entry appears only when that label
		// has text.
		if (AppUtils.hasText(record.getField(23)))	{
			item = new NavigationItem(record.getField(23));
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							new TrackBrowseAction(PresentationMenu.this).run(activity);
						}
					});
			items.add(item);
		}
		
		// This entry is always added. Its title is label field 21, passed through
		// AppUtils.valueOrDefault with fixed fallback text.
		item = new NavigationItem(AppUtils.valueOrDefault(record.getField(21), "Presentations With Notes"));
		
		item.setAction(
				new ActivityCallback() {
					@Override
					public void run(Activity activity) {
						new SessionBrowseAction(PresentationMenu.this).run(activity);
					}
				});
		items.add(item);
		
		// The slide download entry takes its title from a string resource, hence the Context
		// parameter.
		if (AppUtils.isYesValue(this.config.getSlideDownloads())) {
			item = new NavigationItem(context.getString(R.string.download_all_slides));
			
			item.setAction(
					new ActivityCallback() {
						@Override
						public void run(Activity activity) {
							Navigator.openPresentationSearchOption(activity, Utils.DOWNLOAD_SLIDES_MODE);
						}
					});
			items.add(item);
		}
		// Children are set once, here. Nothing in this class rebuilds them afterwards.
		setChildren(items);
	}

}
