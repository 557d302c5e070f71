/*
 * Adapts a list of category names to rows inflated from the given layout, which must contain the
 * title and map_button views. When enabled, each row's map icon posts two EventBus events.
 * MapRefreshEvent carries the category to select on the map, and ShowMapRefreshEvent asks the expo
 * screen to switch to the map.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Rows of exhibitor categories (exhibitor_category_row). With showMapButton each row has a map
 * icon that selects the category on the exhibitor map and switches to it.
 */
public class CategoryListAdapter extends ArrayAdapter<String> {

	/**
	 * The layout id given to the constructor; it is kept here so getView can inflate new rows from
	 * it.
	 */
	private final int resource;
	private final boolean showMapButton;

	public CategoryListAdapter(Context context, int resource, List<String> categories,
			boolean showMapButton) {
		super(context, resource, categories);
		this.resource = resource;
		this.showMapButton = showMapButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Recycled rows are reused as they are. A new row is inflated with attachToRoot false,
		// which an adapter view requires.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		final String category = getItem(position);
		((TextView) row.findViewById(R.id.title)).setText(category);

		ImageView mapButton = (ImageView) row.findViewById(R.id.map_button);
		// The visibility is set on both branches, so a recycled row never keeps a button state
		// from another adapter setting.
		if (showMapButton) {
			mapButton.setVisibility(View.VISIBLE);
			// A new listener is set on each bind, capturing this row's category, so a recycled row
			// never fires the previous category.
			mapButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The category selection is posted first, then the request to switch to the
					// map.
					EventBus.getDefault().post(new MapRefreshEvent(category));
					EventBus.getDefault().post(new ShowMapRefreshEvent());
				}
			});
		} else {
			mapButton.setVisibility(View.GONE);
		}
		return row;
	}
}
