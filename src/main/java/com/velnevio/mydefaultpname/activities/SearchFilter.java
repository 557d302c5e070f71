/*
 * A host supplies QueryParams through setQuery and the FilterCallback through setListener, then
 * calls search with the typed text, the data source and the bookmark flag; EmptyFilter is the
 * implementation that yields nothing.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.records.DelimitedRecord;

import java.util.List;

/**
 * One level of a drill-down people list (all, by country, by city...). A filter builds its list
 * adapter, runs the search for the typed text and, when a row is picked, hands the next level to
 * its FilterCallback.
 */
public interface SearchFilter {

    ListAdapter createAdapter(Context context);

    List search(CharSequence filterText, BaseDao source, boolean bookmarkedOnly);

    String getLabel(DelimitedRecord labels);

    void onItemSelected(Context context, int position);

    void setListener(FilterCallback listener);

    /**
     * Returns the filter's query to its cleared state, as EmptyFilter does.
     */
    void reset();

    void setQuery(QueryParams query);

    boolean isTopLevel();

    boolean hasBookmark();
}
