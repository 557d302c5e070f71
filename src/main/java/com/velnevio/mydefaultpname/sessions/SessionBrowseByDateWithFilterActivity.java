/*
 * Lists an event's presentations one day at a time, with day buttons, keyword search and a
 * bookmark filter. onCreate wires the row binders into an adapter builder; filterItems queries the
 * grouped presentations once, caches them in allPresentations, narrows them by bookmark and
 * selected day, applies the keyword filter and sorts. publishResults builds the day button bar on
 * the first load, selects today or the first day, and on every call rebuilds the adapter and the
 * section headers. Checking a day button stores its tag as selectedDate and runs the filter again.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.listing.BookmarkableAdapter;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presentations.BookmarkIconBinder;
import com.velnevio.mydefaultpname.presentations.BookmarkPresenterFactory;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationInfoBinder;
import com.velnevio.mydefaultpname.presentations.PresentationItemFactory;
import com.velnevio.mydefaultpname.presentations.PresentationKeywordFilter;
import com.velnevio.mydefaultpname.presentations.PresentationScheduleComparator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSyncer;
import com.velnevio.mydefaultpname.presentations.PresentationThumbnailBinder;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presentations.SearchParams;
import com.velnevio.mydefaultpname.presentations.SlideAccessBinder;
import com.velnevio.mydefaultpname.presentations.SubstringMatcher;
import com.velnevio.mydefaultpname.presentations.slides.SlideUrlBuilder;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.recycler.NoOpViewBinder;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.SectionBuilder;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.DateUtils2;
import com.velnevio.mydefaultpname.utils.TimeZoneOffset;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SessionBrowseByDateWithFilterActivity extends BaseRecyclerActivity<PresentationData> {

    /**
     * Rebuilt on every publishResults call from adapterBuilder.
     */
    private RecyclerViewAdapter recyclerAdapter = null;
    /**
     * The list the adapter shows; onItemClick indexes it by position, so it must be the same list
     * passed to the adapter.
     */
    private List<PresentationData> filteredPresentations;
    /**
     * Cached query result shared by filterItems and publishResults; null means the next
     * filterItems call runs the database query again.
     */
    private volatile List<PresentationData> allPresentations;
    /**
     * Long-form day such as "Monday, March 4, 2019", compared with PresentationData.getDate; empty
     * means no day has been chosen.
     */
    private volatile String selectedDate;
    /**
     * Schedule codes read from the launch bundle; the non-empty ones become extra query
     * conditions.
     */
    private SearchParams scheduleCodes;
    private PresentationKeywordFilter presentationFilter;
    private PresentationDao presentationQuery;
    private Bundle argsBundle;
    private PresentationSettings presentationSettings;
    private ViewBinder<PresentationData, TextView> numberBinder;
    private ViewBinder<PresentationData, ImageView> iconBinder;
    private ViewBinder<PresentationData, ImageView> favoriteBinder;
    private ViewBinder<PresentationData, ImageView> bookmarkBinder;
    private ViewBinder<PresentationData, TextView> superSessionBinder;
    @BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;
    private RecyclerViewAdapterBuilder<PresentationData> adapterBuilder;
    private ImageOptions imageOptions;
    private SectionDecoration headerDecoration;
    /**
     * True until publishResults has built the day bar once.
     */
    private boolean firstLoad;
    private Boolean strictSessions;

    public SessionBrowseByDateWithFilterActivity() {
        super();
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // Loaded images are cached both in memory and on disk.
        imageOptions = builder.build();
        this.headerDecoration = null;
        this.firstLoad = true;
        // Starting empty means filterItems applies no day filter until publishResults picks a day.
        this.selectedDate = "";
        strictSessions = false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.top_filter_recycler_search;
    }

    @Override
    public boolean isBookmarkEnabled() {
        return true;
    }

    /**
     * Chooses the tablet day-button format when R.bool.islarge is true, otherwise the phone
     * format.
     */
    public String getDayButtonFormat() {
        PresentationSettings settings = getConfigInfo().getEventJson().getPresentationSettings();
        return (getResources().getBoolean(R.bool.islarge) ? settings.getPresentationDayButtonFormat() : settings.getPresentationDayButtonPhoneFormat());
    }

    @Override
    public boolean hasSearchBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a notice; the screen still loads with whatever data is stored so far.
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        // Passed to every grouped-presentation query in filterItems.
        strictSessions = getConfigInfo().enforceStrictSessions();
        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws the section headers that publishResults supplies through setSections.
        headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true);
        getRecyclerView().addItemDecoration(headerDecoration);
        presentationQuery = new PresentationDao(this.getApplicationContext(), getConference());
        presentationSettings = getConfigInfo().getEventJson().getPresentationSettings();
        PresentationTitleFormatter sessionNumberFormatter = new PresentationTitleFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers());
        numberBinder = new SessionTitleBinder(new SessionTitleFormatter(getConfigInfo().getSessionNumberFormat()), sessionNumberFormatter, presentationSettings);
        PresentationSyncer presentationSyncer = new PresentationSyncer(this.getApplicationContext(), new SyncDataDao(this.getApplicationContext(), getConference()));
        BookmarkPresenterFactory presenterFactory = new BookmarkPresenterFactory(presentationQuery, presentationSyncer);
        BookmarkableAdapter<PresentationData> bookmarkableAdapter = new BookmarkableAdapter<>(new PresentationItemFactory(getConference(), presenterFactory), imageLoader, imageOptions, this);
        BookmarkIconBinder bookmarkIconBinder = new BookmarkIconBinder(imageLoader, bookmarkableAdapter);
        iconBinder = new SessionImageBinder(bookmarkIconBinder, imageLoader);
        SlideUrlBuilder slideUrlBuilder = new SlideUrlBuilder(EventScribeApplication.getAccountDetails().getAccountEventID(), EventScribeApplication.getAccountDetails().getAccountClientID());
        slideUrlBuilder.setSlideFormat(getConfigInfo().getSlideFmt());
        favoriteBinder = new PresentationThumbnailBinder(imageLoader, imageOptions);
        SubstringMatcher substringMatcher = new SubstringMatcher(EventScribeApplication.getAccountDetails().getAccountAccessLevel());
        SlideAccessBinder slideAccessBinder = new SlideAccessBinder();
        bookmarkBinder = slideAccessBinder;
        // Display mode 0 puts a no-op binder in the subhead slot; any other mode shows super
        // session info labelled from the config's labels.
        if (presentationSettings.getSuperSessionTimeDisplayMode() == 0) {
            superSessionBinder = new NoOpViewBinder<>();
        } else {
            SimpleRecord superSessionLabelRecord = new SimpleRecord(getConfigInfo().getLabels());
            PresentationInfoBinder presInfoBinder = new PresentationInfoBinder(superSessionLabelRecord);
            superSessionBinder = new SessionPresentationBinder(presInfoBinder);
        }
        adapterBuilder = new RecyclerViewAdapterBuilder<>();
        // Each binder fills one slot of the row layout: title with the numbered title, thumbnail
        // with favoriteBinder, bookmark with the icon binder, audio with slide access and subhead
        // with super session info.
        adapterBuilder.setTitleBinder(numberBinder);
        adapterBuilder.setOnItemClickListener(this);
        adapterBuilder.setThumbnailBinder(favoriteBinder);
        adapterBuilder.setBookmarkBinder(iconBinder);
        adapterBuilder.setAudioBinder(bookmarkBinder);
        adapterBuilder.setSubheadBinder(superSessionBinder);
        adapterBuilder.setLayoutRes(R.layout.presentation_recycler_row);
        // The bundle newIntent stores under "bundle"; it supplies the schedule codes here and is
        // reused and changed by onItemClick.
        argsBundle = getIntent().getBundleExtra("bundle");
        scheduleCodes = new SearchParams(argsBundle);
        scheduleCodes.loadFromBundle();
        presentationFilter = new PresentationKeywordFilter();
        SimpleDateFormat dayFormat;
        if (getResources().getBoolean(R.bool.islarge)) {
            dayFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonFormat(), Locale.US);
        } else {
            dayFormat = new SimpleDateFormat(presentationSettings.getPresentationDayButtonPhoneFormat(), Locale.US);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose id is null stands for a session, so it opens the presentation search with
        // option 9 scoped to that session's id, date and title; any other row opens that
        // presentation. The keys are written into the shared argsBundle, so later clicks overwrite
        // them.
        PresentationData presentation = filteredPresentations.get(position);
        if (presentation.getId() == null) {
            argsBundle.putInt("searchOption", 9);
            argsBundle.putString("sessionId", presentation.getSessionID());
            argsBundle.putString("date", presentation.getDate());
            argsBundle.putString("sessionName", presentation.getTitle());
            Navigator.openPresentationSearch(this, argsBundle);
        } else {
            Navigator.openPresentationDisplay(this, presentation.getId());
        }
    }

    @Override
    protected void onResume() {
        // Dropping the cache before resuming makes the next filterItems call query the database
        // again rather than reuse the old list.
        allPresentations = null;
        super.onResume();
    }

    @Override
    protected void setUpViews() {
        // Menu type 16 for this conference, titled with the config's search-by-day label.
        menuHandler = MenuFactory.createMenu(16, getConference());
        menuHandler.setTitle(getConfigInfo().getLabelSearchByDay());
        setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter())
                .build("Presentations"));
    }

    @Override
    public List<PresentationData> filterItems(CharSequence filter) {
        // appEventID is always required; each schedule code is added as a further condition only
        // when it has text.
        HashMap<String, String> requiredFieldMap = new HashMap<>();
        requiredFieldMap.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        if (allPresentations == null) {
            try {
                String scheduleCodeApp = scheduleCodes.getScheduleCodeApp();
                if (AppUtils.hasText(scheduleCodeApp)) requiredFieldMap.put("scheduleCodeApp", scheduleCodeApp);
                String scheduleCode2 = scheduleCodes.getScheduleCode2();
                if (AppUtils.hasText(scheduleCode2)) requiredFieldMap.put("scheduleCode2", scheduleCode2);
                String scheduleCode3 = scheduleCodes.getScheduleCode3();
                if (AppUtils.hasText(scheduleCode3)) requiredFieldMap.put("scheduleCode3", scheduleCode3);
                // Runs only when the cache is empty, so keyword changes reuse the cached list
                // without hitting the database.
                allPresentations = presentationQuery.getGroupedPresentations(null, getConfigInfo().getByDaySorting(), getConference(), requiredFieldMap, strictSessions).getPresentationData2();
            } catch (SQLException ignored) {
                // On a database error the list is shown empty and the cache stays null, so the
                // next call tries the query again.
                return Collections.emptyList();
            }
        }
        List<PresentationData> presentationDataList = new ArrayList<>(allPresentations.size());
        // Three cases: with bookmarked set, a row needs to be bookmarked and dated selectedDate;
        // otherwise with a day selected, a row only needs that date; with neither, every row is
        // kept. For example, with selectedDate "Monday, March 4, 2019" and bookmarks off, only
        // rows whose getDate equals that string are kept.
        if (bookmarked || AppUtils.hasText(selectedDate)) {
            for (int i = 0; i < allPresentations.size(); i++) {
                PresentationData presentation = allPresentations.get(i);
                if (bookmarked) {
                    if (String.valueOf(presentation.getSessionName()).contains("Integrated Informatics")) {
                        Log.d("Session", presentation.getSessionName());
                    }
                    if (presentation.isBookmarked() && selectedDate.equals(presentation.getDate()))
                        presentationDataList.add(presentation);
                } else if (AppUtils.hasText(selectedDate) && selectedDate.equals(presentation.getDate())) {
                    presentationDataList.add(presentation);
                }
            }
        } else {
            presentationDataList.addAll(allPresentations);
        }
        // The keyword filter runs on the day-narrowed list, and the result is then sorted in place
        // into schedule order.
        List<PresentationData> filteredItems = presentationFilter.filter(presentationDataList, filter);
        List<Object> sessionDataList = new ArrayList<>();
        for(PresentationData presentationData: filteredItems){
            sessionDataList.add(presentationData.getFavSource());
        }
        Collections.sort(filteredItems, new PresentationScheduleComparator());
        return filteredItems;
    }

    /**
     * Stores the extras under "bundle", the key onCreate reads back.
     */
    public static Intent newIntent(Context ctx, Bundle extras) {
        Intent intent = new Intent(ctx, SessionBrowseByDateWithFilterActivity.class);
        intent.putExtra("bundle", extras);
        return intent;
    }

    /**
     * Parses long-form day strings such as "Monday, March 4, 2019", keeping input order; a string
     * that does not parse is dropped without an error.
     */
    private ArrayList<Date> convertDateStringArrayToDateArray(ArrayList<String> input) {
        ArrayList<Date> output = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
        for (String dateString : input) {
            try {
                Date date = sdf.parse(dateString);
                output.add(date);
            } catch (Exception ignored) {
            }
        }

        return output;
    }

    /**
     * Returns start and every following day that is still before end, in the default calendar time
     * zone. start is always included, even when it equals or follows end, but a day landing
     * exactly on end is not, so a range from Monday 00:00 to Wednesday 00:00 gives Monday and
     * Tuesday only.
     */
    private ArrayList<Date> getDateRange(Date start, Date end) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        do {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        } while (calendar.getTime().before(end));
        return dates;
    }

    /**
     * Shows the given presentations. On the first load, builds the day filter bar
     * and keeps only the presentations of the selected day.
     * @param list a list of presentations
     */
    @Override
    public void publishResults(List<PresentationData> list) {
        // The day bar is built once, and only after filterItems has cached a list; every later
        // call just shows the list it is given.
        if(firstLoad && allPresentations != null) {
            firstLoad = false;
            List<PresentationData> sessionList = allPresentations;
            ArrayList<String> dateListInText = new ArrayList<>();
            LinkedHashMap<String, String> dateList = new LinkedHashMap<>();
            PresentationSettings psettings = getConfigInfo().getEventJson().getPresentationSettings();
            // The config's uto value must be a plain integer string, or parseInt throws
            // NumberFormatException.
            TimeZoneOffset tzo = new TimeZoneOffset(Integer.parseInt(getConfigInfo().getUto()));
            SimpleDateFormat dateFormat;
            if (getResources().getBoolean(R.bool.islarge)) {
                dateFormat = new SimpleDateFormat(psettings.getPresentationDayButtonFormat(), Locale.getDefault());
            } else {
                dateFormat = new SimpleDateFormat(psettings.getPresentationDayButtonPhoneFormat(), Locale.getDefault());
            }
            Calendar absoluteDate = Calendar.getInstance();
            // Collects each presentation's date that parses in the long form; each start time must
            // be a numeric UNIX seconds string, or parseLong throws.
            for (int i = 0; i < sessionList.size() ; i++) {
                PresentationData presentationData = sessionList.get(i);
                long startTime = Long.parseLong(presentationData.getStartUNIX());
                long timeLong = tzo.secondsToLocalMillis(startTime);
                absoluteDate.setTimeInMillis(timeLong);
                if(AppUtils.hasText(presentationData.getDate())) {
                    SimpleDateFormat longDateString = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                    try {
                        longDateString.parse(presentationData.getDate());
                        dateListInText.add(presentationData.getDate());
                    } catch (Exception ignored) {
                    }
                    dateList.put(presentationData.getDate(), dateFormat.format(absoluteDate.getTime()));
                }
            }
            if(dateListInText.size() > 0) {
                // fdate and ldate are the first and last parsed dates in list order, not the
                // earliest and latest; the swap below only makes sure startDate is not after
                // endDate.
                ArrayList<Date> finalDateList = convertDateStringArrayToDateArray(dateListInText);
                if (finalDateList.size() > 0) {
                    Date fdate = finalDateList.get(0);
                    Date ldate = finalDateList.get(finalDateList.size() - 1);
                    SimpleDateFormat numericDF = new SimpleDateFormat("M d");
                    SimpleDateFormat longDF = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                    LinkedHashMap<String, String> dateKeyList = new LinkedHashMap<>();
                    SimpleDateFormat buttonDF = new SimpleDateFormat(getDayButtonFormat(), Locale.getDefault());
                    Date startDate;
                    Date endDate;
                    if (fdate.after(ldate)) {
                        startDate = ldate;
                        endDate = fdate;
                    } else {
                        startDate = fdate;
                        endDate = ldate;
                    }

                    ArrayList<Date> dates = getDateRange(startDate, endDate);
                    Collections.sort(dates);

                    // Gives each day one entry, keyed by the long date and labelled with the
                    // button format; a day whose label already appears is skipped, so a format
                    // that repeats labels, such as weekday names over two weeks, keeps only the
                    // first of those days.
                    for (Date date : dates) {
                        String dayKey = longDF.format(date);

                        if (!dateKeyList.containsValue(buttonDF.format(date))) {
                            dateKeyList.put(dayKey, buttonDF.format(date));
                        }
                    }

                    // getDateRange does not always include the end day, so the last date is added
                    // here; if the key already exists its label is replaced and its position in
                    // the map is kept.
                    dateKeyList.put(longDF.format(ldate), buttonDF.format(ldate));

                    FilterMenuController.FilterBarBuilder builder = new FilterMenuController.FilterBarBuilder(this);
                    builder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
                    builder.setForegroundColor(getConfigInfo().getNavFgColor());
                    builder.setBackgroundColor(getConfigInfo().getNavBgColor());
                    builder.setOnCheckedChangeListener(dayCheckedListener);
                    // The line count is the number of lines in the button format; for example
                    // "EEE\nMMM d" splits into two parts, giving 2.
                    builder.setLineCount(getDayButtonFormat().split("\n", -1).length + 1 - 1);
                    builder.setFilters(dateKeyList);

                    // Selects today when today's date, formatted with DateUtils2.FULL_DATE_FORMAT,
                    // is one of the day keys; otherwise the first key in the map, the earliest day
                    // of the range, is selected.
                    String fd = DateUtils2.FULL_DATE_FORMAT.format(Calendar.getInstance().getTime());
                    if (AppUtils.hasText(fd) && dateKeyList.keySet().contains(fd)) {
                        selectedDate = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(new Date());
                        builder.setSelected(fd);
                    } else {
                        builder.setSelected(((String) dateKeyList.keySet().toArray()[0]));
                        selectedDate = (String) dateKeyList.keySet().toArray()[0];
                    }
                    // Attaches the bar to the footer, then filters again so filterItems narrows
                    // the list to the day now held in selectedDate.
                    builder.build().attach(filterFooter, filterRadioGroup);
                    runFilter(filter);
                }
            }
            // Until the new filter run publishes, the list is also narrowed to the selected day
            // here; the size / 5 capacity is only a starting size for the list.
            if(list.size() > 0 && AppUtils.hasText(selectedDate)) {
                String day = selectedDate;
                List<PresentationData> presentations = new ArrayList<>(list.size() / 5);

                for (int i = 0; i < list.size(); i++) {
                    PresentationData presentation = list.get(i);
                    if (day.equals(presentation.getDate())) {
                        presentations.add(presentation);
                    }
                }

                filteredPresentations = presentations;
            }else{
                filteredPresentations = list;
            }
        }else {
            filteredPresentations = list;
        }

        // A new adapter is built on every call, so row positions always match
        // filteredPresentations.
        adapterBuilder.setItems(filteredPresentations);
        recyclerAdapter = adapterBuilder.build(this);
        getRecyclerView().setAdapter(recyclerAdapter);

        // Read once here and used by the time-range header keys below.
        final String sorting = getConference().getConfig().getByDaySorting();

        // With super sessions, headers group rows by super session label; otherwise by a time key
        // built from the row's start, or the session header start when the start is empty. When
        // sorting is "1" and a row starts with its session, the key is the start alone; otherwise
        // it reads like "9:00 AM - 10:00 AM".
        SectionBuilder sectionBuilder =
                getConfigInfo().hasSuperSessions() ?
                        new SectionBuilder<>(this.filteredPresentations, new SectionBuilder.KeyExtractor() {
                            @Override
                            public CharSequence call(Object o) {
                                return ((PresentationData) o).getSuperSessionLabel();
                            }
                        }) :
                        new SectionBuilder<>(this.filteredPresentations, new SectionBuilder.KeyExtractor() {
                            @Override
                            public CharSequence call(Object o) {
                                PresentationData item = (PresentationData) o;
                                String key = item.getStart();
                                if(item.getStart().equals("")) {
                                    key = item.getSessionHeaderStart();
                                }
                                if (sorting.equals("1") && item.getStartUNIX().equals(item.getSessionStartUnix())) {
                                    return key;
                                }
                                return String.format("%s - %s", key, item.getEnd());
                            }
                        });
        headerDecoration.setSections(sectionBuilder.buildSections());
    }

    /**
     * Stores the checked button's tag, read as a String, as the new selectedDate, which
     * filterItems compares with each presentation's date, then runs the filter again for that day.
     */
    private RadioGroup.OnCheckedChangeListener dayCheckedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup g, int checkedId) {

            View rb = g.findViewById(checkedId);

            selectedDate = (String) rb.getTag();
            addNavContainer();
            runFilter(filter);

        }
    };
}
