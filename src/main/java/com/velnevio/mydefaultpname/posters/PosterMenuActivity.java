/*
 * Shows one level of the poster browsing menu as a list of text labels. The level is chosen by the
 * integer menuId intent extra, which defaults to 3. filterItems rebuilds the labels field and
 * returns it, and onItemClick reads that same field by click position, so both work from the list
 * built most recently. The top level lists the configured browse options and opens either another
 * level of this activity through Navigator.openPosterMenu or the poster search with a searchOption
 * code. Deeper levels list distinct values of one PosterData column from PosterDao and open a
 * search filtered on the value picked. The optional buildCodeFilter extra is applied to every
 * query and passed on with every navigation.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.SectionBuilder;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;
import com.velnevio.mydefaultpname.recycler.SectionHeader;
import com.velnevio.mydefaultpname.recycler.TextBinder;
import com.velnevio.mydefaultpname.recycler.TextColorBinder;
import com.velnevio.mydefaultpname.menu.MenuFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance serves exactly one menu level, because menuId is fixed in onCreate and never
 * changed afterwards.
 */
public class PosterMenuActivity extends BaseRecyclerActivity<String> {

    /**
     * A new adapter is built and assigned on every publishResults call.
     */
    private RecyclerViewAdapter<String> adapter = null;
    @BindView(R.id.default_search_layout) RelativeLayout rootView;

    /**
     * Selects both the rows built in filterItems and the action taken in onItemClick; the two
     * switches must handle the same ids.
     */
    private int menuId = 0;

    /**
     * The rows currently shown. It is cleared at the start of each filterItems call, and
     * onItemClick indexes it by the clicked position.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * Replaced with an empty list on every onResume. Level 18 of filterItems appends each session
     * name to it, and onItemClick at that level reads the name at the clicked position.
     */
    private ArrayList<String> sessionNames = null;
    private SimpleRecord labelProvider = null;
    /**
     * Narrows the query results by the typed search text, but only at levels 11 and 20.
     */
    private PosterSearchFilter posterFilter = new PosterSearchFilter();

    private String posterHnLabel = null;
    private String topicLabel = null;
    private String dateTimeLabel = null;
    private PosterDao posterDataProvider = null;
    /**
     * A list of build codes joined by "@@@", taken from the intent extra. Null or text-less means
     * the queries are not restricted.
     */
    private String buildCodeFilter = null;

    private String presenterLabel = null;
    /**
     * Draws the section headers. It starts with no sections and only gets some in publishResults
     * at level 11.
     */
    private SectionDecoration headerDecoration = null;
    private int headerColor, headerTextColor, titleTextColor;

    //////////////////////////////////////////
    // PRIVATE
    //////////////////////////////////////////

    private void loadPosterDates() {
        // Appends each distinct non-empty posterDate to labels, ordered by posterStartTimeUNIX.
        // Levels 12 and 21 both use it, after filterItems has already cleared labels.
        QueryParams mParams = createPosterQuery("posterDate");
        mParams.orderBy("posterStartTimeUNIX");
        applyBuildCodeFilter(mParams);
        List<PosterData> objs = posterDataProvider.query(mParams);
        for (PosterData obj : objs) {
            String val = obj.getPosterDate();
            labels.add(val);
        }
    }

    private void applyBuildCodeFilter(QueryParams params) {
        if (AppUtils.hasText(buildCodeFilter)) {
            params.addIn("buildCodeFilter", Arrays.asList(buildCodeFilter.split("@@@")));
        }
    }

    /**
     * Builds a query for the given column only, for the current event's appEventID. Empty values
     * are excluded, and the results are grouped and distinct on that column so each value is asked
     * for once.
     */
    private QueryParams createPosterQuery(String fieldName) {
        QueryParams mParams = new QueryParams();
        mParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        mParams.selectColumns(new String[] {fieldName});
        mParams.setGroupBy(fieldName);
        mParams.notEqual(fieldName, "");
        mParams.setDistinct(true);
        return mParams;
    }

    /**
     * Adds one header each time the upper-cased first letter changes, pointing at the index of
     * that label. For ["Art","Bio","Arc"] this yields A@0, B@1, A@2, so labels should be sorted.
     * Each label must also be non-empty, or substring throws.
     */
    @Override
    protected List<SectionHeader> getSideIndexItems() {
        ArrayList<SectionHeader> list = new ArrayList<>();
        String prevLetter = "";
        for (int i=0; i<labels.size(); i++) {
            String currStartLetter = labels.get(i).substring(0,1).toUpperCase();
            if (!prevLetter.equalsIgnoreCase(currStartLetter)) {
                list.add(new SectionHeader(currStartLetter,i));
                prevLetter = currStartLetter;
            }

        }
        return list;
    }

    //////////////////////////////////////////
    // LIFECYCLE
    //////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything up to super.onCreate is set first, so the DAO, labels, build-code filter and
        // menuId are ready before the base activity's creation runs.
        posterDataProvider = new PosterDao(getApplicationContext());
        labelProvider = new SimpleRecord(getConfigInfo().getLabels());
        getConfigInfo().getEventJson().getPosterSettings();
        // Labels are read by fixed position from the configured label record.
        presenterLabel = labelProvider.getField(17);
        posterHnLabel = labelProvider.getField(33);
        topicLabel = labelProvider.getField(34);
        dateTimeLabel = labelProvider.getField(35);
        buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");
        // A missing extra gives level 3, the top-level list of browse options.
        menuId = getIntent().getIntExtra("menuId", 3);

        // rootView and getRecyclerView are only used after this call.
        super.onCreate(savedInstanceState);
        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    	
    	PosterSettings posterSettings = getConfigInfo().getEventJson().getPosterSettings();
    	
    	//GUI
        rootView.setBackground(new ColorDrawable(posterSettings.getBackgroundColor()));

        headerColor = posterSettings.getHeaderBackgroundColor();
        headerTextColor = posterSettings.getHeaderTextColor();
        titleTextColor = posterSettings.getCellTextColor();
        setFilterTextColor(posterSettings.getForegroundColor());
        setSideIndexColors(posterSettings.getIndexForegroundColor(),posterSettings.getIndexBackgroundColor());
        // Header height comes from a dimension resource, and colours come from the poster
        // settings. The empty section list means no headers are drawn until publishResults
        // supplies them.
        headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true, headerColor,headerTextColor);
        headerDecoration.setSections(Collections.<SectionDecoration.SectionItem>emptyList());

        getRecyclerView().addItemDecoration(headerDecoration);
        
        
		// This only warns; the menu is still built from whatever posters are stored.
		if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
	}

    @Override
    public boolean hasSearchBar() {
        // tracks and topics menus
        return (menuId == 11 || menuId == 20);
    }

    @Override
    protected boolean hasSideIndex() {
        // Only the track level gets a side index, matching the sorted list and letter sections
        // built for it in publishResults.
        return menuId == 11;
    }

    @Override
    public List<String> filterItems(CharSequence filter) {
        // The typed filter is only used at levels 11 and 20; the other levels ignore it. The
        // returned list is the labels field itself.
        labels.clear();

        switch (menuId) {

        // Options are added in this fixed order. The title option is always present, and the
        // others depend on config switches. Each label must equal the text that onItemClick
        // compares against.
        case 3:
            if (getConfigInfo().showPosterHN()) {
                labels.add(posterHnLabel);
            }
            if (getConfigInfo().showBrowsebyDateTime()) {
                labels.add(dateTimeLabel);
            }
            if (getConfigInfo().showBrowseByPosterDay()) {
                labels.add(getConfigInfo().getLabelBrowseByPosterDay());
            }
            if (getConfigInfo().showPosterTracks()) {
                labels.add(getConfigInfo().getLabelPosterTrack());
            }
            if (getConfigInfo().showBrowsebyTopic()) {
                labels.add(topicLabel);
            }
            if (getConfigInfo().showBrowseByPosterNumber()) {
                labels.add(getConfigInfo().getLabelBrowseByPosterNumber());
            }
            labels.add(getConfigInfo().getLabelPosterTitle());
            if (getConfigInfo().showBrowseByPosterPresenter()) {
                labels.add(presenterLabel);
            }
            if (getConfigInfo().showPosterFavs()) {
                labels.add(getConfigInfo().getLabelPosterBookmarked());
            }
            // The downloaded option needs both the downloaded-posters switch and a yes value for
            // showing poster images.
            if (getConfigInfo().showDownloadedPosters() && AppUtils.isYesValue(getConfigInfo().getShowPosterImages())) {
                labels.add(getConfigInfo().getLabelPosterDwonloaded());
            }
            if (AppUtils.isYesValue(getConfigInfo().getShowPosterSessions())) {
                labels.add(getConfigInfo().getLabelBrowseByPosterSession());
            }
            break;
        // Each session name goes into both labels and sessionNames, so clicks can use the latter
        // by position.
        case 18: {
            QueryParams mParams = createPosterQuery("posterSessionName");
            applyBuildCodeFilter(mParams);
            List<PosterData> objs = posterDataProvider.query(mParams);
            for (PosterData obj : objs) {
                labels.add(obj.getPosterSessionName());
                sessionNames.add(obj.getPosterSessionName());
            }
            break;
        }
        // Tracks are queried, narrowed by the search text, capitalised on their first letter
        // ("biology" becomes "Biology") and then sorted.
        case 11: {
            QueryParams mParams = createPosterQuery("posterTrack");
            applyBuildCodeFilter(mParams);
            List<PosterData> objs = posterFilter.filter(posterDataProvider.query(mParams), filter);
            List<String> tracks = new ArrayList<>();
            for (PosterData obj : objs) {
                String posterTrack = obj.getPosterTrack();
                if (posterTrack != null) {
                    // capitalize the first letter
                    posterTrack = posterTrack.substring(0, 1).toUpperCase() + posterTrack.substring(1);
                }
                tracks.add(posterTrack);
            }
            // Sorting after capitalising keeps each first letter's tracks together, which the side
            // index and section headers depend on.
            Collections.sort(tracks);
            labels.addAll(tracks);
            break;
        }
        case 12:
            loadPosterDates();
            break;
        case 20: {
            QueryParams mParams = createPosterQuery("topic");
            applyBuildCodeFilter(mParams);
            List<PosterData> objs = posterFilter.filter(posterDataProvider.query(mParams), filter);
            for (PosterData obj : objs) {
                // The HTML apostrophe entity is turned into a plain apostrophe, so "Women&#39;s"
                // shows and is later passed on as "Women's".
                labels.add(obj.getTopic().replace("&#39;", "'"));
            }
            break;
        }
        // Lists the same dates as level 12; only the searchOption used on click differs.
        case 21:
            loadPosterDates();
            break;
        default:
            break;
        }
        return labels;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // At the top level the label text decides the action. Branches are tested in order, so if
        // two configured labels share the same text, the earlier branch wins.
        String label = labels.get(position);

        switch (menuId) {

        case 3:
            if (label.equals(getConfigInfo().getLabelPosterTitle())) {
                Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 1);
                bundle.putString("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterSearch(this, bundle);
            } else if (label.equals(getConfigInfo().getLabelBrowseByPosterDay())) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("buildCodeFilter", buildCodeFilter);
                // Opens this activity again at level 12, carrying the build-code filter along in
                // the map.
                Navigator.openPosterMenu(this, 12, hm);
            } else if (label.equals(getConfigInfo().getLabelBrowseByPosterNumber())) {
                Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 2);
                bundle.putString("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterSearch(this, bundle);
            } else if (label.equals(getConfigInfo().getLabelBrowseByPosterSession())) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterMenu(this, 18, hm);
            } else if (label.equals(getConfigInfo().getLabelPosterTrack())) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterMenu(this, 11, hm);

            } else if (label.equals(presenterLabel)) {
                Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 4);
                bundle.putString("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterSearch(this, bundle);

            } else if (label.equals(getConfigInfo().getLabelPosterBookmarked())) {
                Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 5);
                bundle.putString("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterSearch(this, bundle);

            } else if (label.equals(getConfigInfo().getLabelPosterDwonloaded())) {
                Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 6);
                bundle.putString("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterSearch(this, bundle);

            } else if (label.equals(posterHnLabel)) {
                Bundle bundle = new Bundle();
                bundle.putInt("searchOption", 9);
                bundle.putString("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterSearch(this, bundle);

            } else if (label.equals(topicLabel)) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterMenu(this, 20, hm);
            }else if (label.equals(dateTimeLabel)) {
                HashMap<String, String> hm = new HashMap<>();
                hm.put("buildCodeFilter", buildCodeFilter);
                Navigator.openPosterMenu(this, 21, hm);
            }
        	break;
    	case 18:
    		// Uses sessionNames rather than labels. The literal "All Posters" opens searchOption 2
    		// with no key, and any other name filters by posterSession.
    		String sessionName = sessionNames.get(position);
    		if (sessionName.equals("All Posters"))
    			openFilteredList(2, null, null);
    		else
    			openFilteredList(8, "posterSession", sessionName);
    		break;
        case 12:
        	// Levels 12 and 21 both filter on posterDate but pass different searchOption values.
        	openFilteredList(7, "posterDate", label);
        	break;
        case 11:
        	openFilteredList(3, "posterTrack", label);
            break;
        case 21:
            openFilteredList(11, "posterDate", label);
            break;
        case 20:
        	openFilteredList(10, "topic", label);
        	break;
        default:
        	break;
    	}
	}

	//////////////////////////////////////////
    // IMPLEMENTATION
    //////////////////////////////////////////

    @Override
    public void onResume() {
        // The new list is created before super.onResume so that session names start from empty on
        // each resume.
        sessionNames = new ArrayList<>();
        super.onResume();
    }

    @Override
    protected void setUpViews() {
		// The title is chosen per level; level 21 and unknown ids keep an empty title.
		menuHandler = MenuFactory.createMenu(16, getConference());
		String menuTitleString = "";
		
        switch (menuId) {

        case 3:
        	menuTitleString = labelProvider.getField(12);
        	break;
        case 20:
        	menuTitleString = topicLabel;
        	break;
        case 11:
        	menuTitleString = getConfigInfo().getLabelPosterTrack();
        	break;
    	case 18:
        	menuTitleString = getConfigInfo().getLabelBrowseByPosterSession();
    		break;
        case 12:
        	menuTitleString = getConfigInfo().getLabelBrowseByPosterDay();
            break;
		}
        
        menuHandler.setTitle(menuTitleString);
        
        // The banner loader is built for the "Posters" banner group.
        BannerBuilder bannerBuilder = 
        new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter());
    	setBannerLoader(bannerBuilder.build("Posters"));

    }

    @Override
    public void publishResults(List<String> list) {

        // At the track level, items are grouped by their upper-cased first letter, the same key
        // getSideIndexItems uses. Other levels turn the side index off.
        if (menuId == 11){
            setSideIndexEnabled(true);
            SectionBuilder<String> dateSectionHeaderBuilder = new SectionBuilder<>(list, new SectionBuilder.KeyExtractor<String>() {
                @Override
                public CharSequence call(String obj) {
                    return obj.substring(0, 1).toUpperCase();
                }
            });
            List<SectionDecoration.SectionItem> dateSections = dateSectionHeaderBuilder.buildSections();
            headerDecoration.setSections(dateSections);
        }
        else {
            setSideIndexEnabled(false);
        }
        // Row text uses the poster cell text colour read in onCreate.
        TextColorBinder titleBinder = new TextColorBinder(new TextBinder(), titleTextColor);
        RecyclerViewAdapterBuilder<String> builder = new RecyclerViewAdapterBuilder<>();
        builder.setItems(list);
        builder.setTitleBinder(titleBinder);
        builder.setLayoutRes(R.layout.recycler_title_row);
        // Row clicks are delivered to onItemClick in this activity.
        builder.setOnItemClickListener(this);
        adapter = builder.build(this);

        getRecyclerView().setAdapter(adapter);
    }

    /**
     * Every search launched from the lower levels carries searchOption, buildCodeFilter and one
     * key/value pair. For "All Posters", both key and value are null.
     */
    private void openFilteredList(int searchOption, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", searchOption);
        bundle.putString("buildCodeFilter",buildCodeFilter);
        bundle.putString(key, value);
        Navigator.openPosterSearch(this, bundle);
    }

    @Override
    public boolean isBookmarkEnabled() {
        return false;
    }
}
