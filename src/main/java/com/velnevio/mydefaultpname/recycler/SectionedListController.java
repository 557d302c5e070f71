/*
 * Contract for an object that drives a sectioned list. It filters items from a BaseDao, builds
 * SectionItems for the filtered list (the input SectionDecoration expects) and creates the
 * RecyclerViewAdapter. It also takes query settings and a listener, and reports selection and
 * bookmark state.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.List;

/**
 * Manages the list of items to be displayed in the list.
 */
public interface SectionedListController<T> {

    List<T> filter(CharSequence constraint, BaseDao dao, boolean shouldRefresh);

    /**
     * Builds the sections for the given list.
     */
    List<SectionDecoration.SectionItem> buildSections(List<T> filteredList);

    /**
     * Returns the adapter type that RecyclerViewAdapterBuilder.build produces.
     */
    RecyclerViewAdapter<T> createAdapter(Context context, List<T> defaultList,
                                         AdapterView.OnItemClickListener itemClickListener);


    void refresh();

    void bindLayout(Context context, int layoutRes);

    void setSettings(QueryParams settings);

    void setListener(ControllerListener listener);

    boolean hasSelection();

    List<SectionHeader> getSelectedItems();

    boolean hasBookmark();
}
