/*
 * Turns a tap on a list row into a scroll of the activity's GlanceView: the row position indexes
 * items, and that entry, cast to String, is passed to scrollToSection.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class GlanceItemClickListener implements AdapterView.OnItemClickListener {

    final GlanceActivity activity;
    final List items;

    GlanceItemClickListener(GlanceActivity a, List items) {
        this.activity = a;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long arg3) {
        activity.glanceView.scrollToSection((String) items.get(position));
    }
}
