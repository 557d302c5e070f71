/*
 * Default people filter: searches one event's people by first and last name, optionally restricted
 * to bookmarked people, and opens the details screen for a tapped row. The query is kept between
 * searches and edited in place, not rebuilt, so equality filters set from outside, such as a field
 * value from FieldSearchInteractor, persist while the bookmark and name conditions are added or
 * removed on each call. search stores results, which createAdapter then wraps; reset clears the
 * query and listener.
 */
package com.velnevio.mydefaultpname.whoswho.ui.search;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.activities.FilterCallback;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.records.DelimitedRecord;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoListItemSpec;
import com.velnevio.mydefaultpname.whoswho.WhoRepository;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;

import java.util.List;
import java.util.Map;

/**
 * This search interactor searches people by first and last name.
 *
 */
public class WhoSearchInteractor implements SearchFilter {

	/**
	 * Package-private so FieldSearchInteractor can set the query and read the adapter and listener
	 * directly.
	 */
	ListAdapter adapter = null;
	FilterCallback listener = null;
    QueryParams query = new QueryParams();
	private List<WhoData> results = null;
	private ImageOptions imageOptions = ImageOptionsFactory.noBehaviour();
	private Conference conference = null;
	private String label = null;

	/**
	 * Creates a new <code>WhoSearchInteractor</code> object with the specified
	 * label for the given conference.
	 * 
	 * @param conference
	 *            The conference to search in.
	 * @param label
	 *            The label to use for the button.
	 */
	public WhoSearchInteractor(Conference conference, String label) {
		this.conference = conference;
		this.label = label;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListAdapter createAdapter(Context context) {
		// Uses the results from the last search, so search must run before this.
		this.adapter = new ListableAdapter<>(context, R.layout.presenter_row,
				results, new WhoListItemSpec(conference, 33554434), ImageLoaderFactory.create(0),
				imageOptions);
		return this.adapter;
	}

	/**
	 * Gets the conference.
	 */
	protected Conference getConference() {
		return this.conference;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List search(CharSequence constraint, BaseDao dao, boolean book) {
        // Re-put on every search; the event filter is always present.
        query.put("appEventID", this.getConference().getEventId());

		// When the flag is off, the bookmarked condition is removed, undoing one added by an
		// earlier search.
		if(book) {
            query.put("bookmarked", "1");
		} else {
            query.getEqualsMap().remove("bookmarked");
		}

		if (AppUtils.hasText(constraint)) {
            query.orLike("firstName", constraint.toString());
            query.orLike("lastName", constraint.toString());
		} else {
			// Empty or null text drops both name conditions, so clearing the search box removes
			// the name filter from the persistent query.
			Map<String, String> queryMap = query.getOrLikeMap();
            queryMap.remove("firstName");
            queryMap.remove("lastName");
		}

		// The dao must be a WhoRepository, or the cast throws ClassCastException.
		results = ((WhoRepository) dao).query(query);

		return results;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLabel(DelimitedRecord data) {
		return label;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onItemSelected(Context context, int position) {
		// Rows are WhoData; the id is passed under the "whoId" extra.
		String whoID = ((WhoData) adapter.getItem(position)).getWhoID();
		Intent intent = new Intent(context, WhoDetailsActivity.class);
		intent.putExtra("whoId", whoID);
		context.startActivity(intent);
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void setListener(FilterCallback listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // Called by the activity on destroy and before switching filters, so a shared query loses
        // its conditions too.
        this.query.clear();
        this.listener = null;
    }

    /**
     * Sets the search interactor's query object.
     *
     * @param query the query
     */
    @Override
    public void setQuery(QueryParams query) {
        this.query = query;
    }

    @Override
    public boolean isTopLevel() {
        // Top level, so a back press in SearchWhoActivity can return to the previous filter.
        return true;
    }

    @Override
    public boolean hasBookmark() {
        // Returning true makes the activity show its bookmark filter.
        return true;
    }

}
