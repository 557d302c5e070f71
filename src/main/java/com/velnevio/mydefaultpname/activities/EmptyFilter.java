/*
 * Satisfies SearchFilter with no data: its adapter is an empty ArrayAdapter, search always yields
 * an empty list and picking a row hands nothing on, so a list driven by it stays blank. It still
 * keeps the listener and query it is given, and reset clears that query when one was set.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.records.DelimitedRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Filter used when no filter matches the requested id: it lists nothing and leads nowhere.
 */
public class EmptyFilter implements SearchFilter {

    private FilterCallback listener;
    private QueryParams query;

    @Override
    public ListAdapter createAdapter(Context context) {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
    }

    @Override
    public List search(CharSequence filterText, BaseDao source, boolean bookmarkedOnly) {
        // Collections.emptyList() is immutable, so callers cannot add rows to this result.
        return Collections.emptyList();
    }

    @Override
    public String getLabel(DelimitedRecord labels) {
        return "";
    }

    @Override
    public void onItemSelected(Context context, int position) {
        // There are no rows, so there is no next filter to hand over.
    }

    @Override
    public void setListener(FilterCallback listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        // Tolerates reset before setQuery: with no query there is nothing to clear.
        if (query != null) {
            query.clear();
        }
    }

    @Override
    public void setQuery(QueryParams query) {
        this.query = query;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public boolean hasBookmark() {
        return false;
    }
}
