/*
 * Binds each PosterData into a row, filling only the views the given layout contains, so one
 * adapter serves several row layouts. Rows are recycled, so each optional view's visibility is set
 * on every bind rather than left from a previous poster. A bookmark tap toggles the poster for the
 * conference's account, writes it back through the PosterDao and redraws the list.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.List;

/**
 * The posters of one speaker: number and title, an optional thumbnail and an optional bookmark
 * icon. The row layout may hold R.id.number, R.id.title (TextViews), R.id.thumbnail and
 * R.id.bookmark (ImageViews).
 */
public class PosterSpeakerListAdapter extends ArrayAdapter<PosterData> {

    private final int layout;
    private final PosterDao posterStore;
    private final ImageLoader imageLoader;
    private final boolean showImages;
    private final boolean showBookmarks;
    private final Conference conference;
    private final LayoutInflater inflater;

    public PosterSpeakerListAdapter(Context context, int layout, List<PosterData> posters, PosterDao posterStore,
                                    ImageLoader imageLoader, boolean showImages, boolean showBookmarks,
                                    Conference conference) {
        super(context, layout, posters);
        this.layout = layout;
        this.posterStore = posterStore;
        this.imageLoader = imageLoader;
        this.showImages = showImages;
        this.showBookmarks = showBookmarks;
        this.conference = conference;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row; a fresh one is inflated without attaching, since the list adds
        // it itself.
        View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        final PosterData poster = getItem(position);

        TextView number = (TextView) row.findViewById(R.id.number);
        if (number != null) {
            number.setText(poster.getPosterNumber());
            // Hidden when the number has no text, so an empty number takes no space.
            number.setVisibility(AppUtils.hasText(poster.getPosterNumber()) ? View.VISIBLE : View.GONE);
        }
        TextView title = (TextView) row.findViewById(R.id.title);
        if (title != null && poster.getPosterTitle() != null) {
            // Titles may carry HTML markup, which Html.fromHtml renders as styled text.
            title.setText(Html.fromHtml(poster.getPosterTitle()));
        }

        ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
            if (showImages) {
                thumbnail.setVisibility(View.VISIBLE);
                // The thumbnail size comes from the thumbnail_poster_size string resource and is
                // passed to the poster to build its URL.
                imageLoader.displayImage(thumbnail,
                        poster.getThumbnailURL(getContext().getString(R.string.thumbnail_poster_size)));
            } else {
                thumbnail.setVisibility(View.GONE);
            }
        }

        ImageView bookmark = (ImageView) row.findViewById(R.id.bookmark);
        if (bookmark != null) {
            if (showBookmarks) {
                bookmark.setVisibility(View.VISIBLE);
                // The icon follows the stored bookmark flag as read by AppUtils.isYesValue.
                bookmark.setImageResource(AppUtils.isYesValue(poster.getBookmarked())
                        ? R.drawable.btn_bookmark_td : R.drawable.btn_bookmark);
                // A new listener is set on every bind so a recycled row acts on the poster it now
                // shows, not the one it showed before.
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        poster.toggleBookmark(conference.getAccount());
                        // Saved right after the toggle; notifyDataSetChanged then rebinds the rows
                        // so the icon follows the new flag.
                        posterStore.update(poster);
                        notifyDataSetChanged();
                    }
                });
            } else {
                bookmark.setVisibility(View.GONE);
            }
        }
        return row;
    }
}
