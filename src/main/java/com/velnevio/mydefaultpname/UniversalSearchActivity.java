/*
 * Runs one search over every kind of event content the config enables and shows the matches as an
 * expandable list with one group per content kind. onCreate reads the config and, for each enabled
 * kind, builds its data source and a SearchSection that holds a type number, a label, a row layout
 * and row flags. filterItems runs the text through each enabled source and keeps only the lists
 * that are not empty, storing them in the sections and sectionItems fields. displayResults and its
 * child click listener read those two fields, so they show whatever the latest filterItems call
 * stored. showLoading and buildSideIndex switch between the help text, the spinner and the list,
 * depending on whether filterText is empty.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.activities.ActivityLauncher;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.list.AppUserQuery;
import com.velnevio.mydefaultpname.appusers.query.DefaultAppUserQuery;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.query.AttendeeQuery;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseSearchListActivity;
import com.velnevio.mydefaultpname.base.ItemFilter;
import com.velnevio.mydefaultpname.booths.BoothDao;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.query.BoothQuery;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents.DocumentComparator;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.DocumentDataStore;
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity;
import com.velnevio.mydefaultpname.feed.AllFeedLoader;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDataDao;
import com.velnevio.mydefaultpname.feed.FeedFilter;
import com.velnevio.mydefaultpname.feed.recycler.FeedRowConfigFactory;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.interfaces.ItemsProvider;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.query.DefaultPosterQuery;
import com.velnevio.mydefaultpname.posters.query.PosterQuery;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerItem;
import com.velnevio.mydefaultpname.posters.speakers.queries.SpeakerQuery;
import com.velnevio.mydefaultpname.posters.speakers.queries.SpeakerQueryBase;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.presentations.PresentationTitleComparator;
import com.velnevio.mydefaultpname.presentations.query.PresentationQuery;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterFilterFactory;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableListAdapter;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.section.SearchSection;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberDataSource;
import com.velnevio.mydefaultpname.team_members.TeamMemberFilter;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity;
import com.velnevio.mydefaultpname.utils.ColorTheme;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoRepository;
import com.velnevio.mydefaultpname.whoswho.interactor.AbstractWhoInteractor;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;

import util.text.builder.helper.TextBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * An activity that allows for quickly finding content
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UniversalSearchActivity extends BaseSearchListActivity {

    // Adapter
    private UniversalSearchExpandableListAdapter listAdapter;

    // Sections
    List<SearchSection> sections;
    // Maps each group's SearchSection to its list of matched records. filterItems replaces both
    // this map and the sections list on every search with text; the click listener looks up a row
    // here using the group position from sections.
    HashMap<SearchSection, List> sectionItems;

    // Data Access
    private PresentationDao presentationDao = null;
    // Each data source is created in onCreate only when its content kind is enabled, and
    // filterItems checks the same condition before using it. The document store is the exception:
    // it is always created.
    private PosterDao posterDao = null;
    private BoothDao boothDao = null;
    private PosterSpeakerDao posterSpeakerDao = null;
    private PresenterDao presenterDao = null;
    private AppUserDao appUserDao = null;
    private AttendeeDao attendeeDao = null;
    private WhoRepository whoRepository = null;
    private DocumentDataStore documentDataStore = null;
    private TeamMemberDataSource teamMemberDataSource = null;

    // Labels
    private SimpleRecord simpleRecord = null;

    // Text label
    private String posterSpeakerLabel = null;
    // The labels become group headers. Only presenterLabel falls back to a default; the others
    // keep whatever the config returns.
    private String presentationSectionLabel = null;
    private String presenterLabel = null;
    private String exhibitorLabel = null;
    private String posterLabel = null;
    private String friendsLabel = null;
    private String attendeeLabel = null;
    private String whosWhoLabel = null;
    private String teamMembersLabel = null;
    private String sessionsLabel = null;

    // Sections
    private SearchSection presentationSection = null;
    // The SearchSection type numbers (1 to 13) are what onChildClick switches on to pick the
    // screen to open, so a section's type must match the record class stored under it.
    private SearchSection presenterSection = null;
    private SearchSection exhibitorSection = null;
    private SearchSection posterSection = null;
    private SearchSection posterSpeakerSection = null;
    private SearchSection appUserSection = null;
    private SearchSection attendeeSection = null;
    private SearchSection whosWhoSection = null;
    private SearchSection documentSection = null;
    private SearchSection teamMemberSection = null;
    private SearchSection feedSection = null;
    private SearchSection sessionSection = null;

    // Presenters
    private PresenterRepository presenterRepository = null;
    // Built in onCreate from the account role and the event's boost settings. It is passed to the
    // presenter repository and the app user query, and it decides whether presenters may be
    // searched and whether the ARS search mode applies.
    private RoleChecker roleChecker = null;
    private FeedDataDao feedDataDao;

    /**
     * UI setup.  Mostly checks the info from the conference
     * to see what needs to be initialized.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        // Get labels
        simpleRecord = new SimpleRecord(getConfigInfo().getLabels());
        // Labels come from numbered fields of a SimpleRecord built from the config's label data.
        // When field 1 is empty the presenter group is titled "Speaker".
        presenterLabel = simpleRecord.getField(1);
        if(TextUtils.isEmpty(presenterLabel)) {
            presenterLabel = "Speaker";
        }

        exhibitorLabel = simpleRecord.getField(10);
        posterLabel = simpleRecord.getField(12);
        posterSpeakerLabel = simpleRecord.getField(2);
        whosWhoLabel = getConfigInfo().getWhosWhoLabel();
        presentationSectionLabel = getConfigInfo().getLabelPresentationSection();
        attendeeLabel = simpleRecord.getField(15);
        friendsLabel = getConfigInfo().getLabelFriends();
        // These two labels are fixed strings and are not read from the config.
        teamMembersLabel = "Team Members";
        sessionsLabel = "Sessions";

        // Create a role checker
        roleChecker = new RoleChecker(EventScribeApplication.getAccountDetails().getRole(),getConfigInfo().getEventJson().getBoostSettings());

        // PRESENTATIONS
        if(getConfigInfo().hasPresentations()) {
            // Get dao
            presentationDao = new PresentationDao(getApplicationContext(), getConference());

            // Setup presenters
            presenterDao = new PresenterDao(getApplicationContext(), getConference());
            // imageOptions is read here even though it is declared further down. Field
            // initializers run when the object is constructed, before onCreate, so it is already
            // set.
            presenterRepository = new PresenterRepository(getConfigInfo(), roleChecker, imageLoader, imageOptions, presenterDao, getConference());

            // Set flags
            int presentationFlags = 0;
            // presentation numbers, the format "2" uses its own flags
            if (getConfigInfo().hasPresentationNumbers()) {
                // When presentation numbers are on, number format "2" adds 13 to the flags and any
                // other format adds 1024. Numbers off adds neither.
                presentationFlags |= "2".equals(getConfigInfo().getPresNumberFormat()) ? 13 : 1024;
            }
            // These two bits are added in every case. For example, numbers on with format "2"
            // gives 13 | 0x400000 | 0x800000 = 12582925. The same value serves the presentation
            // and session sections.
            presentationFlags |= 0x400000 | 0x800000;

            // Presenter rows get 33554432 when speaker photos are shown and 0 otherwise. This is
            // the same value the app user section uses for its image flag.
            int speakerFlags = 0;
            // speaker images onscreen
            speakerFlags |= getConfigInfo().showSpeakerPhotos() ? 33554432 : 0;

            // Setup Presentations
            presentationSection = new SearchSection(1, presentationSectionLabel, R.layout.universal_presentation_row, presentationFlags);
            // The presenter and session sections exist only when presentations are enabled.
            // filterItems reaches them only inside the matching hasPresentations branches.
            presenterSection = new SearchSection(2, presenterLabel, R.layout.universal_presenter_row, speakerFlags);
            sessionSection = new SearchSection(12, sessionsLabel, R.layout.universal_session_row, presentationFlags);
        }

        // POSTERS
        if(getConfigInfo().hasPosters())
        {
            // Get dao
            posterDao = new PosterDao(getApplicationContext());
            // The poster speaker source also takes the conference, while the poster source only
            // takes the context.
            posterSpeakerDao = new PosterSpeakerDao(getApplicationContext(), getConference());

            // Poster section
            int posterFlags = 134217728;

            // Setup Posters
            posterSection = new SearchSection(3, posterLabel, R.layout.universal_poster_row, posterFlags);
            // Posters and poster speakers share one fixed flag value but use different row
            // layouts.
            posterSpeakerSection = new SearchSection(4, posterSpeakerLabel, R.layout.universal_speaker_row, posterFlags);
        }

        // EXHIBITORS
        if(getConfigInfo().hasExhibitors())
        {
            // Get dao
            boothDao = new BoothDao(getApplicationContext());

            // Exhibitor section
            int exhibitorFlags = getConference().getConfig().hideExLogos() ? 67117056 : 8192;

            // Setup Exhibitors
            exhibitorSection = new SearchSection(5, exhibitorLabel, R.layout.universal_exhibitor_row, exhibitorFlags);
        }

        // FRIENDS
        if(getConfigInfo().hasAppUsers() && EventScribeApplication.getAccountDetails().hasAppUserAccess(getConfigInfo().getAppUserAccessLevels()))
        {
            // Get Image flag
            int flag = "1".equals(getConfigInfo().getAppUserImageFlag()) ? 33554432 : 0;

            // Setup AppUsers
            appUserSection = new SearchSection(6, friendsLabel, R.layout.universal_app_user_row, flag);
            // The app user section is created only when app users are enabled and the account
            // passes the access level check. filterItems repeats both checks before querying.
            appUserDao = new AppUserDao(getApplicationContext());
        }

        // ATTENDEE
        if(getConfigInfo().hasAttendees()) {
            // Get dao
            attendeeDao = new AttendeeDao(this.getApplicationContext());

            // Setup flag
            int flag = getConfigInfo().showAttendeeOrg() ? 1073741824 : 0;

            // Setup Attendees
            attendeeSection = new SearchSection(7, attendeeLabel, R.layout.universal_attendee_row, flag);
        }

        // WHOS WHO
        if(getConfigInfo().hasWhosWho())
        {
            // Get dao
            whoRepository = new WhoRepository(this.getApplicationContext(), getConference());

            // Setup WhosWho's
            whosWhoSection = new SearchSection(8, whosWhoLabel, R.layout.universal_presenter_row, 0);
        }

        // Documents
        documentDataStore = new DocumentDataStore(this.getApplicationContext());
        // Documents have no config switch, so this section and its store exist for every event.
        documentSection = new SearchSection(9, "Documents", R.layout.universal_document_row, 0);

        // Team Members
        if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(getConfigInfo().getEventJson().getBoostSettings().getBoostTeamMemberRoles())) {
            // The team member section depends only on the account having one of the boost team
            // member roles, not on a content flag.
            teamMemberDataSource = new TeamMemberDataSource(this.getApplicationContext());
            teamMemberSection = new SearchSection(10, teamMembersLabel, R.layout.team_member_universal_search_row, 0);
        }

        // Feed
        if (getConfigInfo().getEventJson().getFeedSettings().isHasUniversalSearch()) {
            // The feed section is enabled by the feed settings' universal search switch. Its label
            // is a fixed string.
            feedDataDao = new FeedDataDao(this.getApplicationContext());
            feedSection = new SearchSection(11, "Activity Feed", R.layout.feed_row, 0);
        }

        // Request focus from box
        findViewById(R.id.search_box).requestFocus();
    }

    @Override
    protected int getSearchLayoutResId() {
        return R.layout.universal_search;
    }

    @Override
    protected void setUpViews() {
        // The menu is created with a fixed menu type and a blank title. The banner is requested
        // for the "Search" placement.
        menuHandler = MenuFactory.createMenu(23, getConference());
        menuHandler.setTitle("");

        setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Search"));
    }

    @Override
    protected void buildSideIndex() {
        // Runs after results are ready. When there is search text it hides the spinner and the
        // help text and shows the list. With no text it changes nothing, so the state set by
        // showLoading stays.
        if (AppUtils.hasText(filterText)) {
            findViewById(R.id.loading).setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);
            findViewById(R.id.universalSearchHelpTV).setVisibility(View.GONE);
        }
    }

    /**
     * Display results of filtered items.
     *
     */
    @Override
   public void displayResults(List items) {
        // The items argument is not used; groups and rows come from the sections and sectionItems
        // fields that filterItems filled in. Without presentations there is no presenter group, so
        // no presenter row setup either.
        List<SearchSection> sectionList = sections;
        // The adapter gets its own ImageLoader from the factory. The feed row config uses the
        // activity's imageLoader field instead.
        HashMap<SearchSection, List> sectionItemMap = sectionItems;

        // Set adapter
    	ImageLoader imageLoader = ImageLoaderFactory.create(0);
    	// A new adapter is built on every display, and it gets the current sections list and map
    	// rather than copies. The feed row config is rebuilt with a new FeedDataDao each time.
    	listAdapter = new UniversalSearchExpandableListAdapter(this,
                sectionList, sectionItemMap, imageLoader, getConference(),
                imageOptions, presenterRepository == null ? null : presenterRepository.buildRowConfig(),
	                    new FeedRowConfigFactory(
	                    		this, getConfigInfo().getEventJson().getFeedSettings(), this.imageLoader, imageOptions, new ColorTheme(getConfigInfo().getNavigationForegroundColor(), getConfigInfo().getNavigationBackgroundColor()), getConference(),
	                            EventScribeApplication.getAccountDetails(), new FeedDataDao(this.getApplicationContext())).buildRowConfig());

        // List view stuff
        ((ExpandableListView) getListView()).setAdapter(listAdapter);
        ((ExpandableListView) getListView()).setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            /**
             * Open the details of the clicked item.
             *
             */
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Get section to draw
                int groupID = sections.get(groupPosition).getType();

                // Get item
                Object record = sectionItems.get(sections.get(groupPosition)).get(childPosition);

                // The record is cast to the class that filterItems stored for that section type.
                // For example, type 12 holds PresentationData from the session query.
                switch (groupID) {
                    case 1: // presentation
                    	Navigator.openPresentationDisplay(
                                UniversalSearchActivity.this, ((PresentationData) record).getId());
                        break;

                    case 2: // presenter
                    	Navigator.openPresenterDetails(
                                UniversalSearchActivity.this, ((PresenterData) record).getId());
                        break;

                    case 3: // poster
                    	Navigator.openPosterDisplay(
                    			UniversalSearchActivity.this, (PosterData) record);
                        break;

                    case 4: // poster speaker
                    	Navigator.openPosterSpeakerDetails(
                                UniversalSearchActivity.this, ((PosterSpeakerItem) record).getHarvesterPresenterId());
                        break;

                    case 5: // exhibitor
                        // Exhibitors go to the exhibitor hub through ActivityLauncher, with the
                        // booth id passed in a Bundle under "boothId".
                        Bundle extras = new Bundle();
                        extras.putString("boothId", ((BoothData) record)
                                .getBoothID());
                        startActivity(ActivityLauncher.createIntent(
                                UniversalSearchActivity.this,
                                ActivityType.EXHIBITOR_HUB, extras));
                        break;

                    case 6: // app user
                    	Navigator.openAppUserDetails(
                                UniversalSearchActivity.this, (AppUser) record);
                        break;

                    case 7: // attendee
                        // The whole AttendeeData object is passed as an extra, while the other
                        // cases pass only an id.
                        Intent intent = new Intent(UniversalSearchActivity.this, AttendeeDetailsActivity.class);
                        intent.putExtra("attendeeData", (AttendeeData) record);
                        startActivity(intent);
                        break;

                    case 8: // whos who
                        Intent whoIntent = new Intent(UniversalSearchActivity.this, WhoDetailsActivity.class);
                        whoIntent.putExtra("whoId", ((WhoData) record).getWhoID());
                        startActivity(whoIntent);
                        break;

                    case 9: // documents
                        startActivity(DocumentDetailsActivity.createIntent(UniversalSearchActivity.this, ((DocumentData) record).getId()));
                        break;

                    case 10: // team members
                        startActivity(TeamMemberDetailsActivity.createIntent(
                                UniversalSearchActivity.this, ((TeamMember) record).getTeamMemberId()));
                        break;

                    case 12: // sessions
                        // A session row is a PresentationData standing for a session. Its session
                        // id, date and title (sent as "sessionName") open the presentation search
                        // with search type 9.
                        HashMap<String, String> params = new HashMap<>();
                        PresentationData presentation = (PresentationData) record;
                        params.put("sessionId", presentation.getSessionID());
                        params.put("date", presentation.getDate());
                        params.put("sessionName", presentation.getTitle());
                        Navigator.openPresentationSearchWithParams(
                                UniversalSearchActivity.this, 9, params);
                        break;

                }

                // Returning false reports the click as not handled, so ExpandableListView goes on
                // with its default handling after the screen is launched.
                return false;
            }
        });
    }

    /**
     * Load the results from the filter.
     *
     */
    @Override
    public List filterItems(CharSequence filterText) {
        // Empty or null text returns null and leaves the previous sections and sectionItems in
        // place.
        if (AppUtils.hasText(filterText)) {
            String filterTextString = filterText.toString();
            List results = new ArrayList();
            // Fresh containers are made for each search, so groups from the last query never mix
            // with this one. Group order follows the order of the add calls below.
            sections = new ArrayList<>();
            sectionItems = new HashMap<>();

            if(getConfigInfo().hasPresentations()) {
                // sessions are listed when the session profile page is enabled
                if (AppUtils.isYesValue(getConfigInfo().getSessionProfilePage())) {
                    // Get Presentations
                    List<PresentationData> result = null;
                    List<Presentation> data;

                    // Sessions are found by loading all grouped presentations for the event. Only
                    // those with a session id are kept, and their session names are matched
                    // without regard to case.
                    try {
                        // get search data
                        HashMap<String, String> where = new HashMap<>();
                        where.put("appEventID", getConfigInfo().getAppEventID());
                        // The two empty strings and the strict sessions setting go to the DAO
                        // unchanged. The only where clause is the event id.
                        data = presentationDao.getGroupedPresentations("", "", getConference(), where, getConfigInfo().enforceStrictSessions());

                        // get data
                        result = new ArrayList<>();
                        for (Presentation p : data) {
                            // Example: the filter "bio" matches a presentation whose session id is
                            // "S1" and whose session name is "Biology Panel", because "BIOLOGY
                            // PANEL" contains "BIO". A presentation with an empty session id is
                            // skipped whatever its name.
                            if (AppUtils.hasText(p.getPresentationData().getSessionID())) {
                                // if sessionID place that in sessions header
                                // split into two sections Sessions/Presentations
                                if (p.getPresentationData().getSessionName().toUpperCase().contains(filterTextString.toUpperCase())) {
                                    result.add(p.getPresentationData());
                                }
                            }
                        }

                        // sort on name
                        Collections.sort(result, new PresentationTitleComparator());
                    } catch (SQLException e) {
                        // A SQL failure leaves an empty list, so the session group is left out
                        // while the other sections are still searched.
                        result = new ArrayList<>();
                        e.printStackTrace();
                    }

                    // Put results on the display
                    if (result != null && result.size() > 0) {
                        // Each non-empty group is added in three places: the returned results, the
                        // sections order and the sectionItems map. Skipping one would put the
                        // adapter out of step with the click lookup.
                        results.add(result);
                        sections.add(sessionSection);
                        sectionItems.put(sessionSection, result);
                    }
                }

                // toggles to a new provider factory for ARS and notes searches
                List<PresentationData> presentationData = searchPresentations(filterTextString);

                // With the session profile page on, the presentation group keeps only items of
                // type "M" from a new search. Otherwise it uses the search result from the line
                // above. Either way the account's access rules are applied before sorting by
                // title.
                presentationData = PresentationFilter.applyAccessRules(AppUtils.isYesValue(getConfigInfo().getSessionProfilePage()) ?
                        PresentationFilter.filterByTypes(searchPresentations(filterTextString), Collections.singletonList("M")) :
                        presentationData, getConfigInfo(), EventScribeApplication.getAccountDetails());
                Collections.sort(presentationData, new PresentationTitleComparator());

                // Apply results to UI, if we have some content
                if (presentationData.size() > 0) {
                    results.add(presentationData);
                    sections.add(presentationSection);
                    sectionItems.put(presentationSection, presentationData);
                }
            }

            // EXHIBITOR
            if(getConfigInfo().hasExhibitors()) {
                // Get exhibitors
                BoothQuery.Builder builder = new BoothQuery.Builder();
                // Exhibitors, posters, poster speakers, attendees and who's who each pass the
                // event id, the search text and their data source to a query builder, and then
                // take the provider's items.
                builder.setEventId(getConference().getEventId());
                builder.setFilter(filterTextString);
                builder.setDao(boothDao);
                ItemsProvider boothProvider = builder.build(1);


                // Put results on the display
                List<BoothData> data = boothProvider.getItems();
                if (data.size() > 0) {
                    results.add(data);
                    sections.add(exhibitorSection);
                    sectionItems.put(exhibitorSection, data);
                }
            }

            // POSTERS
            if(getConfigInfo().hasPosters()) {
                // Get posters
                PosterQuery.PosterQueryBuilder builder = new PosterQuery.PosterQueryBuilder();
                builder.setAppEventId(getConference().getEventId());
                builder.setSearchText(filterTextString);
                builder.setRepository(posterDao);
                DefaultPosterQuery posterProvider = new DefaultPosterQuery(builder);

                // Put results on the display
                List<PosterData> data = posterProvider.getItems();
                if (data.size() > 0) {
                    results.add(data);
                    sections.add(posterSection);
                    sectionItems.put(posterSection, data);
                }
            }

            // PRESENTERS
            if(getConfigInfo().hasPresentations()) {
                // Get presenters
                ItemFilter<PresenterData> factory = new PresenterFilterFactory(roleChecker.isSpeakerAllowed()).createFilter(filterTextString);
                QueryParams params = new QueryParams();
                params.put("appEventID", getConference().getEventId());
                // Presenters are read from the DAO sorted by last name, ignoring case, and then
                // narrowed by the filter in memory. Whether presenters are allowed at all comes
                // from the role checker.
                params.orderBy(String.format("%s COLLATE NOCASE", "presenterLastName"));

                List<PresenterData> presenterData;
                // Three modes are tried in this order: the notes prefix, the ARS search and plain
                // text. In the first two modes the text filter is empty and the where clause does
                // the narrowing instead: presenters whose notes are not empty, or presenters
                // marked as ARS speakers.
                if (AppUtils.isSearchNotesPrefix(filterTextString)) {
                    // get the presenter search provider factory and apply args
                    ItemFilter<PresenterData> presenterProvider = new PresenterFilterFactory(roleChecker.isSpeakerAllowed()).createFilter("");

                    // update where parameters
                    params.notEqual("notes", "");

                    // load the notes search
                    presenterData = presenterProvider.filter(presenterDao.query(params),"");
                } else if (AppUtils.shouldUseArsSearch(filterTextString, roleChecker)) {
                    // get the presenter provider factory
                    ItemFilter<PresenterData> presenterProvider = new PresenterFilterFactory(roleChecker.isSpeakerAllowed()).createFilter("");

                    // update where parameters
                    params.put("isARSSpeaker",true);

                    // load the ars search
                    presenterData = presenterProvider.filter(presenterDao.query(params),"");
                } else {
                    // Plain mode matches the search text against every presenter of the event.
                    presenterData = factory.filter(presenterDao.query(params), filterTextString);
                }

                // Put results on the display
                if (presenterData.size() > 0) {
                    results.add(presenterData);
                    sections.add(presenterSection);
                    sectionItems.put(presenterSection, presenterData);
                }
            }

            // POSTER SPEAKER
            if(getConfigInfo().hasPosters()) {
                // Get poster speakers
                SpeakerQueryBase.Builder builder = new SpeakerQueryBase.Builder();
                builder.setEventId(getConference().getEventId());
                builder.setSearchText(filterTextString);
                builder.setSource(posterSpeakerDao);
                SpeakerQuery posterSpeakerProvider = new SpeakerQuery(builder);
                // Put results on the display
                List<PosterSpeakerItem> posterSpeakerData = posterSpeakerProvider.getItems();
                if (posterSpeakerData.size() > 0) {
                    results.add(posterSpeakerData);
                    sections.add(posterSpeakerSection);
                    sectionItems.put(posterSpeakerSection, posterSpeakerData);
                }
            }

            // APP USER
            if (getConfigInfo().hasAppUsers() && EventScribeApplication.getAccountDetails().hasAppUserAccess(getConfigInfo().getAppUserAccessLevels())) {
                // get app user
                AppUserQuery.Builder builder = new AppUserQuery.Builder();
                builder.setSearchText(filterTextString);
                builder.setAppEventId(getConference().getEventId());
                builder.setRepository(appUserDao);
                builder.setAccountAccess(roleChecker);
                // The role checker is handed to the app user query as its account access, so what
                // it returns depends on the current role.
                DefaultAppUserQuery provider = new DefaultAppUserQuery(builder);

                // Put results on the display
                List<AppUser> appUserData = provider.getItems();
                if (appUserData.size() > 0) {
                    results.add(appUserData);
                    sections.add(appUserSection);
                    sectionItems.put(appUserSection, appUserData);
                }
            }

            // Attendees
            if(getConfigInfo().hasAttendees()) {
                // Get attendees
                AttendeeQuery.Builder builder = new AttendeeQuery.Builder();
                builder.setFilter(filterTextString);
                builder.setDao(attendeeDao);
                builder.setEventId(getConference().getEventId());

                // The value passed to build is the same one the exhibitor, who's who and
                // presentation builders use.
                ItemsProvider attendeeProvider = builder.build(1);

                // Put results on the display
                List<AttendeeData> attendeeData = attendeeProvider.getItems();
                if (attendeeData.size() > 0) {
                    results.add(attendeeData);
                    sections.add(attendeeSection);
                    sectionItems.put(attendeeSection, attendeeData);
                }
            }


            // WhosWho
            if(getConfigInfo().hasWhosWho()) {
                // Get whos who
                AbstractWhoInteractor.Builder builder = new AbstractWhoInteractor.Builder();
                builder.setSearchText(filterTextString);
                builder.setAppEventId(getConference().getEventId());
                builder.setRepository(whoRepository);
                ItemsProvider provider = builder.build(1);


                // Put results on the display
                List<WhoData> data = provider.getItems();
                if (data.size() > 0) {
                    results.add(data);
                    sections.add(whosWhoSection);
                    sectionItems.put(whosWhoSection, data);
                }
            }

            // Documents
            QueryParams params = new QueryParams();
            params.put("appClientID", getConference().getClientId());
            params.put("appEventID", getConference().getEventId());
            // Only documents with status "Active" for this client and event are queried.
            params.put("status", "Active");

            // If filtered text add filter
            if(AppUtils.hasText(filterTextString)) {
                // The three orLike terms let a document match on its title, its details or its
                // group.
                params.orLike("title", filterTextString);
                params.orLike("details", filterTextString);
                params.orLike("group", filterTextString);
            }
            
            // Query db
            List<DocumentData> documentData = documentDataStore.query(params);
            // DocumentComparator sets the order of the document rows, replacing the store's order.
            Collections.sort(documentData, new DocumentComparator());

            if (documentData.size() > 0) {
                results.add(documentData);
                sections.add(documentSection);
                sectionItems.put(documentSection, documentData);
            }

            // Team Members
            if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(getConfigInfo().getEventJson().getBoostSettings().getBoostTeamMemberRoles())) {
                QueryParams tmParams = new QueryParams();
                tmParams.put("appClientID", getConference().getClientId());
                tmParams.put("appEventID", getConference().getEventId());
                // All team members of the client and event are loaded sorted by last name and then
                // first name, and TeamMemberFilter then matches the text in memory.
                tmParams.orderBy("lastName,firstName");
                List<TeamMember> teamMemberList = teamMemberDataSource.query(tmParams);
                if (AppUtils.hasText(filterTextString)) {
                    teamMemberList = new TeamMemberFilter().filter(teamMemberList, filterTextString);
                }

                if (teamMemberList.size() > 0) {
                    results.add(teamMemberList);
                    sections.add(teamMemberSection);
                    sectionItems.put(teamMemberSection, teamMemberList);
                }
            }

            // Feed
            if (getConfigInfo().getEventJson().getFeedSettings().isHasUniversalSearch()) {
	            // The feed is loaded with appUserDao, which is null unless the app user section
	            // was set up in onCreate, and with a null last argument. The raw List cast lets
	            // FeedFilter take the loader's result.
	            AllFeedLoader loader = new AllFeedLoader(feedDataDao, appUserDao, getConference().getEventId(), null);
	            FeedFilter filter = new FeedFilter();
	            List<FeedData> list = filter.filter((List) loader.get(), filterTextString);
	            if (list.size() > 0) {
	                results.add(list);
	                sections.add(feedSection);
	                sectionItems.put(feedSection, list);
	            }
	
            }

            // Additional More Info Sections
            if (getConfigInfo().getMoreInfo() != null) {
                // Each more info group whose elements match the text becomes its own group of type
                // 13, titled with the group's title.
                for (MoreInfoData sect : getConfigInfo().getMoreInfo().getMoreInfoDataList()) {
                    ArrayList<MoreInfoElement> elements = sect.getAllElementsFiltered(filterTextString);

                    if(elements.size() != 0) {
                        // These sections are made on every search, not in onCreate, because how
                        // many there are and their titles come from the config data.
                        SearchSection infoSection = new SearchSection(13,
                                sect.getTitle(), R.layout.event_more_info_row, 0);

                        // More info groups go into sections and sectionItems but not into results.
                        // The returned list holds only the database-backed groups, while the
                        // adapter shows both.
                        sections.add(infoSection);
                        sectionItems.put(infoSection, elements);
                    }
                }
            }

            // The result is a list of lists, one for each non-empty data group, in the same order
            // as their entries in sections.
            return results;
        } else {
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View row, int firstVisibleItem, long visibleItemCount) {

    }

    @Override
    public boolean hasSessionInfoBar() {
        return false;
    }

    @Override
    public boolean isBookmarkFilterEnabled() {
        return false;
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected CharSequence getTitleText() {
        // no title
        return "";
    }

    // Built once when the activity is constructed, and shared by the presenter repository, the
    // adapter and the feed row config.
    private ImageOptions imageOptions = TextBuilder.imageOptions(true, true, true);
    @Override
    protected void showLoading() {
        // With text the spinner is shown while the search runs. The list and the help text stay
        // hidden until buildSideIndex shows the list.
        if (AppUtils.hasText(filterText)) {
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
            getListView().setVisibility(View.GONE);
            findViewById(R.id.universalSearchHelpTV).setVisibility(View.GONE);
        } else {
            // With no text only the help text is visible, which matches filterItems returning null
            // for empty input.
            findViewById(R.id.loading).setVisibility(View.GONE);
            getListView().setVisibility(View.GONE);
            findViewById(R.id.universalSearchHelpTV).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }
    
	// Returns the presentations for a search text in one of three modes. ARS is checked before the
	// notes prefix, which is the reverse of the presenter branch in filterItems.
	private List<PresentationData> searchPresentations(String filterTextString) {
		PresentationQuery.Builder builder = new PresentationQuery.Builder();
		builder.setEventId(getConference().getEventId());
		builder.setFilter(filterTextString);
		builder.setDao(presentationDao);
		ItemsProvider provider = builder.build(1);

		// In ARS mode the text does not narrow the results. Every presentation of the event is
		// loaded with an empty filter, and only those whose getHasArs is true are kept.
		if (AppUtils.shouldUseArsSearch(filterTextString, roleChecker)) {
			// get the provider factory
			PresentationQuery.Builder arsBuilder = new PresentationQuery.Builder();
			arsBuilder.setEventId(getConference().getEventId());
			arsBuilder.setFilter("");
			arsBuilder.setDao(presentationDao);
			ItemsProvider arsProvider = arsBuilder.build(1);

			// Each mode builds its own provider with an empty filter so that all presentations are
			// loaded. The provider built above with the real text is used only in the plain mode.
			List<PresentationData> presentationData = arsProvider.getItems();
			List<PresentationData> arsData = new ArrayList<PresentationData>();
			for (PresentationData p : presentationData) {
				if (p.getHasArs()) {
					arsData.add(p);
				}
			}

			return arsData;
		} else if (AppUtils.isSearchNotesPrefix(filterTextString)) {
			// get the provider factory
			PresentationQuery.Builder noteBuilder = new PresentationQuery.Builder();
			noteBuilder.setEventId(getConference().getEventId());
			noteBuilder.setFilter("");
			noteBuilder.setDao(presentationDao);
			ItemsProvider notesProvider = noteBuilder.build(1);

			List<PresentationData> presentationData = notesProvider.getItems();
			List<PresentationData> notesData = new ArrayList<PresentationData>();
			for (PresentationData p : presentationData) {
				// In notes mode a presentation is kept only when its notes are neither null nor
				// empty, as checked by TextUtils.isEmpty.
				if (!TextUtils.isEmpty(p.getNotes())) {
					notesData.add(p);
				}
			}
			// The notes list keeps the provider's order. Callers in filterItems sort by title
			// afterward.
			return notesData;
		} else {
			// with the data provider get items
			return provider.getItems();
		}
	}
}
