/*
 * Binds a poster row's bookmark icon. It picks one of two drawable images by whether the poster's
 * bookmarked value counts as yes, then wires the shared click listener to the icon.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PosterBookmarkIconBinder implements ViewBinder {

	private ImageLoader imageLoader;
	private View.OnClickListener clickListener;

	public PosterBookmarkIconBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}

	@Override
	public void bindValue(Object item, View v, int position) {
		PosterData data = (PosterData) item;
		ImageView imageView = (ImageView) v;
		if(AppUtils.isYesValue(data.getBookmarked())) {
			imageLoader.displayImage(imageView, "drawable://2131230914");
		} else {
			imageLoader.displayImage(imageView,
					"drawable://2131230913");
		}
		// One listener serves every row, so the PosterData is stored as the view's tag; this lets
		// the listener tell which poster was tapped.
		imageView.setTag(data);
		imageView.setOnClickListener(clickListener);
	}

	@Override
	public void bound(View v) {
		ImageView bookmarkIcon = (ImageView) v;
	}
}
