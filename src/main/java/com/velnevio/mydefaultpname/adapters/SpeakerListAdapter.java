/*
 * Groups ListableItem2 items into lettered sections and shows each section through a private Rows
 * adapter. The constructor puts each item in a bucket by the first character of its title, then
 * adds one Rows per bucket to the inherited sections. Rows binds one item per row, choosing each
 * view's content and visibility from the item's has-methods and the caller's titleType and
 * subheadType, and loads icons through its own image loader.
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
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ListableItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of {@link ListableItem2} items under the upper-cased first letter of their title (digits
 * and symbols under "#"), as the side index of the list screens needs: the title of the given
 * title type, the subhead of the given subhead type, an icon, a timestamp, a file size, the
 * bookmark state and a disclosure arrow. The row layout may hold R.id.title, subtitle, date,
 * filesize (TextViews), image, bookmark and arrow (ImageViews).
 */
public class SpeakerListAdapter extends BaseSectionAdapter<ListableItem2> {

    @SuppressWarnings("unchecked")
    public SpeakerListAdapter(Context context, int layout, List items, int subheadType, int titleType,
                              ImageOptions imageOptions) {
        headers = new ArrayAdapter<String>(context, R.layout.list_header_dark);
        for (ListableItem2 item : (List<ListableItem2>) items) {
            String title = item.getTitle(titleType);
            // The key comes from the raw title before any HTML is parsed: "anna" gives "A", a null
            // or empty title gives "#".
            String key = title != null && title.length() > 0 ? title.substring(0, 1).toUpperCase() : "#";
            // Non-letters fold into "#", so "42 Club" and "@home" share one section;
            // Character.isLetter accepts accented and non-Latin letters, so "Émile" gets its own
            // "É" section.
            if (!Character.isLetter(key.charAt(0))) {
                key = "#";
            }
            // The first item of a letter creates its list and later ones append, keeping the input
            // order within each letter.
            if (!sections.containsKey(key)) {
                sections.put(key, new ArrayList<ListableItem2>());
            }
            sections.get(key).add(item);
        }
        // Rows are built only after every item is sorted into its bucket, so each gets its full
        // list.
        for (String key : sections.keySet()) {
            addSection(key, new Rows(context, layout, sections.get(key), subheadType, titleType, imageOptions));
        }
    }

    private static class Rows extends ArrayAdapter<ListableItem2> {

        private final int layout;
        private final int subheadType;
        private final int titleType;
        /**
         * Each Rows instance creates its own loader, so every section holds a separate one.
         */
        private final ImageLoader imageLoader = ImageLoaderFactory.create(0);
        private final ImageOptions imageOptions;
        private final LayoutInflater inflater;

        Rows(Context context, int layout, List<ListableItem2> items, int subheadType, int titleType,
                                  ImageOptions imageOptions) {
            super(context, layout, items);
            this.layout = layout;
            this.subheadType = subheadType;
            this.titleType = titleType;
            this.imageOptions = imageOptions;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
            ListableItem2 item = getItem(position);

            // A null title hides the title view; otherwise its markup is rendered through
            // Html.fromHtml.
            String title = item.getTitle(titleType);
            setText(row, R.id.title, title == null ? null : Html.fromHtml(title));
            // Subhead, timestamp and file size appear only when the item reports having them; an
            // empty value still hides the view through setText.
            setText(row, R.id.subtitle, item.hasSubhead(subheadType) ? item.getSubhead(subheadType) : null);
            setText(row, R.id.date, item.hasTimestamp() ? item.getTimestamp() : null);
            setText(row, R.id.filesize, item.hasFilesize() ? item.getFilesize() : null);

            ImageView icon = (ImageView) row.findViewById(R.id.image);
            if (icon != null) {
                // A recycled row without an icon cancels any pending load so an earlier item's
                // image cannot appear, then hides the view.
                if (item.hasIcon()) {
                    icon.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(icon, item.getIconURL(), imageOptions);
                } else {
                    imageLoader.cancelDisplayTask(icon);
                    icon.setVisibility(View.GONE);
                }
            }
            ImageView bookmark = (ImageView) row.findViewById(R.id.bookmark);
            if (bookmark != null) {
                // Visibility follows hasBookmark and the drawable follows isBookmarked; the
                // drawable is set even while hidden.
                bookmark.setVisibility(item.hasBookmark() ? View.VISIBLE : View.GONE);
                bookmark.setImageResource(item.isBookmarked() ? R.drawable.btn_bookmark_td : R.drawable.btn_bookmark);
            }
            View arrow = row.findViewById(R.id.arrow);
            if (arrow != null) {
                // The arrow shows only for items whose continuable() is true.
                arrow.setVisibility(item.continuable() ? View.VISIBLE : View.GONE);
            }
            return row;
        }

        /**
         * Null or zero-length text hides the view, so recycled rows drop old text; ids missing
         * from the layout are skipped.
         */
        private static void setText(View row, int id, CharSequence text) {
            TextView view = (TextView) row.findViewById(id);
            if (view != null) {
                view.setText(text);
                view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
