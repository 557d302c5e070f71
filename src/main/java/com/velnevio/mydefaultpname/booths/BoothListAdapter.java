/*
 * Binds one BoothData to a row layout on each getView call. Visibility, image, text and click
 * listener are set on every pass, because recycled rows still carry the previous booth's state.
 * Subclasses supply tap behavior by overriding the two listener hooks, which are called again for
 * each bound row.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;

import java.util.List;

/**
 * Rows of booths (booth_search_list / sponsor_search_list): logo, company name, booth number and
 * the bookmark and visited icons. A tap on an icon goes to the listener from getBookmarkListener
 * or getVisitedListener; this base class gives none, so the icons only show the state.
 */
public class BoothListAdapter extends ArrayAdapter<BoothData> {

	/**
	 * Bookmark off/on and visited off/on icons, as UIL drawable URIs.
	 */
	private static final String BOOKMARK_OFF = "drawable://2131230913";
	private static final String BOOKMARK_ON = "drawable://2131230914";
	private static final String VISITED_OFF = "drawable://2131231256";
	private static final String VISITED_ON = "drawable://2131231257";

	/**
	 * Despite its name, this is the layout inflated as the whole row; it must contain logo, title,
	 * booth_number, bookmark and visited views.
	 */
	protected final int textViewResourceId;
	protected final BoothDao boothStore;
	protected final int showMode;
	protected final boolean showBookmarks;
	protected final ImageLoader imageLoader;
	protected final boolean showNum;
	protected final boolean showVisited;
	protected final Conference conference;

	public BoothListAdapter(Context context, int textViewResourceId,
			List<BoothData> items, BoothDao boothStore, int showMode,
			boolean showBookmarks, ImageLoader imageLoader, boolean showNum,
			boolean showVisited, Conference conference) {
		super(context, textViewResourceId, items);
		this.textViewResourceId = textViewResourceId;
		this.boothStore = boothStore;
		this.showMode = showMode;
		this.showBookmarks = showBookmarks;
		this.imageLoader = imageLoader;
		this.showNum = showNum;
		this.showVisited = showVisited;
		this.conference = conference;
	}

	/**
	 * Click handler of the bookmark icon; null leaves the icon without one.
	 */
	protected View.OnClickListener getBookmarkListener(BoothData booth) {
		return null;
	}

	/**
	 * Click handler of the visited icon; null leaves the icon without one.
	 */
	protected View.OnClickListener getVisitedListener(BoothData booth) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Inflating with attachToRoot false takes layout params from the list without adding
			// the row to it, which the adapter view does itself.
			row = LayoutInflater.from(getContext()).inflate(textViewResourceId, parent, false);
		}
		BoothData booth = getItem(position);

		ImageView logo = (ImageView) row.findViewById(R.id.logo);
		if (booth.hasLogo()) {
			logo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(logo, booth.getBitmapURL());
		} else {
			// Hiding the logo when there is none keeps a recycled row from showing the previous
			// booth's image.
			logo.setVisibility(View.GONE);
		}

		((TextView) row.findViewById(R.id.title)).setText(booth.getCompanyDisplayName(false));

		TextView number = (TextView) row.findViewById(R.id.booth_number);
		// The number view appears only when showNum is set and the booth has a number; otherwise
		// it is removed from the layout.
		if (showNum && AppUtils.hasText(booth.getCompanyBoothNumber())) {
			number.setVisibility(View.VISIBLE);
			number.setText(booth.getCompanyBoothNumber());
		} else {
			number.setVisibility(View.GONE);
		}

		ImageView bookmark = (ImageView) row.findViewById(R.id.bookmark);
		if (showBookmarks) {
			bookmark.setVisibility(View.VISIBLE);
			// The icon reflects whether AppUtils.isYesValue accepts the stored bookmarked string.
			imageLoader.displayImage(bookmark, AppUtils.isYesValue(booth.getBookmarked()) ? BOOKMARK_ON : BOOKMARK_OFF);
			// A null listener from the base hook replaces any listener left on a recycled row.
			bookmark.setOnClickListener(getBookmarkListener(booth));
		} else {
			bookmark.setVisibility(View.GONE);
		}

		ImageView visited = (ImageView) row.findViewById(R.id.visited);
		if (showVisited) {
			visited.setVisibility(View.VISIBLE);
			// Visited icon state follows the same isYesValue test on the visited string.
			imageLoader.displayImage(visited, AppUtils.isYesValue(booth.getVisited()) ? VISITED_ON : VISITED_OFF);
			visited.setOnClickListener(getVisitedListener(booth));
		} else {
			visited.setVisibility(View.GONE);
		}
		return row;
	}
}
