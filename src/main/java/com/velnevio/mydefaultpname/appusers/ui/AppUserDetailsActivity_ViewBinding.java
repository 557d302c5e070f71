/*
 * Connects the detail activity's view fields to views inside a given layout and later disconnects
 * them. The constructor finds each view by resource id under source, checks its class and assigns
 * it to the matching field on target. unbind then nulls all of those fields, and a binding can
 * only be cleared once, since a second call throws IllegalStateException. Because the fields are
 * written directly, the activity's fields cannot be private.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class AppUserDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private AppUserDetailsActivity target;

  public AppUserDetailsActivity_ViewBinding(AppUserDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing under source or
    // the view has another class, and it puts the quoted field description in the message. So all
    // eighteen ids must exist in the layout with the listed types.
    target.appUserPic = Utils.findRequiredViewAsType(source, R.id.app_user_pic, "field 'appUserPic'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'name'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position_txt, "field 'position'", TextView.class);
    target.org = Utils.findRequiredViewAsType(source, R.id.org_txt, "field 'org'", TextView.class);
    target.cityState = Utils.findRequiredViewAsType(source, R.id.city_state_txt, "field 'cityState'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country_txt, "field 'country'", TextView.class);
    target.cellPhone = Utils.findRequiredViewAsType(source, R.id.cell_phone_txt, "field 'cellPhone'", TextView.class);
    target.officePhone = Utils.findRequiredViewAsType(source, R.id.office_phone_txt, "field 'officePhone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email_txt, "field 'email'", TextView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.customFields = Utils.findRequiredViewAsType(source, R.id.custom_fields_ll, "field 'customFields'", LinearLayout.class);
    target.socialGrid = Utils.findRequiredViewAsType(source, R.id.social_grid, "field 'socialGrid'", TableLayout.class);
    target.biography = Utils.findRequiredViewAsType(source, R.id.bio_wv, "field 'biography'", WebView.class);
    target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
    target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
    target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before touching any views, so a repeated
    // unbind hits the null check and fails at once.
    AppUserDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be released even if the activity object lives
    // on; reading these fields afterwards yields null.
    target.appUserPic = null;
    target.name = null;
    target.position = null;
    target.org = null;
    target.cityState = null;
    target.country = null;
    target.cellPhone = null;
    target.officePhone = null;
    target.email = null;
    target.secondaryMenuIconLayout = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuLayout = null;
    target.customFields = null;
    target.socialGrid = null;
    target.biography = null;
    target.tertiaryMenuLayout = null;
    target.tertiaryMenuBackground = null;
    target.tertiaryMenuIconLayout = null;
  }
}
