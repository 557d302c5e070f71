/*
 * Shows a channel's feed posts in a RecyclerView, with a day filter bar and an All, My posts and
 * My likes bar. onCreate reads the event's first and last day from FeedSettings, builds the day
 * keys and picks the initial day. filterItems then runs the current loader's items through
 * FeedFilter, and publishResults builds a fresh row config and adapter. Changing either bar swaps
 * the loader or the day and reruns the filter. FeedChangedEvent refreshes the adapter, and a
 * container download event of type 30 reruns the filter and stops the refresh spinner.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.feed.AllFeedLoader;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedDataDao;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.FeedFilter;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.feed.MyLikesFeedLoader;
import com.velnevio.mydefaultpname.feed.MyPostsFeedLoader;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.util.Supplier;
import com.velnevio.mydefaultpname.popups.ToastSettings;
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent;
import com.velnevio.mydefaultpname.utils.ColorTheme;
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner;

import util.text.builder.helper.TextBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class FeedSearchActivity extends BaseRecyclerActivity<FeedData> implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.date_filter)
    RelativeLayout dateFilter = null;

    @BindView(R.id.date_filter_group)
    RadioGroup dateFilterRadioGroup = null;

    @BindView(R.id.sticky_banner_iv)
    ImageView stickyBanner = null;

    @BindView(R.id.recycler_list)
    RecyclerView recyclerView = null;

    private FeedSettings feedSettings;
    /**
     * Holds the onCreate choice only until it is handed to the date bar builder, then is cleared.
     */
    private String initialDateFilter = null;
    private FeedDataDao feedRepository = null;
    private AppUserDao appUserStore;
    private FeedRecyclerViewAdapter<FeedData> adapter = null;

    /**
     * dateFormat both parses the settings' start and end dates and builds the day keys, so keys
     * and dates share the M/d/yyyy form; dayFormat gives the weekday label shown on each day
     * button.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("E", Locale.US);
    SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
    private Date startDate = null;
    private Date endDate = null;
    /**
     * Swapped by the My filter bar; filterItems calls get() on whichever loader is current.
     */
    private Supplier<List<FeedData>> feedLoader;
    private SwipeRefreshLayout swipeRefresh;
    private ColorTheme colorScheme;
    String channel;
    /**
     * The selected day key is '-', '+', an M/d/yyyy date, or null when onCreate preselects
     * nothing; it goes both to FeedFilter and to FeedDownloadService.
     */
    String selectedFilter = null;

    /**
     * Filled by the instance initializer below with memory and disk caching and center crop; used
     * for the sticky banner and for the feed rows.
     */
    private final ImageOptions imageOptions;
    {
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.setCenterCrop(true);
        imageOptions = builder.build();
    }


    private FeedFilter feedFilter = new FeedFilter();

    /**
     * The channel travels under the 'channelExtra' key, the same key onCreate reads back.
     */
    public static Intent createIntent(final Context context, final String channel) {
        return TextBuilder.buildIntent(context, FeedSearchActivity.class, "channelExtra", channel);
    }

    /**
     * Instance state, so a recreated activity starts as true again and recomputes the initial day.
     */
    private boolean firstLaunch = true;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedRepository = new FeedDataDao(getApplicationContext());
        appUserStore = new AppUserDao(getApplicationContext());
        feedSettings = getConfigInfo().getEventJson().getFeedSettings();
        colorScheme = new ColorTheme(getConfigInfo().getNavigationForegroundColor(), getConfigInfo().getNavigationBackgroundColor());

        setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new FeedSearchRefreshListener(this));

        this.channel = getIntent().getStringExtra("channelExtra");
        feedLoader = new AllFeedLoader(feedRepository, appUserStore, getConference().getEventId(), this.channel);

        // Both dates are required: a parse failure only shows a toast, while the code below and
        // filterItems use startDate and endDate without null checks.
        try {
            if (startDate == null) {
                String startDateString = feedSettings.getStartDate();
                startDate = dateFormat.parse(startDateString);
            }
            if (endDate == null) {
                String endDateString = feedSettings.getEndDate();
                endDate = dateFormat.parse(endDateString);
            }
        } catch (ParseException e) {
            AppUtils.showToast(FeedSearchActivity.this, "Error parsing start or end date from Activity Feed Settings");
        }

        // Initial date choice: "-" before the event starts, "+" after the endDate day is over,
        // today's key in between. If now equals either bound to the millisecond, nothing is
        // preselected.
        if (firstLaunch) {
            Calendar lastDayEnd = Calendar.getInstance();
            lastDayEnd.setTime(endDate);
            // endDate parses to midnight at the start of the last day, so adding one day puts the
            // end bound at the close of that day and the whole last day counts as during the
            // event.
            lastDayEnd.add(Calendar.DATE, 1);
            long eventEndMillis = lastDayEnd.getTimeInMillis();
            if (System.currentTimeMillis() < startDate.getTime()) {
                selectedFilter = "-";
                initialDateFilter = "-";
            } else if (System.currentTimeMillis() > eventEndMillis) {
                selectedFilter = "+";
                initialDateFilter = "+";
            } else {
                long currentDateTime = System.currentTimeMillis();
                if (currentDateTime > startDate.getTime() && currentDateTime < eventEndMillis) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
                    // Today is formatted in the same pattern as the keys built below, so it
                    // matches a day button when today is one of the event days.
                    String date = simpleDateFormat.format(Calendar.getInstance().getTime());
                    selectedFilter = date;
                    initialDateFilter = date;
                }
            }

            firstLaunch = false;
        }


        ArrayList<Date> eachDayList = new ArrayList<>();
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);

        // The do-while adds startDate at least once and steps a day while still before endDate;
        // then endDate is added. Example: start and end one day apart give two entries, and equal
        // start and end give the same day twice, which the map below keeps once.
        do {
            eachDayList.add(start.getTime());
            start.add(Calendar.DATE, 1);
        } while (start.getTime().before(endDate));

        eachDayList.add(endDate);

        // Insertion order is kept, so the bar reads '-', the days in order, then '+'; keys are
        // M/d/yyyy and values the weekday labels.
        LinkedHashMap<String, String> dateFilterItems = new LinkedHashMap<>();
        dateFilterItems.put("-", "-");
        for (Date date : eachDayList) {

            // Days after now are left out, so before the event the bar holds only '-'.
            if (date.after(new Date())) {
                continue;
            }

            SimpleDateFormat day = dayFormat;
            SimpleDateFormat d = dateFormat;

            dateFilterItems.put(d.format(date), day.format(date));
        }
        // '+' is listed once now is not before endDate, that is from the start of the last day,
        // while onCreate preselects '+' only after that day has ended.
        if (!new Date().before(endDate)) {
            dateFilterItems.put("+", "+");
        }

        FilterMenuController.FilterBarBuilder dateFilterBuilder = new FilterMenuController.FilterBarBuilder(this);
        dateFilterBuilder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
        dateFilterBuilder.setForegroundColor(getConfigInfo().getNavFgColor());
        dateFilterBuilder.setBackgroundColor(feedSettings.getDayBarHexColor());
        dateFilterBuilder.setButtonLayout(R.layout.feed_date_filter_radio_button);
        dateFilterBuilder.setOnCheckedChangeListener(dateFilterListener);
        dateFilterBuilder.setFilters(dateFilterItems);
        if (AppUtils.hasText(initialDateFilter)) {
            dateFilterBuilder.setSelected(initialDateFilter);
            initialDateFilter = null;
        }
        dateFilterBuilder.build().attach(dateFilter, dateFilterRadioGroup);

        // Keys and labels are the same strings; onCheckedChanged compares the checked button's tag
        // with them and treats anything but All and My posts as My likes.
        LinkedHashMap<String, String> myFilterItems = new LinkedHashMap<>();
        myFilterItems.put(getString(R.string.all), getString(R.string.all));
        myFilterItems.put(getString(R.string.my_posts), getString(R.string.my_posts));
        myFilterItems.put(getString(R.string.my_likes), getString(R.string.my_likes));

        FilterMenuController.FilterBarBuilder myFilterBuilder = new FilterMenuController.FilterBarBuilder(this);
        myFilterBuilder.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
        myFilterBuilder.setForegroundColor(getConfigInfo().getNavFgColor());
        myFilterBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
        myFilterBuilder.setOnCheckedChangeListener(this);
        myFilterBuilder.setHolder(findViewById(R.id.holder));
        myFilterBuilder.setSearchLayout((ViewGroup) findViewById(R.id.default_search_layout));
        myFilterBuilder.setFooterLayout(R.layout.feed_filter_footer);
        myFilterBuilder.setFilters(myFilterItems);
        myFilterBuilder.build().show();

        ImageView takePhoto = (ImageView) findViewById(R.id.feed_take_photo);
        colorScheme.applyTint(takePhoto);
        takePhoto.setOnClickListener(new FeedSearchSortClickListener(this));

        ImageView newComment = (ImageView) findViewById(R.id.feed_new_comment);
        colorScheme.applyTint(newComment);
        newComment.setOnClickListener(new FeedSearchNewFeedClickListener(this));

        try {
            openActiveStickyBanner();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Without Wi-Fi, a notice is shown for 2500 ms in the navigation colors.
        if (!AppUtils.isWifiConnected(this)) {
            EventBus.getDefault().post(new ToastSettings(getString(R.string.activity_feed_cellular), 2500L,
                    getConfigInfo().getNavBgColor(), getConfigInfo().getNavFgColor()));
        }
    }

    @Override
    protected void setUpViews() {
        menuHandler = MenuFactory.createMenu(24, getConference());
        setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter()).build("None"));
    }

    /**
     * Shows the first banner that has no sunrise, or whose sunrise and sunset (12-hour form with
     * an AM/PM marker) strictly enclose the current time, then stops; when none match, no banner
     * is shown.
     */
    private void openActiveStickyBanner() throws ParseException {
        final Date currentDate = new Date();
        final SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy hh:mm:ss a");

        for (ActivityFeedStickyBanner banner : feedSettings.getStickyBanners()) {
            if (banner.getSunrise() == null) {
                showStickyBanner(banner.getUrl());
                break;
            } else {
                Date sunrise = format.parse(banner.getSunrise());
                Date sunset = format.parse(banner.getSunset());
                if (sunrise.before(currentDate) && sunset.after(currentDate)) {
                    showStickyBanner(banner.getUrl());
                    break;
                }
            }
        }
    }

    private void showStickyBanner(String pictureURL) {
        imageLoader.displayImage(stickyBanner, pictureURL, imageOptions);
        // The list gains 220 px of bottom padding only when a banner is shown.
        recyclerView.setPadding(0, 0, 0, 220);
    }

    @Override
    protected void onDestroy() {
        logFeedCacheSize();
        super.onDestroy();
    }

    /**
     * Counts the cached feed rows for this event and stores the count as a string preference under
     * 'activityFeedCache' with the event id as suffix; it runs on destroy, on each filter and on a
     * type 30 download event.
     */
    private void logFeedCacheSize() {
        QueryParams params = new QueryParams();
        params.put("appEventID", getConference().getEventId());
        String size = "" + feedRepository.query(params).size();
        AppUtils.putPreferenceWithSuffix("activityFeedCache", size, getConference().getEventId());
    }

    @Override
    public boolean hasSearchBar() {
        return true;
    }

    @Override
    public boolean isBookmarkEnabled() {
        return false;
    }

    /**
     * endDate's millis go to setAfterMillis and startDate's to setBeforeMillis; the selected day
     * and the query then narrow the current loader's items.
     */
    @Override
    public List<FeedData> filterItems(final CharSequence query) {

        logFeedCacheSize();

        feedFilter.setFilterDate(selectedFilter);
        feedFilter.setAfterMillis(endDate.getTime());
        feedFilter.setBeforeMillis(startDate.getTime());

        return feedFilter.filter(feedLoader.get(), query);
    }

    /**
     * Each result set gets a new row config and adapter, and the date bar appears once the first
     * results are published.
     */
    @Override
    public void publishResults(final List<FeedData> results) {
        FeedRowConfigFactory factory = new FeedRowConfigFactory(this, feedSettings, imageLoader, imageOptions,
                colorScheme, getConference(), EventScribeApplication.getAccountDetails(), feedRepository);
        FeedRowConfig<FeedData> rowConfig = factory.buildRowConfig();
        rowConfig.onItemClickListener = this;
        rowConfig.items = results;
        adapter = new FeedRecyclerViewAdapter<FeedData>(this, rowConfig);

        getRecyclerView().setAdapter(adapter);

        dateFilter.setVisibility(View.VISIBLE);
    }

    /**
     * Posted by the like click in FeedRowConfigFactory; refresh redraws the rows with the changed
     * item.
     */
    @SuppressWarnings("unused")
    @Subscribe(priority = 1)
    public void onEvent(FeedChangedEvent event) {
        adapter.refresh();
    }

    @Override
    @SuppressWarnings("unused")
    @Subscribe(priority = 1)
    public void onEvent(ContainerDownloadEvent msg) {
        // Type 30 is consumed here: cancelEventDelivery keeps lower-priority subscribers from
        // receiving it, and the filter rerun and spinner stop go to the UI thread. Other types
        // pass to the base class.
        if (msg.getType() == 30) {
            logFeedCacheSize();
            EventBus.getDefault().cancelEventDelivery(msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runFilter(filter);
                    swipeRefresh.setRefreshing(false);
                }
            });
        } else {
            super.onEvent(msg);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

    }

    /**
     * The loader is replaced before runFilter so the rerun reads from it; only My posts needs the
     * signed-in account id.
     */
    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        String feedLoad = (String) group.findViewById(checkedId).getTag();
        if (feedLoad.equals(getString(R.string.all))) {
            feedLoader = new AllFeedLoader(feedRepository, appUserStore, getConference().getEventId(), channel);
        } else if (feedLoad.equals(getString(R.string.my_posts))) {
            feedLoader = new MyPostsFeedLoader(feedRepository, appUserStore, getConference().getEventId(), channel, EventScribeApplication.getAccountDetails().getAccountID());
        } else {
            feedLoader = new MyLikesFeedLoader(feedRepository, appUserStore, getConference().getEventId(), channel);
        }

        addNavContainer();
        runFilter(filter);
    }


    /**
     * Sets the day, asks FeedDownloadService for that day, and reruns the filter at once on what
     * is already cached.
     */
    private RadioGroup.OnCheckedChangeListener dateFilterListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            selectedFilter = (String) group.findViewById(checkedId).getTag();

            startService(FeedDownloadService.createIntent(getApplicationContext(), getConference().getEventId(), channel, selectedFilter));
            addNavContainer();
            runFilter(filter);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // onCreate has already chosen selectedFilter, so the first resume downloads for the
        // initial day; later resumes use the day last picked.
        startService(FeedDownloadService.createIntent(getApplicationContext(), getConference().getEventId(), channel, selectedFilter));
    }

    @Override
    protected void showLoading() {
        super.showLoading();
        swipeRefresh.setVisibility(View.GONE);
    }

    @Override
    protected void buildSideIndex() {
        super.buildSideIndex();
        swipeRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feed_recycler_search;
    }

}
