/*
 * Binds a poster row's audio text label. bound applies the color given at construction once per
 * view, and bindValue sets visibility for each item from hasAudio.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

class PosterAudioTextBinder implements ViewBinder {

    private final int textColor;

    public PosterAudioTextBinder(int color) {
        this.textColor = color;
    }
    
    @Override
	public void bindValue(Object item, View v, int position) {
    	PosterData posterData = (PosterData) item;
        TextView audioTextView = (TextView) v;
        if (posterData.hasAudio()) {
            audioTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space in the layout, so rows with and without audio line
            // up the same way.
            audioTextView.setVisibility(View.INVISIBLE);
        }
	}

	@Override
	public void bound(View v) {
		TextView audioTextView = (TextView) v;
		audioTextView.setTextColor(textColor);
	}
    
}
