/*
 * Typed ArrayAdapter that only reorders the constructor arguments, passing the text view id before
 * the items in the order ArrayAdapter's own constructor takes them.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A spinner adapter over any items, shown through their toString().
 */
public class GenericSpinnerAdapter<T> extends ArrayAdapter<T> {

    /**
     * @param textViewResourceId id of the TextView inside the layout, or 0 when the layout is the
     *                           TextView itself
     */
    public GenericSpinnerAdapter(Context context, int resource, List<T> objects, int textViewResourceId) {
        super(context, resource, textViewResourceId, objects);
    }
}
