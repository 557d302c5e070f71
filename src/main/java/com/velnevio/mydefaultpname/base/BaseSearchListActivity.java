/*
 * List activity with a search box, a bookmark filter toggle and an optional side section index. A
 * text change, a bookmark toggle or onResume calls startFilter. That cancels any running
 * FilterTask and starts a new one, which shows the loading view, calls the subclass's filterItems
 * off the UI thread, then hands the result to displayResults. After that it restores the saved
 * scroll position once and builds the side index, which also hides the loading view. The filter
 * text and list state pass through the instance bundle under two fixed keys.
 */
package com.velnevio.mydefaultpname.base;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.adapters.BaseSectionAdapter;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BaseSearchListActivity extends BaseEventActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    
    protected boolean bookmarkFilterOn = false;
    protected android.widget.ImageView bookmarkFilter = null;
    /**
     * Null means no filter. The text watcher turns an empty box into null, so filterItems never
     * sees an empty string from typing.
     */
    protected CharSequence filterText = null;
    private int sectionCount;
    FilterTask filterTask = null;
    Parcelable savedListState = null;
    private EditText searchBox = null;
    private RelativeLayout searchHolder;

    private View sideIndexHolder = null;
    
    /**
     * A plain LinkedHashMap with no locking, read and written wherever subclasses use it.
     */
    public LinkedHashMap<String, String> itemCache = new LinkedHashMap<>();
    
    private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            filterText = s.toString();
            if (filterText.equals("")) {
                filterText = null;
            }
            startFilter(filterText);
        }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    // whether buildSideIndex renders the side section index
    private volatile boolean sectionsEnabled = false;
    
    public abstract boolean isBookmarkFilterEnabled();
    public abstract boolean isSearchEnabled();
    protected boolean isSideIndexEnabled() {
        return false;
    }
    public abstract boolean hasSessionInfoBar();
    
    public abstract List filterItems(CharSequence filterText);
    public abstract void displayResults(List items);
    
    protected int getSearchLayoutResId() {
        return R.layout.default_search;
    }
    
    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once a header is added, as with the
     * session info bar. The SectionIndexer and BaseSectionAdapter casts therefore go through this
     * method to reach the real adapter.
     */
    protected ListAdapter getDataAdapter(){
        
        ListAdapter adapter = getListView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } 
        else {
            return adapter;
        }
        
    }
    protected ListView getListView() {
        if (listView == null) {
            listView = (ListView) findViewById(android.R.id.list);
        }
        
        // This activity becomes the click listener only if none is set, so a listener a subclass
        // installed earlier is kept.
        if (listView.getOnItemClickListener() == null) {
            listView.setOnItemClickListener(this);
        }
        
        return listView;
    }
    protected EditText getSearchBox() {
        if (searchBox == null) {
            searchBox = (EditText) findViewById(R.id.search_box);
        }
        return searchBox;
    }
    /**
     * Returns the RelativeLayout search holder, caching it if it had not been before.
     * @return RelativeLayout searchHolder
     */
    @SuppressLint("WrongViewCast")
    protected RelativeLayout getSearchHolder() {
        if (searchHolder == null) {
            searchHolder = (RelativeLayout) findViewById(R.id.search_holder);
        }
        return searchHolder;
    }
    protected void hideBookmarkFilter() {
        if (bookmarkFilter == null) {
            bookmarkFilter = (android.widget.ImageView) findViewById(R.id.bookmark_filter);
        }
        
        // Tolerates layouts without a bookmark filter view.
        if (bookmarkFilter != null) {
            bookmarkFilter.setVisibility(View.GONE);
        }
    }
    protected void showLoading() {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        findViewById(android.R.id.list).setVisibility(View.GONE);
        
        // Empties the side index and collapses its holder to zero width while loading. This relies
        // on sideIndexHolder having been looked up in onCreate, and buildSideIndex widens it
        // again.
        if (isSideIndexEnabled()) {
            ((LinearLayout) findViewById(R.id.sideIndex)).removeAllViews();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sideIndexHolder
                    .getLayoutParams();
            lp.width = 0;
            sideIndexHolder.setLayoutParams(lp);
        }
    }
    
    public void applySearchPadding() {
        // Reads the cached field directly, so getSearchHolder must have been called first.
        this.searchHolder.setPadding(5, 10, 5, 10);
    }
    
    protected void showBookmarkFilter() {
        if (bookmarkFilter == null) {
            bookmarkFilter = (android.widget.ImageView) findViewById(R.id.bookmark_filter);
        }
        
        bookmarkFilter.setVisibility(View.VISIBLE);
        // Showing the filter always resets it to the off state and its off image.
        bookmarkFilterOn = false;
        imageLoader.displayImage(bookmarkFilter, "drawable://2131230913");
    }
    
    protected void buildSideIndex() {
        if (sectionsEnabled) {
            LinearLayout sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
            sideIndex.removeAllViews();
            String[] sections;
            // Requires the unwrapped data adapter to implement SectionIndexer and return String
            // sections.
            sections = (String[]) ((SectionIndexer) getDataAdapter()).getSections();
            sectionCount = sections.length;
            if (sectionCount >= 1) {
                View test = findViewById(R.id.tvSizerHeight);
                // The step between shown labels is the section count divided by how many sizer
                // rows fit in the holder. With 26 sections, a 520 px holder and a 40 px sizer row,
                // 13 rows fit and the step is 2.
                double displayIdx = sectionCount
                        / ((double) sideIndexHolder.getHeight() / (double) test
                                .getHeight());
                // When every section fits, the step is clamped to 1 so all labels show and none is
                // skipped.
                if (displayIdx < 1) {
                    displayIdx = 1;
                }
                SectionTouchListener touchListener = new SectionTouchListener(this);
                // A 1-based double counter, so fractional steps spread labels evenly. With step 2
                // and 26 sections, i runs 1, 3, …, 25, and the loop adds sections[0], [2], …,
                // [24].
                for (double i = 1; i <= sectionCount; i += displayIdx) {
                    String searchIndex = sections[(int) i - 1];

                    TextView tmpTxtView = new TextView(this);
                    tmpTxtView.setText(searchIndex);
                    tmpTxtView.setGravity(Gravity.CENTER_HORIZONTAL |
                            Gravity.CENTER_VERTICAL);
                    tmpTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimension(R.dimen.standard_text_small));
                    android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            0);
                    tmpTxtView.setLayoutParams(lp);
                    tmpTxtView.setTextColor(getResources().getColor(R.color.white));
                    tmpTxtView.setOnTouchListener(touchListener);
                    sideIndex.addView(tmpTxtView);
                }

                sideIndex.setGravity(Gravity.CENTER_VERTICAL |
                        Gravity.CENTER_HORIZONTAL);
                View textView = findViewById(R.id.tvSizerWidth);
                textView.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                // The holder width is the measured sizer width times the adapter's column count,
                // plus 10 dp padding.
                int columnsWidth = textView.getMeasuredWidth() *
                        ((BaseSectionAdapter) getDataAdapter()).getColumnCount();
                ViewSizeUtils.setWidth(sideIndexHolder,
                        AppUtils.dpToPx(10f) + columnsWidth);
            }
        }

        // Runs whether or not sections are enabled, and is what ends the loading state that
        // showLoading started.
        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(android.R.id.list).setVisibility(View.VISIBLE);
    }
    
    protected void setListAdapter(ListAdapter adapter) {
        getListView().setAdapter(adapter);
    }
    
    public void startFilter(CharSequence filterText) {
        // cancel(true) may interrupt the running filter. AsyncTask skips onPostExecute for
        // cancelled tasks, so only the latest task's results are displayed.
        if (filterTask != null && !filterTask.isCancelled()) {
            filterTask.cancel(true);
        }
        
        filterTask = new FilterTask(this);
        filterTask.execute(filterText);
    }
    
    /**
     * Clears the search box when it holds text. setText(null) fires the text watcher once
     * onResume has attached it, which reruns the filter with null.
     */
    protected void addNavContainer() {
        if (searchBox != null && searchBox.getText() != null &&
                util.text.builder.helper.TextBuilder.hasText(searchBox)) {
            searchBox.setText(null);
        }
    }

    protected void setSectionsEnabled(boolean enabled) {
        sectionsEnabled = enabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getSearchLayoutResId());
        if (isBookmarkFilterEnabled()) {
            showBookmarkFilter();
        }
        else {
            hideBookmarkFilter();
        }
        
        if (hasSessionInfoBar()) {
            View headerView = getLayoutInflater().inflate(R.layout.session_info_bar,
                    getListView(), false);
            LinearLayout barLayout = (LinearLayout) headerView
                    .findViewById(R.id.sessionInfoBar);
            // Color.parseColor throws IllegalArgumentException if the config colour string is
            // malformed.
            barLayout.setBackgroundColor(Color.parseColor(getConfigInfo().getNavBgColor()));
            getListView().addHeaderView(headerView);
        }

        // The same keys are read again in onRestoreInstanceState and written in
        // onSaveInstanceState, so they must stay in step. Absent values leave the defaults in
        // place.
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }
            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                filterText = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
        if (isSideIndexEnabled()) {
            sideIndexHolder = findViewById(R.id.sideIndexHolder);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saved here so the filter run in onResume can put the list back at the same scroll
        // position.
        savedListState = getListView().onSaveInstanceState();
        
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }
            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                filterText = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Filters with the current or restored text before the watcher is attached, so this first
        // run isn't triggered twice.
        startFilter(filterText);
        android.widget.ImageView bookmarkFilter = (android.widget.ImageView) findViewById(R.id.bookmark_filter);
        
        if (isSearchEnabled()) {
            searchBox = (EditText) findViewById(R.id.search_box);
            // Removing first keeps repeated resumes from stacking duplicate watchers on the same
            // box.
            searchBox.removeTextChangedListener(textWatcher);
            searchBox.addTextChangedListener(textWatcher);
            if (isBookmarkFilterEnabled()) {
                bookmarkFilter.setVisibility(View.VISIBLE);
            }
            else {
                bookmarkFilter.setVisibility(View.GONE);
            }
        }
        else {
            final View searchHolder = findViewById(R.id.search_holder);
            //without search, the search holder still keeps its space (invisible)
            //when the bookmark filter is enabled
            if (searchHolder != null && isBookmarkFilterEnabled()) {
                searchHolder.setVisibility(View.INVISIBLE);
            }
            else if (searchHolder != null) {
                searchHolder.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the keys that onCreate and onRestoreInstanceState read back.
        outState.putParcelable("savedListState", getListView().onSaveInstanceState());
        outState.putCharSequence("savedFilterTextState", filterText);
    }
    /**
     * Flips the flag, swaps the icon, then reruns the filter with the unchanged text.
     */
    public void toggleBookmarkFilter(View v) {
        if (!bookmarkFilterOn) {
            imageLoader.displayImage(bookmarkFilter, "drawable://2131230914");
            bookmarkFilterOn = true;
        }
        else {
            imageLoader.displayImage(bookmarkFilter, "drawable://2131230913");
            bookmarkFilterOn = false;
        }
        startFilter(filterText);
    }

    /**
     * Static with a weak reference, so a pending filter does not keep a finished activity alive.
     */
    private static class FilterTask extends AsyncTask<CharSequence, Void, List> {
        private WeakReference<BaseSearchListActivity> activityRef;
        
        FilterTask(BaseSearchListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        
        protected List doInBackground(CharSequence... cs) {
            BaseSearchListActivity activity = activityRef.get();
            // Returns null when the activity is gone or the task was cancelled, and onPostExecute
            // then skips displayResults.
            if (activity != null && !isCancelled()) {
                return activity.filterItems(cs[0]);
            }
            else {
                return null;
            }

        }
        protected void onPostExecute(List items) {
            BaseSearchListActivity activity = activityRef.get();
            if (activity != null && !isCancelled()) {
                if (items != null) {
                    activity.displayResults(items);
                    // The image loader's scroll listener is set again after each display of
                    // results.
                    activity.getListView().setOnScrollListener(activity.imageLoader.getListScrollListener());
                }
                
                // The saved state is applied once and then cleared, so later filter runs leave the
                // current scroll position alone.
                if (activity.savedListState != null) {
                    activity.getListView().onRestoreInstanceState(activity.savedListState);
                    activity.savedListState = null;
                }
                activity.buildSideIndex();
            }
        }
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the list is hidden while filtering.
            activityRef.get().showLoading();
        }
    }
}
