/*
 * Adapter for More Info rows. Each new row inflates the given layout once and caches its title and
 * body views in a ViewHolder tag. On every bind it sets the title in the bucket colours and shows
 * the body only for HTML elements that have text. The colours are fixed at construction and shared
 * by all rows.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.config.InfoElementTypes;
import com.velnevio.mydefaultpname.config.MoreInfoElement;

import java.util.List;

/**
 * Rows of a More Info menu. Every element shows its title in the bucket colours; HTML elements
 * also show their text, rendered, below it in the menu's colours.
 */
public class MoreInfoAdapter extends ArrayAdapter<MoreInfoAdapter.MoreInfoRow> {

	private final int layoutResId;
	private final int foregroundColor;
	private final int backgroundColor;
	private final int bucketBackgroundColor;
	private final int bucketForegroundColor;

	public MoreInfoAdapter(Context context, int layoutResId, List<MoreInfoRow> rows,
			int foregroundColor, int backgroundColor, int bucketBackgroundColor,
			int bucketForegroundColor) {
		super(context, layoutResId, rows);
		this.layoutResId = layoutResId;
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.bucketBackgroundColor = bucketBackgroundColor;
		this.bucketForegroundColor = bucketForegroundColor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep the state of their last item, so both branches below set the body's
		// visibility again.
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.more_info_title);
			holder.body = (TextView) view.findViewById(R.id.more_info_body);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		MoreInfoElement element = getItem(position).getElement();

		holder.title.setText(element.getTitle());
		holder.title.setTextColor(bucketForegroundColor);
		holder.title.setBackgroundColor(bucketBackgroundColor);

		// The body appears only for the HTML type with non-null text; any other element shows only
		// the title.
		if (element.getInfoElementType() == InfoElementTypes.HTML && element.getText() != null) {
			holder.body.setVisibility(View.VISIBLE);
			holder.body.setText(Html.fromHtml(element.getText()));
			// LinkMovementMethod makes the links in the rendered HTML tappable.
			holder.body.setMovementMethod(LinkMovementMethod.getInstance());
			holder.body.setTextColor(foregroundColor);
			holder.body.setBackgroundColor(backgroundColor);
		} else {
			// GONE, not INVISIBLE, so a row without a body takes no space for it.
			holder.body.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Holds the looked-up views so each bind skips findViewById.
	 */
	private static class ViewHolder {
		TextView title;
		TextView body;
	}

	/**
	 * One row: a More Info element.
	 */
	public static class MoreInfoRow {

		private final MoreInfoElement element;

		public MoreInfoRow(MoreInfoElement element) {
			this.element = element;
		}

		public MoreInfoElement getElement() {
			return element;
		}
	}
}
