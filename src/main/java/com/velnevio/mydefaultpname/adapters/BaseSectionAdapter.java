/*
 * Flattens several row adapters into one list where each section is one header row followed by its
 * adapter's rows. Every position lookup walks the sections in insertion order, subtracting each
 * section's size until the position falls inside one. Subclasses must create headers before
 * calling addSection, since each call appends the label there and the adapter here, keeping header
 * index and section order aligned.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter made of titled sections: each section is a header row (from {@link #headers})
 * followed by the rows of its own adapter. Subclasses group their items into {@link #sections}
 * and call {@link #addSection} for each group.
 */
public abstract class BaseSectionAdapter<T> extends BaseAdapter implements SectionIndexer {

    private static final int TYPE_SECTION_HEADER = 0;

    /**
     * The grouped items, keyed by section label, in insertion order.
     */
    protected Map<String, List<T>> sections = new LinkedHashMap<String, List<T>>();

    /**
     * Holds the header labels; its layout draws the header rows.
     */
    protected ArrayAdapter headers;

    /**
     * A LinkedHashMap keeps addSection order, which the position walks and the header indices
     * depend on.
     */
    private final Map<String, Adapter> adapters = new LinkedHashMap<String, Adapter>();

    @SuppressWarnings("unchecked")
    public void addSection(String section, Adapter adapter) {
        // A repeated label appends another header but only replaces the adapter kept under the
        // earlier key.
        headers.add(section);
        adapters.put(section, adapter);
    }

    /**
     * @return the length of the longest section label, the width of the side index in characters
     */
    public int getColumnCount() {
        // Starts at 1, so an adapter with no sections still yields one column.
        int columns = 1;
        for (String section : adapters.keySet()) {
            columns = Math.max(columns, section.length());
        }
        return columns;
    }

    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, Adapter> entry : adapters.entrySet()) {
            Adapter adapter = entry.getValue();
            // Example: sections A with 2 rows and B with 1 give 0 header "A", 1-2 A's rows, 3
            // header "B", 4 B's row; getItem(4) skips 3 and returns B's item 0, and getItem(5)
            // returns null.
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return entry.getKey();
            }
            if (position < size) {
                return adapter.getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : adapters.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // One type shared by all headers plus every type of every section adapter.
        int total = 1;
        for (Adapter adapter : adapters.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Adapter adapter : adapters.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                // Row types are offset by the types of earlier sections: two single-type sections
                // give their rows types 1 and 2, so ListView never recycles a row view across
                // sections.
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows, type 0, cannot be clicked.
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for (Adapter adapter : adapters.values()) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                // The headers adapter is indexed by section number, which lines up because
                // addSection filled both in the same order.
                return headers.getView(sectionIndex, convertView, parent);
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            sectionIndex++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return adapters.keySet().toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        int position = 0;
        int index = 0;
        for (Adapter adapter : adapters.values()) {
            if (index == sectionIndex) {
                return position;
            }
            position += adapter.getCount() + 1;
            index++;
        }
        // An index past the last section maps to the last row, or to 0 when there are no rows.
        return Math.max(0, position - 1);
    }

    @Override
    public int getSectionForPosition(int position) {
        int index = 0;
        for (Adapter adapter : adapters.values()) {
            int size = adapter.getCount() + 1;
            if (position < size) {
                return index;
            }
            position -= size;
            index++;
        }
        // A position past the end maps to the last section, or to 0 when there are none.
        return Math.max(0, index - 1);
    }
}
