/*
 * Shows one of several list menus, chosen by the integer "menuId" intent extra, and sends a tapped
 * row on to the next screen. onCreate reads label strings from the event configuration and filter
 * strings from the intent before it calls the superclass. setUpViews picks a header, a row layout
 * and a banner. filterItems fills the shared items list for the current menu, either with
 * configured labels or with distinct database values, and narrows it by the search text.
 * displayResults wraps that list in an adapter, and onItemClick reads the tapped text back from
 * the adapter and matches it against the same labels, or passes it with the intent's filters to a
 * search screen.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.adapters.MenuListAdapter;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.database.DataQueryFactory;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.menu.BaseMenu;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.utils.DataType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends BaseSearchListActivity {
	
    /**
     * Read from the "isMultiField" extra and passed unchanged to getDistinctValues when menu 22
     * loads field values.
     */
    public boolean multiField = false;
    public String attendeesLabel = null;
    
    /**
     * Built in displayResults and read in onItemClick to get the tapped row's text, so a click
     * needs displayResults to have run for the current list.
     */
    private ListAdapter adapter = null;
	/**
	 * Selects the variant in every switch of this class. A missing extra gives 0, which matches no
	 * case: the list is empty, the header is empty, and only the default click branch applies.
	 */
	private int menuId = 0;
	
	PresentationSettings presentationSettings;
	BoostSettings boostSettings;
	
    private String speakerBiosLabel = null;
    private String appUsersLabel = null;
    private String happeningNowLabel = null;
    
    private String posterPresentersLabel = null;
    private String presentationNotesLabel = null;
    private String presentationsLabel = null;
	private String exhibitorsLabel = null;
    private String exhibitorCategoriesLabel = null;
	private String exhibitorProductsLabel = null;
	
	/**
	 * Shared result buffer. Each filterItems call clears it, every load method appends to it, and
	 * loadCourseNames and loadTracks also check it to skip duplicates.
	 */
	private List<String> items = new ArrayList<String>();
	/**
	 * Poster session names in load order, kept in step with items for menu 18. onResume creates
	 * it, and it must exist before loadPosterSessions appends to it.
	 */
	private ArrayList<String> posterSessionNames = null;
	
	/**
	 * Label record built from the configuration's label string. Fields are read by numeric
	 * position in onCreate, filterItems, onItemClick and setUpViews.
	 */
	private SimpleRecord labels = null;

	private String posterLabel = null;
	
	private PresentationDao presentationRepository = null;
	private PosterDao posterRepository = null;

	/**
	 * Default row layout. setUpViews switches to poster_track_row for menus 9, 11, 20 and 22, and
	 * displayResults hands whichever is current to the adapter.
	 */
	private int rowLayout = R.layout.menu_list_row;
	
	/**
	 * Filter strings taken from intent extras. The three schedule-code filters and buildCodeFilter
	 * may hold several values joined by "@@@", which are split where lists are loaded.
	 */
	private String scheduleCodeAppFilter = null;
	private String scheduleCode2Filter = null;
	private String scheduleCode3Filter = null;
	private String sortFilter = null;
	private String forceStrictSession = null;
	private String buildCodeFilter = null;
	   
	/**
	 * Search box only for the track (9), course (10) and session-field (22) lists.
	 */
	@Override
	public boolean isSearchEnabled() {
		int id = menuId;
		if (id == 22 ||
			id == 9 ||
			id == 10) {
			return true;
		}
		return false;			
	}
	
	/**
	 * Side index for the same three lists plus poster tracks (11). These are the four menus for
	 * which displayResults builds a sectioned MenuListAdapter.
	 */
	@Override
	protected boolean isSideIndexEnabled() {
		int id = menuId;
		if (id == 22 ||
			id == 9 ||
			id == 11 ||
			id == 10) {
			return true;
		}
		return false;
	}
	
    /**
     * Rebuilds items for the current menu. If filter has text, it returns a new list of the
     * entries that contain it, ignoring case. Otherwise it returns items itself, so the caller
     * holds the shared buffer that the next call clears.
     */
    @Override
    public List filterItems(CharSequence filter) {
        items.clear();
		try {
	        switch (menuId) {
			case 1:				
				// Menu 1 (people): each entry appears only when its configuration flag allows it,
				// and onItemClick checks most of the same flags again when it matches the label.
				if (this.getConfigInfo().showSpeakerBios() && this.getConfigInfo().hasPresentations()) {
					items.add(speakerBiosLabel);
				}
				if (this.getConfigInfo().showPosterPresenters() && this.getConfigInfo().hasPosters()) {
					items.add(posterPresentersLabel);
				}
				// App users also need the signed-in account to have one of the configured access
				// levels.
				if (this.getConfigInfo().hasAppUsers() && EventScribeApplication.getAccountDetails().hasAppUserAccess(getConfigInfo().getAppUserAccessLevels())) {
					items.add(appUsersLabel);
				}
				if (this.getConfigInfo().hasAttendees()) {
					items.add(attendeesLabel);
				}
				if (AppUtils.isYesValue(this.getConfigInfo().getWhosWhoMode())) {
					items.add(this.getConfigInfo().getWhosWhoLabel());
				}
				// The team-member entry depends only on the account holding one of the configured
				// boost roles.
				if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(boostSettings.getBoostTeamMemberRoles())) {
					items.add(this.getConfigInfo().getTeamMemberBrowseByLabel());
				}
				
				break;
			case 2:
			    // Menu 2: an optional "happening now" entry, then the presentation-section and
			    // my-plan entries, which are always added.
			    if (this.getConfigInfo().showHappeningNow())
			    {
			        items.add(happeningNowLabel);
			    }
				items.add(this.getConfigInfo().getLabelPresentationSection());
				items.add(this.getConfigInfo().getLabelMyPlan());
				break;
			// Menu 4: the order of additions is the display order. The literal "Presentation
			// Thumbnails" must match the same literal in onItemClick.
			case 4:
				if (this.presentationSettings.isSuperSessionsEnabled()) {
					items.add(this.presentationSettings.getBrowseBySuperSessionLabel());
				}
				if (this.getConfigInfo().hasSearchByDate()) {
					items.add(this.getConfigInfo().getLabelSearchByDay());
				}
				if (this.getConfigInfo().showCourses()) {
					items.add(this.getConfigInfo().getLabelSearchByCourse());
				}
				if (this.getConfigInfo().showTracks()) {
					items.add(this.getConfigInfo().getLabelSearchByTrack());
				}
				items.add(this.getConfigInfo().getLabelPresentationTitles());
				if (this.getConfigInfo().showBrowseByPresentationNumber()) {
					items.add(this.getConfigInfo().getLabelBrowseByPresentationNumber());
				}
				items.add(this.getConfigInfo().getLabelSearchBySpeaker());
				if (this.getConfigInfo().showThumbsPage()) {
					items.add("Presentation Thumbnails");
				}
				items.add(presentationNotesLabel);
				if (AppUtils.hasText(presentationsLabel)) {
					items.add(presentationsLabel);
				}
				break;
			// Menu 14 (social): the LinkedIn and Instagram rows need both a URL and text in label
			// 14 or 20, because onItemClick matches them by that label.
			case 14:
				
				// Twitter
				if (!AppUtils.isEmptyOrZero(this.getConfigInfo().getLabelTwitter())) {
					items.add(this.getConfigInfo().getLabelTwitter());
				}
				
				// LinkedIn
				if (AppUtils.hasText(getConfigInfo().getLinkedInURL()) && AppUtils.hasText(labels.getField(14))) {
					items.add(labels.getField(14));
				}
				
				// Facebook
				if (!AppUtils.isEmptyOrZero(this.getConfigInfo().getLabelFacebook())) {
					items.add(this.getConfigInfo().getLabelFacebook());
				}
				
				// Photos
				if (!this.getConfigInfo().suppressCamera()) {
				    // Falls back to the photos string resource when no photo label is configured.
				    // onItemClick accepts either text.
				    String photoLabel;
				    if (AppUtils.hasText(getConfigInfo().getLabelPhoto()))
				    {
				        photoLabel = this.getConfigInfo().getLabelPhoto();
				    }
				    else
				    {
				        photoLabel = this.getString(R.string.photos);
				    }
					items.add(photoLabel);
				}
				
				// Instagram
				if (AppUtils.hasText(this.getConfigInfo().getInstagramURL()) && AppUtils.hasText(labels.getField(20))) {
					items.add(labels.getField(20));
				}
				
				break;
			case 5:
	            items.add(exhibitorsLabel);
	            items.add(exhibitorCategoriesLabel);
	            items.add(exhibitorProductsLabel);
	            
	            // The floorplan row is added only when an expo map URL exists and the
	            // showExhibitorMap resource flag is false.
	            if (AppUtils.hasText(getConfigInfo().getPhoneExpoMap()) && !this.getResources().getBoolean(R.bool.showExhibitorMap))
	            {
	                items.add("Exhibit Floorplan");
	            }
	            
	            break;
			case 6:
				loadBooths();
				break;
            case 11:
                // Menu 11: distinct non-empty poster tracks for the event, ordered by track and
                // narrowed by build code.
                QueryParams params = createPosterQuery("posterTrack");
                applyBuildCodeFilter(params);
                List list = (List) posterRepository.query(params);
                for (Object object : list) {
                    PosterData posterData = (PosterData) object;
                    items.add(posterData.getPosterTrack());
                }
                break;
            // Menus 12 and 21 load the same poster dates. They differ only in the search option
            // used on click: 7 for menu 12, 11 for menu 21.
            case 12:
            	loadPosterDates();
            	break;
            case 21:
            	loadPosterDates();
            	break;
            case 18:
                loadPosterSessions();
                break;
            case 9:
            	loadTracks();
            	// Tracks come out in the order they pass the schedule-code filters, so they are
            	// sorted here, ignoring case.
            	Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
                break;
            case 10:
            	loadCourseNames();
            	break;
            case 20:
            	loadPosterTopics();
            	break;
            case 22:
            	// Menu 22 passes the search text to the loader, which filters while it loads. The
            	// cast needs filter to be a String or null.
            	loadSessionFieldValues((String) filter);
            	break;
            default:
                break;
	        }
        } catch (SQLException e) {
            // After a database error, whatever items already holds is still filtered and returned
            // below.
            this.showDatabaseError();
        }
		
		// Example: items ["Oncology", "Cardiology"] with filter "ONC" gives ["Oncology"].
		if (AppUtils.hasText(filter)) {
			List<String> source = items;
			String seq = filter.toString();
			List<String> list = new ArrayList<String>();
			for (String item : source) {
				if (item.toLowerCase().contains(seq.toLowerCase())) {
					list.add(item);
				}
			}
			return list;
		}

        return items;
    }

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Repositories, labels and settings are created first because filterItems, setUpViews and
        // onItemClick read them.
        this.presentationRepository = new PresentationDao(this.getApplicationContext(), this.getConference());
        this.posterRepository = new PosterDao(this.getApplicationContext());
        
        labels = new SimpleRecord(getConfigInfo().getLabels());
        this.presentationSettings = this.getConfigInfo().getEventJson().getPresentationSettings();
        this.boostSettings = this.getConfigInfo().getEventJson().getBoostSettings();
        
        // Label positions used here: 3 for speaker bios, 16 for attendees, 5 for app users. Each
        // string is both shown and compared on click, so both uses read the same field.
        speakerBiosLabel = labels.getField(3);
        attendeesLabel = labels.getField(16);
        appUsersLabel = labels.getField(5);
        
        // POSTERS
        posterPresentersLabel = labels.getField(4);
        
        // PRESENTATIONS
        presentationNotesLabel = AppUtils.valueOrDefault(labels.getField(21), getString(R.string.presentations_with_notes));
        presentationsLabel = labels.getField(23);
        
        // EXHIBITORS
        exhibitorsLabel = labels.getField(7);
        exhibitorCategoriesLabel = labels.getField(8);
        exhibitorProductsLabel = labels.getField(9);
        
        labels.getField(33);
        posterLabel = labels.getField(34);
        labels.getField(35);
        happeningNowLabel = AppUtils.valueOrDefault(labels.getField(36), "Happening Now");

		
        // Extras and menuId are read before super.onCreate, so they are set for any overridden
        // method the base class calls during its own setup.
        multiField = this.getIntent().getBooleanExtra("isMultiField", false);
		scheduleCodeAppFilter = this.getIntent().getStringExtra("scheduleCodeApp");
		scheduleCode2Filter = this.getIntent().getStringExtra("scheduleCode2");
		scheduleCode3Filter = this.getIntent().getStringExtra("scheduleCode3");
		sortFilter = this.getIntent().getStringExtra("sortFilter");
		forceStrictSession = this.getIntent().getStringExtra("FORCESTRICTSESSION");
		buildCodeFilter = this.getIntent().getStringExtra("buildCodeFilter");

		menuId = getIntent().getIntExtra("menuId", 0);
		
		super.onCreate(savedInstanceState);
		
		// The exhibitor menu still opens while exhibitor data is downloading. The toast only warns
		// that the list may be incomplete.
		if (menuId == 6 && !EventScribeApplication.getAccountDetails().isExhibitorsDownloaded())
		{
		    Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		
		// The adapter holds the list as displayed, possibly filtered, so index refers to what is
		// on screen.
		String filterResult = (String) adapter.getItem(index);
		HashMap<String, String> filters = new HashMap<String, String>();
		
		// Label menus map the tapped text to a destination by equality with the strings
		// filterItems added. Changing where a label comes from in one method but not the other
		// stops that row from responding.
		switch (menuId) {
		case 1:
			if (speakerBiosLabel.equals(filterResult) && this.getConfigInfo().showSpeakerBios()) {
				Navigator.openPresentationSpeakers(this);
			} else if (posterPresentersLabel.equals(filterResult) && this.getConfigInfo().showPosterPresenters()) {
				Navigator.openPosterSpeakers(this);
			} else if (attendeesLabel.equals(filterResult) && this.getConfigInfo().hasAttendees()) {
				Navigator.openAttendeeSearch(this);
			} else if (appUsersLabel.equals(filterResult) && this.getConfigInfo().hasAppUsers()) {
				Navigator.openAppUserSearch(this);
			} else if (filterResult.equals(this.getConfigInfo().getWhosWhoLabel()) && this.getConfigInfo().hasWhosWho()) {
				Navigator.openWhoSearch(this);
			} else if (filterResult.equals(this.getConfigInfo().getTeamMemberBrowseByLabel())){
			    Navigator.openTeamMemberSearch(this);
			}
			break;
		case 2:
			if (this.getConfigInfo().getLabelPresentationSection().equals(filterResult)) {
				Navigator.openMenu(this, 4, null);
			} else if (this.getConfigInfo().getLabelMyPlan().equals(filterResult)) {
				Navigator.openMyScheduleSearch(this);
			}
			else if (happeningNowLabel.equals(filterResult)) 
			{
			    Navigator.openPresentationSearchOption(this, 5);
			}
			break;
		case 4:
		    
			if (filterResult.equals(this.getConfigInfo().getLabelSearchByDay())) {
				// Browse by day opens with the sessions, tabbed and super-session flags from the
				// configuration.
				Navigator.openSessionBrowse(	this, 
								new Bundle(), 
								this.getConfigInfo().showSessions(), 
								this.presentationSettings.isTabbedBrowseByDayEnabled(),
								this.presentationSettings.isSuperSessionsEnabled());
			} else if (this.getConfigInfo().getLabelPresentationTitles().equals(filterResult)) {
				Navigator.openPresentationSearchOption(this, 0);
			} else if (filterResult.equals(this.getConfigInfo().getLabelSearchByCourse()) && this.getConfigInfo().showCourses()) {
				Navigator.openMenu(this, 10, null);
			} else if (filterResult.equals(this.getConfigInfo().getLabelBrowseByPresentationNumber())) {
				Navigator.openPresentationSearchOption(this, 12);
			} else if (this.getConfigInfo().getLabelSearchBySpeaker().equals(filterResult)) {
				Navigator.openPresenterSearch(this, null);
			} else if (filterResult.equals(this.getConfigInfo().getLabelSearchByTrack())) {
				Navigator.openMenu(this, 9, null);
			} else if ("Presentation Thumbnails".equals(filterResult)) {
				Intent intent = new Intent(this, ThumbnailSearchActivity.class);
				startActivity(intent);
			} else if (presentationNotesLabel.equals(filterResult)) {
				Navigator.openPresentationSearchOption(this, 6);
			} else if (presentationsLabel != null && presentationsLabel.equals(filterResult)) {
				Navigator.openPresentationSearchOption(this, 2);
			} else if ("QR Scan Presentation".equals(filterResult)){
			    Navigator.openQrScanner(this);
			} else if (presentationSettings.getBrowseBySuperSessionLabel().equals(filterResult)) {
			    Intent intent = SuperSessionBrowseByDateWithFilterActivity.createIntent(this, new Bundle());
                startActivity(intent);
			}
			break;
		case 14:
			if (filterResult.equals(this.getConfigInfo().getLabelFacebook())) {
				Navigator.openWebUrl(this, this.getConfigInfo().getFacebookURL());
			} else if (filterResult.equals(this.getConfigInfo().getLabelTwitter())) {
				Navigator.openWebUrl(this, this.getConfigInfo().getTwitterURL());
			} else if (filterResult.equals(this.getConfigInfo().getLabelPhoto()) || this.getString(R.string.photos).equals(filterResult)) {
			    Navigator.openPhotoSearch(this);
			} else if (labels.getField(20).equals(filterResult)) {
				Navigator.openWebLink(getApplicationContext(), this.getConfigInfo().getInstagramURL());
			} else if (labels.getField(14).equals(filterResult)) {
				Navigator.openWebLink(getApplicationContext(), this.getConfigInfo().getLinkedInURL());
			}
			break;
		case 5:
		    
			// Exhibitors opens menu 6 (company keywords) in this same activity. Categories and
			// products open booth search in modes 2 and 1.
			if (exhibitorsLabel.equals(filterResult)) {
				Navigator.openMenu(this, 6, null);
			} else if (exhibitorCategoriesLabel.equals(filterResult)) {
				Navigator.openBoothSearch(this, true, 2, null);
			} else if (exhibitorProductsLabel.equals(filterResult)) {
				Navigator.openBoothSearch(this, true, 1, null);
			} else if ("Exhibit Floorplan".equals(filterResult)){
			    Navigator.openWebLink(this, this.getConfigInfo().getPhoneExpoMap());
			}
			break;
		case 6:
			// The tapped company keyword goes to booth search in mode 2.
			Navigator.openBoothSearch(this, true, 2, filterResult);
			break;
		case 9:
			// Menus 9, 10 and 22 pass the tapped value, plus each intent filter that has text, to
			// presentation search with options 7, 11 and 13.
			filters.put("trackName", filterResult);

			if (AppUtils.hasText(scheduleCode2Filter)) {
				filters.put("scheduleCode2", scheduleCode2Filter);
			}
			if (AppUtils.hasText(scheduleCodeAppFilter)) {
				filters.put("scheduleCodeApp", scheduleCodeAppFilter);
			}
			if (AppUtils.hasText(scheduleCode3Filter)) {
				filters.put("scheduleCode3", scheduleCode3Filter);
			}
			if (AppUtils.hasText(sortFilter)) {
				filters.put("sortFilter", sortFilter);
			}
            if (AppUtils.hasText(forceStrictSession)) {
                filters.put("FORCESTRICTSESSION", forceStrictSession);
            }
			
			Navigator.openPresentationSearchWithParams(this, 7, filters);
			break;
		case 10:
			filters.put("courseName", filterResult);
			if (AppUtils.hasText(scheduleCode2Filter)) {
				filters.put("scheduleCode2", scheduleCode2Filter);
			}
			if (AppUtils.hasText(scheduleCode3Filter)) {
				filters.put("scheduleCode3", scheduleCode3Filter);
			}
			if (AppUtils.hasText(scheduleCodeAppFilter)) {
				filters.put("scheduleCodeApp", scheduleCodeAppFilter);
			}
			if (AppUtils.hasText(sortFilter)) {
				filters.put("sortFilter", sortFilter);
			}
            if (AppUtils.hasText(forceStrictSession)) {
                filters.put("FORCESTRICTSESSION", forceStrictSession);
            }
			
			Navigator.openPresentationSearchWithParams(this, 11, filters);
			break;
        case 11:
            launchSearch(3, "posterTrack", filterResult);
            break;
        case 12:
            launchSearch(7, "posterDate", filterResult);
            break;
        case 18:
            // Menu 18 takes the name by position from posterSessionNames, not from the adapter.
            // "All Posters" opens unfiltered poster search (option 2) with a null key and value.
            String sessionName = posterSessionNames.get(index);
            if (sessionName.equals("All Posters"))
            {
                launchSearch(2, null, null);
            }
            else
            {
                launchSearch(8, "posterSession", sessionName);
            }
            break;
        case 21:
        	launchSearch(11, "posterDate", filterResult);
        	break;
        case 20:
        	launchSearch(10, "topic", filterResult);
        	break;
        case 22:
            // The field name comes from the same "field" extra that loadSessionFieldValues used to
            // load the values.
            filters.put("fieldName", this.getIntent().getStringExtra("field"));
            filters.put("fieldValue", filterResult);
            
			if (AppUtils.hasText(scheduleCode2Filter)) {
				filters.put("scheduleCode2", scheduleCode2Filter);
			}
			if (AppUtils.hasText(scheduleCode3Filter)) {
				filters.put("scheduleCode3", scheduleCode3Filter);
			}
			if (AppUtils.hasText(scheduleCodeAppFilter)) {
				filters.put("scheduleCodeApp", scheduleCodeAppFilter);
			}
			if (AppUtils.hasText(sortFilter)) {
				filters.put("sortFilter", sortFilter);
			}
            if (AppUtils.hasText(forceStrictSession)) {
                filters.put("FORCESTRICTSESSION", forceStrictSession);
            }
			
            Navigator.openPresentationSearchWithParams(this, 13, filters);
		    break;
		default:
			if ("QR Scan Presentation".equals(filterResult)){
			    Navigator.openQrScanner(this);
			}
			break;
		}
	}
	
	private void loadCourseNames() throws SQLException 
	{
		List<String> codeApps = Collections.emptyList();
		if (AppUtils.hasText(scheduleCodeAppFilter)) {
			codeApps = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
		}

		List<String> code2s = Collections.emptyList();
		if (AppUtils.hasText(scheduleCode2Filter)) {
			code2s = Arrays.asList(scheduleCode2Filter.split("@@@"));
		}

		List<String> code3s = Collections.emptyList();
		if (AppUtils.hasText(scheduleCode3Filter)) {
			code3s = Arrays.asList(scheduleCode3Filter.split("@@@"));
		}
		List<Presentation> distinctCourses = presentationRepository.getDistinctCourses();
		for (Presentation presentation : distinctCourses) {
			if( AppUtils.hasText(presentation.getCourseName()) 
				&& (code2s.size() <= 0 || code2s.contains(presentation.getScheduleCode2()))
				&& (code3s.size() <= 0 || code3s.contains(presentation.getScheduleCode3()))
				&& (codeApps.size() <= 0 || codeApps.contains(presentation.getScheduleCodeApp()))
				&& !items.contains(presentation.getCourseName())) {
					items.add(presentation.getCourseName());
			}
		}
	}
    
    private void loadBooths() throws SQLException {
        // Company keywords for the current event. The raw result is cast to a list of strings, so
        // it must hold only strings.
        BoothDao repository = (BoothDao) DataQueryFactory.create(DataType.BOOTH, this.getConference());
        ArrayList<String> codes;
        
        QueryParams params = new QueryParams();
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        codes = (ArrayList<String>) (ArrayList) repository.searchCompanyKeywords(params, null);
        for (String code : codes)
        {
            items.add(code);
        }
    }

    private void loadPosterDates() throws SQLException {
        
        QueryParams params = createPosterQuery("posterDate");
        // Adds an ordering on posterStartTimeUNIX to the query built by createPosterQuery.
        params.orderBy("posterStartTimeUNIX");
        applyBuildCodeFilter(params);
        
        List list = (List) posterRepository.query(params);
        for (Object object : list) {
            PosterData posterData = (PosterData) object;
            items.add(posterData.getPosterDate());
        }        
    }

    /**
     * Fills items and posterSessionNames together, so in an unfiltered list adapter row i matches
     * posterSessionNames entry i. posterSessionNames is not cleared here, only replaced in
     * onResume.
     */
    private void loadPosterSessions() throws SQLException 
    {
        QueryParams params = createPosterQuery("posterSessionName");
        applyBuildCodeFilter(params);
        
        List list = (List) posterRepository.query(params);
        for (Object object : list) {
            PosterData posterData = (PosterData) object;
            items.add(posterData.getPosterSessionName());
            posterSessionNames.add(posterData.getPosterSessionName());
        }
    }
    
    private void loadPosterTopics() throws SQLException 
    {
        QueryParams params = createPosterQuery("topic");
        applyBuildCodeFilter(params);
        
        List list = (List) posterRepository.query(params);
        for (Object object : list) {
            PosterData posterData = (PosterData) object;
            // The HTML apostrophe entity is replaced before display, and this unescaped text is
            // what launchSearch later receives for the "topic" key.
            items.add(posterData.getTopic().replace("&#39;", "'"));
        }
    }
    
    /**
     * Uses the same "@@@" filter rules as loadCourseNames, but does not require the track to have
     * text. Duplicates are skipped, and filterItems sorts the result afterwards.
     */
    private void loadTracks() throws SQLException {
        List<String> codeApps = Collections.emptyList();
        if (AppUtils.hasText(scheduleCodeAppFilter)) {
            codeApps = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
        }

        List<String> code2s = Collections.emptyList();
        if (AppUtils.hasText(scheduleCode2Filter)) {
            code2s = Arrays.asList(scheduleCode2Filter.split("@@@"));
        }

        List<String> code3s = Collections.emptyList();
        if (AppUtils.hasText(scheduleCode3Filter)) {
            code3s = Arrays.asList(scheduleCode3Filter.split("@@@"));
        }

        List<Presentation> distinctTracks = presentationRepository.getDistinctTracks();
        for (Presentation presentation : distinctTracks) {
            if( (code2s.size() <= 0 || code2s.contains(presentation.getScheduleCode2()))
                    && (code3s.size() <= 0 || code3s.contains(presentation.getScheduleCode3()))
                    && (codeApps.size() <= 0 || codeApps.contains(presentation.getScheduleCodeApp())) 
                    && !items.contains(presentation.getTrack())) {
                        items.add(presentation.getTrack());
                }
        }
    }

    private void applyBuildCodeFilter(QueryParams params) {
        // Without text in the filter, the query has no build-code restriction.
        if (AppUtils.hasText(buildCodeFilter)) {
        	params.put("buildCodeFilter", Arrays.asList(buildCodeFilter.split("@@@")));
        }
    }

    /**
     * Reads the field name and schedule codes directly from the intent. It keeps values that are
     * not blank after trimming and that contain query, ignoring case, then sorts all of items
     * case-insensitively.
     */
    private void loadSessionFieldValues(String query)
    {
        String fieldName;
        List<String> fieldValues;
        String fieldValue;
        
        String codeApp;
        String code2;
        String code3;
        
        codeApp = this.getIntent().getStringExtra("scheduleCodeApp");
        code2 = this.getIntent().getStringExtra("scheduleCode2");
        code3 = this.getIntent().getStringExtra("scheduleCode3");
        
        fieldName = this.getIntent().getStringExtra("field");
        fieldValues = this.presentationRepository.getDistinctValues(fieldName, multiField, codeApp, code2, code3);
        for (int i = 0; i < fieldValues.size(); i++) {
            fieldValue = fieldValues.get(i);
            if (AppUtils.hasText(fieldValue) &&
                    !fieldValue.trim().equals("") && 
                    (TextUtils.isEmpty(query) || 
                    fieldValue.toLowerCase().contains(query.toLowerCase()))) {
                items.add(fieldValue);
            }
        }
        Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
    }

    // Distinct, non-empty values of one poster column for the current event.
    private QueryParams createPosterQuery(String column) {
        QueryParams params = new QueryParams();
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        params.selectColumns(new String[]{column});
        params.orderBy(column);
        params.notEqual(column, "");
        params.setDistinct(true);
        return params;
    }
    
    @Override
    public void onResume()
    {
        // A new list is created on each resume, before the superclass's onResume, so names
        // gathered earlier are dropped and loadPosterSessions has a list to append to.
        posterSessionNames = new ArrayList<String>();
        super.onResume();
    }
	
	@Override
	protected void setUpViews() {
		
	    // The menu handler is always built with id 16. Only its title depends on menuId.
	    BaseMenu menu = MenuFactory.createMenu(16, this.getConference()); 
	    menuHandler = menu;
		
		String header = "";

		switch (menuId) {
		case 1:
			header = labels.getField(0);
			break;
		case 2:
			header = getConfigInfo().getLabelEducationSection();
			break;
		case 14:
			header = getConfigInfo().getLabelSocial();
			break;
		case 18:
			header = getConfigInfo().getLabelBrowseByPosterSession();
			break;
		case 20:
			header = posterLabel;
			rowLayout = R.layout.poster_track_row;
			break;
		case 22:
	        header = "";
	        rowLayout = R.layout.poster_track_row;
	        break;
		case 4:
			header = getConfigInfo().getLabelPresentationSection();
			break;
		case 5:
			header = labels.getField(10);
			break;
		case 6:
			header = exhibitorsLabel;
			break;
		case 7:
			header = exhibitorCategoriesLabel;
			break;
		case 8:
			header = exhibitorProductsLabel;
			break;
		case 9:
			header = getConfigInfo().getLabelSearchByTrack();
			rowLayout = R.layout.poster_track_row;
			break;
		case 10:
			header = getConfigInfo().getLabelSearchByCourse();
			break;
		case 11:
			header = getConfigInfo().getLabelPosterTrack();
			rowLayout = R.layout.poster_track_row;
			break;
		case 12:
			header = getConfigInfo().getLabelBrowseByPosterDay();
			break;
		default:
			header = "";
			break;
		}
		
		menu.setTitle(header);
		
		boolean showBanner = false;
		// A banner is shown for the search-enabled lists (22, 9, 10) and for menus 1, 2, 4 and 9,
		// and every one is built with the "People" key.
		showBanner = showBanner || this.isSearchEnabled() || (menuId == 1 ||
													menuId == 9 ||
													menuId == 4 ||
													menuId == 2);
		if (showBanner) {
			BannerBuilder bb = new BannerBuilder(
					getAppInfo(),
					getBannerManager(), this.imageLoader, 
					getReporter());
			setBannerLoader(bb.build("People"));
		} 
	}
	
	@Override
	public void displayResults(List list) {
	    // These four menus get a sectioned MenuListAdapter, matching isSideIndexEnabled. The
	    // others use a plain ArrayAdapter that writes each string into R.id.list_content of
	    // rowLayout.
	    if ( (menuId == 22) || 
	            (menuId == 9) || 
	            (menuId == 11) || 
	            (menuId == 10)) {
	        adapter = new MenuListAdapter(this, rowLayout, list);
	        setSectionsEnabled(true);
	    } else {
			adapter = new ArrayAdapter(this, rowLayout, R.id.list_content, list);
			setSectionsEnabled(false);
		}
		
		setListAdapter(adapter);
	}
	
    /**
     * Every poster search receives searchOption and buildCodeFilter, which may be null, plus one
     * key/value pair chosen by the caller.
     */
    private void launchSearch(int searchOption, String key, String value)
    {
    	Bundle extras = new Bundle();
        extras.putInt("searchOption", searchOption);
        extras.putString("buildCodeFilter", buildCodeFilter);
        extras.putString(key, value);
        Navigator.openPosterSearch(this, extras);
    }
    
    /**
     * This list has no bookmark filter and no session info bar.
     */
    @Override
    public boolean isBookmarkFilterEnabled() {
    	return false;
    }
    
    @Override
    public boolean hasSessionInfoBar() {
    	return false;
    }

}
