/*
 * Connects PosterMenuActivity's rootView field to the inflated layout and clears it again on
 * unbind. The recycler fields of the base class are handled by the parent binding.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PosterMenuActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  private PosterMenuActivity target;

  public PosterMenuActivity_ViewBinding(PosterMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails if the layout has no default_search_layout view or that view is not a RelativeLayout.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PosterMenuActivity target = this.target;
    // Unbinding can only happen once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    super.unbind();
  }
}
