/*
 * Binds the bookmark icon of a document row. The image shown follows the document's bookmark flag,
 * and the document is set as the view's tag before the shared click listener is attached.
 */
package com.velnevio.mydefaultpname.documents;

import static com.velnevio.mydefaultpname.AppUtils.isYesValue;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class DocumentRowBinder implements ViewBinder {
	private ImageLoader imageLoader = null;
	private View.OnClickListener clickListener = null;

	public DocumentRowBinder(ImageLoader imageLoader, View.OnClickListener clickListener) {
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}

	@Override
	public void bindValue(Object item, View convertView, int position) {
		DocumentData document = (DocumentData) item;
		// convertView must be the ImageView itself, not a row that contains it.
		ImageView bookmarkedView = (ImageView) convertView;
		if (isYesValue(document.getBookmarked())) {
			imageLoader.displayImage(bookmarkedView, "drawable://2131230914");
		} else {
			imageLoader.displayImage(bookmarkedView, "drawable://2131230913");
		}
		// The tag is the only link from the icon back to its document, so it is reset on every
		// bind as views are reused.
		bookmarkedView.setTag(document);
		bookmarkedView.setOnClickListener(clickListener);
	}

	@Override
	public void bound(View view) {
		ImageView bookmarkedView = (ImageView) view;
	}
}
