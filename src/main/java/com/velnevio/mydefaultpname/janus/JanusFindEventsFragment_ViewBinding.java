/*
 * Binds JanusFindEventsFragment's annotated view fields to views found in the fragment's layout,
 * after the base class binds its own fields, and clears them again on unbind.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment_ViewBinding;

public class JanusFindEventsFragment_ViewBinding extends DagBaseRecyclerFragment_ViewBinding {

    private JanusFindEventsFragment target;

    public JanusFindEventsFragment_ViewBinding(JanusFindEventsFragment target, View source) {
        super(target, source);
        this.target = target;

        // Utils.findRequiredView throws IllegalStateException naming the field when the id is
        // missing from source, so each of these views must exist in the layout.
        target.findEvent = Utils.findRequiredViewAsType(source, R.id.find_event, "field 'findEvent'", TextView.class);
        target.findEventHolder = Utils.findRequiredView(source, R.id.find_event_holder, "field 'findEventHolder'");
        target.upcomingEventsHolder = Utils.findRequiredView(source, R.id.upcoming_events_holder, "field 'upcomingEventsHolder'");
        target.upcomingEventsTitle = Utils.findRequiredViewAsType(source, R.id.upcoming_events_title, "field 'upcomingEventsTitle'", TextView.class);
        // The icons list holds a single ImageView, the one with id search.
        target.icons = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.search, "field 'icons'", ImageView.class));
    }

    @Override
    public void unbind() {
        JanusFindEventsFragment target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.findEvent = null;
        target.findEventHolder = null;
        target.upcomingEventsHolder = null;
        target.upcomingEventsTitle = null;
        target.icons = null;

        super.unbind();
    }
}
