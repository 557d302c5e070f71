/*
 * Feeds the slide images of one presentation to a list or grid. Count and URLs come from the
 * Presentation, filtered by the updated flag and speakerId, and each bound row loads its image and
 * reports taps to whatever IndexListener setActivity has attached.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.interfaces.IndexListener;
import com.velnevio.mydefaultpname.presentations.Presentation;

/**
 * The slide picker: one image per slide of the presentation (or of one speaker's deck). A tap
 * tells the listener the 1-based slide number.
 */
public class SlideListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layout;
    private final int imageViewId;
    private final ImageLoader imageLoader;
    private final Presentation presentation;
    /**
     * updated and speakerId go unchanged into every slide query, so the count and the URLs come
     * from the same set of slides.
     */
    private final boolean updated;
    private final int speakerId;
    /**
     * Not final, because setActivity swaps it while the adapter lives.
     */
    private IndexListener activity = null;

    public SlideListAdapter(Context context, int layout, int imageViewId, ImageLoader imageLoader,
                            Presentation presentation, boolean updated, int speakerId) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.imageViewId = imageViewId;
        this.imageLoader = imageLoader;
        this.presentation = presentation;
        this.updated = updated;
        this.speakerId = speakerId;
    }

    /**
     * @param activity told about taps; null while the activity is paused
     */
    public void setActivity(IndexListener activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return presentation.getSlidesCount(updated, speakerId);
    }

    @Override
    public Object getItem(int position) {
        // Slide names are 1-based strings: position 0 asks for "1", position 4 for "5".
        return presentation.getFilenameURL(String.valueOf(position + 1), updated, speakerId);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ImageView slide = (ImageView) row.findViewById(imageViewId);
        // The URL comes from getItem, so the image shown and the number reported on tap belong to
        // the same slide.
        imageLoader.displayImage(slide, (String) getItem(position));
        // The listener is rebuilt on every bind with this position, so a recycled row reports its
        // current slide, e.g. position 2 reports 3.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onIndexChanged(position + 1);
                }
            }
        });
        return row;
    }
}
