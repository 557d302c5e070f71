/*
 * Keeps at most one filter task current per list: refreshList stores the text, cancels the
 * previous FilterTask and starts a new one, so only the latest text reaches publishResults.
 * initViews routes the bookmark toggle and the search box into refreshList, and onActivityCreated
 * runs the first filter. onDestroyView cancels the pending task and drops the list reference, and
 * onPostExecute also checks that the fragment still has a view, so results are never published
 * into a torn-down layout.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnevio.iiseannual.R;

import java.util.List;

/**
 * An {@link ESFragment} showing a list (id android.R.id.list) that is filled off the main thread:
 * {@link #performFiltering} loads the items on a worker thread and {@link #publishResults} shows
 * them. A searchable list refilters on every change of its R.id.search_box, and a list with an
 * R.id.bookmark_filter icon refilters when it toggles {@link #bookmarkedOnly}.
 */
public abstract class ESFragmentList extends ESFragment implements AdapterView.OnItemClickListener {

    /**
     * The text the list was last filtered with; never null.
     */
    protected String searchText = "";

    /**
     * True while the bookmark filter (R.id.bookmark_filter) is on; performFiltering reads it.
     */
    protected boolean bookmarkedOnly = false;

    /**
     * Null until initViews finds an AbsListView under android.R.id.list, and null again after
     * onDestroyView, so getListView can return null.
     */
    private AbsListView listView = null;
    private FilterTask filterTask = null;

    public abstract String getFragmentTag();

    /**
     * Runs on a worker thread.
     */
    public abstract List performFiltering(CharSequence constraint);

    /**
     * Runs on the main thread with the result of {@link #performFiltering}.
     */
    public abstract void publishResults(List results);

    public boolean isSearchable() {
        return false;
    }

    public boolean isFilterable() {
        return false;
    }

    public boolean isRefreshable() {
        return false;
    }

    protected boolean isIndexEnabled() {
        return false;
    }

    /**
     * Lets a subclass set its banner listener before the banner loads in onResume.
     */
    protected void setupBanner() {
    }

    /**
     * Lets a subclass prepare its list view once the layout is inflated.
     */
    protected void setUpListView() {
    }

    @Override
    public String getTitle() {
        return getFragmentTag();
    }

    @Override
    protected void initViews() {
        // Any other view, or none, is accepted: listView stays null and setIndexEnabled then does
        // nothing.
        View list = findViewInRoot(android.R.id.list);
        if (list instanceof AbsListView) {
            listView = (AbsListView) list;
            listView.setOnItemClickListener(this);
            listView.setFastScrollEnabled(isIndexEnabled());
        }
        setUpListView();

        View bookmarkFilter = findViewInRoot(R.id.bookmark_filter);
        if (bookmarkFilter instanceof ImageView) {
            final ImageView bookmarkIcon = (ImageView) bookmarkFilter;
            // Starts on the image the click handler uses when bookmarkedOnly is false.
            imageLoader.displayImage(bookmarkIcon, "drawable://2131230913");
            bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookmarkedOnly = !bookmarkedOnly;
                    imageLoader.displayImage(bookmarkIcon, bookmarkedOnly ? "drawable://2131230914" : "drawable://2131230913");
                    // Reuses the stored searchText, so toggling keeps the typed query.
                    refreshList(searchText);
                }
            });
        }

        if (isSearchable()) {
            View searchBox = findViewInRoot(R.id.search_box);
            if (searchBox instanceof EditText) {
                ((EditText) searchBox).addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit starts a new filter: typing "ab" starts a task for "a", then
                        // cancels it in favour of one for "ab".
                        refreshList(s);
                    }
                });
            }
        }
        setupBanner();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses the current searchText, which is empty for a new fragment.
        refreshList(searchText);
    }

    @Override
    public void onDestroyView() {
        if (filterTask != null) {
            // cancel(false) lets doInBackground finish, but AsyncTask then skips onPostExecute for
            // that task.
            filterTask.cancel(false);
            filterTask = null;
        }
        listView = null;
        super.onDestroyView();
    }

    /**
     * Filters the list again with the given text; a filter still running is cancelled.
     */
    protected void refreshList(CharSequence text) {
        // Null becomes an empty string, keeping searchText non-null for later refreshes and for
        // performFiltering.
        searchText = text == null ? "" : text.toString();
        if (filterTask != null) {
            // The old task is not interrupted; its result is dropped because a cancelled AsyncTask
            // gets no onPostExecute.
            filterTask.cancel(false);
        }
        filterTask = new FilterTask();
        filterTask.execute(searchText);
    }

    public AbsListView getListView() {
        return listView;
    }

    protected View findView(int id) {
        return findViewInRoot(id);
    }

    /**
     * Does nothing until initViews has found the list.
     */
    protected void setIndexEnabled(boolean enabled) {
        if (listView != null) {
            listView.setFastScrollEnabled(enabled);
        }
    }

    private class FilterTask extends AsyncTask<CharSequence, Void, List> {
        @Override
        protected List doInBackground(CharSequence... constraint) {
            // The single constraint is the searchText passed to execute; this runs off the main
            // thread, so it must not touch views.
            return performFiltering(constraint[0]);
        }

        @Override
        protected void onPostExecute(List results) {
            // Discards a result that arrives after cancel, detach or onDestroyView instead of
            // publishing it.
            if (!isCancelled() && isAdded() && getView() != null) {
                publishResults(results);
            }
        }
    }
}
