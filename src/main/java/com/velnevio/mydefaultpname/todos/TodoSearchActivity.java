package com.velnevio.mydefaultpname.todos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.events.ContainerDownloadEvent;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.filters.FilterMenuController;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.SectionBuilder;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.utils.ColorTheme;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import org.greenrobot.eventbus.Subscribe;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TodoSearchActivity extends BaseRecyclerActivity<TodoData> {
    protected static ImageOptions imageOptions = ImageOptionsFactory.create(true, true, true);
    private RecyclerViewAdapter adapter = null;

    @BindView(R.id.add_todo_tv)
    TextView addTodo = null;

    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;

    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup = null;
    private SectionDecoration headerDecoration = null;

    /**
     * Holds the list last passed to publishResults; onItemClick indexes into it, so it must match
     * the adapter's items.
     */
    private List<TodoData> todos = null;

    // Translation Bindings
    @BindString(R.string.open)
    String open;
    @BindString(R.string.closed)
    String closed;
    @BindString(R.string.all)
    String all;

    private TodoFilter searcher = new TodoFilter();
    /**
     * Each label maps to itself. LinkedHashMap keeps the insertion order open, closed, all for the
     * filter bar builder.
     */
    private Map<String, String> filterValues = new LinkedHashMap<>(3);
    /**
     * Compared with the open and closed strings in filterItems; any other value applies no status
     * or account restriction.
     */
    private String selectedFilter;
    /**
     * The checked button's tag becomes the new selection, then the nav container is re-added and
     * the inherited filter is run again.
     */
    RadioGroup.OnCheckedChangeListener filterListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            selectedFilter = (String) group.findViewById(checkedId).getTag();
            addNavContainer();
            runFilter(filter);
        }
    };

    private TodoDataManager todoManager;


    @Override
    protected int getLayoutResId() {
        return R.layout.todo_search;
    }


    @Override
    protected void setUpViews() {
        // Init Menu
        menuHandler = MenuFactory.createMenu(16, getConference());
        menuHandler.setTitle(getString(R.string.todo_list));

        // Init Banner Loader
        BannerBuilder b = new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, getReporter());
        setBannerLoader(b.build("Default"));
    }


    private void applyNavigationColors() {
        ColorTheme colorTheme = new ColorTheme(getConfigInfo().getNavigationForegroundColor(), getConfigInfo().getNavigationBackgroundColor());
        colorTheme.applyTextColor(addTodo);
    }


    /*
     ==============================================================
     Activity Events
     ==============================================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before any filterItems call, because filterItems calls equals on it.
        this.selectedFilter = open;
        this.todoManager = new TodoDataManager(this.getApplicationContext());

        addTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TodoDetailActivity.createIntent(TodoSearchActivity.this, null));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        setLayoutManager(layoutManager);
        getRecyclerView().setLayoutManager(getLayoutManager());

        // Apply Section Header Decoration
        headerDecoration = new SectionDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true);
        getRecyclerView().addItemDecoration(headerDecoration);

        // nav bar values
        this.filterValues.put(open, open);
        this.filterValues.put(closed, closed);
        this.filterValues.put(all, all);
        FilterMenuController.FilterBarBuilder b = new FilterMenuController.FilterBarBuilder(this);
        b.setHomeScreenVersion(getConfigInfo().getHomeScreenVersion());
        b.setForegroundColor(getConfigInfo().getNavFgColor());
        b.setBackgroundColor(getConfigInfo().getNavBgColor());
        b.setOnCheckedChangeListener(this.filterListener);
        b.setFilters(this.filterValues);

        FilterMenuController helper = b.build();
        // The filter bar is attached to the bound footer views, so the view bindings must already
        // be in place here.
        helper.attach(this.filterFooter, this.filterRadioGroup);
        applyNavigationColors();

        // Fetch the latest to-dos; the list is filtered again when the download reports back.
        Intent download = new Intent(getApplicationContext(), TodoIntentService.class);
        // The service reads the event id under the "eventId" extra.
        download.putExtra("eventId", getConference().getEventId());
        getApplicationContext().startService(download);
    }

    @Subscribe
    public void onEvent(final ContainerDownloadEvent event) {
        // Download events of type 29 re-run the current filter on the UI thread, so the list picks
        // up newly stored to-dos. All other events go to the base handler.
        if (event.getType() == 29) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runFilter(filter);
                }
            });
        } else {
            super.onEvent(event);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's guid opens that to-do's detail screen; the add button passes null
        // instead.
        startActivity(TodoDetailActivity.createIntent(this, todos.get(position).getGuid()));
    }


    @Override
    public boolean isBookmarkEnabled() {
        return false;
    }


    @Override
    public boolean hasSearchBar() {
        return true;
    }


    @Override
    public List<TodoData> filterItems(CharSequence query) {
        // Every query is limited to the signed-in account's app event. It is ordered by importance
        // descending, then timeUnix ascending.
        QueryParams params = new QueryParams();
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        params.orderBy(String.format("%s desc, %s", "importance", "timeUnix"));

        // Closed and open both restrict to to-dos this account originated, with status "1" or "0"
        // respectively. "All" adds neither condition, so it shows every originator's items in the
        // event. Example: Closed with query "badge" returns only this account's status-1 to-dos
        // whose text contains "badge".
        if (this.selectedFilter.equals(this.closed)) {
            params.put("originatorAccountId", EventScribeApplication.getAccountDetails().getAccountID());
            params.put("status", "1");
        } else if (this.selectedFilter.equals(this.open)) {
            params.put("originatorAccountId", EventScribeApplication.getAccountDetails().getAccountID());
            params.put("status", "0");
        }
        List<TodoData> data = this.todoManager.query(params);
        return this.searcher.filter(data, query);
    }

    @Override
    public void publishResults(List<TodoData> filteredItems) {
        // A new adapter is built on every publish rather than updating the old one.
        this.todos = filteredItems;

        // Delegate Binding to ViewBinder
        ViewBinder titleBinder = new TodoTitleBinder();
        ViewBinder bookmarkBinder = new TodoRowBinder(imageLoader, imageOptions);
        RecyclerViewAdapterBuilder builder = new RecyclerViewAdapterBuilder<>();
        builder.setItems(filteredItems);
        builder.setTitleBinder(titleBinder);
        builder.setOnItemClickListener(this);
        builder.setBookmarkBinder(bookmarkBinder);
        builder.setLayoutRes(R.layout.todo_search_row);
        this.adapter = builder.build(this);
        getRecyclerView().setAdapter(this.adapter);

        // Delegate Grouping to SectionBuilder
        SectionBuilder sBuilder = new SectionBuilder<>(filteredItems, new SectionBuilder.KeyExtractor<TodoData>() {
            @Override
            public CharSequence call(TodoData item) {
                String importance = item.getImportance();
                switch(importance) {
                    case "1":
                        return getString(R.string.medium_priority);
                    case "2":
                        return getString(R.string.high_priority);
                    default:
                    case "0":
                        return getString(R.string.low_priority);
                }
            }
        });

        headerDecoration.setSections(sBuilder.buildSections());
    }
}
