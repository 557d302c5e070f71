/*
 * Binds a list of co-exhibitors to rows that show the company name and an optional logo. getView
 * reuses recycled rows through a ViewHolder stored in the row's tag and renders the name as HTML.
 * It hands the logo URL to the supplied ImageLoader with shared options. Rows without a logo hide
 * the image.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import util.text.builder.helper.TextBuilder;

import java.util.List;

public class CoExhibitorAdapter extends ArrayAdapter<CoExhibitor> {
	
	private static class ViewHolder {
		public TextView nameView;
		public ImageView logoView;
	}
	
	/**
	 * One options object is shared by every instance of the adapter.
	 */
	protected static ImageOptions imageOptions = TextBuilder.imageOptions(true, true, true);
	
	private List<CoExhibitor> items = null;
	private int layoutResId = R.layout.co_exhibitor_list_row;
	private final ImageLoader imageLoader;
	
	public CoExhibitorAdapter(Context context, List<CoExhibitor> coExhibitors, ImageLoader imageLoader) {
		super(context, R.layout.co_exhibitor_list_row, coExhibitors);
		// items is the same list that is given to the superclass, and getCount and getItem both
		// read from it.
		items = coExhibitors;
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		TextView nameView;
		ImageView logoView;
		
		// A new row is inflated and its views are looked up only once. The holder saved in the tag
		// avoids findViewById when the row is reused later.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(layoutResId, parent, false);
			
			nameView = (TextView) row.findViewById(R.id.co_exhibitor_name_tv);
			logoView = (ImageView) row.findViewById(R.id.co_exhibitor_logo_iv);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.nameView = nameView;
			viewHolder.logoView = logoView;
			
			row.setTag(viewHolder);
		} else {
			ViewHolder viewHolder = (ViewHolder) row.getTag();
			nameView = viewHolder.nameView;
			logoView = viewHolder.logoView;
		}
		
		CoExhibitor coExhibitor = items.get(position);
		nameView.setText(Html.fromHtml(coExhibitor.getCompany()));
		
		// Clearing the image first stops a recycled row from showing the previous co-exhibitor's
		// logo while the new one loads, or when none loads.
		logoView.setImageDrawable(null);
		if (coExhibitor.hasLogo()) {
			logoView.setVisibility(View.VISIBLE);
			String logoUrl = coExhibitor.getLogoUrl();
			imageLoader.displayImage(logoView, logoUrl, imageOptions);
		} else {
			logoView.setVisibility(View.GONE);
		}
		
		return row;
	}

	@Override
	public CoExhibitor getItem(int position) {
		return items.get(position);
	}
	
	/**
	 * With a single view type, any recycled row can be reused for any position.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
}
