/*
 * FeedRowConfig drives both layout and binding. onCreateViewHolder inflates config.layoutId,
 * caches the slot views in ViewHolder and runs each binder's one-time bound. onBindViewHolder
 * takes the item at the position from config.items and runs every binder's bindValue. Both go
 * through null-checking helpers, so a slot needs both a binder and a view to do anything. The item
 * list is read from the config on every call, so changes to it must be followed by refresh.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import java.util.List;

/**
 * Recycler adapter for feed rows: inflates the config's layout and hands each slot's view to the
 * slot's binder (bound once per view, bindValue per item). Slots whose view is not in the layout
 * are skipped. A row click goes to the config's item click listener.
 */
public class FeedRecyclerViewAdapter<T> extends RecyclerView.Adapter<FeedRecyclerViewAdapter.ViewHolder> {

	private final LayoutInflater inflater;
	private final FeedRowConfig<T> config;

	public FeedRecyclerViewAdapter(Context context, FeedRowConfig<T> config) {
		this.inflater = LayoutInflater.from(context);
		this.config = config;
	}

	/** Redraws every row, e.g. after an item changed (FeedChangedEvent). */
	public void refresh() {
		// Rebinds every visible row, without item animations.
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The parent supplies layout params, and false leaves attaching to the RecyclerView.
		View row = inflater.inflate(config.layoutId, parent, false);
		// Final so the click listener can read the holder's current position.
		final ViewHolder holder = new ViewHolder(row);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at click time, not at creation, because the holder is reused for other
				// items; it is NO_POSITION while the row is being removed or right after the data
				// changed.
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					// Called in the AdapterView listener shape: the parent is null and the
					// position also serves as the id, so the listener must not use its parent
					// argument.
					config.onItemClickListener.onItemClick(null, v, position, position);
				}
			}
		});

		// bound runs once per created view, before any item is bound, for setup that holds for
		// every item shown in that view.
		bound(config.headerBinder, holder.header);
		bound(config.footerBinder, holder.footer);
		bound(config.titleBinder, holder.title);
		bound(config.subtitleBinder, holder.subtitle);
		bound(config.detailBinder, holder.detail);
		bound(config.imageBinder, holder.image);
		bound(config.avatarBinder, holder.avatar);
		bound(config.thumbnailBinder, holder.thumbnail);
		bound(config.dateBinder, holder.date);
		bound(config.switchBinder, holder.switchView);
		bound(config.countBinder, holder.count);
		bound(config.thumbBinder, holder.thumb);
		bound(config.captionBinder, holder.caption);
		bound(config.summaryBinder, holder.summary);
		bound(config.photoBinder, holder.photo);
		bound(config.nameBinder, holder.name);
		bound(config.iconBinder, holder.icon);
		bound(config.labelBinder, holder.label);
		bound(config.badgeBinder, holder.badge);
		bound(config.panelBinder, holder.panel);
		bound(config.overlayBinder, holder.overlay);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Every binder sees the same item and position, in this fixed order.
		T item = config.items.get(position);
		bind(config.headerBinder, item, holder.header, position);
		bind(config.footerBinder, item, holder.footer, position);
		bind(config.titleBinder, item, holder.title, position);
		bind(config.subtitleBinder, item, holder.subtitle, position);
		bind(config.detailBinder, item, holder.detail, position);
		bind(config.imageBinder, item, holder.image, position);
		bind(config.avatarBinder, item, holder.avatar, position);
		bind(config.thumbnailBinder, item, holder.thumbnail, position);
		bind(config.dateBinder, item, holder.date, position);
		bind(config.switchBinder, item, holder.switchView, position);
		bind(config.countBinder, item, holder.count, position);
		bind(config.thumbBinder, item, holder.thumb, position);
		bind(config.captionBinder, item, holder.caption, position);
		bind(config.summaryBinder, item, holder.summary, position);
		bind(config.photoBinder, item, holder.photo, position);
		bind(config.nameBinder, item, holder.name, position);
		bind(config.iconBinder, item, holder.icon, position);
		bind(config.labelBinder, item, holder.label, position);
		bind(config.badgeBinder, item, holder.badge, position);
		bind(config.panelBinder, item, holder.panel, position);
		bind(config.overlayBinder, item, holder.overlay, position);
	}

	@Override
	public int getItemCount() {
		// A null item list shows an empty list instead of failing.
		List<T> items = config.items;
		return items == null ? 0 : items.size();
	}

	/**
	 * The wildcard lets a binder written for a wider view type, such as View, serve a TextView
	 * slot.
	 */
	private static <V extends View> void bound(ViewBinder<?, ? super V> binder, V view) {
		// A slot is skipped silently when the layout lacks its view or the config lacks its
		// binder.
		if (binder != null && view != null) {
			binder.bound(view);
		}
	}

	private static <T, V extends View> void bind(ViewBinder<T, ? super V> binder, T item, V view, int position) {
		if (binder != null && view != null) {
			binder.bindValue(item, view, position);
		}
	}

	/** The slot views of one feed row (see layout feed_row); missing ones are null. */
	static class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * All slots are set once per row view; any of them may be null.
		 */
		final View header;
		final View footer;
		final TextView title;
		final TextView subtitle;
		final TextView detail;
		final ImageView image;
		final ImageView avatar;
		final ImageView thumbnail;
		final TextView date;
		final Switch switchView;
		final TextView count;
		final ImageView thumb;
		final TextView caption;
		final TextView summary;
		final ImageView photo;
		final TextView name;
		final ImageView icon;
		final TextView label;
		final ImageView badge;
		final View panel;
		final View overlay;

		ViewHolder(View row) {
			super(row);
			// findViewById gives null for ids absent from the layout, and the helpers skip those;
			// a view of the wrong class under an id throws ClassCastException at creation. Each
			// slot takes whatever view carries its paired id, e.g. count reads feed_date_tv.
			header = row.findViewById(R.id.feed_card);
			footer = row.findViewById(R.id.feed_divider);
			title = (TextView) row.findViewById(R.id.row_title_tv);
			subtitle = (TextView) row.findViewById(R.id.row_subhead_tv);
			detail = (TextView) row.findViewById(R.id.row_second_subhead_tv);
			image = (ImageView) row.findViewById(R.id.feed_image_iv);
			avatar = (ImageView) row.findViewById(R.id.feed_avatar_iv);
			thumbnail = (ImageView) row.findViewById(R.id.row_thumbnail_iv);
			date = (TextView) row.findViewById(R.id.row_timestamp_tv);
			switchView = (Switch) row.findViewById(R.id.row_switch);
			count = (TextView) row.findViewById(R.id.feed_date_tv);
			thumb = (ImageView) row.findViewById(R.id.feed_photo_iv);
			caption = (TextView) row.findViewById(R.id.feed_likes_count_tv);
			summary = (TextView) row.findViewById(R.id.feed_like_tv);
			photo = (ImageView) row.findViewById(R.id.feed_like_iv);
			name = (TextView) row.findViewById(R.id.feed_comment_tv);
			icon = (ImageView) row.findViewById(R.id.feed_comment_iv);
			label = (TextView) row.findViewById(R.id.feed_share_tv);
			badge = (ImageView) row.findViewById(R.id.feed_share_iv);
			panel = row.findViewById(R.id.feed_comments_ll);
			overlay = row.findViewById(R.id.feed_main_comment);
		}
	}
}
