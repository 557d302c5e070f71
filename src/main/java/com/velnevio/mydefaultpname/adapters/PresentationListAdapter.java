/*
 * Binds one row per Presentation for list screens. getView reuses a recycled row or inflates the
 * layout, then sends each text through setText, which sets the text and hides the view when the
 * text is null or empty, so a show flag set to false just passes null. The track view also gets
 * colours through parse, the thumbnail load is started or cancelled on the shared image loader,
 * and the bookmark icon gets a click listener that writes through the store and syncer and then
 * redraws the list. All state is in final fields set once in the constructor.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presentations.BookmarkPresenter;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSyncer;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.sessions.SessionTitleFormatter;
import com.velnevio.mydefaultpname.sync.SyncDataDao;

import java.util.List;

/**
 * Presentation rows (a star is stored, queued and synced as on the day list): number and title, then optional presenters, room, track, type and time
 * lines, a thumbnail and the bookmark icon. The row layout may hold R.id.title, presenters, room,
 * track, type, time, session (TextViews), thumbnail and bookmark (ImageViews).
 */
public class PresentationListAdapter extends ArrayAdapter<Presentation> {

    /**
     * Layout resource inflated when no recycled row is given; it need not hold every id, since
     * each lookup checks for null.
     */
    private final int layout;
    private final ImageLoader imageLoader;
    private final boolean showPresenters;
    private final boolean showRoom;
    private final boolean showTrack;
    private final boolean showType;
    private final PresentationTitleFormatter titleFormatter;
    /**
     * Null means thumbnails load through the loader's call without options.
     */
    private final ImageOptions imageOptions;
    private final SessionTitleFormatter sessionFormatter;
    private final LayoutInflater inflater;
    /**
     * presentationStore and conference are used only when a bookmark tap builds its presenter and
     * syncer.
     */
    private final PresentationDao presentationStore;
    private final Conference conference;

    /**
     * The raw List is cast unchecked, so an element that is not a Presentation only fails when
     * getView reads it.
     */
    @SuppressWarnings("unchecked")
    public PresentationListAdapter(Context context, int layout, List presentations, PresentationDao presentationStore,
                                   ImageLoader imageLoader, boolean showPresenters, boolean showRoom, boolean showTrack,
                                   boolean showType, PresentationTitleFormatter titleFormatter, Conference conference,
                                   ImageOptions imageOptions, SessionTitleFormatter sessionFormatter) {
        super(context, layout, (List<Presentation>) presentations);
        this.layout = layout;
        this.imageLoader = imageLoader;
        this.showPresenters = showPresenters;
        this.showRoom = showRoom;
        this.showTrack = showTrack;
        this.showType = showType;
        this.titleFormatter = titleFormatter;
        this.imageOptions = imageOptions;
        this.sessionFormatter = sessionFormatter;
        this.inflater = LayoutInflater.from(context);
        this.presentationStore = presentationStore;
        this.conference = conference;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        final Presentation presentation = getItem(position);

        // The combined number and title go through Html.fromHtml, so markup in them renders as
        // styled text rather than tags.
        setText(row, R.id.title, Html.fromHtml(titleFormatter.combine(presentation.getNumber(), presentation.getTitle())));
        setText(row, R.id.presenters, showPresenters ? presentation.getPresenters() : null);
        setText(row, R.id.room, showRoom ? presentation.getRoom() : null);
        setText(row, R.id.type, showType ? presentation.getCategory() : null);
        // The start time shows only when the presentation's own timeDisplay says so, whatever the
        // adapter flags are.
        setText(row, R.id.time, presentation.timeDisplay() ? presentation.getStartTime() : null);
        // A null session name hides the session line; only a named session reaches the formatter.
        setText(row, R.id.session, presentation.getSessionName() == null ? null
                : sessionFormatter.combine(presentation.getSessionId(), presentation.getSessionName()));

        // The track view is looked up here because its colours are set right after setText.
        TextView track = (TextView) row.findViewById(R.id.track);
        setText(row, R.id.track, showTrack ? presentation.getTrack() : null);
        // Colours are applied only when the presentation carries them; "#3366CC" is used as given,
        // while an unreadable string falls back to transparent for the background and black for
        // the text.
        if (track != null && presentation.hasTrackBackgroundColor()) {
            track.setBackgroundColor(parse(presentation.getTrackBackgroundColor(), Color.TRANSPARENT));
        }
        if (track != null && presentation.hasTrackForegroundColor()) {
            track.setTextColor(parse(presentation.getTrackForegroundColor(), Color.BLACK));
        }

        ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
            if (presentation.bmpExists()) {
                thumbnail.setVisibility(View.VISIBLE);
                if (imageOptions != null) {
                    imageLoader.displayImage(thumbnail, presentation.getThumbnailURL(), imageOptions);
                } else {
                    imageLoader.displayImage(thumbnail, presentation.getThumbnailURL());
                }
            } else {
                // On a recycled row, cancelling stops a load started for an earlier presentation
                // from landing in this row after it is hidden.
                imageLoader.cancelDisplayTask(thumbnail);
                thumbnail.setVisibility(View.GONE);
            }
        }

        ImageView bookmark = (ImageView) row.findViewById(R.id.bookmark);
        if (bookmark != null) {
            // The icon shows the bookmark state at bind time; after a toggle, notifyDataSetChanged
            // rebinds the rows so the icon flips.
            bookmark.setImageResource(presentation.isBookmarked() ? R.drawable.btn_bookmark_td : R.drawable.btn_bookmark);
            // The listener is replaced on every bind, so a recycled row always toggles the
            // presentation it now shows.
            bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presentations flagged blockFav or externalFav ignore taps, though their icon
                    // still shows their state.
                    if (!presentation.isBlockFav() && !presentation.isExternalFav()) {
                        // Presenter, syncer and SyncDataDao are built fresh on each tap from the
                        // adapter's context, so nothing is held between taps.
                        new BookmarkPresenter(presentation, presentationStore, new PresentationSyncer(getContext(),
                                new SyncDataDao(getContext(), conference))).toggleBookmark();
                        notifyDataSetChanged();
                    }
                }
            });
        }
        return row;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read; any runtime
     * exception yields defaultColor, so one bad colour never breaks the row.
     */
    private static int parse(String color, int defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    /**
     * Setting and hiding happen in one step, so a recycled row never shows text left from an
     * earlier item; ids missing from the layout are skipped.
     */
    private static void setText(View row, int id, CharSequence text) {
        TextView view = (TextView) row.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
