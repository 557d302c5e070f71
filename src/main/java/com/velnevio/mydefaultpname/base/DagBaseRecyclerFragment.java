/*
 * Fragment version of the filterable list base, where filterItems returns a single T instead of a
 * list. runFilter cancels the previous FilterTask and starts a new one, which shows the loading
 * view, filters on a worker thread, then publishes, reapplies saved scroll state once and shows
 * the list. Text changes rerun the filter. When bookmarks are enabled, the bookmark button is
 * wired in onCreateView. Only the scroll position is kept in the Bundle; the filter text is not.
 * The running task is cancelled in onDestroy.
 */
package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;

public abstract class DagBaseRecyclerFragment<T> extends DagBaseFragment implements
		AdapterView.OnItemClickListener {
	@BindView(R.id.recycler_list) RecyclerView recyclerView;
	@BindView(R.id.loading) View loading;
	/**
	 * Null until setLayoutManager; onPause and onSaveInstanceState both read it.
	 */
	private RecyclerView.LayoutManager layoutManager;

	/**
	 * Bound with a plain findViewById, so it is null when the layout lacks default_search_layout.
	 */
	@BindView(R.id.default_search_layout)protected View defaultSearchLayout;
	@BindView(R.id.search_box) protected EditText filterText = null;
	@BindView(R.id.bookmark_filter) ImageView bookmark = null;
	protected boolean bookmarked = false;
	/**
	 * Unlike the activity, an empty search box leaves this as "" rather than null.
	 */
	protected CharSequence filter = null;
	private FilterTask task = null;

	private Parcelable savedListState = null;

	protected RecyclerView.LayoutManager getLayoutManager() {
		return layoutManager;
	}

	protected RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public abstract boolean isBookmarkEnabled();

	public abstract boolean hasSearchBar();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Restore our state
		if (savedInstanceState != null) {
			// Only the scroll position is restored here; it is held until the next published
			// result.
			if (savedInstanceState.getParcelable("savedListState") != null) {
				savedListState = savedInstanceState.getParcelable("savedListState");
			}
		}

		// The watcher is added here and again in onResume after a removal, so only one
		// registration remains.
		if (hasSearchBar())
			filterText.addTextChangedListener(filterWatcher);
		else if (filterText == null) {
			// They wont have a search bar when they arent implementing one
		} else if (isBookmarkEnabled())
			// They wont have a search bar, but they still HAVE bookmarks turned on
			filterText.setVisibility(View.INVISIBLE);
		else
			filterText.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutResId(), container, false);
		ButterKnife.bind(this, rootView);
		rootView = this.rootView;

		// When bookmarks are enabled, the layout must contain bookmark_filter; the click handler
		// flips the bookmark filter and reruns the search.
		if (isBookmarkEnabled()) {
			bookmark.setVisibility(View.VISIBLE);
			bookmarked = false;
			imageLoader.displayImage(bookmark, "drawable://2131230913");
			bookmark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					toggleBookmarkFilter(view);
				}
			});
		} else if (bookmark != null)
			bookmark.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Cancel our running task
		if (task != null) {
			task.cancel(true);
		}
		task = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the scroll position so the refilter in onResume can restore it.
		savedListState = layoutManager.onSaveInstanceState();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the list is rebuilt each time the fragment returns.
		runFilter(filter);

		// Remove-then-add keeps a single watcher. Without a search bar, filterText itself is
		// hidden: INVISIBLE keeps its space in the layout, GONE removes it.
		if (hasSearchBar())
			{ filterText.removeTextChangedListener(filterWatcher); filterText.addTextChangedListener(filterWatcher); }
		else if (filterText == null) {
			// They wont have a search bar when they arent implementing one
		} else if (isBookmarkEnabled())
			// They wont have a search bar, but they still HAVE bookmarks turned on
			filterText.setVisibility(View.INVISIBLE);
		else
			filterText.setVisibility(View.GONE);
	}

	private TextWatcher filterWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Fires on every change, including programmatic ones, and each change cancels the
			// running filter in favour of the new text.
			filter = s.toString();
			runFilter(filter);
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		setUserVisibleHint(true);
		// Requires setLayoutManager to have been called.
		outState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
	}

	/**
	 * Background Async Task to filter the list items based on the CharSequence
	 * passed in as a param.
	 *
	 */
	class FilterTask extends AsyncTask<CharSequence, Void, T> {

		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before doInBackground.
			loading.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}

		@SafeVarargs
		@Override
		protected final T doInBackground(CharSequence... filters) {

			if (!isCancelled()) {
				// filters[0] is the single value passed by runFilter.
				return filterItems(filters[0]);
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(T results) {

			if (!isCancelled()) {

				if (results != null) {
					publishResults(results);
					recyclerView.addOnScrollListener(imageLoader.getRecyclerScrollListener());
				}

				// Applied after publishing so the position refers to the new contents, then
				// cleared so later filters keep the current scroll.
				if (savedListState != null) {
					getLayoutManager().onRestoreInstanceState(savedListState);
					savedListState = null;
				}

				// The loading view is swapped for the list only when the task was not cancelled.
				loading.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Flips the icon and flag, then reruns the filter with the unchanged text.
	 */
	protected void toggleBookmarkFilter(View view) {

		if (!bookmarked) {
			imageLoader.displayImage(bookmark, "drawable://2131230914");
			bookmarked = true;
		} else {
			imageLoader.displayImage(bookmark, "drawable://2131230913");
			bookmarked = false;
		}
		runFilter(filter);
	}

	/**
	 * Runs on the AsyncTask worker thread; a null return skips publishResults.
	 */
	public abstract T filterItems(CharSequence filter);

	public abstract void publishResults(T filtered);

	/**
	 * Executes the filter task based on the filter String passed in.
	 *
	 * @param filter The filter String based on what the List would like to be filtered by.
	 */
	public void runFilter(CharSequence filter) {
		// Each AsyncTask runs only once, so every call creates a new one after cancelling the
		// previous task.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
		task = new FilterTask();
		task.execute(filter);
	}


	protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		recyclerView.setLayoutManager(layoutManager);
	}

	protected void setFilterTextColor(int color) {
		filterText.setTextColor(color);
	}
}
