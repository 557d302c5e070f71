/*
 * Shows the speakers of one presentation as swipeable pages, one page per speaker, with a dot
 * indicator and a "label position/count" title. In onCreate the activity loads the speakers
 * through PresenterDao and hands the list to SpeakerPagerAdapter. The adapter builds an
 * ArrayListFragment for each position and passes the Presenter in its arguments. Each fragment
 * fills a header with the photo, name, VIP accent, location, social badge grid, notes and bio, and
 * starts a LoadPresentationsTask. That task reads the speaker's presentations through the
 * activity's static presentationManager and lists them below the header. Page changes update the
 * title and the dots, and the current page is saved under "savedItem".
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.adapters.PresentationListAdapter;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener;
import com.velnevio.mydefaultpname.menu2.MenuCallback;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterList;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.presenters.SpeakerRoleResolver;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;
import com.velnevio.mydefaultpname.utils.ContactsHelper;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import util.text.builder.helper.TextBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Displays the speaker bios for the presenters of the presentation with the passed in ID
 */
public class PresentationSpeakerBiosActivity extends BaseEventActivity {
	
	/**
	 * Static so the nested fragments' loading tasks can reach it without a reference to the
	 * activity; onCreate replaces it each time the activity is created.
	 */
	protected static PresentationDao presentationManager;
	private SpeakerPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Configured label record whose fields 1 and 24 build the page title and the empty-list toast.
	 */
	private SimpleRecord labels = null;
	private PresenterList presenters = null;
	/**
	 * Zero-based page index; it is read back from "savedItem" on re-creation and used only for the
	 * title.
	 */
	private int currentPosition = 0;
	/**
	 * One indicator per page, in page order, so selectDot can index it directly by page number.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	
	/**
	 * Builds one dot per page, each a square sized from the view_pager_dot dimension. Every dot
	 * except the last gets an 18px right margin: with 3 pages, dots 0 and 1 get the margin and dot
	 * 2 does not. Dots are appended to the field list as well as the layout, so calling this twice
	 * would double the list.
	 */
	private void addDots(int totalPages){
		LinearLayout dotArea = (LinearLayout)findViewById(R.id.view_pager_dot_layout);
		dotArea.setVisibility(View.VISIBLE);
		
		for (int i = 0; i < totalPages; i++){
			// create the view
			ImageView dot = new ImageView(this);
			dot.setImageResource(R.drawable.unselected_dot);
			
			// get the size of the dot view
			int diameter = Math.round(getResources().getDimension(R.dimen.view_pager_dot));
			
			// set the size of the dot view
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(diameter, diameter);
			
			// add a right margin if it is NOT the last dot
			if (i != totalPages - 1)
				lp.rightMargin = 18;
			
			// set the params
			dot.setLayoutParams(lp);
			
			// add the dot to both the internal array and the UI
			dots.add(dot);
			dotArea.addView(dot);
		}
		// Highlights the first page's dot, matching the pager's starting item.
		selectDot(0);
	}
	
	/**
	 * Resets every dot to unselected and then marks only the given page, so exactly one dot is
	 * highlighted. The page must be below dots.size(), which holds only after addDots has run.
	 */
	private void selectDot(int page){
		for (ImageView dot : dots){
			dot.setImageResource(R.drawable.unselected_dot);
		}
		dots.get(page).setImageResource(R.drawable.selected_dot);
	}
	
	@Override
	protected CharSequence getTitleText() {
		// Converts the zero-based position to one-based, so page 0 of 5 reads "... 1/5".
		return formatPageLabel(currentPosition + 1, presenters.size());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// restore the current item
		if (savedInstanceState != null)
			currentPosition = savedInstanceState.getInt("savedItem", 0);
		
		// the background listener will fetch the records.
		presentationManager = new PresentationDao(getApplicationContext(), getConference());
		
		super.onCreate(savedInstanceState);

		this.labels = new SimpleRecord(EventScribeApplication.getConfigInfo().getLabels());
		setContentView(R.layout.speaker_bios);
	
		// gather up and format all of the record's data
		try {
			PresenterDao presenterManager =  new PresenterDao(this.getApplicationContext(), getConference());
			// Any exception from loading or pager setup is caught below and only printed, which
			// leaves the screen without a pager adapter.
			this.presenters = loadPresenters(presenterManager);

			// make sure there are speakers
			if (this.presenters.size() == 0) {
				AppUtils.showToast(this, String.format("No %s available for this presentation.", this.labels.getField(1)));
				finish();
			}

			// Setup the page fragments
			this.pagerAdapter = new SpeakerPagerAdapter(getSupportFragmentManager(), this.presenters);
			viewPager = (ViewPager) findViewById(R.id.pager);
			this.viewPager.setAdapter(this.pagerAdapter);
			
			//set the dots, if there is more than one page, set the visible dot first 
			if (this.presenters.size() > 1) {
				// A single speaker gets no dots, since one page needs no indicator.
				addDots(this.presenters.size());
			}
			
			// this allows us to change the dots as we page through
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
				
				@Override
				public void onPageScrollStateChanged(int state) {
					//ignore
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					//ignore
				}
				
				@Override
				public void onPageSelected(int position) {
					
					// Keeps the title in step with the swipe, for example "<label> <label> 3/4"
					// after moving to the third of four pages.
					setTitleText(formatPageLabel(position + 1, presenters.size()));
					selectDot(position);
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The speakers shown, one page each: those of the presentation in the "presentationId" extra.
	 */
	protected PresenterList loadPresenters(PresenterDao presenterManager) {
		// A missing "presentationId" extra is passed through unchanged as null.
		return presenterManager.getPresentersByPresentationId(getIntent().getStringExtra("presentationId"));
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		// Saves the pager's live item rather than currentPosition, because the page listener never
		// updates that field.
		savedInstanceState.putInt("savedItem", viewPager.getCurrentItem());
	}

	@Override
	protected void setUpViews() {
		BannerBuilder b = new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter());
		// Uses the "People" banner set for this screen.
		setBannerLoader(b.build("People"));
	}

	private String formatPageLabel(int pos, int count) {
		// Joins config label fields 1 and 24 with a one-based position, giving "<field1> <field24>
		// 2/5" for pos 2 and count 5.
		return this.labels.getField(1) + " " + this.labels.getField(24) + " " + pos + "/" + count;
	}
	                                                                                         
	/**
	 * A list fragment showing one speaker's bio as a header above the speaker's presentations.
	 */
	public static class ArrayListFragment extends ListFragment implements MenuCallback {

		/**
		 * Set in onCreate from the "presenter" argument; every header field and menu below reads
		 * from it.
		 */
		Presenter presenter                       = null;
		DatabaseHelper dataHelper                 = null;
		/**
		 * Each page fragment owns its own loader, which the header photo and both menu bars share.
		 */
		private ImageLoader imageLoader           = ImageLoaderFactory.create(0);
		Conference conference                     = null;
		/**
		 * Built in onAttach from the account role and boost settings, and decides whether VIP
		 * styling and VIP notes appear.
		 */
		RoleChecker accessPolicy                  = null;
		private LoadPresentationsTask loadTask    = null;

		/**
		 * Loads this speaker's presentations off the main thread; the result feeds the list below
		 * the bio header.
		 */
		class LoadPresentationsTask extends AsyncTask<Void, Void, PresentationList> {
			@Override
			protected PresentationList doInBackground(Void... params) {
				
				// Returns early if the fragment's view was destroyed before the background work
				// began.
				if (isCancelled()) {
					return null;
				}
				
				PresentationList list = null;
				try {
					// Sorts by start time and then by title, ignoring case. A SQLException is
					// printed and leaves the result null.
					list =  presentationManager.getPresenterPresentations(
							presenter.getId(), null, new HashMap<String,String>(), "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false, false);
					
				} catch (SQLException e) {
					e.printStackTrace();
				}
				return list;
			}
			@Override
			protected void onPostExecute(PresentationList list) {
				// A cancelled or failed load installs no adapter, but the spinner is still swapped
				// for the list, so the user sees an empty list instead of endless loading.
				if (!isCancelled() && list != null) {
					ConfigInfo info = EventScribeApplication.getConfigInfo();
					PresentationListAdapter adapter = new PresentationListAdapter(getActivity(), 
							R.layout.speakers_presentation_list, list, presentationManager, 
							ImageLoaderFactory.create(0), true, true, true, true, 
							new PresentationTitleFormatter(info.getPresNumberFormat(), info.hasPresentationNumbers()), 
							((PresentationSpeakerBiosActivity)getActivity()).getConference(),
							TextBuilder.imageOptions(true, true, true),
							new SessionTitleFormatter(info.getSessionNumberFormat()));
					setListAdapter(adapter);
				}
				
				getView().findViewById(R.id.loading).setVisibility(View.GONE);
				getView().findViewById(android.R.id.list).setVisibility(View.VISIBLE);
			}
			
			@Override
			protected void onPreExecute() {
				// The spinner is shown and the list hidden until onPostExecute reverses both.
				getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
				getView().findViewById(android.R.id.list).setVisibility(View.GONE);
			}
		}

		
		@Override
		public void onMenuItemSelected(String type) {
			// Only the "39" menu type is handled. The speaker becomes a device contact once, and
			// the added flag is saved back through PresenterDao so a repeat tap shows the "already
			// added" toast.
			if (type.equals("39")) {
				// determine if contact has already been added
				if (presenter.hasBeenAddedToContacts()) {
					Toast.makeText(getActivity(), "Contact has already been added.", Toast.LENGTH_SHORT).show();
	
				} else {
					// The addContact call gets the viewer's role and the boost speaker-phone roles
					// as arguments, and its boolean result picks the success or failure toast.
					if(ContactsHelper.addContact(presenter, conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles()) ){
						Toast.makeText(getActivity(), "Contact Added", Toast.LENGTH_SHORT).show();
						
						// mark the presenter as added
						presenter.setAddedToContacts("1");
						
						// save the presenter
						new PresenterDao(getActivity().getApplicationContext(), null).savePresenter(presenter);
					} else {
						Toast.makeText(getActivity(), "Contact could not be added.", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			// Started here because onPreExecute needs getView(), which exists only after
			// onCreateView.
			loadTask = new LoadPresentationsTask();
			loadTask.execute();
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			this.dataHelper = new DatabaseHelper(activity);
			// Requires the host to be PresentationSpeakerBiosActivity. It sets conference and
			// accessPolicy before onCreateView reads them.
			conference = ((PresentationSpeakerBiosActivity)getActivity()).getConference();
			accessPolicy = new RoleChecker(conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings());
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			// The Presenter is Serializable in the arguments set by SpeakerPagerAdapter.getItem,
			// so it survives state saving and restore.
			presenter = (Presenter)getArguments().getSerializable("presenter");
		}

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // Inflate the layout for this fragment
	        RoundedImageView picView;
	        View header;
	        
	        // Inflated without a parent because it becomes a ListView header, not a child of the
	        // container.
	        header = inflater.inflate(R.layout.speaker_bio_list_header, (ViewGroup)null);

	        // turn on or off the photo view
			picView = (RoundedImageView) header.findViewById(R.id.bio_pic);
			// The photo shows only when the config enables speaker photos and the speaker has a
			// file name. Its URL is the fixed upload path with that file name appended, and
			// otherwise the view is removed from layout.
			if ((EventScribeApplication.getConfigInfo().showSpeakerPhotos()) && AppUtils.hasText(presenter.getPresenterPhotoFileName())) {
				ImageOptions options = TextBuilder.imageOptions(true, true, true);
				this.imageLoader.displayImage(picView, TextBuilder.startWith("http://media.eventhost.example/Uploads/speakers/photos/").append(presenter.getPresenterPhotoFileName()).toString(), options, new ProgressImageListener());

			} else {
				picView.setVisibility(View.GONE);
			}
			
			TextView nameView = (TextView)header.findViewById(R.id.name);
			nameView.setText(presenter.getPresenterFullName());
			
			boolean isVip = presenter.isVip();
			boolean vipHasRole = this.accessPolicy.hasVipAccess();
			// VIP styling needs both the speaker flag and the viewer's VIP access, so a VIP
			// speaker looks normal to other roles.
			boolean showVip = isVip && vipHasRole;
			if (showVip) {
				// show accent color for VIP description blocks
				picView.setBorderColor(getResources().getColor(R.color.vip));
				
				nameView.setTextColor(getResources().getColor(R.color.vip));
			}
			
			//Sets the position
			TextView positionView = (TextView)header.findViewById(R.id.position);
			String pos = presenter.getPresenterPosition();
			TextViewUtils.setTextOrVisibility(positionView, pos, pos, View.GONE);
			
			TextView orgView = (TextView)header.findViewById(R.id.organization);
			orgView.setText(presenter.getPresenterOrganization());

			//Sets the city state field
			TextView csView = (TextView)header.findViewById(R.id.city_state_tv);
			String cs = presenter.getCityState();
			TextViewUtils.setTextOrVisibility(csView, cs, cs, View.GONE);
			
			TextView countryView = (TextView)header.findViewById(R.id.country_tv);
			// The country line is hidden for "United States" or "US", so only speakers from other
			// countries show it.
			if ("United States".equals(presenter.getCountry()) || "US".equals(presenter.getCountry())) {
				countryView.setVisibility(View.GONE);
			} else {
				//Sets the country
				String country = presenter.getCountry();
				TextViewUtils.setTextOrVisibility(countryView, country, country, View.GONE);
			}

			TextView twitterView = (TextView)header.findViewById(R.id.twitter_handler_tv);
			String twitterHandle = presenter.getTwitterHandle();
			// The collapse variant shows the handle through the twitter_handle format string only
			// when the handle is present.
			TextViewUtils.setTextOrCollapse(twitterView, twitterHandle, 
					String.format(getString(R.string.twitter_handle), twitterHandle));
			
			//Sets the Social links images
			TableLayout socialGrid = (TableLayout)header.findViewById(R.id.presenter_social_grid);
			// The number of badges per table row comes from a resource, so it can differ by screen
			// configuration.
			int cols = getResources().getInteger(R.integer.presenter_social_badge_cols);
			ArrayList<ImageView> socialImages = new ArrayList<ImageView>(10);
			// Badges are added in this fixed order, and each only when its link has text; the
			// order sets their grid positions.
			Presenter speaker = presenter;
			if(AppUtils.hasText(speaker.getLinkedInLink())){
				socialImages.add(createSocialBadge(speaker.getLinkedInLink(), R.drawable.social_badge_linkedin));
			}
			
			if(AppUtils.hasText(speaker.getSocialWebsite())){
				socialImages.add(createSocialBadge(speaker.getSocialWebsite(), R.drawable.social_badge_website));
			}
			
			if(AppUtils.hasText(speaker.getSocialWebsite2())){
				socialImages.add(createSocialBadge(speaker.getSocialWebsite2(), R.drawable.social_badge_website));
			}
			
			if(AppUtils.hasText(speaker.getBlog())){
				socialImages.add(createSocialBadge(speaker.getBlog(), R.drawable.social_badge_blog));
			}
			
			if(AppUtils.hasText(speaker.getTwitterLink())){
				socialImages.add(createSocialBadge(speaker.getTwitterLink(), R.drawable.social_badge_twitter));
			}
			
			if(AppUtils.hasText(speaker.getFacebookLink())){
				socialImages.add(createSocialBadge(speaker.getFacebookLink(), R.drawable.social_badge_facebook));
			}

			if(AppUtils.hasText(speaker.getInstagram())){
				socialImages.add(createSocialBadge(speaker.getInstagram(), R.drawable.social_badge_instagram));
			}

			if(AppUtils.hasText(speaker.getPinterest())){
				socialImages.add(createSocialBadge(speaker.getPinterest(), R.drawable.social_badge_pinterest));
			}

			if(AppUtils.hasText(speaker.getYoutube())){
				socialImages.add(createSocialBadge(speaker.getYoutube(), R.drawable.social_badge_youtube));
			}
			
			if(AppUtils.hasText(speaker.getGooglePlus())){
				socialImages.add(createSocialBadge(speaker.getGooglePlus(), R.drawable.social_badge_google));
			}
			
			TableRow row = new TableRow(getActivity());
			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			row.setLayoutParams(rowParams);
			// The zero width with weight 1 shares one params object so every cell in a row gets an
			// equal width.
			TableRow.LayoutParams p = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
			p.setMargins(5,5,5,5);
			for(int i = 0 ; i < socialImages.size() ; i++){
				ImageView imgView = socialImages.get(i);
				
				imgView.setLayoutParams(p);
				row.addView(imgView);
				// A row is committed to the table as soon as it holds cols badges, and a fresh row
				// takes its place.
				if(row.getChildCount() == cols){
					socialGrid.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
					row = new TableRow(getActivity());
					row.setLayoutParams(rowParams);
				}
			}
			// pad the last row with empty cells; the bound is re-read as cells are added
			if(row.getChildCount() % cols > 0){
				for(int i = 0 ; i < row.getChildCount() % cols ; i++){
					View v = new View(getActivity());
					v.setLayoutParams(p);
					row.addView(v);
				}
			}
			// The final row, filled or empty, is always added to the table.
			socialGrid.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			
			//setups the vip notes
			TextView vipNotesView = (TextView)header.findViewById(R.id.vip_notes);
			
			// VIP notes need the viewer's VIP access and some note text. Otherwise the view is
			// shrunk to zero height instead of hidden.
			if (vipHasRole && AppUtils.hasText(presenter.getVipNotes())) {
				vipNotesView.setText(presenter.getVipNotes());
			} else {
        		ViewSizeUtils.setHeight(vipNotesView, 0);
			}
			
			//sets up ARS notes
			TextView arsNotesView = (TextView)header.findViewById(R.id.ars_notes);
			boolean presenterIsA_RS = presenter.isArs();
			// The ARS view keeps its layout height only for a viewer with VIP access and an ARS
			// speaker; otherwise it is shrunk to zero.
			if (vipHasRole && presenterIsA_RS) {
			} else {
        		ViewSizeUtils.setHeight(arsNotesView, 0);
			}
			
			//sets up the bio block
			TextView bioView = (TextView)header.findViewById(R.id.bio);
			// The biography is rendered as HTML, so its tags become styling instead of visible
			// text.
			bioView.setText(Html.fromHtml(presenter.getPresenterBiography()));

			
			// set up the listview
			View v = inflater.inflate(R.layout.speaker_bio_frag, container, false);
	        ListView lv = (ListView) v.findViewById(android.R.id.list);
	        // The header is added as non-selectable, and it takes list position 0, which
	        // onListItemClick offsets.
	        lv.addHeaderView(header, null, false);

	        lv.setDivider(null);
	        lv.setDividerHeight(0);
	        
	        //add menu
	        ConfigInfo info = ((PresentationSpeakerBiosActivity)getActivity()).getConfigInfo();
	        // The speaker menu bar needs non-empty presenter JSON in the config and a home screen
	        // version above 1.
	        boolean useSpeakerMenu = AppUtils.hasText(info.getPresenterJson()) && info.getHomeScreenVersion() > 1;
	        if (useSpeakerMenu) {
	    		BaseMenuButton.MenuButtonBuilder mainMenuBuilder = new BaseMenuButton.MenuButtonBuilder(getActivity());
	    		mainMenuBuilder.setConference(conference);
	    		// The builder carries the presenter and its social links so menu buttons can act
	    		// on this speaker, and this fragment receives the selections.
	    		mainMenuBuilder.setSessionData(new PresenterMenuHandler(this, presenter));
	    		mainMenuBuilder.setMenuListener(this);
	    		mainMenuBuilder.setPresenter(presenter);
	    		mainMenuBuilder.setDescription(presenter.getFacebookLink());
	    		mainMenuBuilder.setHeading(presenter.getTwitterLink());
	    		mainMenuBuilder.setShareable(new PresenterShareable(presenter));
	    		mainMenuBuilder.setAccount(conference.getAccount());
	    		mainMenuBuilder.setSubheading(presenter.getLinkedInLink());
	    		
	    		// add menu
	    		ImageView backgroundIV    = (ImageView) v.findViewById(R.id.secondary_menu_background_iv);
	    		LinearLayout iconsMenuIV  = (LinearLayout) v.findViewById(R.id.secondary_menu_icons);
	    		RelativeLayout menuLayout = (RelativeLayout) v.findViewById(R.id.secondary_menu);
	    		SecondaryMenuBar.Builder secondaryMenuBuilder = new SecondaryMenuBar.Builder();
	    		secondaryMenuBuilder.setActivity(this.getActivity());
	    		secondaryMenuBuilder.setImageLoader(imageLoader);
	    		secondaryMenuBuilder.setConference(conference);
	    		secondaryMenuBuilder.setMenuJson(conference.getConfig().getPresenterJson());
	    		secondaryMenuBuilder.setBarImageView(backgroundIV);
	    		secondaryMenuBuilder.setBackgroundLayout(menuLayout);
	    		secondaryMenuBuilder.setButtonContainer(iconsMenuIV);
	    		secondaryMenuBuilder.setMenuItemState(mainMenuBuilder);
	    		SecondaryMenuBar menu = secondaryMenuBuilder.build();
	    		menu.populate();
	        }
	        
	        // add the secondary menu
	        Presenter currentS = presenter;
	        String currentRole = this.conference.getAccount().getRole();
	        SpeakerRoleResolver r = new SpeakerRoleResolver(this.conference.getConfig());
	        // The tertiary menu JSON is chosen by the viewer's role against the boost speaker
	        // roles. Empty JSON means no menu for this role.
	        String tertiaryMenuJson = r.getMenuJson(currentRole, this.conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerRoles());
			ImageView tertiaryBackground 	= (ImageView) v.findViewById(R.id.tertiary_menu_background_iv);
			LinearLayout tertiaryIcons 	= (LinearLayout) v.findViewById(R.id.tertiary_menu_icons);
			RelativeLayout tertiaryMenuLayout 	= (RelativeLayout) v.findViewById(R.id.tertiary_menu);

			// Builds the same button state as the speaker menu but drives it with the
			// role-specific JSON and the tertiary views.
			if (AppUtils.hasText(tertiaryMenuJson)) {
	    		BaseMenuButton.MenuButtonBuilder mainMenuBuilder = new BaseMenuButton.MenuButtonBuilder(getActivity());
	    		mainMenuBuilder.setConference(conference);
	    		mainMenuBuilder.setSessionData(new PresenterMenuHandler(this, currentS));
	    		mainMenuBuilder.setMenuListener(this);
	    		mainMenuBuilder.setPresenter(currentS);
	    		mainMenuBuilder.setDescription(currentS.getFacebookLink());
	    		mainMenuBuilder.setHeading(currentS.getTwitterLink());
	    		mainMenuBuilder.setShareable(new PresenterShareable(currentS));
	    		mainMenuBuilder.setAccount(conference.getAccount());
	    		mainMenuBuilder.setSubheading(currentS.getLinkedInLink());
	    		
	    		// add menu
	    		SecondaryMenuBar.Builder secondaryMenuBuilder = new SecondaryMenuBar.Builder();
	    		secondaryMenuBuilder.setActivity(this.getActivity());
	    		secondaryMenuBuilder.setImageLoader(imageLoader);
	    		secondaryMenuBuilder.setConference(conference);
	    		secondaryMenuBuilder.setMenuJson(tertiaryMenuJson);
	    		secondaryMenuBuilder.setBarImageView(tertiaryBackground);
	    		secondaryMenuBuilder.setBackgroundLayout(tertiaryMenuLayout);
	    		secondaryMenuBuilder.setButtonContainer(tertiaryIcons);
	    		secondaryMenuBuilder.setMenuItemState(mainMenuBuilder);
	    		SecondaryMenuBar tertiaryMenu = secondaryMenuBuilder.build();
	    		tertiaryMenu.populate();
	    		
	    		// pad the bottom of the list by twice the menu height
	    		lv.setPadding(0, 0, 0, 
	    				getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2);
			} else {
        		// Without tertiary JSON the menu area is shrunk to zero height, and the list keeps
        		// no extra padding.
        		ViewSizeUtils.setHeight(tertiaryMenuLayout, 0);
			}
	        
	        return v;
	    }
	    
	    @Override
	    public void onDestroyView() {
	    	// Cancelling stops the loading task from calling onPostExecute, which uses getView(),
	    	// once the view is gone.
	    	if (loadTask != null) {
	    		loadTask.cancel(true);
	    		loadTask = null;
	    	}
	    	super.onDestroyView();
	    }
	    
	    @Override
	    public void onDestroy() {
	    	super.onDestroy();
	    	
	    }
	    
	    @Override
	    public void onDetach() {
	    	super.onDetach();
	    }
		
		/**
		 * Makes a tappable icon that opens the given link through Navigator. The link is captured
		 * as final for the click listener.
		 */
		private ImageView createSocialBadge(final String link, int iconResource) {
			ImageView imgView = new ImageView(getActivity());
			
			imgView.setAdjustViewBounds(true);
			imgView.setImageDrawable(getResources().getDrawable(iconResource));
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override 	
				public void onClick(View v) {
					Navigator.openWebLink(getActivity(), link);
				}
			});
			
			return imgView;
		}
		
		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			    	
	        // Subtracts one because the bio header sits at list position 0, so position 1 maps to
	        // the adapter's first presentation.
	        Presentation presentation = (Presentation)getListAdapter().getItem(position-1);
	        
			Navigator.openPresentationDisplay(l.getContext(), presentation.getId());
		}
	}
	
	/**
	 * Backs the pager with one ArrayListFragment per speaker. The state-pager base saves and drops
	 * off-screen fragments instead of keeping them all alive.
	 */
	public static class SpeakerPagerAdapter extends FragmentStatePagerAdapter {
		
		PresenterList presenters = null;
		
		public SpeakerPagerAdapter(FragmentManager fm, PresenterList presenters) {
			super(fm);
			
			this.presenters = presenters;
		}
		
		@Override
		public int getCount() {
			// The page count always equals the speaker list size, which also bounds selectDot and
			// the title counts.
			return this.presenters.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each call creates a new fragment holding that position's speaker in its arguments,
			// which the fragment reads back in onCreate.
			Presenter speaker = this.presenters.get(position);
			
			ArrayListFragment fragment = new ArrayListFragment();
	        Bundle args = new Bundle();
	        args.putSerializable("presenter", speaker);
	        fragment.setArguments(args);
	        
	        return fragment;
		}
	}
}
