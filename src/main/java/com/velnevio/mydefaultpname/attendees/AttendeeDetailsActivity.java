/*
 * Shows one attendee's profile from an AttendeeData record passed in the launching intent, and
 * lets the user toggle its bookmark. onCreate fills each text view, hiding those with nothing to
 * show, then picks the bookmark icon from the stored flag. toggleBookmark flips the flag between
 * "1" and "0", swaps the icon and writes the record back through the AttendeeDao that onCreate
 * creates.
 */
package com.velnevio.mydefaultpname.attendees;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

public class AttendeeDetailsActivity extends BaseEventActivity
{
	/** The bookmark icon for this Attendee */
	ImageView bookmarkIcon = null;
	
	/** The record for the desired Attendee */
	AttendeeData attendee = null;
	
	/** Access to the Attendee database */
	AttendeeDao attendeeDao = null;
	
	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("People"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendee_view);

		// The record arrives under the "attendeeData" extra, and every field read below comes from
		// it, so the intent must carry it.
		attendee = (AttendeeData) this.getIntent().getSerializableExtra("attendeeData");
		
		TextView tvName = (TextView) findViewById(R.id.name_txt);
		tvName.setText(attendee.getFirstName() + " " + attendee.getLastName());
		
		TextView tvJobTitle = (TextView) findViewById(R.id.position_tv);
		String temp = attendee.getPosition();
		// View.GONE is the visibility the helper applies when there is no text, so empty fields
		// take no space in the layout.
		TextViewUtils.setTextOrVisibility(tvJobTitle, temp, temp, View.GONE);
		
		TextView tvBio = (TextView) findViewById(R.id.bio_txt);
		temp = attendee.getBiography();
		TextViewUtils.setTextOrVisibility(tvBio, temp, temp, View.GONE);
		
		TextView tvOrg = (TextView) findViewById(R.id.org_txt);
		temp = attendee.getCompany();
		TextViewUtils.setTextOrVisibility(tvOrg, temp, temp, View.GONE);
		
		TextView tvCity = (TextView) findViewById(R.id.city_state_txt);
		// City and state are merged into one line by AppUtils.joinNonEmpty before the same
		// show-or-hide call.
		temp = AppUtils.joinNonEmpty(attendee.getCity(), attendee.getState());
		TextViewUtils.setTextOrVisibility(tvCity, temp, temp, View.GONE);
		
		// Country is filled in only when it has text and is not exactly "United States"; otherwise
		// the country view keeps its layout state.
		if(AppUtils.hasText(attendee.getCountry()) && !attendee.getCountry().equals("United States")){
			TextView tvCountry = (TextView) findViewById(R.id.country_txt);
			temp = attendee.getCountry();
			TextViewUtils.setTextOrVisibility(tvCountry, temp, temp, View.GONE);			
		}
		
		TextView tvTechInter = (TextView) findViewById(R.id.expertize_txt);
		temp = attendee.getExpertizeArea();
		// The expertise area is read as HTML markup, so it is shown as a Spanned built by
		// Html.fromHtml rather than as plain text.
		TextViewUtils.setSpannedOrVisibility(tvTechInter, temp, Html.fromHtml(temp), View.GONE);
		
		attendeeDao = new AttendeeDao(this.getApplicationContext());

		bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
		
		// The same AppUtils.isYesValue test drives toggleBookmark, so the first icon and later
		// toggles agree on the flag's meaning.
		if(AppUtils.isYesValue(attendee.getBookmarked()))
			showBookmarkedIcon();
		else
			showUnbookmarkedIcon();
	}

	/**
	 * Writes "1" or "0" and saves at once through attendeeDao, so the icon and the database change
	 * together on every tap.
	 */
	public void toggleBookmark(View v) {
		if(AppUtils.isYesValue(attendee.getBookmarked())){
			attendee.setBookmarked("0");
			showUnbookmarkedIcon();
		} else {
			attendee.setBookmarked("1");
			showBookmarkedIcon();
		}
		attendeeDao.update(attendee);
	}

	private void showBookmarkedIcon() {
		imageLoader.displayImage(bookmarkIcon, "drawable://"+R.drawable.bookmarked);
	}

	private void showUnbookmarkedIcon() {
		imageLoader.displayImage(bookmarkIcon,"drawable://"+R.drawable.unbookmarked);
	}

}
