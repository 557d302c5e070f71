/*
 * Lists the distinct, non-empty values of one people column for the event, and turns a tapped
 * value into a people filter restricted to it. The constructor maps a type code to the column
 * name, search fills values, and createAdapter and onItemSelected read the adapter built over
 * those values. The query object inherited from WhoSearchInteractor is cleared at each use, and on
 * selection it is passed to the new filter.
 */
package com.velnevio.mydefaultpname.whoswho.ui.search;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.activities.SearchFilter;
import com.velnevio.mydefaultpname.adapters.MenuListAdapter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.whoswho.WhoData;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class will get all of the specific type of lists (i.e. organizations,
 * country). It will basically get all distinct values from the DB
 * using the type of field specified.
 *
 */
public class FieldSearchInteractor extends WhoSearchInteractor {

	private List<String> values = null;
	private String fieldName = null;

	/**
	 * Creates a new <code>FieldSearchInteractor</code>.
	 *
	 * @param fieldType
	 */
	public FieldSearchInteractor(Conference conference, String fieldType, String name) {
		super(conference, name);

		// Example: "8" selects organization; an unmapped code such as "3" throws
		// IllegalArgumentException.
		switch (fieldType) {
			case "1":
				fieldName = "country";
				break;
			case "2":
				fieldName = "state";
				break;
			case "4":
				fieldName = "city";
				break;
			case "8":
				fieldName = "organization";
				break;
			case "16":
				fieldName = "credentials";
				break;
			case "32":
				fieldName = "c1";
				break;
			case "64":
				fieldName = "c2";
				break;
			case "128":
				fieldName = "c3";
				break;
			case "256":
				fieldName = "c4";
				break;
			case "512":
				fieldName = "c5";
				break;
			case "1024":
				fieldName = "c6";
				break;
			case "2048":
				fieldName = "c7";
				break;
			case "4096":
				fieldName = "c8";
				break;
			case "8192":
				fieldName = "c9";
				break;
			case "16384":
				fieldName = "c10";
				break;
			default:
				throw new IllegalArgumentException("Field type not mapped: " + fieldType);
		}
	}

    @Override
    public boolean isTopLevel() {
        // Not top level, so in SearchWhoActivity a back press from this list leaves the screen
        // instead of restoring a previous filter.
        return false;
    }

    @Override
    public boolean hasBookmark() {
        // Returning false makes the activity hide its bookmark filter.
        return false;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListAdapter createAdapter(Context context) {
		// Wraps the values from the last search; values is still null if search has not run.
		adapter = new MenuListAdapter(context, R.layout.menu_list_row, values);
		return adapter;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List search(CharSequence constraint, BaseDao dao, boolean book) {

		query.clear();
		query.put("appEventID", getConference().getEventId());
		// Unlike the parent, only null skips the like filter; empty text is still passed to
		// addLike.
		if (constraint != null) {
			query.addLike(fieldName, constraint.toString());
		}
		// Distinct selection, grouping and the not-equal-empty condition together yield one row
		// per non-blank value.
		query.setDistinct(true);
		query.selectColumns(new String[] { fieldName });
		query.setGroupBy(fieldName);
		query.notEqual(fieldName, "");
		List<WhoData> results = dao.query(query);

		values = new ArrayList<>();
		for (WhoData data : results) {
			// Each row carries only the selected column, read back by name.
			values.add(data.getCol(fieldName));
		}
		return values;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onItemSelected(Context context, int position) {
		String field = (String) adapter.getItem(position);
		SearchFilter view = TextViewUtils.createWhosWhoView(
				"0", this.getConference(),
				this.getConference().getConfig().getWhosWhoLabel());
		// The same QueryParams instance is cleared, given only the chosen value, and handed to the
		// new filter. Example: tapping "Acme" in the organization list gives the people filter
		// organization = Acme, and its search then adds the event id and name conditions.
		query.clear();
		query.put(this.fieldName, field);
		((WhoSearchInteractor) view).query = query;
		// Requires a listener; SearchWhoActivity sets one whenever it installs this filter.
		this.listener.setFilter(view);
	}

}
