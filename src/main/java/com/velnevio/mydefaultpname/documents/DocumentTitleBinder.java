/*
 * Binds one documents-list row: casts the item to DocumentData and the view to TextView, sets the
 * title text and the shared TitleColor, then reports the document to WidgetTracker. The report
 * runs on every bind, so a recycled row that scrolls back into view is reported again.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;

/**
 * Writes a document's title in the list's title color and reports the row as viewed.
 */
public class DocumentTitleBinder implements ViewBinder {
	private final WidgetTracker tracker;
	private final TitleColor titleColor;

	public DocumentTitleBinder(WidgetTracker tracker, TitleColor titleColor) {
		this.tracker = tracker;
		this.titleColor = titleColor;
	}

	@Override
	public void bindValue(Object item, View target, int position) {
		DocumentData document = (DocumentData) item;
		TextView title = (TextView) target;
		title.setText(document.getTitle());
		title.setTextColor(titleColor.getColor());
		tracker.trackDocumentViewed(document);
	}

	/**
	 * Empty because nothing is set up per view; all work depends on the item.
	 */
	@Override
	public void bound(View target) {
	}
}
