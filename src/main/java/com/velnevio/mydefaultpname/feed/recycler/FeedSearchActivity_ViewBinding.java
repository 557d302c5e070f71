/*
 * Assigns FeedSearchActivity's four @BindView fields from the source view by id, each lookup
 * failing if the view is missing or of another type; on unbind it clears them before the base
 * binding clears its own.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class FeedSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private FeedSearchActivity target;

  /**
   * super runs first so the base class's views are bound before these.
   */
  public FeedSearchActivity_ViewBinding(FeedSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.dateFilter = Utils.findRequiredViewAsType(source, R.id.date_filter, "field 'dateFilter'", RelativeLayout.class);
    target.dateFilterRadioGroup = Utils.findRequiredViewAsType(source, R.id.date_filter_group, "field 'dateFilterRadioGroup'", RadioGroup.class);
    target.stickyBanner = Utils.findRequiredViewAsType(source, R.id.sticky_banner_iv, "field 'stickyBanner'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Works once: target is nulled, so a second unbind throws IllegalStateException.
   */
  @Override
  public void unbind() {
    FeedSearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.dateFilter = null;
    target.dateFilterRadioGroup = null;
    target.stickyBanner = null;
    target.recyclerView = null;

    super.unbind();
  }
}
