/*
 * Binds a list of data objects to row views by asking the Formatter for a fresh ListableItem per
 * position whenever a row, a section or an enabled state is needed. Nothing is cached, so every
 * call reflects the item's current state. Sections are the distinct non-null section headers in
 * list order, and they drive the side index. getView shows a header label only on the first row of
 * each run. Bookmark taps toggle through the row object and then refresh the whole list.
 */
package com.velnevio.mydefaultpname.listable;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.adapters.BaseSectionAdapter;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows data objects through the {@link ListableItem} rows a {@link Formatter} makes of them.
 * getItem returns the data object. The row layout may hold any of: R.id.section_header,
 * R.id.title, R.id.subtitle, R.id.accessory, R.id.date, R.id.rank, R.id.points, R.id.tasks
 * (TextViews), R.id.image and R.id.bookmark (ImageViews); missing views are skipped.
 * A flat list: its sections, for the side index of the search lists, are the rows' section headers.
 */
public class ListableAdapter<T> extends BaseSectionAdapter<T> {

    private final List<T> items;

    private final int layout;
    private final Formatter formatter;
    private final ImageLoader imageLoader;
    private final ImageOptions imageOptions;
    private final LayoutInflater inflater;

    public ListableAdapter(Context context, int layout, List<T> items, Formatter formatter,
                           ImageLoader imageLoader, ImageOptions imageOptions) {
        // A null list becomes an empty one, so getCount and getItem never see null; a given list
        // is kept as the same reference, so later changes to it show after notifyDataSetChanged.
        this.items = items == null ? new ArrayList<T>() : items;
        this.layout = layout;
        this.formatter = formatter;
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Collects the distinct non-null headers in first-seen order; e.g. rows A, A, null, B, A give
     * [A, B].
     */
    private List<String> headers() {
        List<String> headers = new ArrayList<String>();
        for (int i = 0; i < getCount(); i++) {
            String header = rowAt(i).getSectionHeader();
            if (header != null && !headers.contains(header)) {
                headers.add(header);
            }
        }
        return headers;
    }

    @Override
    public int getColumnCount() {
        // At least 1, otherwise the length of the longest header; e.g. headers "A" and "Bc" give
        // 2.
        int columns = 1;
        for (String header : headers()) {
            columns = Math.max(columns, header.length());
        }
        return columns;
    }

    @Override
    public Object[] getSections() {
        return headers().toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        List<String> headers = headers();
        // Returns the first row carrying that section's header; an index past the last section, or
        // an empty list, falls back to 0.
        for (int i = 0; i < getCount() && sectionIndex < headers.size(); i++) {
            if (headers.get(sectionIndex).equals(rowAt(i).getSectionHeader())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // indexOf gives -1 for a row with no header, and that is clamped to section 0.
        return Math.max(0, headers().indexOf(rowAt(position).getSectionHeader()));
    }

    /**
     * Builds a new row object on every call, so getView and isEnabled each read from their own
     * fresh row.
     */
    private ListableItem rowAt(int position) {
        return formatter.create(getItem(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the ListView ask isEnabled per row, so rows that are disabled or not
        // clickable ignore taps.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        ListableItem row = rowAt(position);
        return row.isEnabled() && row.isClickable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        final ListableItem row = rowAt(position);

        // Hidden rows stay in the adapter but collapse to GONE.
        view.setVisibility(row.isVisible() ? View.VISIBLE : View.GONE);

        TextView header = (TextView) view.findViewById(R.id.section_header);
        if (header != null) {
            String label = row.getSectionHeader();
            // The header label shows only when it differs from the row above; e.g. rows A, A, B
            // show it at positions 0 and 2.
            String previous = position > 0 ? rowAt(position - 1).getSectionHeader() : null;
            boolean show = label != null && !label.equals(previous);
            header.setText(label);
            header.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        // Each setText hides its view when the text is null or empty, so absent fields leave no
        // gap.
        setText(view, R.id.title, row.getTitle() == null ? null : Html.fromHtml(row.getTitle()));
        setText(view, R.id.subtitle, row.hasSubtitle() ? row.getSubtitle() : null);
        setText(view, R.id.accessory, row.getAccessory());
        setText(view, R.id.date, row.getDate());
        // Rank is the one-based position, so the first row gets formatRank(1), and the result is
        // parsed as HTML.
        setText(view, R.id.rank, row.showsRank() ? Html.fromHtml(row.formatRank(position + 1)) : null);
        setText(view, R.id.points, row.hasPoints() ? row.getPoints() : null);
        setText(view, R.id.tasks, row.showsTasks() ? row.getTasksText2() : null);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        if (image != null) {
            image.setVisibility(row.getImageVisibility());
            if (row.hasImage()) {
                imageLoader.displayImage(image, row.getImageUrl(), imageOptions);
            } else {
                imageLoader.cancelDisplayTask(image);
                image.setImageDrawable(null);
            }
        }

        ImageView bookmark = (ImageView) view.findViewById(R.id.bookmark);
        if (bookmark != null) {
            if (row.isBookmarkable() || row.isBookmarked()) {
                bookmark.setVisibility(View.VISIBLE);
                bookmark.setImageResource(row.isBookmarked() ? R.drawable.btn_bookmark_td : R.drawable.btn_bookmark);
                // The listener is set again on every bind and captures this bind's row;
                // notifyDataSetChanged then rebinds, so the icon reflects the toggled state.
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        row.toggleBookmark();
                        notifyDataSetChanged();
                    }
                });
            } else {
                bookmark.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled view from toggling the row it showed
                // before.
                bookmark.setOnClickListener(null);
            }
        }
        return view;
    }

    private static void setText(View row, int id, CharSequence text) {
        TextView view = (TextView) row.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
