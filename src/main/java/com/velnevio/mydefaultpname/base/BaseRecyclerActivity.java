/*
 * Base activity for a list screen that can be filtered. Subclasses supply filterItems, which runs
 * off the UI thread in a FilterTask, and publishResults, which runs on the UI thread with the
 * result. runFilter cancels the previous task before starting a new one. While a task runs,
 * showLoading hides the list; when it finishes, the saved scroll state is applied once and
 * buildSideIndex fills the optional side index and shows the list again. The filter text and
 * scroll state are kept in the Bundle, and onResume reruns the filter and attaches the text
 * watcher. setLayoutManager must be called before onPause or onSaveInstanceState, because both
 * read the layout manager.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.recycler.SectionHeader;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Declared abstract and does not define onItemClick, so each concrete subclass supplies it along
 * with the abstract hooks.
 */
public abstract class BaseRecyclerActivity<T> extends BaseEventActivity
        implements AdapterView.OnItemClickListener {

    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    View loading;
    /**
     * Null until setLayoutManager is called; scrollToLabel casts it to LinearLayoutManager.
     */
    private RecyclerView.LayoutManager layoutManager;

    public String sortKey = null;
    public LinkedHashMap<String, String> labelMap = new LinkedHashMap<>();

    /**
     * Set by buildSideIndex to the number of section headers returned by getSideIndexItems.
     */
    private int itemCount;
    /**
     * Side index colours default to white text on black; setSideIndexColors changes them, and the
     * change shows at the next buildSideIndex.
     */
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.BLACK;

    /**
     * Bound as optional, so it stays null when the layout has no search_box view.
     */
    @BindView(R.id.search_box) protected EditText filterText = null;
    @BindView(R.id.bookmark_filter) ImageView bookmark = null;

    /**
     * sideIndexHolder is bound with a plain findViewById and sideIndex as optional, so either can
     * be null in layouts without a side index.
     */
    @BindView(R.id.sideIndexHolder) View sideIndexHolder = null;
    @BindView(R.id.sideIndex) LinearLayout sideIndex = null;

    @BindView(R.id.search_holder) View searchBar = null;

    protected boolean bookmarked = false;
    /**
     * Current filter text; the watcher turns empty text into null, so null is the only "no filter"
     * value; restored from the Bundle on recreation.
     */
    protected CharSequence filter = null;

    /**
     * Most recently started FilterTask, which runFilter cancels when a newer one starts.
     */
    private FilterTask task = null;
    /**
     * Scroll position waiting to be reapplied after the next published result; set to null once
     * used so later filters don't jump back.
     */
    private Parcelable savedListState = null;

    /**
     * When false, buildSideIndex leaves the index alone and only swaps the loading view for the
     * list.
     */
    private volatile boolean sideIndexEnabled = false;

    protected RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Default is empty, so buildSideIndex adds no labels unless a subclass overrides this.
     */
    protected List<SectionHeader> getSideIndexItems() {
        return new ArrayList<>();
    }

    public abstract boolean isBookmarkEnabled();

    public abstract boolean hasSearchBar();

    /**
     * The bookmark binding is optional, hence the null check.
     */
    protected void hideBookmark() {
        if (bookmark != null) {
            bookmark.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from FilterTask.onPreExecute. The side index part runs only when a subclass overrides
     * hasSideIndex; setting width 0 collapses the holder, and the cast requires its parent to be a
     * RelativeLayout.
     */
    protected void showLoading() {
        loading.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (hasSideIndex()) {
            sideIndex.removeAllViews();
            RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)
                    sideIndexHolder.getLayoutParams();
            lparams.width = 0;
            sideIndexHolder.setLayoutParams(lparams);
        }
    }

    /**
     * No null check: this is called only when isBookmarkEnabled is true, so such layouts must
     * contain bookmark_filter. Each call, including each onResume, resets the bookmark filter to
     * off.
     */
    protected void showBookmark() {
        bookmark.setVisibility(View.VISIBLE);
        bookmarked = false;
        imageLoader.displayImage(bookmark, "drawable://2131230913");
    }

    protected boolean hasSideIndex() {
        return false;
    }

    /**
     * Scales the label count to the holder height. Example: each label 30px high, 40 labels and a
     * 600px holder give 1200/600 = interval 2.0, so count takes 1, 3, …, 39 and 20 labels are
     * added.
     */
    protected void buildSideIndex() {
        if (sideIndexEnabled) {
            sideIndex.removeAllViews();
            this.sideIndexHolder.setBackground(new ColorDrawable(backgroundColor));

            List<SectionHeader> labels = getSideIndexItems();
            itemCount = labels.size();

            if (itemCount >= 1) {
                View tvItem = findViewById(R.id.tvSizerHeight);
                double itemTotalHeight = tvItem.getHeight() * itemCount;
                double sideIndexHeight = sideIndexHolder.getHeight();
                double indexInteval = itemTotalHeight / sideIndexHeight;

                // When all labels fit, the ratio is below 1; clamping to 1 adds every label
                // exactly once instead of repeating any.
                if (indexInteval < 1) {
                    indexInteval = 1;
                }

                // One listener is shared by all added labels and receives the full header list,
                // not only the sampled labels.
                ItemTextTouchListener listener = new ItemTextTouchListener(this, labels);

                for (double count = 1; count <= itemCount; count += indexInteval) {
                    // The cast binds before the subtraction, so a fractional count such as 2.5
                    // gives index 1; count starts at 1, so the first index is 0.
                    String label = labels.get((int) count - 1).getLabel();

                    TextView tv = new TextView(this);
                    tv.setText(label);
                    tv.setTextColor(textColor);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.standard_text_small));
                    // Weight 1.0 on every label spreads them evenly along the side index.
                    tv.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                    tv.setOnTouchListener(listener);
                    sideIndex.addView(tv);
                }

                View tvSizerWidth = findViewById(R.id.tvSizerWidth);
                // A measure spec of 0 is UNSPECIFIED, so the measured width is the sizer's natural
                // width; the holder gets that width plus 10dp.
                tvSizerWidth.measure(0, 0);
                ViewSizeUtils.setWidth(sideIndexHolder, tvSizerWidth.getMeasuredWidth() + AppUtils.dpToPx(10.0f));
            }
        }

        // Runs even when the side index is disabled or empty, so this is the step that ends the
        // loading state after each filter.
        loading.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Called on the AsyncTask worker thread, so it must not touch views; a null return skips
     * publishResults.
     */
    public abstract List<T> filterItems(CharSequence filter);

    /**
     * Called on the UI thread, only for an uncancelled task whose filterItems result was non-null.
     */
    public abstract void publishResults(List<T> filtered);

    /**
     * Executes the filter task based on the filter String passed in.
     *
     * @param filter The filter String based on what the List would like to be filtered by.
     */
    public void runFilter(CharSequence filter) {
        // Cancelling means the older task's onPostExecute is not delivered, so only the newest
        // filter's results reach publishResults.
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
        // Each AsyncTask instance can execute only once, so every call needs a new task; execute
        // must be called on the UI thread.
        task = new FilterTask();
        task.execute(filter);
    }

    protected void setFilterTextColor(int color) {
        filterText.setTextColor(color);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind so the annotated views can be
        // found.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        // Restore our state
        if (savedInstanceState != null) {
            // The layout manager isn't set yet, so the restored scroll state is held until the
            // first filter result is published.
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }
            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                filter = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
    }

    /**
     * Subclasses may override this; any replacement layout must contain recycler_list and loading,
     * which are required bindings.
     */
    protected int getLayoutResId() {
        return R.layout.default_recycler_search;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Captured so that the refilter in onResume, which republishes the list, can return to the
        // same scroll position.
        savedListState = layoutManager.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the same two values as onCreate; this runs before onResume, so they are in
        // place when onResume runs the filter.
        super.onRestoreInstanceState(savedInstanceState);

        // Restore our state
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("savedListState") != null) {
                savedListState = savedInstanceState.getParcelable("savedListState");
            }
            if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
                filter = savedInstanceState.getCharSequence("savedFilterTextState");
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isBookmarkEnabled()) {
            showBookmark();
        } else {
            hideBookmark();
        }

        // Runs on every resume with the stored filter, so the list is rebuilt each time the screen
        // returns.
        runFilter(filter);

        // Removing the watcher before adding it keeps a single registration across repeated
        // resumes. INVISIBLE keeps the bar's space in the layout, while GONE removes it.
        if (hasSearchBar())
            { filterText.removeTextChangedListener(filterWatcher); filterText.addTextChangedListener(filterWatcher); }
        else if (searchBar == null) {
            // They wont have a search bar when they arent implementing one
        } else if (isBookmarkEnabled())
            // They wont have a search bar, but they still HAVE bookmarks turned on
            searchBar.setVisibility(View.INVISIBLE);
        else
            searchBar.setVisibility(View.GONE);
    }

    private TextWatcher filterWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Every edit cancels the running filter and starts a new one, so only the latest text
            // is published.
            filter = s.toString();
            if (filter.equals("")) {
                filter = null;
            }
            runFilter(filter);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Requires the layout manager to be set. A null filter is stored as null, and both restore
        // paths skip null values.
        outState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
        outState.putCharSequence("savedFilterTextState", filter);
    }

    /**
     * Background Async Task to filter the list items based on the CharSequence passed in as a param.
     *
     */
    class FilterTask extends AsyncTask<CharSequence, Void, List<T>> {

        /**
         * Runs on the UI thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @SafeVarargs
        @Override
        protected final List<T> doInBackground(CharSequence... filters) {

            // filters[0] is the single argument from runFilter and may be null; a task cancelled
            // before it starts skips the filtering.
            if (!isCancelled()) {
                return filterItems(filters[0]);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<T> results) {

            if (!isCancelled()) {

                if (results != null) {
                    publishResults(results);
                    recyclerView.addOnScrollListener(imageLoader.getRecyclerScrollListener());
                }

                // Applied after publishResults so the saved position refers to the new adapter
                // contents.
                if (savedListState != null) {
                    getLayoutManager().onRestoreInstanceState(savedListState);
                    savedListState = null;
                }

                buildSideIndex();
            }
        }
    }

    /**
     * Public with a View parameter so it can serve as a click handler. It flips the icon and flag,
     * then reruns the filter with the same text so the list reflects the new bookmarked value.
     */
    public void toggleBookmarkFilter(View view) {
        if (!bookmarked) {
            imageLoader.displayImage(bookmark, "drawable://2131230914");
            bookmarked = true;
        } else {
            imageLoader.displayImage(bookmark, "drawable://2131230913");
            bookmarked = false;
        }
        runFilter(filter);
    }

    protected void addNavContainer() {
        if (filterText != null) {
            // setText(null) leaves the EditText empty; when the watcher is attached, this sets
            // filter to null and reruns the filter.
            if (filterText.getText() != null && util.text.builder.helper.TextBuilder.hasText(filterText)) {
                filterText.setText(null);
            }
        }
    }


    /**
     * Must run before onPause, onSaveInstanceState or a published result with saved scroll state,
     * since those use the layout manager.
     */
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    protected void setSideIndexEnabled(boolean enabled) {
        sideIndexEnabled = enabled;
    }

    /**
     * Scrolls so the matching header sits at the top (offset 0). The loop doesn't stop at a match,
     * so with duplicate labels the last one wins; the layout manager must be a
     * LinearLayoutManager.
     */
    void scrollToLabel(List<SectionHeader> items, String label) {
        for (int i = 0; i < items.size(); i++) {
            SectionHeader header = items.get(i);
            if (header.getLabel().equals(label)) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(header.getPosition(), 0);
            }
        }
    }

    protected void setSideIndexColors(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Linear scan using equals; a null search returns false unless the set holds an element equal
     * to null.
     */
    public static boolean containsString(String search, Set<String> set) {
        for (String query : set) {
            if (query.equals(search)) {
                return true;
            }
        }
        return false;
    }
}
