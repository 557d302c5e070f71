/*
 * Connects the fragment's view fields to views found by ID in the inflated layout and releases
 * them on unbind. Each lookup is required, so a layout without one of these IDs fails while
 * binding.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment_ViewBinding;

public class JanusMyAppsSearchFragment_ViewBinding extends DagBaseRecyclerFragment_ViewBinding {
  private JanusMyAppsSearchFragment target;

  public JanusMyAppsSearchFragment_ViewBinding(JanusMyAppsSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.collectionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.collections_recycler_list, "field 'collectionsRecyclerView'", RecyclerView.class);
    // Looked up only to require its presence; the TextView is not stored on the fragment.
    TextView collections = Utils.findRequiredViewAsType(source, R.id.collections_tv, "field 'collections'", TextView.class);
    target.myEvents = Utils.findRequiredViewAsType(source, R.id.my_events_tv, "field 'myEvents'", TextView.class);
    target.collectionsHolder = Utils.findRequiredView(source, R.id.collections_holder, "field 'collectionsHolder'");
    target.myEventsHolder = Utils.findRequiredView(source, R.id.my_events_holder, "field 'myEventsHolder'");
  }

  @Override
  public void unbind() {
    JanusMyAppsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.collectionsRecyclerView = null;
    target.myEvents = null;
    target.collectionsHolder = null;
    target.myEventsHolder = null;

    // The base class unbinds its own fields after this class's fields are cleared.
    super.unbind();
  }
}
