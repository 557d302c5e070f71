/*
 * Shows a searchable, bookmarkable list of posters in a recycler view, narrowed by the search
 * option and filters passed in the launch bundle. onCreate reads those extras before the base
 * class is set up, applies the colours from the poster settings and installs an empty
 * section-header decoration. The base class's filtering calls filterItems, which runs queryPosters
 * to choose query params, ordering and a sectionMode, then drops private posters. publishResults
 * reads that sectionMode to pick a section key extractor and builds a fresh adapter. The fields
 * posters and sectionMode are shared state: a query writes them, and publishing results and
 * building the side index read them.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.RefreshEvent;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listing.BookmarkableAdapter;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.recycler.HiddenViewBinder;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.SectionBuilder;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;
import com.velnevio.mydefaultpname.recycler.SectionHeader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.AlphaNumEntryComparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The generic argument makes PosterData the item type for the base recycler activity's filtering,
 * publishing and click handling.
 */
public class PosterSearchActivity extends BaseRecyclerActivity<PosterData> {

    @BindView(R.id.default_search_layout)
    RelativeLayout rootView;

    /**
     * Build codes from the bundle's buildCodeFilter string split on "@@@"; stays null when that
     * string has no text, and queryPosters adds the filter only when it is non-null and non-empty.
     */
    private String[] buildCodeFilters = null;
    private String sessionName = "";
    private String trackName = "";

    private RecyclerViewAdapter<PosterData> adapter = null;
    /**
     * The current result list; filterItems and publishResults replace it, and onItemClick and
     * getSideIndexItems index into it, so its positions match the adapter's rows.
     */
    List<PosterData> posters = null;

    /**
     * Chooses the query branch in queryPosters and the title in setUpViews; it is 0 when absent
     * from the bundle, which reaches the default branch ordered by title.
     */
    int searchOption = 0;
    /**
     * Set by queryPosters and read by publishResults to pick the header key extractor; -1 means no
     * headers. publishResults resets it to -1 when all items fall into one section, and only mode
     * 2 yields side-index entries.
     */
    int sectionMode = -1;
    String posterDate = null;
    String topic = null;
    private int headerBackgroundColor;
    private int headerTextColor;
    private int itemTextColor;
    private int audioLabelColor;
    private PosterDao posterDao = null;
    private SimpleRecord labels = null;
    /**
     * Ensures the day filter bar for search option 14 is built only once, on the first query of
     * that option.
     */
    boolean firstLoad = true;
    /**
     * Day label chosen in the footer radio group; it is volatile because the checked listener
     * writes it on the UI thread while queryPosters, which posts its UI work through
     * runOnUiThread, reads it.
     */
    private volatile String filterDay;

    private PosterSearchFilter searchHelper = new PosterSearchFilter();
    private SectionDecoration headerDecoration = null;
    /**
     * One options instance is shared by the thumbnail binder and the bookmark adapter built in
     * publishResults.
     */
    private ImageOptions imageOptions = new ImageOptions(true, true, true);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // labels supplies the titles that setUpViews shows for search options 4, 9, 10 and 11.
        labels = new SimpleRecord(getConfigInfo().getLabels());

        // set search params
        Bundle extras = getIntent().getBundleExtra("bundleExtra");
        // The extras are read before super.onCreate, so searchOption, topic and the other fields
        // already hold their values during the base class's setup. For example, "A@@@B" in
        // buildCodeFilter gives the filters {"A", "B"}.
        if (extras != null && !extras.isEmpty()) {
            posterDate = extras.getString("posterDate");
            topic = extras.getString("topic");
            sessionName = extras.getString("posterSession");
            trackName = extras.getString("posterTrack");
            searchOption = extras.getInt("searchOption", 0);
            String buildCodes = extras.getString("buildCodeFilter");
            if (AppUtils.hasText(buildCodes)) {
                buildCodeFilters = buildCodes.split("@@@");
            }
        }

        super.onCreate(savedInstanceState);
        // Orientation 1 is the platform's vertical constant, and the list is not reversed.
        setLayoutManager(new LinearLayoutManager(this, 1, false));

        PosterSettings config = getConfigInfo().getEventJson().getPosterSettings();
        rootView.setBackground(new ColorDrawable(config.getBackgroundColor()));
        headerBackgroundColor = config.getHeaderBackgroundColor();
        headerTextColor = config.getHeaderTextColor();
        itemTextColor = config.getCellTextColor();
        audioLabelColor = config.getAudioLabelColor();

        setFilterTextColor(config.getForegroundColor());
        setSideIndexColors(config.getIndexForegroundColor(), config.getIndexBackgroundColor());

        int headerHeight = getResources().getDimensionPixelSize(R.dimen.recycler_header_height);
        headerDecoration = new SectionDecoration(headerHeight, true, headerBackgroundColor, headerTextColor);
        // Starts with no sections so that no headers are drawn until publishResults supplies them.
        headerDecoration.setSections(Collections.<SectionDecoration.SectionItem>emptyList());

        getRecyclerView().addItemDecoration(headerDecoration);

        posterDao = new PosterDao(this);

        AppUtils.isYesValue(getConfigInfo().getShowPosterPresenters());
        // The day filter footer stays hidden unless setupDayFilter finds start dates for option
        // 14.
        filterFooter.setVisibility(View.GONE);
    }

    /**
     * Emits one SectionHeader at the index of each poster whose first title-sorting letter
     * differs, ignoring case, from the previous one; an empty sorting title maps to "#". For
     * example, the keys "apple", "Avocado" and "beet" give A at 0 and B at 2. Outside mode 2 it
     * returns an empty list.
     */
    @Override
    protected List<SectionHeader> getSideIndexItems() {
        List<SectionHeader> items = new ArrayList<SectionHeader>();
        if (sectionMode == 2) {
            String label = "";
            for (int index = 0; index < posters.size(); index++) {
                PosterData posterMapObject = posters.get(index);
                String posterNumber = "";
                if (sectionMode == 2) {
                    String sorting = posterMapObject.getPosterTitleSorting();
                    posterNumber = sorting.isEmpty() ? "#" : sorting.substring(0, 1).toUpperCase();
                } else {
                    posterNumber = posterMapObject.getPosterNumber();
                }

                if (!label.equalsIgnoreCase(posterNumber)) {
                    label = posterNumber;
                    items.add(new SectionHeader(label, index));
                }
            }
        }
        return items;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.top_filter_recycler_search;
    }

    /**
     * At priority 1 it sees RefreshEvent before lower-priority subscribers; for type 2 it cancels
     * further delivery and reruns the current filter on the UI thread.
     */
    @Subscribe(priority = 1)
    public void onEvent(RefreshEvent event) {
        if (event.getType() == 2) {
            EventBus.getDefault().cancelEventDelivery(event);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runFilter(filter);
                }
            });

        }
    }

    @Override
    public boolean hasSearchBar() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes posters, the list last handed to the adapter.
        Navigator.openPosterDisplay(this, posters.get(position));
    }

    @Override
    protected void setUpViews() {

        menuHandler = MenuFactory.createMenu(16, getConference());
        // The title prefers posterDate, then topic, then trackName from the bundle; only when none
        // of them has text does searchOption pick a configured label, and options above 11 leave
        // the title empty.
        String title = "";
        if (AppUtils.hasText(posterDate)) {
            title = posterDate;
        } else if (AppUtils.hasText(topic)) {
            title = topic;
        } else if (AppUtils.hasText(trackName)) {
            title = trackName;
        } else {

            switch (searchOption) {
                case 0:
                    title = getConfigInfo().getLabelPosterTitle();
                    break;
                case 1:
                    title = getConfigInfo().getLabelPosterTitle();
                    break;
                case 2:
                    title = getConfigInfo().getLabelBrowseByPosterNumber();
                    break;
                case 3:
                    // Option 3 reads posterTrack from the intent's top-level extras rather than
                    // from the bundle, falling back to the configured track label.
                    if (AppUtils.hasText(getIntent().getStringExtra("posterTrack"))) {
                        title = getIntent().getStringExtra("posterTrack");
                    } else {
                        title = getConfigInfo().getLabelPosterTrack();
                    }
                    break;
                case 4:
                    title = labels.getField(17);
                    break;
                case 5:
                    title = getConfigInfo().getLabelPosterBookmarked();
                    break;
                case 6:
                    title = getConfigInfo().getLabelPosterDwonloaded();
                    break;
                case 7:
                    title = getConfigInfo().getLabelBrowseByPosterDay();
                    break;
                case 8:
                    title = getConfigInfo().getLabelBrowseByPosterSession();
                    break;
                case 9:
                    title = labels.getField(33);
                    break;
                case 10:
                    title = labels.getField(34);
                    break;
                case 11:
                    title = labels.getField(35);
                    break;
            }
        }

        menuHandler.setTitle(title);

        setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("Posters"));
    }

    /**
     * Queries posters for the constraint, then keeps each one whose build code is null or not
     * among the event's private codes, and keeps the rest too when the user's private codes share
     * any element with the event's. The kept list becomes posters, and the number removed is
     * logged; for example, 10 queried and 8 kept logs 2.
     */
    @Override
    public List<PosterData> filterItems(CharSequence constraint) {
        List<PosterData> posters = queryPosters(constraint);

        /**
         * Private Events -- Filter out unauthorized presentations.
         */
        ConfigInfo config = getConfigInfo();
        AccountDetails details = EventScribeApplication.getAccountDetails();

        List<PosterData> filtered = new ArrayList<>();
        List<String> userBuildCodes = Arrays.asList(details.getPrivateBuildCodes());
        List<String> eventBuildCode = Arrays.asList(config.getPrivateBuildCode());
        // Starts as the queried count and becomes the number dropped once the kept size is
        // subtracted below.
        int filteredOut = posters.size();

        for (PosterData potentialFiltered : posters) {
            String presBuildCode = potentialFiltered.getBuildCodeFilter();
            if (presBuildCode == null) {
                filtered.add(potentialFiltered);
            } else {
                boolean requiresCode = eventBuildCode.contains(presBuildCode);
                boolean userHasCode = AppUtils.hasCommonElement(userBuildCodes, eventBuildCode);
                if (!requiresCode || userHasCode) {
                    filtered.add(potentialFiltered);
                } else {
                    Log.d("Filter Out Private", "Caught " + potentialFiltered.getTitle());
                }
            }
        }

        filteredOut = filteredOut - filtered.size();
        Log.d("Filter out Private", String.format("Filtered out %d presentations", filteredOut));
        this.posters = filtered;

        return filtered;

    }

    /**
     * The bundle is wrapped under "bundleExtra", the key that onCreate reads.
     */
    public static Intent createIntent(Context context, Bundle bundle) {
        Intent i = new Intent(context, PosterSearchActivity.class);
        i.putExtra("bundleExtra", bundle);
        return i;
    }

    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;

    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup = null;

    /**
     * Selecting a day stores the chosen button's tag as filterDay and reruns the filter, so option
     * 14 keeps only posters whose start date formats to that tag.
     */
    private RadioGroup.OnCheckedChangeListener filterCheckedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            filterDay = (String) group.findViewById(checkedId).getTag();
            addNavContainer();
            runFilter(filter);
        }
    };

    /**
     * Builds QueryParams scoped to the account's event ID, adding the bookmarked, topic and
     * build-code conditions, then switches on searchOption. Some branches query, apply the
     * constraint via searchHelper, sort and return early. Others only add params, set sectionMode
     * or change sortKey, then break to the shared query at the end, ordered by sortKey
     * (case-insensitive title by default). Options 6, 9, 10 and the default leave sectionMode as
     * it was.
     */
    private List<PosterData> queryPosters(CharSequence constraint) {

        List<PosterData> posters = null;
        String sort = getConfigInfo().getPosterSort();

        QueryParams params = new QueryParams();
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        String sortKey = String.format("%s COLLATE NOCASE", "posterTitleSorting");

        // bookmarked is inherited state; when set, every branch queries only bookmarked posters.
        if (bookmarked) {
            params.put("bookmarked", "1");
        }

        if (topic != null) {
            params.put("topic", topic);
        }

        if (buildCodeFilters != null && buildCodeFilters.length > 0) {
            List<String> filters = Arrays.asList(buildCodeFilters);
            params.put("buildCodeFilter", filters);
        }

        switch (searchOption) {
            // Option 1 groups by title initial (mode 2) and uses the default title ordering.
            case 1:
                sectionMode = 2;
                break;
            case 2:
                // Excludes posters with no number, whether the value is empty or the literal
                // "&nbsp;" text.
                params.notEqual("posterNumber", "");
                params.notEqual("posterNumber", "&nbsp;");
                posters = searchHelper.filter(posterDao.query(params), constraint);

                // Sorted by PosterData's natural ordering before the first and last numbers are
                // compared.
                Collections.sort(posters);

                // For events other than ID "2088", number-range grouping (mode 6) applies only
                // when the first and last poster numbers both parse as integers and differ, for
                // example "101" and "245"; a single number throughout leaves no grouping.
                if (!getAppInfo().getEventID().equals("2088")) {
                    boolean spansNumbers = false;
                    try {
                        if (!posters.isEmpty()) {
                            int firstID = Integer.parseInt(posters.get(0).getPosterNumber());
                            int lastId = Integer.parseInt(posters.get(posters.size() - 1).getPosterNumber());

                            spansNumbers = firstID != lastId;
                        }
                    } catch (NumberFormatException e) {
                        // non-numeric poster numbers are not grouped
                    }

                    if (spansNumbers) {
                        sectionMode = 6;
                        return posters;
                    }
                }

                sectionMode = -1;
                return posters;
            case 3:
                // Option 3 filters by track and groups by track; with the "Number" sort setting it
                // sorts with AlphaNumEntryComparator and returns, otherwise it goes on to the
                // title-ordered shared query.
                params.put("posterTrack", trackName);
                sectionMode = 3;
                if ("Number".equals(sort)) {
                    posters = searchHelper.filter(posterDao.query(params), constraint);
                    Collections.sort(posters, new AlphaNumEntryComparator());
                    return posters;
                }
                break;
            case 4:
                // Option 4 groups by presenter, ordering by last name, first name, then title, and
                // excludes posters with an empty presenter last name.
                sectionMode = 4;
                params.orderBy("posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE");
                params.notEqual("posterPresenterLastname", "");
                posters = searchHelper.filter(posterDao.query(params), constraint);
                return posters;
            case 5:
                // Option 5 shows only bookmarked posters, grouped by title initial.
                sectionMode = 2;
                params.put("bookmarked", "1");
                break;
            case 6:
                // Option 6 keeps posters flagged as existing that posterDownloaded confirms at the
                // account's poster quality; the text constraint is applied after that check.
                params.put("posterExists", "1");

                AccountDetails account = EventScribeApplication.getAccountDetails();

                List<PosterData> posterDataList = new ArrayList<>();
                for (PosterData posterData : posterDao.query(params)) {
                    if (posterData.posterDownloaded(account, account.getPosterQuality())) {
                        posterDataList.add(posterData);
                    }
                }

                posters = searchHelper.filter(posterDataList, constraint);
                return posters;
            case 7:
                // Option 7 restricts to the bundle's date and groups by date and time only when
                // the config shows poster times; the "Number" sort setting reorders with
                // AlphaNumEntryComparator.
                params.put("posterDate", posterDate);
                if (getConfigInfo().showPosterTimes()) {
                    sectionMode = 1;
                }
                posters = searchHelper.filter(posterDao.query(params), constraint);
                if ("Number".equals(sort)) {
                    Collections.sort(posters, new AlphaNumEntryComparator());
                }
                return posters;
            case 8:
                params.put("posterSessionName", sessionName);
                sectionMode = 2;
                break;
            case 9:
                // queryUpcoming orders by the params' order, so the title order is set here.
                params.orderBy(sortKey);
                posters = searchHelper.filter(posterDao.queryUpcoming(params), constraint);

                if ("Number".equals(sort)) {
                    Collections.sort(posters, new AlphaNumEntryComparator());
                }

                return posters;
            case 10:
                // Option 10 orders the shared query by poster number instead of title.
                sortKey = "posterNumber COLLATE NOCASE";
                break;
            case 11:
                // Option 11 restricts to the date and groups by time (mode 5), ordering by start
                // time then title, unless the "Number" sort setting applies.
                params.put("posterDate", posterDate);
                sectionMode = 5;
                if ("Number".equals(sort)) {
                    posters = searchHelper.filter(posterDao.query(params), constraint);
                    Collections.sort(posters, new AlphaNumEntryComparator());
                    return posters;
                }
                sortKey = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
                break;
            case 12:
                // Options 12 and 13 group by room and exclude posters with an empty or null room;
                // option 13 also requires a poster number and sorts with PosterRoomComparator.
                sectionMode = 7;
                params.notEqual("room", "");
                params.notEqual("room", null);
                sortKey = "room, posterTitleSorting COLLATE NOCASE";
                break;
            case 13:
                sectionMode = 7;
                params.notEqual("room", "");
                params.notEqual("room", null);
                params.notEqual("posterNumber", "");
                params.notEqual("posterNumber", "&nbsp;");
                posters = searchHelper.filter(posterDao.query(params), constraint);
                Collections.sort(posters, new PosterRoomComparator());
                return posters;
            case 14:
                // Option 14 orders by start time, then number, and groups by date-time span (mode
                // 8). On its first run it posts setupDayFilter with the whole list before the day
                // filter applies, so the footer offers every day.
                sectionMode = 8;
                params.orderBy("posterStartTimeUNIX, posterNumber COLLATE NOCASE");
                posters = searchHelper.filter(posterDao.query(params), constraint);

                if (posters != null) {
                    final List<PosterData> finalPosters = posters;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (firstLoad) {
                                firstLoad = false;
                                setupDayFilter(finalPosters);
                            }
                        }
                    });

                    List<PosterData> filtered = new ArrayList<>();
                    // With a day chosen other than "All", a poster is kept when its start time,
                    // formatted as weekday, month name, day and year in US English, equals
                    // filterDay exactly.
                    if (AppUtils.hasText(filterDay) && !filterDay.equalsIgnoreCase("All")) {
                        for (PosterData data : posters) {
                            SimpleDateFormat sdfClean = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                            // getStartTimeUNIX holds seconds, hence the factor of 1000 for Date's
                            // milliseconds; SimpleDateFormat formats in the device's default time
                            // zone.
                            String date = sdfClean.format(new Date(Long.parseLong(data.getStartTimeUNIX())*1000));

                            if (date.equals(filterDay)) {
                                filtered.add(data);
                            }
                        }

                        posters = filtered;
                    }

                }

                return posters;

            default:
                break;
        }

        // Shared tail for the branches that break: orders by sortKey, runs the query and applies
        // the constraint.
        params.orderBy(sortKey);
        posters = searchHelper.filter(posterDao.query(params), constraint);

        return posters;
    }

    @Override
    public boolean isBookmarkEnabled() {
        return true;
    }

    /**
     * Clears the header sections first so that an earlier result's headers are never left drawn.
     * When sectionMode is set, it builds sections with that mode's extractor (PosterTitleInitial
     * for 2 and any unlisted mode) and shows them only if the first and last section texts differ.
     * For example, if every poster falls under "A", the headers are dropped and sectionMode
     * becomes -1.
     */
    @Override
    public void publishResults(List<PosterData> results) {
        posters = results;
        headerDecoration.setSections(Collections.<SectionDecoration.SectionItem>emptyList());
        if (sectionMode != -1) {
            // Enables the side index for the title-initial and number-group modes; this method
            // never turns it off.
            if (sectionMode == 2 || sectionMode == 6) {
                setSideIndexEnabled(true);
            }

            SectionBuilder.KeyExtractor<PosterData> builder;

            switch (sectionMode) {
                case 1:
                    builder = new PosterDateTimeKeyFactory(this);
                    break;
                case 3:
                    builder = new PosterTrackKeyFactory(this);
                    break;
                case 4:
                    builder = new PosterPresenterKeyFactory(this);
                    break;
                case 5:
                    builder = new PosterTimeKeyFactory(this);
                    break;
                case 6:
                    builder = new PosterNumberGroupKeyFactory(this);
                    break;
                case 7:
                    builder = new PosterRoomKeyFactory(this);
                    break;
                case 8:
                    builder = new PosterDateTimeSpanKeyFactory(this);
                    break;
                default:
                    builder = new PosterTitleInitial(this);
                    break;


            }
            SectionBuilder<PosterData> sectionBuilder = new SectionBuilder<PosterData>(results, builder);
            List<SectionDecoration.SectionItem> snew = sectionBuilder.buildSections();

            // headers only make sense when the items fall into more than one section
            boolean showHeaders = false;
            if (snew.size() != 0) {
                showHeaders = !snew.get(0).getText().equals(snew.get(snew.size() - 1).getText());
            }

            if (showHeaders) {
                headerDecoration.setSections(sectionBuilder.buildSections());
            } else {
                sectionMode = -1;
            }
        }

        ViewBinder<PosterData, View> title = new PosterTitleBinder(itemTextColor);
        ViewBinder<PosterData, View> subhead = new PosterNumberBinder(itemTextColor);
        ViewBinder<PosterData, View> content = new PosterAudioTextBinder(audioLabelColor);
        ViewBinder<PosterData, ImageView> audio = new PosterAudioIconBinder();

        // Bookmark taps go through a factory that uses the DAO, the account and a PosterSyncer
        // backed by the sync data store.
        PosterBookmarkActionFactory fact = new PosterBookmarkActionFactory(posterDao, EventScribeApplication.getAccountDetails(),
                new PosterSyncer(getApplicationContext(), EventScribeApplication.getAccountDetails(), new SyncDataDao(PosterSearchActivity.this, getConference())));
        ViewBinder<PosterData, ImageView> bookmark = new PosterBookmarkIconBinder(imageLoader, new BookmarkableAdapter<>(fact, imageLoader, imageOptions, this));

        ViewBinder<PosterData, ImageView> thumbnail;
        // Thumbnails appear only when the config says yes; otherwise HiddenViewBinder fills that
        // slot.
        if (AppUtils.isYesValue(getConfigInfo().getShowPosterImages())) {
            thumbnail = new PosterThumbnailBinder(getResources().getString(R.string.thumbnail_poster_size), imageLoader, imageOptions);
        } else {
            thumbnail = new HiddenViewBinder<>();
        }

        RecyclerViewAdapterBuilder<PosterData> builder = new RecyclerViewAdapterBuilder<>();
        builder.setItems(results);
        builder.setTitleBinder(title);
        builder.setSubheadBinder(subhead);
        builder.setAudioBinder(audio);
        builder.setThumbnailBinder(thumbnail);
        builder.setBookmarkBinder(bookmark);
        builder.setLayoutRes(R.layout.poster_recycler_row);
        builder.setOnItemClickListener(this);

        // Each publish builds and sets a new adapter over results rather than updating the old
        // one.
        adapter = builder.build(this);
        getRecyclerView().setAdapter(adapter);

        // tell the user that they need to wait while the posters are still downloading.
        if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Collects each poster's start time as a Date; a failure stops the loop and keeps the dates
     * read before it, and an empty list leaves the footer hidden. The day labels span the first
     * and last collected dates, which follow option 14's start-time ordering.
     */
    private void setupDayFilter(List<PosterData> data) {
        List<Date> days = new ArrayList<>();
        try {
            for (PosterData session : data) {
                days.add(new Date(Long.parseLong(session.getStartTimeUNIX()) * 1000));
            }
        } catch (Exception e) {

        }

        // no dates to build the day filter from
        if (days.isEmpty()) {
            return;
        }

        filterRadioGroup.setVisibility(View.VISIBLE);
        labelMap = PresentationFilter.buildDayLabels(days.get(0), days.get(days.size() - 1), getConfigInfo(), this, true);
        FilterMenuController.FilterBarBuilder fac = new FilterMenuController.FilterBarBuilder(this);
        fac.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
        fac.setForegroundColor(getConfigInfo().getNavFgColor());
        fac.setBackgroundColor(getConfigInfo().getNavBgColor());
        fac.setOnCheckedChangeListener(filterCheckedListener);
        fac.setFilters(labelMap);

        RelativeLayout searchHolder = (RelativeLayout)findViewById(R.id.search_holder);
        filterFooter.setVisibility(View.VISIBLE);

        // Anchors the search holder below the footer so that the day bar sits above the search
        // field.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)searchHolder.getLayoutParams();
        p.addRule(RelativeLayout.BELOW, R.id.filter_footer);
        searchHolder.setLayoutParams(p);

        fac.build().attach(filterFooter, filterRadioGroup);
    }

    @Override
    protected boolean hasSideIndex() {
        return true;
    }

}
