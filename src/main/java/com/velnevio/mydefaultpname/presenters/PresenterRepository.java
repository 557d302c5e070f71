/*
 * Builds the row binders of presenter lists and gives the same set to two consumers: a
 * RecyclerViewAdapterBuilder for normal lists and a FeedRowConfig for search. Each factory call
 * creates new binder objects. The photo binder checks config.showSpeakerPhotos() on every bind, so
 * the switch is read afresh for each row rather than once at setup.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.feed.recycler.FeedRowConfig;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Row setup of presenter lists: the name ("Last, First" form), organization and, when the event
 * shows speaker photos, the photo.
 */
public class PresenterRepository {

	private static final String PHOTO_BASE_URL = "http://www.photo-host.example/Uploads/photos/";

	private final ConfigInfo config;
	private final RoleChecker roleChecker;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions;
	private final PresenterDao presenterDao;
	private final Conference conference;

	public PresenterRepository(ConfigInfo config, RoleChecker roleChecker, ImageLoader imageLoader,
			ImageOptions imageOptions, PresenterDao presenterDao, Conference conference) {
		this.config = config;
		this.roleChecker = roleChecker;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.presenterDao = presenterDao;
		this.conference = conference;
	}

	private ViewBinder<PresenterData, TextView> organizationBinder() {
		return new ViewBinder<PresenterData, TextView>() {
			@Override
			public void bindValue(PresenterData value, TextView view, int position) {
				// Both branches set text and visibility, so a recycled row that last showed an
				// organization is cleared and hidden when the next presenter has none.
				if (AppUtils.hasText(value.getOrg())) {
					view.setText(value.getOrg());
					view.setVisibility(View.VISIBLE);
				} else {
					view.setText("");
					view.setVisibility(View.GONE);
				}
			}

			// No work is needed once binding is done.
			@Override
			public void bound(TextView view) {
			}
		};
	}

	private ViewBinder<PresenterData, ImageView> photoBinder() {
		return new ViewBinder<PresenterData, ImageView>() {
			@Override
			public void bindValue(PresenterData value, ImageView view, int position) {
				// The view shows only when the event switch is on and a photo file name is stored;
				// if either is missing, the view is hidden.
				if (config.showSpeakerPhotos() && AppUtils.hasText(value.getPhoto())) {
					view.setVisibility(View.VISIBLE);
					// The URL is the fixed photo base plus the stored file name, with no escaping.
					imageLoader.displayImage(view, PHOTO_BASE_URL + value.getPhoto(), imageOptions);
				} else {
					// The pending load is cancelled and the drawable cleared, so a recycled view
					// does not keep or later receive an earlier row's photo.
					imageLoader.cancelDisplayTask(view);
					view.setImageDrawable(null);
					view.setVisibility(View.GONE);
				}
			}

			@Override
			public void bound(ImageView view) {
			}
		};
	}

	/**
	 * A recycler adapter builder with the presenter row binders; callers add items and the click
	 * listener.
	 */
	public RecyclerViewAdapterBuilder<PresenterData> createBuilder() {
		// Each call returns a new builder with new binder instances; callers still add the items
		// and the click listener.
		RecyclerViewAdapterBuilder<PresenterData> builder = new RecyclerViewAdapterBuilder<>();
		builder.setTitleBinder(new PresenterTextBinder());
		builder.setSubheadBinder(organizationBinder());
		builder.setThumbnailBinder(photoBinder());
		builder.setLayoutRes(R.layout.recycler_row);
		return builder;
	}

	/**
	 * The same binders as a row configuration for the universal search list.
	 */
	public FeedRowConfig<PresenterData> buildRowConfig() {
		FeedRowConfig<PresenterData> rowConfig = new FeedRowConfig<>();
		// Same binder types as createBuilder, but fresh instances, so the adapter and the search
		// list share no binder objects.
		rowConfig.titleBinder = new PresenterTextBinder();
		rowConfig.subtitleBinder = organizationBinder();
		rowConfig.thumbnailBinder = photoBinder();
		return rowConfig;
	}
}
