/*
 * Fills a text view with a presentation's room and authors line, and hides the view when both are
 * empty. One StringBuilder is reused across binds, so each bind must finish before the next one
 * starts.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.records.SimpleRecord;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationInfoBinder implements ViewBinder {

	private final SimpleRecord labels;
	private StringBuilder text = new StringBuilder();
	
	public PresentationInfoBinder(SimpleRecord labels) {
		this.labels = labels;
	}
	
	@Override
	public void bindValue(Object item, View target2, int position) {
		PresentationData item2 = (PresentationData) item;
		TextView target = (TextView) target2;
	    bindInfo(item2, target);
	}

	@Override
	public void bound(View target2) {
		TextView target = (TextView) target2;
	}
	
	public void bindInfo(PresentationData presentation, TextView target) {

		// The builder is shared, so without this reset the previous row's text would carry over.
		text.setLength(0);
		
	    if (AppUtils.hasText(presentation.getRoom())) {
	    	// Uses label slot 6 from the record. For example, room "Hall A" gives "<label 6>: Hall
	    	// A".
	    	text.append(labels.getField(6));
	    	text.append(": ");
	    	text.append(presentation.getRoom());
	    }

	    if (AppUtils.hasText(presentation.getAuthorsDisplay())) {
		    // The separator is added only after a room, giving for example "<label>: Hall A:
		    // Smith, Jones".
		    if (AppUtils.hasText(presentation.getRoom())) {
		    	text.append(": ");
		    }
		    // Authors are HTML. fromHtml turns them into styled text, and the later toString keeps
		    // only the plain characters.
		    text.append(Html.fromHtml(presentation.getAuthorsDisplay()));	      
	    }

	    if (text.length() > 0) {
		    target.setText(text.toString());
		    target.setVisibility(View.VISIBLE);	    	
	    } else {
	    	target.setVisibility(View.GONE);
	    }
	}
}
