/*
 * Shows or hides a poster row's audio icon by whether the bound PosterData has audio, using GONE
 * so a row without audio gives up the icon's space.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PosterAudioIconBinder implements ViewBinder {

    public PosterAudioIconBinder() {
        EventScribeApplication.getConfigInfo();
    }

    @Override
    public void bindValue(Object item, View v, int position) {
        PosterData posterData = (PosterData) item;
        ImageView audioTextView = (ImageView) v;
        // Items must be PosterData and views ImageView, or the casts above throw
        // ClassCastException.
        if (posterData.hasAudio()) {
            audioTextView.setVisibility(View.VISIBLE);
        } else {
            audioTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View v) {
        ImageView audioTextView = (ImageView) v;
    }
}
