/*
 * Looks up the button holder and the quality image in the inflated view and assigns them to the
 * activity's fields, clearing both again on unbind.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class PosterQualitySelectionActivity_ViewBinding implements Unbinder {
  private PosterQualitySelectionActivity target;

  public PosterQualitySelectionActivity_ViewBinding(PosterQualitySelectionActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the view is missing from the layout or has a different type.
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.posterQualityImage = Utils.findRequiredViewAsType(source, R.id.poster_quality_iv, "field 'posterQualityImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PosterQualitySelectionActivity target = this.target;
    // Unbinding can only happen once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.posterQualityImage = null;
  }
}
