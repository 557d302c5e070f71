/*
 * Looks up the three views that PosterSearchActivity marks with BindView and assigns them to its
 * fields, after the base class binds its own views.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PosterSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private PosterSearchActivity target;

  public PosterSearchActivity_ViewBinding(PosterSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has the wrong type; the
    // quoted string names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  /**
   * target is nulled before the fields are cleared, so a second call throws IllegalStateException;
   * the base class unbinds last.
   */
  @Override
  public void unbind() {
    PosterSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}
