/*
 * Binds the activity's filter views from the inflated layout. The constructor first lets the base
 * binding attach its own views, then finds the two filter views in source and assigns them
 * straight to the activity's fields. unbind reverses this, and it must not run before the
 * constructor has completed.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

/**
 * Attaches the filter footer and radio group to the activity. findRequiredViewAsType fails if
 * either id is missing from the layout.
 */
public class SessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private SessionBrowseByDateWithFilterActivity target;

  public SessionBrowseByDateWithFilterActivity_ViewBinding(
      SessionBrowseByDateWithFilterActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description strings appear only in the error thrown when a view is missing or is not of
    // the given class.
    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SessionBrowseByDateWithFilterActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass views are released before the base class clears its own.
    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}
