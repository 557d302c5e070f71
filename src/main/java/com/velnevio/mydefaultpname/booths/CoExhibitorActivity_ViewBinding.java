/*
 * Fills CoExhibitorActivity's four bound view fields from a root view and clears them again on
 * unbind. Each lookup goes through findRequiredViewAsType, which receives the field name for its
 * error message if the view is missing or of the wrong type.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class CoExhibitorActivity_ViewBinding implements Unbinder {
  private CoExhibitorActivity target;

  public CoExhibitorActivity_ViewBinding(CoExhibitorActivity target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.booth_logo_iv, "field 'logo'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name_tv, "field 'companyName'", TextView.class);
    target.boothNumber = Utils.findRequiredViewAsType(source, R.id.booth_number_tv, "field 'boothNumber'", TextView.class);
    target.coExhibitors = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'coExhibitors'", ListView.class);
  }

  @Override
  public void unbind() {
    CoExhibitorActivity target = this.target;
    // unbind works once. The first call sets target to null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.logo = null;
    target.companyName = null;
    target.boothNumber = null;
    target.coExhibitors = null;
  }
}
