/*
 * Shows the country values of an event's speakers and turns a chosen country into a condition on
 * the wrapped speaker list. filter asks the PresenterDao for countries, narrowed by a like-match
 * on the typed text. createAdapter stores the shown list that the position-based methods read.
 * bindLayout puts an equality condition for the country into this object's own QueryParams, passes
 * that object to the delegate and asks the listener to switch to it.
 */
package com.velnevio.mydefaultpname.presenters.ui.filter;

import android.content.Context;
import android.widget.AdapterView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.presenters.PresenterDao;
import com.velnevio.mydefaultpname.recycler.ControllerListener;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.SectionBuilder;
import com.velnevio.mydefaultpname.recycler.SectionDecoration;
import com.velnevio.mydefaultpname.recycler.SectionHeader;
import com.velnevio.mydefaultpname.recycler.SectionedListController;
import com.velnevio.mydefaultpname.recycler.TextBinder;

import java.util.ArrayList;
import java.util.List;

public class CountryFilter implements SectionedListController<String> {
  private final String appEventId;
  private final SectionedListController delegate;
  /**
   * Null until filter or createAdapter has run.
   */
  private List<String> items = null;

  /**
   * The delegate keeps this same object after a row is bound, so clearing it here in filter or
   * refresh also clears the delegate's country condition.
   */
  QueryParams queryParams = new QueryParams();
  private ControllerListener filterListener;

  public CountryFilter(SectionedListController delegate, String menuName) {
    this.appEventId = menuName;
    this.delegate = delegate;
  }

  @Override
  public RecyclerViewAdapter<String> createAdapter(Context context, List<String> items,
      AdapterView.OnItemClickListener onItemClickListener) {
    this.items = items;
    TextBinder binder = new TextBinder();
    RecyclerViewAdapterBuilder<String> builder = new RecyclerViewAdapterBuilder<>();
    builder.setItems(items);
    builder.setTitleBinder(binder);
    builder.setLayoutRes(R.layout.recycler_title_row);
    builder.setOnItemClickListener(onItemClickListener);
    return builder.build(context);
  }

  @Override public List<SectionHeader> getSelectedItems() {
    List<SectionHeader> list = new ArrayList<>();

    String lastTitle = "";
    // The first letter is compared without regard to case but not upper-cased, so Canada, chile,
    // Denmark give C at 0 and D at 2, and the header text is the letter as the first item of its
    // run writes it.
    for(int n = 0; n < items.size(); n++) {
      String first = items.get(n).substring(0, 1);
      if(!lastTitle.equalsIgnoreCase(first)) {
        list.add(new SectionHeader(first, n));
        lastTitle = first;
      }
    }

    return list;

  }

  @Override
  public List<String> filter(CharSequence constraint, BaseDao dao, boolean favoritesOnly) {
    // Starts from empty so an earlier search text or picked country does not carry over.
    queryParams.clear();
    queryParams.put("appEventID", appEventId);
    if(constraint != null) {
      queryParams.addLike("country", constraint.toString());
    }
    PresenterDao presenterDao = (PresenterDao) dao;
    items = presenterDao.getCountries(queryParams);
    return items;
  }

  @Override
  public boolean hasSelection() {
    return false;
  }

  @Override
  public void bindLayout(Context context, int position) {
    String countryName = items.get(position);
    queryParams.clear();
    // Unlike the like-search in filter, this adds an equality condition on the exact picked value.
    queryParams.put("country", countryName);

    delegate.setSettings(queryParams);
    // Needs setListener to have run, and to run again after refresh, before any row is bound.
    filterListener.setController(delegate);
  }

  @Override
  public boolean hasBookmark() {
    return false;
  }

  @Override
  public void setSettings(QueryParams queryMap) {

  }

  @Override
  public void setListener(ControllerListener listener) {
    filterListener = listener;
  }

  @Override
  public void refresh() {
    queryParams.clear();
    filterListener = null;
  }

  @Override
  public List<SectionDecoration.SectionItem> buildSections(List<String> items) {
    // Uses the stored list rather than the argument, keyed by the first letter exactly as written.
    return new SectionBuilder<>(this.items, new SectionBuilder.KeyExtractor() {
      @Override
      public CharSequence call(Object item) {
        String country = (String) item;
        return country.substring(0, 1);
      }
    }).buildSections();
  }

}
