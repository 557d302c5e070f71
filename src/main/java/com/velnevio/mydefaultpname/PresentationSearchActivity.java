/*
 * Shows a searchable list of conference presentations, chosen by the search type and parameters
 * carried in the intent's "bundle" extra. onCreate reads those parameters, sort order and config
 * flags into fields before calling the base activity's onCreate. filterItems turns them into a
 * database query, an in-memory sort and a sortMode value. displayResults then reads the stored
 * list and sortMode to pick one of two adapters and wire up taps and swipes. When the config
 * enables session profiles and the bundle names a known session, the screen also fills a session
 * header with presenters, badges, custom fields and a secondary menu.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.adapters.PresentationListAdapter;
import com.velnevio.mydefaultpname.adapters.PresentationSessionAdapter;
import com.velnevio.mydefaultpname.badges.BadgeRenderer;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.SessionSettings;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.presentations.ByNumberSorter;
import com.velnevio.mydefaultpname.presentations.ByTimeComparator;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationAlphaComparator;
import com.velnevio.mydefaultpname.presentations.PresentationComparator;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationEndComparator;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationSessionNameComparator;
import com.velnevio.mydefaultpname.presentations.PresentationSessionNumberComparator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.PresentationStartComparator;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presentations.SearchParams;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresentersWithPdf;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.schedules.ScheduleCacheKey;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionStore;
import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.utils.AlphaNumEntryComparator;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import util.text.builder.helper.TextBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PresentationSearchActivity extends BaseSearchListActivity {

	/**
	 * Built from the intent's "bundle" extra in onCreate; supplies the search option, date, track,
	 * course, session and presenter values used for titles and queries.
	 */
	private SearchParams presentationParams; 
	private Bundle extras;
	/**
	 * Holds whichever adapter displayResults built last, so both click handlers resolve rows
	 * through the same adapter.
	 */
	ListAdapter listAdapter = null;
	/**
	 * Last result of filterItems; displayResults builds its adapters from this field rather than
	 * from its results argument.
	 */
	PresentationList presentationList = null;
	private PresentationListAdapter presentationListAdapter;
	private PresentationSessionAdapter presentationSessionAdapter;
	boolean showPresenters = true;

	int searchType = 0;// 5=Happening now, 7=Track search, 8=Presenter search, 9=Session search,
						// 10=Day search, 11=Course search, 12=Browse by presentation number
	int sortMode = 1;
	boolean showRoom = true;
	boolean showTrack = true;
	boolean showType = true;

	/**
	 * True only when the config's session profile page flag is a yes value and the bundle's
	 * session id resolves to a stored session; it hides search and the bookmark filter and shows
	 * the session info bar.
	 */
	private Boolean sessionProfile = false;
	private PresentationDao presentationRepository = null;
	/**
	 * Copied from the "sortFilter" extra when it has text; stays empty otherwise, and filterItems
	 * compares it against names such as SORTBYDATE or parses it as a number for search type 17.
	 */
	private String sortOrder = "";
	/**
	 * Passed through to every getGroupedPresentations call in filterItems.
	 */
	private Boolean strictSessions = false;

	/**
	 * Footer with per-date radio buttons; found after super.onCreate and shown only when
	 * displayResults receives footer dates.
	 */
	RelativeLayout filterFooter = null; 
	RadioGroup footerFilterGroup = null;

	{
		new Handler(Looper.getMainLooper());
	}
	
	/**
	 * Sends the checked button's position among the group's children back as the "DATE" result and
	 * closes this screen; displayResults reads the same "DATE" key to preselect a footer entry.
	 */
	private RadioGroup.OnCheckedChangeListener footerCheckListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int id = group.indexOfChild(findViewById(group.getCheckedRadioButtonId()));
        	
        	Intent passBack = new Intent();
 		    
			passBack.putExtra("DATE", id);
            setResult(RESULT_OK, passBack);
			finish();
                
		}
	};
	
	/**
	 * True only when the by-day sorting config is "0" or "1" and the search type is 7, 10 or 13;
	 * filterItems uses it to choose an end-time or alphabetical re-sort.
	 */
	private boolean isDaySortable() {
		return (("0".equals(getConfigInfo().getByDaySorting()) || "1".equals(getConfigInfo().getByDaySorting()))
			&&
			(searchType == 7 || searchType == 13 || searchType == 10));
	}

	/**
	 * In session profile mode the bookmark filter and search box are disabled and the session info
	 * bar is shown, all driven by the one sessionProfile flag.
	 */
	@Override
	public boolean isBookmarkFilterEnabled() {
		return !sessionProfile;
	}

	@Override
	public boolean isSearchEnabled() {
		return !sessionProfile;
	}

	@Override
	public boolean hasSessionInfoBar() {
		return sessionProfile;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The repository is created first because the happening-now check below calls filterItems
		// before super.onCreate runs.
		presentationRepository = new PresentationDao(
                getApplicationContext(),
                getConference());

		extras = getIntent().getBundleExtra("bundle");
		presentationParams = new SearchParams(extras);
		presentationParams.loadFromBundle();

		// The session store is queried here and again below; the header is only built when this
		// lookup found the session.
		sessionProfile = AppUtils.isYesValue(getConfigInfo().getSessionProfilePage()) && (new SessionStore(getApplicationContext(), getConference()).getSession(presentationParams.getSessionId()) != null);
		
		if (AppUtils.hasText(extras.getString("sortFilter"))) {
			sortOrder = extras.getString("sortFilter");
		}
		strictSessions = getConfigInfo().enforceStrictSessions();
		// searchType must be set before the happening-now check, since filterItems switches on it.
		searchType = presentationParams.getSearchOption();;
		if (searchType == 5) {

			// For happening now the list is queried up front; an empty result posts a toast in the
			// nav colors and finishes the activity, though onCreate still continues to
			// super.onCreate afterward.
			List presentations = filterItems("");
			if (presentations.isEmpty()) {
				EventBus.getDefault().post(new ToastSettings(getString(R.string.happening_now_empty), 2500L, getConfigInfo().getNavBgColor(), getConfigInfo().getNavFgColor()));
				finish();
			}
		}

		// Fields used by setUpViews and filterItems are all assigned above this call; footer views
		// are looked up only after it.
		super.onCreate(savedInstanceState);
		filterFooter = (RelativeLayout) findViewById(R.id.filter_footer);
        footerFilterGroup = (RadioGroup) findViewById(R.id.footer_filter_group);

        if (sessionProfile) {
			Session session = new SessionStore(getApplicationContext(), getConference()).getSession(presentationParams.getSessionId());
			
			SessionSettings settings  = getConference().getConfig().getEventJson().getSessionSettings();
			// The session type text color comes from the event's session settings and must be a
			// color string Color.parseColor accepts.
			int sessionTypeFG = Color.parseColor(settings.getSessionTypeForegroundColor());
			
			LinearLayout presenterHolder = (LinearLayout) findViewById(R.id.presenter_holder_ll);
			LinearLayout badgeHolder = (LinearLayout) findViewById(R.id.badge_holder_ll);
			LinearLayout sessionTypeHolder = (LinearLayout) findViewById(R.id.sessionTypeLayout);
			LinearLayout trackBannerHolder = (LinearLayout) findViewById(R.id.track_banner_ll);
			LinearLayout badgePresenterHolder = (LinearLayout) findViewById(R.id.badgesAndPresenterHolder);
			RelativeLayout sessionSubLayout = (RelativeLayout) findViewById(R.id.sessionSubLayout);

			TextView sessionDateTV = (TextView) findViewById(R.id.session_date_tv);
			TextView sessionTimeTV = (TextView) findViewById(R.id.session_timespan_tv);
			TextView sessionNameTV = (TextView) findViewById(R.id.session_name);
			TextView sessionLocTV = (TextView) findViewById(R.id.session_room_tv);
			TextView sessionTypeTV = (TextView) findViewById(R.id.sessionType);
			sessionTypeTV.setTextColor(sessionTypeFG);
			TextView sessionTrackTV = (TextView) findViewById(R.id.track_tv);
			
			WebView sessionBlurbWebview = (WebView) findViewById(R.id.sessionBlurb);
			WebView customPresFieldsWV = (WebView) findViewById(R.id.customPresFieldsWebView);
			PresentationData pd = null;
            PresenterDao presenterRepository = new PresenterDao(getApplicationContext(), getConference());
            
			String blurb = session.getAbstract();

			// A session with a harvest id is linked to one presentation, which supplies
			// presenters, badges, custom fields, the blurb and the secondary menu; without one
			// those parts are hidden.
			if (AppUtils.hasText(session.getHarvID())) {
				String harvID = session.getHarvID();
				getConference().getClientId();
				getConference().getEventId();
				pd = presenterRepository.getPresentationByHarvestId(harvID, this);
				// Presenter schedules also return a map keyed by presenter id, which
				// addPresenterRows uses to decide whether each row shows a handout icon.
				PresentersWithPdf prWrap = presenterRepository.getPresenterSchedules(pd.getId(), getConference().getClientId(), getConference().getEventId());
                addPresenterRows(prWrap.getPresenterDataList(), prWrap.getPdf(), false, presenterHolder);

				// The presentation's abstract wins when it is non-empty; otherwise the session's
				// own abstract is kept.
				blurb = TextUtils.isEmpty(pd.getAbstract()) ? session.getAbstract() : pd.getAbstract();
				
				// Render the presentation's badges
		    	BadgeRenderer br = new BadgeRenderer(this, new Gson(), badgeHolder, imageLoader);
		    	br.setBadges(pd.getBadges()).render();
		    	boolean displayNone = true;
		        
		        // Custom field labels come from config and values from the presentation, both
		        // "@@@"-separated and paired by position.
		        if (AppUtils.hasText(getConfigInfo().getCustomPresFields()) && AppUtils.hasText(pd.getCustomPresValues())) {
		        	String[] labels = getConfigInfo().getCustomPresFields().split("@@@");
					String[] values = pd.getCustomPresValues().split("@@@");

					// Rendering needs at least as many labels as values. Because String.split
					// drops trailing empty strings, labels "Level@@@Credits" with values
					// "Intro@@@" give one value and render just "Level: Intro".
					if (labels.length > 0 && labels.length >= values.length) {
						StringBuilder sb = new StringBuilder();
						String br_str = "";
						int textSize = 12;
						for (int i = 0; i < labels.length; ++i) {
							// Labels without a matching non-empty value are skipped, and "<br/>"
							// is placed only between rendered entries, never before the first.
							if(i < values.length && AppUtils.hasText(values[i])) {
								sb.append(br_str).append(labels[i]).append(": ").append(values[i]);
								br_str = "<br/>";
								displayNone = false;
							}
						}
						if (sb.length() > 0) {
							// Text size is 12 by default, 18 on large screens, and 20 only when
							// the isxl flag is set and islarge is not.
							if (getResources().getBoolean(R.bool.islarge)) {
								textSize = 18;
							} else if (getResources().getBoolean(R.bool.isxl)) {
								textSize = 20;
							}
                            TextViewUtils.loadStyledHtml(customPresFieldsWV, sb.toString().trim(), textSize);
						} else {
							customPresFieldsWV.setVisibility(View.GONE);
						}
					}
				}
				// displayNone stays true when either custom field string is empty or no pair
				// produced output, and then the webview is hidden.
				if (displayNone) {
					customPresFieldsWV.setVisibility(View.GONE);
				}
		       Presentation presentation = new Presentation(pd, getConference());
		       // The secondary menu is built only on the harvest-id path, since it needs a
		       // Presentation and its presenter list for sharing.
		       showSecondaryMenu(
		    		   presentation,
		    		   new PresentationShareable(
		    				   presentation,
		    				   prWrap.getPresenterDataList(),
		    				   new PresentationTitleFormatter(
		    						   getConfigInfo().getPresNumberFormat(),
		    						   getConfigInfo().hasPresentationNumbers()),
		    				   getConfigInfo().suppressShareUrl()
		    		   )
		    	);
		       TextViewUtils.loadStyledHtml(sessionBlurbWebview, AppUtils.stripSpacerBreaks(AppUtils.stripSpacerBreaks(blurb)), 12);
			} else {
				badgePresenterHolder.setVisibility(View.GONE);
				customPresFieldsWV.setVisibility(View.GONE);
				// Without a harvest id the blurb section is hidden only when the session abstract
				// is null; an empty string still leaves it visible.
				if (null == blurb ) {
					sessionBlurbWebview.setVisibility(View.GONE);
					sessionSubLayout.setVisibility(View.GONE);
				}

			}
			
			sessionDateTV.setText(session.getDate());
			sessionTimeTV.setText(String.format("%s - %s", session.getStartTime(), session.getEndTime())); 
			if (getConfigInfo().getEventJson().getPresentationSettings().showDateTime()) {
				sessionDateTV.setVisibility(View.VISIBLE);
				sessionTimeTV.setVisibility(View.VISIBLE);
			} else {
				sessionDateTV.setVisibility(View.GONE);
				sessionTimeTV.setVisibility(View.GONE);
			}
			// A session number of "0" shows the name alone; any other number is prefixed, e.g.
			// "12. Opening Session".
			sessionNameTV.setText(!session.getSessionNumber().equals("0") ? String.format("%s. %s", session.getSessionNumber(), session.getSessionName()) : session.getSessionName());
			if (settings.getShowSessionTrack() && (pd != null)) {
				// Track names may hold several tracks separated by "@@@" or "|"; both become ", ",
				// so "A@@@B|C" shows as "A, B, C".
				String trackName = Objects.requireNonNull(pd.getTrackName()).replace("@@@", ", ").replace("|", ", ");

				if (!AppUtils.hasText(trackName)) {
					trackBannerHolder.setVisibility(View.GONE);
				} else {
					sessionTrackTV.setText(trackName);
					// Bad or missing track colors fall back to a black banner with white text.
					trackBannerHolder.setBackgroundColor(AppUtils.parseColorOrDefault(pd.getTrackBG(), Color.BLACK));
					sessionTrackTV.setTextColor(AppUtils.parseColorOrDefault(pd.getTrackFG(), Color.WHITE));
				}
			} else {
				trackBannerHolder.setVisibility(View.GONE);
			}

			if (settings.getShowSessionType()) {
				sessionTypeTV.setText(session.getType());
				sessionTypeHolder.setBackgroundColor(Color.parseColor(settings.getSessionTypeBackgroundColor()));
			} else {
				sessionTypeHolder.setVisibility(View.GONE);
			}
			
			// Display mode 1 re-anchors the layout so the blurb sits below the custom fields and
			// the presenter and badge block sits below the blurb.
			if (settings.getSessionAbstractScreenDisplayMode() == 1) {
				RelativeLayout.LayoutParams prLp = (RelativeLayout.LayoutParams) badgePresenterHolder.getLayoutParams(); 
				RelativeLayout.LayoutParams blurbLp = (RelativeLayout.LayoutParams) sessionBlurbWebview.getLayoutParams();
				blurbLp.addRule(RelativeLayout.BELOW, R.id.customPresFieldsWebView );
				prLp.addRule(RelativeLayout.BELOW, R.id.sessionBlurb);
			}
			
			// The room line is shown only with a linked presentation that has a room, and it is
			// prefixed with label field 6 from the config labels.
			if (settings.getShowSessionLocation() && (pd != null)&& AppUtils.hasText(pd.getRoom())) {
				SimpleRecord r = new SimpleRecord(getConfigInfo().getLabels());
				sessionLocTV.setText(String.format("%s: %s", r.getField(6), pd.getRoom()));
			} else {
				sessionLocTV.setVisibility(View.GONE);
			}
        }
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Click positions go straight to the adapter here; the listener set in displayResults
		// instead subtracts header views and handles swipes.
		openPresentation((Presentation) listAdapter.getItem(position));
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(16, getConference());

        ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
        String title = "";
        // A date search uses the date as the title and ignores the search type.
        if (presentationParams.hasDate()) {
			// Removes a trailing comma, space and year between 2010 and 2099, so a full date
			// string keeps only its weekday, month and day part.
			title = presentationParams.getDate().replaceFirst(", 20[1-9][0-9]$", ""); // [1-9][0-9] = valid range
        } else {
			DelimitedRecord labels = new SimpleRecord(configInfo.getLabels());

			// Search types not listed here keep an empty title.
			switch(searchType) {
			case 0:
				title = configInfo.getLabelPresentationTitles();
				break;
			case 2:
				title = labels.getField(23);
				break;
			case 6:
				title = labels.getField(21);
				break;
			case 9:
				title = presentationParams.getSessionName();
				break;
			case 7:
				title = presentationParams.getTrackName();
				break;
			case 10:
				title = presentationParams.hasSessionName() ? presentationParams.getSessionName() : configInfo.getLabelSearchByDay();
				break;
			case 11:
				title = presentationParams.hasCourseName() ? presentationParams.getCourseName() : configInfo.getLabelSearchByCourse();
				break;
			case 8:
				title = configInfo.getLabelSearchBySpeaker();
				break;
			case 5:
				// Falls back to the literal "Happening Now" when labels field 36 has no value.
				title = AppUtils.valueOrDefault(labels.getField(36), "Happening Now");
				break;
			case 12:
				title = configInfo.getLabelBrowseByPresentationNumber();
				break;
			}
		}
		menuHandler.setTitle(title);

		// The banner for this screen is requested under the "Presentations" key.
		setBannerLoader(new BannerBuilder(
				getAppInfo(),
				getBannerManager(),
				imageLoader,
				getReporter()
		).build("Presentations"));
	}

	/**
	 * Builds query parameters from the search params, then either returns a list from a
	 * type-specific repository call or breaks out to the generic search. That generic path can add
	 * notes or ARS matches, re-sort by day or session, drop the first row in session profile mode,
	 * apply the title BCF filter and finally the access rules. Cases that return inside the switch
	 * skip all of that post-processing. Each path also sets sortMode, which displayResults reads
	 * afterward.
	 */
	@Override
	public List filterItems(CharSequence filter) {
		
		try {
			// showPresenters is reset to true on every call; displayResults passes it to both
			// adapters.
			showPresenters = true;
			// The default order is start time, then sorting title, case-insensitively:
			// "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE".
			String sortGroupOrder = String.format("%s COLLATE NOCASE", TextUtils.join(", ", new String[] {
					"presentationTimeStartUNIX",
					"PresentationTitleSorting"
			}));
			HashMap<String, String> params = presentationParams.toParams();
			// Every query is limited to schedule code "P" and to the current account's client and
			// event ids.
			params.put("scheduleCode", "P");

			// The base class's bookmark filter adds bookmarked = "1" to the query.
			if (bookmarkFilterOn) {
				params.put("bookmarked", "1");
			}

			// A date search starts with sortMode 3, but a track or course name overrides it to 1
			// because that check runs second.
			if (presentationParams.hasDate()) {
				sortMode = 3;
			}
			if (presentationParams.hasTrackName() || presentationParams.hasCourseName()) {
				sortMode = 1;
			}
			
			params.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
			params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			
			switch(searchType) {
			    case 2:
                    return presentationList = presentationRepository.getPresentationsWithNotes(filter, params);
			
                case 6:
                    return presentationList = presentationRepository.getPresentationsWithSlides(filter, params);
			
                case 5:
                    return presentationList = presentationRepository.searchUpcoming(sortGroupOrder, filter, params);

                // Type 16 only switches to title ordering with sortMode 2, then runs the generic
                // search.
                case 16:
                    sortGroupOrder = String.format("%s COLLATE NOCASE", "PresentationTitleSorting");
                    sortMode = 2;
                break;
			
				case 17: {
					presentationList = presentationRepository.getGroupedPresentations(filter, getConfigInfo().getByDaySorting(), getConference(), params, strictSessions);
					// sortOrder is read as a number here: 71 gives sortMode 1 with start-time
					// order, 72 sortMode 2 with session name order, 73 sortMode -1 with session
					// number order, and any other value sortMode 2 with start-time order.
					int sortOrderNumber = Integer.parseInt(sortOrder);
					switch(sortOrderNumber) {
						case 71:
							sortMode = 1;
							break;
						case 73:
							sortMode = -1;
							break;
						default:
							sortMode = 2;
					}
					
					Comparator sorter;
					switch (sortOrderNumber) {
						case 72:
							sorter = new PresentationSessionNameComparator();
							break;
						case 73:
							sorter = new PresentationSessionNumberComparator();
							break;
						default:
							sorter = new PresentationStartComparator();
					}
					Collections.sort(presentationList, sorter);
					return presentationList;
				}

                case 8: {
					// SORTBYDATE orders by start then title with sortMode 1, SORTBYPRESNUM by
					// numberSorting with sortMode -1, and anything else by title with sortMode 2;
					// only the first two ask for numbered results.
					String presenterSortBy = sortOrder.equals("SORTBYDATE") ?
							"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE" :
							!sortOrder.equals("SORTBYPRESNUM") ?
									"PresentationTitleSorting COLLATE NOCASE" :
									"numberSorting COLLATE NOCASE";

					sortMode = sortOrder.equals("SORTBYDATE") ?
							1 :
							!sortOrder.equals("SORTBYPRESNUM") ? 2 : -1;
					boolean numbered = sortOrder.equals("SORTBYPRESNUM") || sortOrder.equals("SORTBYDATE");

					return presentationList = presentationRepository.getPresenterPresentations(
							presentationParams.getPresenterId(),
							filter, params, presenterSortBy, numbered, false);
				}

                // Session search uses the generic search and is re-sorted with
                // PresentationComparator after the switch.
                case 9:
				break;

                case 10:
					// Without showSessions, day search falls through to the generic time-ordered
					// search and keeps whatever sortMode was set above.
					if (getConfigInfo().showSessions()) {
						return presentationList = presentationRepository.getGroupedPresentations(
								filter,
								getConfigInfo().getByDaySorting(),
								getConference(),
								params,
								strictSessions);
					}
				break;

                case 11:
                    sortMode = -1;
					// Presentation-number order always re-sorts grouped results with
					// ByNumberSorter, using sortMode 4 when sessions are shown and -1 otherwise.
					if (sortOrder.equals("SORTBYPRESNUM")) {
						if (getConfigInfo().showSessions()) {
							sortMode = 4;
						}
						presentationList = presentationRepository.getGroupedPresentations(
								filter, getConfigInfo().getByDaySorting(),
								getConference(),
								params,
								strictSessions
						);
						Collections.sort(presentationList, new ByNumberSorter());
						return presentationList;
					} else if (getConfigInfo().showSessions()) {
						sortMode = 4;
						presentationList = presentationRepository.getGroupedPresentations(
								filter,
								getConfigInfo().getByDaySorting(),
								getConference(),
								params,
								strictSessions);
						Collections.sort(presentationList, new ByTimeComparator());
						return presentationList;
					}
					sortMode = 1;
				break;
				
                case 7:
                    sortMode = -1;
					if (getConfigInfo().showSessions()) {
						presentationList = presentationRepository.getGroupedPresentations(
								filter, getConfigInfo().getByDaySorting(),
								getConference(),
								params,
								strictSessions
						);

						// SORTBYTITLE uses the list's natural order with sortMode 2, SORTBYDATE
						// keeps the repository order with sortMode 1, and any other value,
						// including empty, sorts by number with sortMode -1.
						switch(sortOrder) {
							case "SORTBYTITLE":
								sortMode = 2;
								Collections.sort(presentationList);
								break;
							case "SORTBYDATE":
								sortMode = 1;
								break;
							default:
								sortMode = -1;
								Collections.sort(presentationList, new ByNumberSorter());
						}

						return presentationList;
					}
					sortMode = 1;
				break;

                case 12: {
                    // The SQL order is numberSorting, then presentationNumber, then title, and
                    // AlphaNumEntryComparator re-sorts the rows in memory afterward.
                    String numberSortOrder = String.format("%s COLLATE NOCASE", TextUtils.join(", ", new String[] {
							"numberSorting",
							"presentationNumber",
							"PresentationTitleSorting"
					}));
					sortMode = -1;
					presentationList = presentationRepository.searchWithNumbers(
                                                                numberSortOrder,
                                                                filter,
                                                                params
                    );
					Collections.sort(presentationList, new AlphaNumEntryComparator());
					return presentationList;
				}
				
                case 13:
					// Unlike type 7, type 13 always uses grouped results, whatever showSessions
					// says.
					presentationList = presentationRepository.getGroupedPresentations(
							filter,
							getConfigInfo().getByDaySorting(),
							getConference(),
							params,
							strictSessions
					);

					switch(sortOrder) {
						case "SORTBYTITLE":
							sortMode = 2;
							Collections.sort(presentationList);
							break;
						case "SORTBYDATE":
							sortMode = 1;
							break;
						default:
							sortMode = -1;
							Collections.sort(presentationList, new ByNumberSorter());
					}

					return presentationList;
				
				default:
					// Without a matching type, SORTBYPRESNUM behaves like type 12 and SORTBYTITLE
					// like the title branch of type 7.
					if (sortOrder.equals("SORTBYPRESNUM")) {
						String sortString = String.format("%s COLLATE NOCASE",
											TextUtils.join(", ", new String[] {
												"numberSorting",
												"presentationNumber",
												"PresentationTitleSorting"
											}));
						sortMode = -1;
						presentationList = presentationRepository.searchWithNumbers(sortString, filter, params);
						Collections.sort(presentationList, new AlphaNumEntryComparator());
						return presentationList;
					} else if (sortOrder.equals("SORTBYTITLE")) {
						presentationList = presentationRepository.getGroupedPresentations(
								filter,
								getConfigInfo().getByDaySorting(),
								getConference(),
								params,
								strictSessions
						);
						Collections.sort(presentationList);
						sortMode = 2;
						return presentationList;
					} else if (!presentationParams.hasTrackName() && !presentationParams.hasCourseName() && !presentationParams.hasFieldName()) {
						sortGroupOrder = String.format("%s COLLATE NOCASE", "PresentationTitleSorting");
						sortMode = 2;
					} else {
						sortMode = 1;
					}
			}

			// Reached from types 9, 16, the fall-through branches of 7, 10 and 11, and the last
			// two default branches.
			presentationList = presentationRepository.search(sortGroupOrder, filter, params);
			
			RoleChecker rc = new RoleChecker(
					getConference().getAccount().getRole(),
					getConference().getConfig().getEventJson().getBoostSettings()
			);
			// A notes-prefixed filter appends every presentation with non-empty notes for the
			// filtered params and re-sorts the merged list in its natural order.
			if (filter != null && AppUtils.isSearchNotesPrefix(filter.toString())) {
				QueryParams filterParams = presentationParams.toFilterParams();
				filterParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				filterParams.notEqual("notes", "");
				List<PresentationData> noteSearch = presentationRepository.query(filterParams);
				presentationList.addAllFrom(new PresentationList(noteSearch, getConference()));
				Collections.sort(presentationList);
			} else if (filter != null && AppUtils.shouldUseArsSearch(filter.toString(), rc)) {
				QueryParams filterParams = presentationParams.toFilterParams();
				filterParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				filterParams.put("hasARS", "1");
				List<PresentationData> arsSearch = presentationRepository.query(filterParams);
				presentationList.addAllFrom(new PresentationList(arsSearch, getConference()));
				Collections.sort(presentationList);
			}

			// Of the types isDaySortable accepts, 13 always returns earlier, so this re-sort
			// applies to 7 and 10 only when showSessions is off. By-day setting "1" sorts
			// alphabetically and "0" by end time.
			if (isDaySortable() && sortOrder.isEmpty()) {
				Collections.sort(
						presentationList,
						"1".equals(getConfigInfo().getByDaySorting())
							? new PresentationAlphaComparator()
							: new PresentationEndComparator()
				);
			} else if (searchType == 9){
				Collections.sort(presentationList, new PresentationComparator());
			}

			SessionSettings settings = getConference().getConfig().getEventJson().getSessionSettings();
			// In session profile mode the first row is dropped unless the settings show the mbuild
			// code, and never when it is the only row.
			if (sessionProfile && !settings.getShowMbuildCodeOnSessionProfile() && presentationList.size() > 1) {
				presentationList.remove(0);
			}
			
			PresentationSettings pSettings = getConference().getConfig().getEventJson().getPresentationSettings();
			// The title BCF filter applies only to the plain presentation listing, search type 0,
			// and only when the settings list at least one value.
			if (pSettings.getBrowseByTitleBCF().length > 0 && searchType == 0) {
				List<PresentationData> filtered = PresentationFilter.filterByTitleBcf(
                        presentationList.getPresentationData2(),
						Arrays.asList(pSettings.getBrowseByTitleBCF())
                );
				presentationList = new PresentationList(filtered, getConference());
			}

			// Access rules run last on this path, after all merging and sorting, using the config
			// and the current account details.
			presentationList = new PresentationList(
					PresentationFilter.applyAccessRules(
							presentationList.getPresentationData2(),
							getConfigInfo(),
							EventScribeApplication.getAccountDetails()
					),
					getConference()
			);
			return presentationList;

		} catch (SQLException e) {
			showDatabaseError();
			presentationList = new PresentationList(new ArrayList<PresentationData>(), getConference());
		}

		// Reached only after a SQLException, so callers get an empty list.
		return presentationList;
	}

	public static Intent createIntent(Context context, Bundle bundle) {
        // The bundle is nested under the "bundle" key, which onCreate reads back with
        // getBundleExtra.
        return new Intent(context, PresentationSearchActivity.class).putExtra("bundle", bundle);
    }


	/**
	 * Fills the session header's secondary menu bar from the presentation's comma-separated button
	 * list, with a bookmark callback that persists and syncs the change.
	 */
	public void showSecondaryMenu(final Presentation presentation, final PresentationShareable abstractShareable) {
		RelativeLayout secondaryMenuRL = (RelativeLayout) findViewById(R.id.secondary_menu);
		secondaryMenuRL.setVisibility(View.VISIBLE);
		ImageView barIV = (ImageView) findViewById(R.id.secondary_menu_background_iv);
		LinearLayout secondaryMenuLL = (LinearLayout) findViewById(R.id.secondary_menu_icons);
		// An empty button string still splits into one element, so the assignment to slot 0 below
		// cannot go out of bounds.
		String[] buttons = presentation.getButtons().split(",");
		BookmarkAction presMenuListener = new BookmarkAction() {
			@Override
			public void toggleBookmark() {
				// The presentation is refreshed from the database before toggling, so the flip
				// applies to the stored bookmark state and not a stale copy.
				presentationRepository.refresh(presentation);
				presentation.toggleBookmark();
				presentationRepository.update(presentation);

				// Each toggle queues a SyncData record with the presentation id, type
				// "PresentationData" and its post data, then asks for an immediate sync of that
				// record.
				SyncDataDao syncDao = new SyncDataDao(getApplicationContext(), getConference());
				SyncData data = new SyncData();
				data.setDataId(presentation.getId());
				data.setDataType("PresentationData");
				data.setPostData(presentation.getSyncPostData());
				syncDao.create(data);


				Navigator.startSyncNow(getApplicationContext(), data);
			}

			@Override
			public boolean isViewOnly() {
				return presentation.isExternalFav();
			}

			@Override
			public boolean isFavoriteLocked() {
				return presentation.isBlockFav();
			}

			@Override
			public boolean isBookmarked() {
				return presentation.isBookmarked();
			}
		};

		// The first menu slot always holds button type 3
		buttons[0] = "3";

		BaseMenuButton.MenuButtonBuilder menuBuilder = new BaseMenuButton.MenuButtonBuilder(this);
		menuBuilder.setSessionData(presMenuListener);
		menuBuilder.setPresentation(presentation);
		menuBuilder.setConference(getConference());
		menuBuilder.setAccount(EventScribeApplication.getAccountDetails());
		menuBuilder.setShareable(abstractShareable);
		menuBuilder.setTileListener(getReporter());

		SecondaryMenuBar.Builder builder = new SecondaryMenuBar.Builder();
		builder.setActivity(this);
		builder.setImageLoader(imageLoader);
		builder.setConference(getConference());
		builder.setMenuJson(getConference().getConfig().getPresentationJson());
		builder.setBarImageView(barIV);
		builder.setBackgroundLayout(secondaryMenuRL);
		builder.setButtonContainer(secondaryMenuLL);
		builder.setMenuItemState(menuBuilder);
		// The buttons are copied into a new ArrayList, so the builder gets its own list of
		// selected actions.
		builder.setSelectedActions(new ArrayList<>(Arrays.asList(buttons)));

		builder.build().populate();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void displayResults(List results) {

		SwipeDetector swipeListener = new SwipeDetector();
		String[] footerDates = extras.getStringArray("footerDatesExtra");
		// Bundle.getInt returns 0 when "DATE" is absent, so the first footer date is preselected
		// by default.
		int selected = extras.getInt("DATE");
		
		// The date footer is shown only when footer dates were passed and this is not a session
		// profile.
		if (footerDates != null && footerDates.length > 0 && !sessionProfile) {
			for (String i : footerDates) {
				// Each date is stored in itemCache with itself as the key and the value.
				itemCache.put(i, i);
			}

			FilterMenuController.FilterBarBuilder filterBarBuilder = new FilterMenuController.FilterBarBuilder(this);
			filterBarBuilder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
			filterBarBuilder.setForegroundColor(getConfigInfo().getNavFgColor());
			filterBarBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
			filterBarBuilder.setSelected(footerDates[selected]);
			filterBarBuilder.setOnCheckedChangeListener(footerCheckListener);
			filterBarBuilder.setFilters(itemCache);

			RelativeLayout searchHolder	= (RelativeLayout) findViewById(R.id.search_holder);
			filterFooter.setVisibility(View.VISIBLE);
			// The search box is re-anchored below the now-visible footer so the two do not
			// overlap.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchHolder.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.filter_footer);
			searchHolder.setLayoutParams(params);

	        FilterMenuController filterBar = filterBarBuilder.build();
			filterBar.attach(filterFooter, footerFilterGroup);

		}


   		// sortMode -1 selects the flat PresentationListAdapter; every other value selects
   		// PresentationSessionAdapter, which also receives sortMode, and 2 additionally enables
   		// sections.
   		if (sortMode != -1) {
			if (sortMode == 2) {
				setSectionsEnabled(true);
			}
			listAdapter = presentationSessionAdapter = new PresentationSessionAdapter(
					this,
					presentationList,
					presentationRepository,
					imageLoader,
					showPresenters,
					showRoom,
					sortMode,
					showTrack,
					showType,
					new PresentationTitleFormatter(
							getConfigInfo().getPresNumberFormat(),
							getConfigInfo().hasPresentationNumbers()
					),
					getConference(),
					new SessionTitleFormatter(getConfigInfo().getSessionNumberFormat())
			);
		} else {
			listAdapter = presentationListAdapter = new PresentationListAdapter(
					this,
					R.layout.presentation_search_list,
					presentationList,
					presentationRepository,
					imageLoader,
					showPresenters,
					showRoom,
					showTrack,
					showType,
					new PresentationTitleFormatter(
							getConfigInfo().getPresNumberFormat(),
							getConfigInfo().hasPresentationNumbers()
					),
					getConference(),
					TextBuilder.imageOptions(true, true, true),
					new SessionTitleFormatter(getConfigInfo().getSessionNumberFormat())
			);
		}
		
		setListAdapter(listAdapter);
		
		ListView listView = getListView();

		// The same SwipeDetector watches touches and is consulted on the following click, so a
		// swipe is told apart from a tap.
		listView.setOnTouchListener(swipeListener);

		listView.setOnItemClickListener((adapterView, view, position, l) -> {

            if (getListView().getHeaderViewsCount() > 0) {
                // Click positions count header views, so they are shifted down; with one header, a
                // tap at position 3 reads adapter item 2.
                position = position - getListView().getHeaderViewsCount();
            }

            final Presentation item = (Presentation) listAdapter.getItem(position);

            if (swipeListener.didSwipe()) {

                // A swipe only prompts when the item has downloaded files; confirming deletes them
                // and declining does nothing.
                if (item.hasDownloadedFiles(false)) {
                    final AlertDialog alert = new AlertDialog.Builder(PresentationSearchActivity.this).create();
                    alert.setTitle(getString(R.string.delete_content_confirmation));

                    alert.setCancelable(false);
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                            (dialog, which) -> item.deleteDownloads());
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no),
                            (dialog, which) -> {});
                    alert.setIcon(android.R.drawable.ic_dialog_alert);
                    alert.show();
                }

            } else {
                openPresentation(item);
            }

        });

        // A long toast warns when event information has not finished downloading.
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
	}
	 @SuppressLint("InflateParams")
	private void addPresenterRows(List<PresenterData> prList, Map<String, ScheduleCacheKey> pdf, boolean highlightVIPs, LinearLayout presenterRowsLL) {
		 StringBuilder sb = new StringBuilder();
		 LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		EventJson ej = this.getConfigInfo().getEventJson();
		boolean suppressPresenterRoles = ej != null && ej.getSettings() != null && ej.getSettings().isSpeakerRoleSuppressed();
		boolean hasImage = false;
		ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.cacheOnDisk(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0,10,0,10);
		ArrayList<ImageView> imageViews = new ArrayList<>();

		 for (final PresenterData presenterData : prList) {
			// The builder is cleared for each presenter so names do not accumulate.
			sb.setLength(0);
			View presenterRow = null;
			presenterRow = inflater.inflate(R.layout.presentation_presenter_row, null);
			// Tapping a row opens that presenter's details by id.
			presenterRow.setOnClickListener(view -> Navigator.openPresenterDetails(getApplicationContext(), presenterData.getId()));
			
			TextView name = (TextView) presenterRow.findViewById(R.id.row_title_tv);
			sb.append(presenterData.getFulln());
			name.setText(sb.toString());
			
			if (AppUtils.hasText(presenterData.getOrg())) {
				TextView org = (TextView) presenterRow.findViewById(R.id.row_subhead_tv);
				org.setVisibility(View.VISIBLE);
				org.setText(presenterData.getOrg());
			}
			
			RoundedImageView headshotIV = (RoundedImageView) presenterRow.findViewById(R.id.row_icon_iv);
		
			// Hide the picture if we don't have one
			if (AppUtils.hasText(presenterData.getPhoto())) {
				// hasImage latches to true once any presenter has a photo and is never reset
				// inside the loop.
				hasImage = true;
				this.imageLoader.displayImage(
                        headshotIV,
                        presenterData.getPhoto(),
                        imageOptionsBuilder.build(),
                        new ProgressImageListener());
			} else {
				headshotIV.setVisibility(View.INVISIBLE);
				imageViews.add(headshotIV);
			}
			
			// VIP highlighting colors the name, and the photo border too once any photo has been
			// seen.
			if (highlightVIPs && presenterData.isVip()) {
				int vipColor = getColor(R.color.vip);
			    name.setTextColor(vipColor);
			    if (hasImage) {
				    headshotIV.setBorderColor(vipColor);
			    }
			}

			ImageView presenterHandout = (ImageView) presenterRow.findViewById(R.id.presenter_handout_iv);
			// The handout icon depends on whether the schedule map has an entry for this
			// presenter's id; INVISIBLE keeps the row layout fixed.
			if (pdf.containsKey(presenterData.getId())) {
				presenterHandout.setVisibility(View.VISIBLE);
			} else {
				presenterHandout.setVisibility(View.INVISIBLE);
			}

			// Roles are shown with a trailing colon unless the event settings suppress speaker
			// roles; a missing event JSON or settings leaves roles shown.
			if (!suppressPresenterRoles) {
				TextView role = (TextView) presenterRow.findViewById(R.id.role_tv);
				String roleText = presenterData.getRole();
				if (AppUtils.hasText(roleText)) {
					role.setText(String.format("%s:", roleText));
					role.setVisibility(View.VISIBLE);
				}
			}
			
			presenterRowsLL.addView(presenterRow, lp);

		 }

		// When no presenter had a photo, the placeholders collapse so the rows do not keep an
		// empty image column.
		if (!hasImage) {
			for (ImageView iv : imageViews) {
				iv.setVisibility(View.GONE);
			}
		}
	}
	 
	/**
	 * Rows without a presentation id open a session search (type 9) with the session id, current
	 * date and title as session name; the track is passed along only from a track search. Rows
	 * with an id open the presentation display.
	 */
	private void openPresentation(Presentation presentation) {
		if (presentation.getId() == null) {
			HashMap<String, String> params = new HashMap<>();
			params.put("sessionId", presentation.getSessionId());
			params.put("date", presentationParams.getDate());
			params.put("sessionName", presentation.getTitle());
			if (AppUtils.hasText(presentation.getTrack()) && searchType == 7 ) {
				params.put("trackName", presentation.getTrack());
			}
			Navigator.openPresentationSearchWithParams(this, 9, params);
		} else {
			Navigator.openPresentationDisplay(this, presentation.getId());
		}
		
	}

	@Override
	protected boolean isSideIndexEnabled() {
		return true;
	}

}
