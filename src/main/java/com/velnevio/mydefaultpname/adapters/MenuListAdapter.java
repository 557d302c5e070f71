/*
 * Buckets items by first character in one pass, then adds one section per bucket, so sections
 * appear in the order their first item does rather than alphabetically.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.iiseannual.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows grouped under their upper-cased first letter (digits and symbols under "#"). The row
 * layout shows the text in its R.id.list_content view.
 */
public class MenuListAdapter extends BaseSectionAdapter<Object> {

    @SuppressWarnings("unchecked")
    public MenuListAdapter(Context context, int rowLayout, List items) {
        headers = new ArrayAdapter<String>(context, R.layout.list_header_dark);

        for (Object item : items) {
            String text = String.valueOf(item);
            // Examples: "apple" and "avocado" go under "A", "9lives" and an empty string under
            // "#", and a null item becomes "null" through String.valueOf and lands under "N".
            String key = text.length() > 0 ? text.substring(0, 1).toUpperCase() : "#";
            if (!Character.isLetter(key.charAt(0))) {
                key = "#";
            }
            List<Object> group = sections.get(key);
            if (group == null) {
                group = new ArrayList<Object>();
                sections.put(key, group);
            }
            group.add(item);
        }

        for (String key : sections.keySet()) {
            addSection(key, new ArrayAdapter(context, rowLayout, R.id.list_content, sections.get(key)));
        }
    }
}
