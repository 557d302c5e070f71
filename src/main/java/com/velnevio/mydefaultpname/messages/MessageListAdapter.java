/*
 * Binds each MessageData to a recycled row view: the title's weight follows the viewed flag, and
 * the sent timestamp is formatted in the device locale. The bookmark icon both shows the
 * bookmarked flag and flips it, storing the change through the MessageDataManager and redrawing
 * through the ImageLoader. Flags are read with AppUtils.isYesValue and written back as "1" or "0".
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the message list: title (bold while unread), sent date, and a bookmark icon that toggles
 * and stores the message's bookmark flag.
 */
public class MessageListAdapter extends ArrayAdapter<MessageData> {

	private final int layoutResId;
	private final MessageDataManager manager;
	private final ImageLoader imageLoader;
	/**
	 * One instance serves every row. The pattern gives the short weekday, short month and day,
	 * then the 12-hour time with its AM/PM marker.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd - h:mma", Locale.getDefault());

	public MessageListAdapter(Context context, int layoutResId, List<MessageData> messages,
			MessageDataManager manager, ImageLoader imageLoader) {
		super(context, layoutResId, messages);
		this.layoutResId = layoutResId;
		this.manager = manager;
		this.imageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled view is reused when one is given. Otherwise the row is inflated without
		// attaching, because the list attaches it itself.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
		}
		final MessageData message = getItem(position);

		TextView title = (TextView) row.findViewById(R.id.title_txt);
		title.setText(message.getTitle());
		// Any viewed value that isYesValue rejects counts as unread and is shown bold.
		title.setTypeface(null, AppUtils.isYesValue(message.getViewed()) ? Typeface.NORMAL : Typeface.BOLD);

		TextView date = (TextView) row.findViewById(R.id.date_txt);
		date.setText(formatDate(message.getSentUnixTimeStamp()));

		final ImageView bookmark = (ImageView) row.findViewById(R.id.bookmark_iv);
		showBookmark(bookmark, AppUtils.isYesValue(message.getBookmarked()));
		// A new listener is set on every bind, so a recycled row toggles the message it now shows,
		// not the one it held before.
		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read from the message at click time rather than at bind time, so
				// repeated clicks alternate.
				boolean nowBookmarked = !AppUtils.isYesValue(message.getBookmarked());
				message.setBookmarked(nowBookmarked ? "1" : "0");
				// The row's MessageData is changed in place. A later rebind of this position
				// therefore shows the new flag before the list is reloaded.
				manager.update(message);
				showBookmark(bookmark, nowBookmarked);
			}
		});
		return row;
	}

	private void showBookmark(ImageView view, boolean bookmarked) {
		imageLoader.displayImage(view, "drawable://" + (bookmarked ? R.drawable.btn_bookmark_td : R.drawable.btn_bookmark));
	}

	/** Seconds since the epoch to display text; an unreadable value gives "". */
	private String formatDate(String seconds) {
		try {
			// The stored value is in seconds, so it is scaled to milliseconds; for example "1000"
			// becomes 1,000,000 ms. Null or non-numeric text throws NumberFormatException and ends
			// in the catch.
			return dateFormat.format(new Date(Long.parseLong(seconds) * 1000L));
		} catch (Exception e) {
			return "";
		}
	}
}
