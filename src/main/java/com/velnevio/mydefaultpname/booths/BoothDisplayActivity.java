/*
 * Shows one exhibitor booth passed in the launching intent: its logo, name, optional booth number,
 * long HTML description, up to four extra logos and four social links. onCreate fills the page
 * once and records a view report. onResume rebuilds a secondary menu bar of booth actions when the
 * event config has booth menu JSON and a home screen version above 1. The options menu either
 * shares the booth or opens a send-info screen for its company. A divider line shows only when at
 * least one extra logo or social link is present.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.contacts.ContactLoader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDao;

import util.text.builder.helper.TextBuilder;

import java.util.List;

public class BoothDisplayActivity extends BaseEventActivity {
	
	@BindView(R.id.logo) ImageView logo = null;
	@BindView(R.id.company_name) TextView companyName = null;
	@BindView(R.id.booth_number)TextView boothNumber = null;
	@BindView(R.id.company_scrollable_data) TextView companyScrollableData = null;
	@BindView(R.id.exLogo1) ImageView exLogo1 = null;
	@BindView(R.id.exLogo2) ImageView exLogo2 = null;
	@BindView(R.id.exLogo3) ImageView exLogo3 = null;
	@BindView(R.id.exLogo4) ImageView exLogo4 = null;

	@BindView(R.id.facebook_link) ImageView facebookLink = null;
	@BindView(R.id.linked_in_link) ImageView linkedInLink = null;
	@BindView(R.id.twitter_link) ImageView twitterLink = null;
	@BindView(R.id.instagram_link) ImageView instagramLink = null;
	
	BoothDao	boothHelper = null;
	/**
	 * Set from the intent in onCreate and read by the option handlers and onResume, all of which
	 * assume it is non-null.
	 */
	BoothData booth = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.exhibitor_display);
		
		ButterKnife.bind(this);

		// The launching intent must carry a serializable BoothData under "boothData"; without it,
		// the hasLogo call below throws a NullPointerException.
		booth = (BoothData) getIntent().getSerializableExtra("boothData");
		boothHelper = new BoothDao(getApplicationContext());	
		
		// Without a logo, the view is set to GONE, so it takes no space rather than leaving a
		// blank area.
		if(booth.hasLogo()) {
			imageLoader.displayImage(logo, booth.getBitmapURL(), new ProgressImageListener()); 
		} else {
			logo.setVisibility(View.GONE);
		}
		
		companyName.setText(booth.getCompanyDisplayName(false));

		// When booths are enabled, the label is "Booth " followed by the booth number; when they
		// are disabled, the view is removed from the layout.
		if(EventScribeApplication.getConfigInfo().showExBooths()){
			boothNumber.setText(TextBuilder.startWith("Booth ").append(booth.getCompanyBoothNumber()).toString());
		} else {
			boothNumber.setVisibility(View.GONE);
		}
		companyScrollableData.setText(Html.fromHtml(booth.getCompanyDescriptionLong() + "</br></br>"));
		
		// Starts true and turns false as soon as any extra logo or social link is shown; it then
		// decides whether the divider line is visible.
		boolean modHeightDown = true;
		
		// The four logo slots are checked independently, so any mix of present and missing logos
		// works; each empty slot is collapsed with GONE.
		if (AppUtils.hasText(booth.getExLogo1())) {
			exLogo1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(exLogo1, booth.getExLogo1());
			modHeightDown = false;
		} else {
			exLogo1.setVisibility(View.GONE);
		}
		if (AppUtils.hasText(booth.getExLogo2())) {
			exLogo2.setVisibility(View.VISIBLE);
			imageLoader.displayImage(exLogo2, booth.getExLogo2());
			modHeightDown = false;
		} else {
			exLogo2.setVisibility(View.GONE);

		}
		if (AppUtils.hasText(booth.getExLogo3())) {
			exLogo3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(exLogo3, booth.getExLogo3());
			modHeightDown = false;
		} else {
			exLogo3.setVisibility(View.GONE);
		}
		if (AppUtils.hasText(booth.getExLogo4())) {
			exLogo4.setVisibility(View.VISIBLE);
			imageLoader.displayImage(exLogo4, booth.getExLogo4());
			modHeightDown = false;
		} else {
			exLogo4.setVisibility(View.GONE);

		}
		
		// Each social icon appears only when its link text exists, and it gets a click listener
		// bound to this activity.
		if(AppUtils.hasText(booth.getCompanyFacebook())) {
			facebookLink.setVisibility(View.VISIBLE);
			facebookLink.setOnClickListener(new FacebookClickListener(this));
			modHeightDown = false;
		} else {
			facebookLink.setVisibility(View.GONE);
		}

		if(AppUtils.hasText(booth.getCompanyLinkedIn())) {
			linkedInLink.setVisibility(View.VISIBLE);
			linkedInLink.setOnClickListener(new LinkedInClickListener(this));
			modHeightDown = false;
		} else {
			linkedInLink.setVisibility(View.GONE);
		}

		if(AppUtils.hasText(booth.getCompanyTwitter())) {
			twitterLink.setVisibility(View.VISIBLE);
			twitterLink.setOnClickListener(new TwitterClickListener(this));
			modHeightDown = false;
		} else {
			// Besides hiding Twitter, this branch pins the LinkedIn icon to the parent's right
			// edge.
			twitterLink.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams)linkedInLink.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		
		// The divider is decided here and again after the Instagram check, and the later decision
		// is the one that stands.
		if(modHeightDown) {
			findViewById(R.id.line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		
		
		if(AppUtils.hasText(booth.getCompanyInstagram())) {
			instagramLink.setVisibility(View.VISIBLE);
			instagramLink.setOnClickListener(new InstagramClickListener(this));
			modHeightDown = false;
		} else {
			instagramLink.setVisibility(View.GONE);
			((RelativeLayout.LayoutParams)instagramLink.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		// Final divider decision: the line is hidden only when no extra logo and none of the four
		// social links were shown.
		if(modHeightDown) {
			findViewById(R.id.line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}

		// Save a report of this exhibitor view
		Navigator.startReportingSave(getApplicationContext(), AppUtils.toExhibitorViewsReport(booth));
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {				
		// Share wraps the booth in a BoothShareable, send-info passes only the company ID under
		// "companyID", and any other item goes to the superclass.
		switch (item.getItemId()){			
		case R.id.share:
			Navigator.openShareable(this, new BoothShareable(booth));
			return true;
			
		case R.id.sendInfo:
			final String chosen= booth.getCompanyID();
			Intent iSendExhibitor = new Intent(this, SendExhibitorInfoActivity.class);
			iSendExhibitor.putExtra("companyID", chosen);
			startActivity(iSendExhibitor);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(4, getConference());
	}

	@Override
	public void onResume() {
		super.onResume();

		// The secondary bar is built only when the booth menu JSON has text and the home screen
		// version is above 1; otherwise onResume does nothing more.
		boolean isSmartPhone = AppUtils.hasText(getConference().getConfig().getBoothJson()) && getConference().getConfig().getHomeScreenVersion() > 1;

		if(isSmartPhone) {
			final LinearLayout exhibitorButtonContainer = (LinearLayout) findViewById(R.id.secondary_menu_icons);
			// Emptying the button container first keeps repeated resumes from stacking duplicate
			// buttons.
			exhibitorButtonContainer.removeAllViews();
			final RelativeLayout backgroundLayout = (RelativeLayout)findViewById(R.id.secondary_menu);
			final ImageView barImageView = (ImageView)findViewById(R.id.secondary_menu_background_iv);
			ContactLoader contactLoader = new ContactLoader(new RoleChecker(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings()));
			// If no speaker is found, speaker info stays unset on the button builder.
			BoothSpeakerData speaker = addNavContainer();
			
			
			BaseMenuButton.MenuButtonBuilder menuButtonBuilder = new BaseMenuButton.MenuButtonBuilder(this);
			menuButtonBuilder.setConference(getConference());
			menuButtonBuilder.setSessionData(new BookmarkToggleAction(this));
			menuButtonBuilder.setMenuData(new VisitedMenuAction(this));
			menuButtonBuilder.setAccount(EventScribeApplication.getAccountDetails());
			menuButtonBuilder.setMenuDetails(new OpenBoothMenuAction(this));
			menuButtonBuilder.setBooth(booth);
			menuButtonBuilder.setShareable(new BoothShareable(booth));
			menuButtonBuilder.setDescription(booth.getCompanyFacebook());
			if(speaker != null) {
				// Queries the speaker table again for the same event and booth, then passes that
				// result to the contact loader.
				menuButtonBuilder.setSpeakerInfo(contactLoader.load(addNavContainer()));
			}
			
			SecondaryMenuBar.Builder secondaryMenuBuilder = new SecondaryMenuBar.Builder();
			secondaryMenuBuilder.setActivity(this);
			secondaryMenuBuilder.setImageLoader(imageLoader);
			secondaryMenuBuilder.setConference(getConference());
			secondaryMenuBuilder.setMenuJson(getConference().getConfig().getBoothJson());
			secondaryMenuBuilder.setBarImageView(barImageView);
			secondaryMenuBuilder.setBackgroundLayout(backgroundLayout);
			secondaryMenuBuilder.setButtonContainer(exhibitorButtonContainer);
			secondaryMenuBuilder.setMenuItemState(menuButtonBuilder);
			
			SecondaryMenuBar menuBar = secondaryMenuBuilder.build();
			menuBar.populate();
		}

	}
	/**
	 * Queries booth speakers by the current event ID and this booth's ID; returns the first row
	 * the DAO gives back, or null when there are none.
	 */
	private BoothSpeakerData addNavContainer() {
		BoothSpeakerDao abbrevcdh = new BoothSpeakerDao(getApplicationContext());
		QueryParams qParams = new QueryParams();
		qParams.put("appEventID", getConference().getEventId());
		qParams.put("boothID", booth.getBoothID());
		List<BoothSpeakerData> thisSpeaker = abbrevcdh.query(qParams);
		if(thisSpeaker.size()>0){
			return thisSpeaker.get(0);
		}
		return null;
	}
}
