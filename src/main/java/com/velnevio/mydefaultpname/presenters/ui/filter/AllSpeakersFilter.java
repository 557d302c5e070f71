/*
 * Lists an event's speakers sorted by last name, and opens either a speaker's details or a
 * presentation search when a row is tapped. filter queries the PresenterDao with a QueryParams
 * object that is kept between calls and then applies the constraint filter. createAdapter stores
 * the shown rows, which getSelectedItems, bindLayout and buildSections index by position. A
 * wrapping browse list can pass in its own QueryParams through setSettings, so its city, country
 * or similar condition is queried together with the event, sort and bookmark conditions added
 * here.
 */
package com.velnevio.mydefaultpname.presenters.ui.filter;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.base.ItemFilter;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.presenters.PresenterFilterFactory;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.recycler.ControllerListener;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.SectionBuilder;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;
import com.velnevio.mydefaultpname.recycler.SectionHeader;
import com.velnevio.mydefaultpname.recycler.SectionedListController;

import java.util.ArrayList;
import java.util.List;

public class AllSpeakersFilter implements SectionedListController<PresenterData> {
  protected String appEventId = null;
  /**
   * Lives across filter calls, so each condition added in filter is either overwritten on the next
   * call or removed again. setSettings can replace it with a wrapper's instance, which the wrapper
   * then shares.
   */
  private QueryParams queryParams = new QueryParams();
  /**
   * Null until filter or createAdapter has run, and every position-based method needs it set
   * first.
   */
  private List<PresenterData> speakers = null;
  private final PresenterRepository repository;
  private final RoleChecker account;

  /**
   * A non-empty value sends a row tap to the presentation search instead of the details screen.
   */
  private String sortFilter;

  AllSpeakersFilter(PresenterRepository repository, String appEventId,
      RoleChecker account, String sortFilter) {

    this.appEventId = appEventId;
    this.repository = repository;
    this.account = account;
    this.sortFilter = sortFilter;
  }

  @Override public RecyclerViewAdapter<PresenterData> createAdapter(Context context,
      List<PresenterData> items, AdapterView.OnItemClickListener onItemClickListener) {

    speakers = items;

    RecyclerViewAdapterBuilder<PresenterData> builder = repository.createBuilder();
    builder.setItems(items);
    builder.setOnItemClickListener(onItemClickListener);
    return builder.build(context);
  }

  @Override public List<SectionHeader> getSelectedItems() {
    List<SectionHeader> list = new ArrayList<>();

    // Starts a header wherever the upper-cased first letter of the last name changes; last names
    // Adams, allen, Baker give A at 0 and B at 2. Rows from filter have non-empty last names
    // because the query excludes them.
    String lastTitle = "";
    for(int n = 0; n < speakers.size(); n++) {
      String first = speakers.get(n).getLn().substring(0, 1).toUpperCase();
      if(!lastTitle.equalsIgnoreCase(first)) {
        list.add(new SectionHeader(first, n));
        lastTitle = first;
      }
    }

    return list;

  }

  @Override
  public List<PresenterData> filter(CharSequence constraint, BaseDao dao,
      boolean favoritesOnly) {
    boolean isARSUser = account.isSpeakerAllowed();
    ItemFilter<PresenterData> filter = new PresenterFilterFactory(isARSUser).createFilter(constraint);

    List<PresenterData> filteredList = new ArrayList<>();

    queryParams.put("appEventID", appEventId);
    // Gives the order "presenterLastName COLLATE NOCASE,presenterFirstName", so case does not
    // split one first letter into separate runs.
    String sort = String.format("%s COLLATE NOCASE", "presenterLastName");
    sort += ",presenterFirstName";
    queryParams.orderBy(sort);
    queryParams.notEqual("presenterLastName", "");

    // The bookmark condition is removed when it is not wanted; otherwise an earlier
    // favourites-only call would still narrow this one.
    if(favoritesOnly) {
      queryParams.put("bookmarked", "1");
    } else {
      queryParams.getEqualsMap().remove("bookmarked");
    }

    PresenterDao presenterDao = (PresenterDao) dao;
    speakers = filter.filter(presenterDao.query(queryParams), constraint);

    // Special search prefixes also append matches on notes or on ARS speakers
    if (constraint != null && AppUtils.isSearchNotesPrefix(constraint.toString())) {
      // The extra condition applies to one query only and is removed straight after, so it does
      // not carry into the next call.
      queryParams.notEqual("notes", "");
      filteredList = filter.filter(presenterDao.query(queryParams), constraint);
      queryParams.getNotEqualsMap().remove("notes");
    } else if (constraint != null && AppUtils.shouldUseArsSearch(constraint.toString(), account)) {
      queryParams.put("isARSSpeaker", true);
      filteredList = filter.filter(presenterDao.query(queryParams), constraint);
      queryParams.getEqualsMap().remove("isARSSpeaker");
    }

    // Main results come first and the extra matches follow; a speaker found by both queries
    // appears twice.
    ArrayList<PresenterData> combinedList = new ArrayList<>(speakers.size() + filteredList.size());

    combinedList.addAll(speakers);
    combinedList.addAll(filteredList);

    return combinedList;
  }

  @Override
  public void bindLayout(Context context, int position) {
    if(AppUtils.hasText(sortFilter)) {
      Bundle bundle = new Bundle();
      bundle.putString("presenterId", speakers.get(position).getId());
      bundle.putInt("searchOption", 8);
      bundle.putString("sortFilter", sortFilter);
      Navigator.openPresentationSearch(context, bundle);
    } else {
      Navigator.openPresenterDetails(context, speakers.get(position).getId());
    }
  }

  @Override
  public boolean hasSelection() {
    return true;
  }

  @Override
  public void setSettings(QueryParams queryMap) {
    // Keeps the caller's object itself, so a later clear on either side affects both.
    queryParams = queryMap;
  }

  @Override
  public boolean hasBookmark() {
    return true;
  }

  @Override
  public void setListener(ControllerListener listener) {

  }

  @Override
  public void refresh() {
    // Also removes any condition a wrapper passed in; the next filter call restores only the
    // event, sort and last-name conditions.
    queryParams.clear();
  }

  @Override
  public List<SectionDecoration.SectionItem> buildSections(List<PresenterData> items) {
    // Uses the stored speakers, not the argument, keyed by the upper-cased first letter of the
    // last name.
    return new SectionBuilder<>(speakers, new SectionBuilder.KeyExtractor() {
      @Override
      public CharSequence call(Object item) {
        PresenterData presenterData = (PresenterData) item;
        return presenterData.getLn().substring(0, 1).toUpperCase();
      }
    }).buildSections();
  }

}
