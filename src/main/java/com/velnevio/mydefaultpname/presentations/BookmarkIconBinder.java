/*
 * Picks one of three drawable icons for a presentation's bookmark state and sets the shared click
 * listener on every bind. The image loader and listener are supplied once and reused for every
 * row.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class BookmarkIconBinder implements ViewBinder {


	
	private ImageLoader imageLoader;
	private View.OnClickListener clickListener;

	public BookmarkIconBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}
	
	@Override
	public void bindValue(Object item, View target2, int position) {
		PresentationData item2 = (PresentationData)item;
		ImageView target = (ImageView) target2;

		// Externally favorited items take precedence, so they get their own icon whatever the
		// bookmarked value is.
		if(item2.isExternalFav()) {
			imageLoader.displayImage(target, "drawable://2131230902");
		} else if (AppUtils.isYesValue(item2.getBookmarked())) {
			imageLoader.displayImage(target, "drawable://2131230914");
		} else {
			imageLoader.displayImage(target, "drawable://2131230913");
		}

		// Tagging the view with the bound item lets the single shared listener read it back with
		// getTag().
		target.setTag(item2);
		
		//Always set the click listener
		target.setOnClickListener(clickListener);
	}

	@Override
	public void bound(View target2) {
		ImageView target = (ImageView) target2;
	}

}
