/*
 * Shows one exhibitor's booth page: onCreate finds the booth named by the BOOTH_ID_EXTRA argument,
 * starts view reporting, queues an impression record for sync and hides the soft keyboard.
 * onCreateView then binds the views and fills logo, badges, category chips, contact block, ad
 * images, social links, brochure button and notes from that booth. The booth field set in onCreate
 * is read by every later method, so onCreate must run first. onResume builds the secondary menu
 * bar from the conference's booth JSON. A received ExhibitorNotesSavedEvent re-runs loadNotes on
 * the UI thread so the notes area tracks saved changes.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.actionbar.fragments.ESFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.contacts.ContactLoader;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesDao;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesSavedEvent;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDao;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;
import com.google.android.flexbox.FlexboxLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the display of an exhibitor.
 */
public class ExhibitorDisplayFrag extends ESFragment {

	/**
	 * Argument key whose string value is the booth ID that onCreate looks up; callers must put it
	 * in the fragment's arguments bundle.
	 */
	public static String BOOTH_ID_EXTRA = "boothIdExtra";

	// *************************************************
	// Views
	// *************************************************
	private ImageView logo = null;
	private TextView companyName = null;
	private TextView boothNumber = null;
	private TextView companyDescription = null;
	private TextView companyContact = null;
	private ImageView exLogo1 = null;
	private ImageView exLogo2 = null;
	private ImageView exLogo3 = null;
	private ImageView exLogo4 = null;
	private ImageView facebookLink = null;
	private ImageView linkedInLink = null;
	private ImageView twitterLink = null;
	private ImageView instagramLink = null;
	private Button brochureButton = null;
	private TextView exNotesTv;
	private TextView myNotesTv = null;
	private LinearLayout badgeLayout = null;
	private HorizontalScrollView badgeScrollView = null;
	private FlexboxLayout categoryLayout = null;


	// *************************************************
	// Instance Vars
	// *************************************************
	BoothData booth = null;
	BoothDao boothDao = null;

	/**
	 * Retaining the instance keeps booth and boothDao across configuration changes. Android skips
	 * onCreate for a retained fragment when its activity is recreated, so the lookup and the
	 * impression record are not repeated.
	 */
	public ExhibitorDisplayFrag() {
		super();
		this.setRetainInstance(true);
	}

	/**
	 * Looks up notes for this booth by booth, company and event ID, all three taken from booth. It
	 * needs booth set and both notes views bound, so it runs only after onCreateView. When no note
	 * is found, both heights are set to 0 and exNotesTv keeps whatever text it had before.
	 */
	private void loadNotes() {
		BaseDao<ExhibitorNotesData, String> notesDao = new ExhibitorNotesDao(getActivity().getApplicationContext());
		QueryParams notesParams = new QueryParams();
		notesParams.put("notesBoothID", booth.getBoothID());
		notesParams.put("notesCompanyID", booth.getCompanyID());
		notesParams.put("notesEventID", booth.getAppEventID());
		ExhibitorNotesData notes = notesDao.findFirst(notesParams);
		if(notes != null) {
			ViewSizeUtils.setHeight(myNotesTv, ViewGroup.LayoutParams.WRAP_CONTENT);
			ViewSizeUtils.setHeight(exNotesTv, ViewGroup.LayoutParams.WRAP_CONTENT);
			exNotesTv.setText(notes.getNotesText());
		} else {
			ViewSizeUtils.setHeight(myNotesTv, 0);
			ViewSizeUtils.setHeight(exNotesTv, 0);
		}
	}

	/**
	 * @param info Bundle.
	 */
	@Override
	public void onCreate(Bundle info) {
		super.onCreate(info);

		this.boothDao = new BoothDao(getActivity().getApplicationContext());

		QueryParams params = new QueryParams();
		params.put("appEventID", getEventIdArg());

		// Pull in the argument.
		Bundle extras = this.getArguments();
		// Both lookup keys must be present: a missing arguments bundle makes extras null, and a
		// missing key yields a null boothID.
		params.put("boothID", extras.getString(BOOTH_ID_EXTRA));

		List<BoothData> ex = this.boothDao.query(params);

		// The query must match at least one booth; an empty list makes get(0) throw
		// IndexOutOfBoundsException. When several rows match, the first is used.
		this.booth = ex.get(0);

		// Runs after booth is resolved because the report is built from it.
		Navigator.startReportingSave(getActivity().getApplicationContext(), AppUtils.toExhibitorViewsReport(booth));

		SyncDataDao sDao = new SyncDataDao(getActivity(),
			getConference());

		// Queues an impression record keyed by booth ID for sync, once per fragment instance
		// because of the retained instance.
		SyncData sd = new SyncData();
		sd.setDataId(booth.getBoothID());
		sd.setDataType("ExhibitorImpressionsData");
		// The fields are positional: event ID, client ID, company ID, account key, account ID. For
		// example, E1, C1, CO9, K, A7 join to "E1@@@C1@@@CO9@@@K@@@A7", so reordering these adds
		// changes the stored string.
		List<String> postData = new ArrayList<String>();
		postData.add(getAccount2().getAccountEventID());
		postData.add(getAccount2().getAccountClientID());
		postData.add(booth.getCompanyID());
		postData.add(getAccount2().getAccountKey());
		postData.add(getAccount2().getAccountID());
		sd.setPostData(TextUtils.join("@@@", postData));

		sDao.create(sd);

		Activity ac = getActivity();
		InputMethodManager inputManager = (InputMethodManager) ac
		.getSystemService(Context.INPUT_METHOD_SERVICE);

		// getCurrentFocus returns null when nothing has focus; a throwaway View stands in so
		// getWindowToken is never called on null.
		View view = ac.getCurrentFocus();
		if (view == null) {
			view = new View(ac);
		}

		if(inputManager != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass call comes first because findViewInRoot below searches the root it
		// produces.
		View root = super.onCreateView(inflater, container, savedInstanceState);

		logo = (ImageView) findViewInRoot(R.id.logo);

		companyName = (TextView) findViewInRoot(R.id.company_name);
		boothNumber = (TextView) findViewInRoot(R.id.booth_number);
		companyDescription = (TextView)findViewInRoot(R.id.company_scrollable_data);
		companyContact = (TextView)findViewInRoot(R.id.company_contact_info);
		exLogo1 = (ImageView) findViewInRoot(R.id.exLogo1);
		exLogo2 = (ImageView) findViewInRoot(R.id.exLogo2);
		exLogo3 = (ImageView) findViewInRoot(R.id.exLogo3);
		exLogo4 = (ImageView) findViewInRoot(R.id.exLogo4);
		facebookLink = (ImageView) findViewInRoot(R.id.facebook_link);
		linkedInLink = (ImageView) findViewInRoot(R.id.linked_in_link);
		twitterLink = (ImageView) findViewInRoot(R.id.twitter_link);
		instagramLink = (ImageView) findViewInRoot(R.id.instagram_link);
		brochureButton = (Button) findViewInRoot(R.id.brochureBtn);
		myNotesTv = (TextView) findViewInRoot(R.id.my_notes_tv);
		exNotesTv = (TextView) findViewInRoot(R.id.ex_notes_tv);
		badgeLayout = (LinearLayout) findViewInRoot(R.id.badgeLayout);
		badgeScrollView = (HorizontalScrollView) findViewInRoot(R.id.badgeScrollView);
		categoryLayout = (FlexboxLayout) findViewInRoot(R.id.category_flexlayout);


		// Without a logo the view is set to GONE rather than left empty, so it takes no space.
		if(this.booth.hasLogo()){
			imageLoader.displayImage(logo, this.booth.getBitmapURL(), new ProgressImageListener());
			logo.setOnClickListener(new LogoClickListener(this));
		} else {
			logo.setVisibility(View.GONE);
		}

		// Add badges.
		if (booth.getBadges() != null) {
			// Each badge gets its own ImageView and its own loader from ImageLoaderFactory; this
			// local imageLoader shadows the inherited field only inside the loop.
			for (Badge badge : booth.getBadges().getBadges()) {
				ImageView view = new ImageView(getActivity());
				// getDimension returns pixels as a float, and the cast truncates it, for example
				// 48.75 becomes 48.
				int size = (int) getContext().getResources().getDimension(R.dimen.presentation_badge_size);

				ImageLoader imageLoader = ImageLoaderFactory.create(0);

				RelativeLayout.LayoutParams params;
				params = new RelativeLayout.LayoutParams(size, size);
				// The 15 is raw pixels, not dp, so the gap between badges looks smaller on denser
				// screens.
				params.leftMargin = 15;
				view.setLayoutParams(params);

				view.setBackgroundColor(Color.TRANSPARENT);

				imageLoader.displayImage(view, badge.getBadgeIconUrl());

				view.setOnClickListener(new BadgeClickListener(this, badge));
				badgeLayout.addView(view);
			}
		} else {
			// The whole scroll strip is hidden when the booth has no badge container; a container
			// with an empty list leaves the strip visible but empty.
			badgeScrollView.setVisibility(View.GONE);
		}

		// Some exhibitors don't have categories.
		if (booth.getKeywordsList().length != 0 && EventScribeApplication.getConfigInfo().showExCats()) {
			// Chips are added only when the keyword array is non-empty and the config allows
			// exhibitor categories. Empty entries such as "" are skipped, so the keywords a, "", b
			// produce two chips.
			for (String category : booth.getKeywordsList()) {
				// Make sure it's not a blank category.
				if (!TextUtils.isEmpty(category)) {
					Button categoryButton = new Button(getActivity());
					categoryButton.setText(category);
					categoryButton.setAllCaps(false);
					categoryButton.setTextColor(Color.WHITE);
					Drawable background = getContext().getResources().getDrawable(R.drawable.rounded_edges);
					// Color.parseColor throws IllegalArgumentException when the nav background
					// colour string cannot be parsed. MULTIPLY tints the rounded background with
					// that colour.
					background.setColorFilter(Color.parseColor(getConference().getConfig().getNavBgColor()), PorterDuff.Mode.MULTIPLY);
					categoryButton.setBackground(background);
					// Padding and the margins below are raw pixel values.
					categoryButton.setPadding(35, 20, 35, 20);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
					);
					params.setMargins(0,0,18,18);
					categoryButton.setLayoutParams(params);
					categoryLayout.addView(categoryButton);
				}
			}
		}

		// Display the company meta data.
		companyName.setText(booth.getCompanyDisplayName(false));

		if (EventScribeApplication.getConfigInfo().showExBooths()) {
			if (AppUtils.hasText(booth.getCompanyBoothNumber())) {
				// Produces text such as "Booth 412". When booths are enabled but the number is
				// blank, the view stays visible and keeps its layout text.
				boothNumber.setText(new StringBuilder("Booth ")
				.append(booth.getCompanyBoothNumber()).toString());
			}
		} else {
			boothNumber.setVisibility(View.GONE);
		}

		companyDescription.setText(Html.fromHtml(booth.getCompanyDescriptionLong()));

		// Builds the contact block as HTML lines, each ended by "<br/>" and rendered through
		// Html.fromHtml. Blank parts are skipped, so no empty lines appear.
		StringBuilder sb = new StringBuilder();

		if (AppUtils.hasText(booth.getCompanyAddress1())) {
			sb.append(booth.getCompanyAddress1());
			sb.append("<br/>");
		}
		if (AppUtils.hasText(booth.getCompanyAddress2())) {
			sb.append(booth.getCompanyAddress2());
			sb.append("<br/>");
		}
		if (AppUtils.hasText(booth.getCompanyAddress3())) {
			sb.append(booth.getCompanyAddress3());
			sb.append("<br/>");
		}
		if (AppUtils.hasText(booth.getCompanyCity())
				|| AppUtils.hasText(booth.getCompanyState())) {
			sb.append(AppUtils.joinNonEmpty(booth.getCompanyCity(),
					booth.getCompanyState()));

			// The zip is appended only inside the city/state branch, after a single space, so a
			// zip with no city or state is never shown.
			if (AppUtils.hasText(booth.getCompanyZip())) {
				sb.append(new StringBuilder(" ").append(booth.getCompanyZip())
						.toString());
			}

			sb.append("<br/>");
		}
		// The country line is left out only for the exact strings "United States" and "US"; the
		// test is case-sensitive, so "us" would still be shown.
		if ((AppUtils.hasText(booth.getCompanyCountry()))
				&& (!"United States".equals(booth.getCompanyCountry()) && !"US"
				.equals(booth.getCompanyCountry()))) {
			sb.append(booth.getCompanyCountry());
			sb.append("<br/>");
		}
		if (AppUtils.hasText(booth.getCompanyTelephone())) {
			sb.append(booth.getCompanyTelephone());
			sb.append("<br/>");
		}
		// The email comes last and has no trailing break.
		if (AppUtils.hasText(booth.getCompanyEmail())) {
			sb.append(booth.getCompanyEmail());
		}

		this.companyContact.setText(Html.fromHtml(sb.toString()));

		// Only display the Brochure button if there is one.
		if(AppUtils.hasText(booth.getBoothFile())
			&& !getConference().getConfig().getExButtons().contains("72")) {
			brochureButton.setText(getConference().getConfig().getExBrochureLabel());
			brochureButton.setVisibility(View.VISIBLE);
			brochureButton.setOnClickListener(new BrochureClickListener(this));
		}

		// URLUtil.isValidUrl returns false for null and empty strings, so a missing ad URL hides
		// the view rather than loading it. The four ad slots follow the same pattern.
		if (URLUtil.isValidUrl(booth.getExLogo1())) {
			// Grab the first Ad Image.
			exLogo1.setVisibility(View.VISIBLE);
			imageLoader.displayImage(exLogo1, booth.getExLogo1());
		} else {
			exLogo1.setVisibility(View.GONE);
		}

		// Grab the second Ad Image.
		if (URLUtil.isValidUrl(booth.getExLogo2())) {
			exLogo2.setVisibility(View.VISIBLE);
			imageLoader.displayImage(exLogo2, booth.getExLogo2());
		} else {
			exLogo2.setVisibility(View.GONE);
		}

		// Grab the third Ad Image.
		if (URLUtil.isValidUrl(booth.getExLogo3())) {
			exLogo3.setVisibility(View.VISIBLE);
			imageLoader.displayImage(exLogo3, booth.getExLogo3());
		} else {
			exLogo3.setVisibility(View.GONE);
		}

		// Grab the fourth Ad Image.
		if (URLUtil.isValidUrl(booth.getExLogo4())) {
			exLogo4.setVisibility(View.VISIBLE);
			imageLoader.displayImage(exLogo4, booth.getExLogo4());
		} else {
			exLogo4.setVisibility(View.GONE);
		}

		if (AppUtils.hasText(booth.getCompanyFacebook())) {
			facebookLink.setVisibility(View.VISIBLE);
			facebookLink
			.setOnClickListener(new FacebookClickListener(this));
		} else {
			facebookLink.setVisibility(View.GONE);
		}

		if (AppUtils.hasText(booth.getCompanyLinkedIn())) {
			linkedInLink.setVisibility(View.VISIBLE);
			linkedInLink
			.setOnClickListener(new LinkedInClickListener(this));
		} else {
			linkedInLink.setVisibility(View.GONE);
		}

		if (AppUtils.hasText(booth.getCompanyTwitter())) {
			twitterLink.setVisibility(View.VISIBLE);
			twitterLink.setOnClickListener(new TwitterClickListener(this));
		} else {
			twitterLink.setVisibility(View.GONE);
			// With Twitter hidden, LinkedIn is pinned to the parent's right edge. The cast
			// requires the link's parent to be a RelativeLayout, or it throws ClassCastException.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linkedInLink.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		if (AppUtils.hasText(booth.getCompanyInstagram())) {
			instagramLink.setVisibility(View.VISIBLE);
			instagramLink.setOnClickListener(new InstagramClickListener(this));
		} else {
			instagramLink.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) instagramLink.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		// Notes are filled last, once every view they touch is bound.
		loadNotes();

		return root;
	}

	/**
	 * EventBus calls this only while the fragment is registered as a subscriber. The event may
	 * arrive off the main thread, so the view updates in loadNotes are posted to the UI thread.
	 */
	@Subscribe
	public void onEvent(ExhibitorNotesSavedEvent event) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadNotes();
			}
		});
	}



	@Override
	protected void initViews() {
	}

	/**
	 * Runs on every resume, so the menu bar is rebuilt each time the fragment returns to the
	 * foreground.
	 */
	@Override
	public void onResume(){
		super.onResume();

		// Only display the Secondary Menu if there is data.
		if(AppUtils.hasText(getConference().getConfig().getBoothJson())){
			LinearLayout secondaryMenuIcons = (LinearLayout) findViewInRoot(R.id.secondary_menu_icons);
			RelativeLayout secondaryMenu = (RelativeLayout) findViewInRoot(R.id.secondary_menu);
			ImageView secondaryMenuBackground = (ImageView) findViewInRoot(R.id.secondary_menu_background_iv);


			ContactLoader contactLoader = new ContactLoader(
				new RoleChecker(getAccount2().getRole(),
					getConference().getConfig().getEventJson().getBoostSettings())
			);

			// A null speaker means the booth has no speakers, and the presenter and speaker info
			// are then left unset.
			BoothSpeakerData featuredSpeaker = getFeaturedSpeaker();

			// Gathers the listeners, account, booth and shareable that the menu buttons are built
			// from. SecondaryMenuBar receives this builder as its item state.
			BaseMenuButton.MenuButtonBuilder itemState = new BaseMenuButton.MenuButtonBuilder(getActivity());
			itemState.setConference(getConference());
			itemState.setMenuListener(new ExhibitorMenuListener(this));
			itemState.setMenuDetails(new ExhibitorMenuAction(this));
			itemState.setAccount(getAccount2());
			itemState.setSessionData(new ExhibitorMenuCallback(this));
			itemState.setMenuData(new ExhibitorVisitedAction(this));
			itemState.setBooth(booth);
			itemState.setShareable(new BoothShareable(booth));
			itemState.setDescription(booth.getCompanyFacebook());
			if (featuredSpeaker != null) {
				itemState.setPresenter(contactLoader.toPresenter(getFeaturedSpeaker()));
				itemState.setSpeakerInfo(contactLoader.load(featuredSpeaker));
			}

			SecondaryMenuBar.Builder options = new SecondaryMenuBar.Builder();
			options.setActivity(getActivity());
			options.setImageLoader(imageLoader);
			options.setConference(getConference());
			options.setMenuJson(getConference().getConfig().getBoothJson());
			options.setBarImageView(secondaryMenuBackground);
			options.setBackgroundLayout(secondaryMenu);
			options.setButtonContainer(secondaryMenuIcons);
			options.setMenuItemState(itemState);

			// build() assembles the bar from the options set above, and populate() fills the
			// passed button container using the menu JSON.
			options.build().populate();
		}
	}

	/**
	 * Returns the first speaker linked to this booth in the conference's event, or null when there
	 * are none. The event ID here comes from the conference, not the fragment's event argument
	 * used in onCreate.
	 */
	private BoothSpeakerData getFeaturedSpeaker() {
		BaseDao<BoothSpeakerData, String> boothSpeakerDataDao = new BoothSpeakerDao(
				getActivity().getApplicationContext());
		QueryParams qp = new QueryParams();
		qp.put("appEventID", getConference().getEventId());
		qp.put("boothID", booth.getBoothID());
		List<BoothSpeakerData> boothSpeakers = boothSpeakerDataDao.query(qp);
		if (boothSpeakers.size() > 0) {
			return boothSpeakers.get(0);
		}
		return null;
	}

	/**
	 * @return The title.
	 */
	@Override
	public String getTitle() {
		return FragmentType.EXHIBITOR_DISPLAY.getName();
	}

	@Override
	protected int getLayoutResId() {

		return R.layout.exhibitor_display;
	}

}
