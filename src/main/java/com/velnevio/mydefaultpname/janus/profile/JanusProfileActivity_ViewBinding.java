/*
 * Looks up each required view of the profile screen in a source view and stores it in the matching
 * field of JanusProfileActivity. A click on the state hider view is wired to the activity's submit
 * method. Two ordered lists are also built: six section icons and six section labels. unbind
 * reverses all of this by nulling every field it set and detaching the click listener. It can run
 * only once, since a second call finds no target and throws.
 */
package com.velnevio.mydefaultpname.janus.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class JanusProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which marks the bindings as cleared.
   */
  private JanusProfileActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's stateHider
   * field has been nulled.
   */
  private View stateHiderView;

  /**
   * source must contain every id looked up below. A missing view, or one of another class for the
   * typed lookups, throws at once, so construction fails instead of leaving a field null.
   */
  public JanusProfileActivity_ViewBinding(final JanusProfileActivity target, View source) {
    this.target = target;

    View view;
    target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
    target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
    target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
    target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
    target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
    target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
    target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
    target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
    target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
    target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    // The same view goes into the activity field and into this binding. It gets a debouncing
    // listener that forwards clicks to submit and drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
    target.stateHider = view;
    stateHiderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_et, "field 'facebook'", EditText.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
    target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
    target.blog = Utils.findRequiredViewAsType(source, R.id.blog_et, "field 'blog'", EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
    target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
    Utils.findRequiredView(source, R.id.contact_details_holder, "field 'contactDetailsHolder'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // List order fixes the index passed to an action applied to these views; for example, index 0
    // is the organization details icon and index 5 the contact details icon.
    target.icons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
    // Index 0 here is the contact details label; these positions are set by this list alone and do
    // not follow the icon list above.
    target.details = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
  }

  @Override
  public void unbind() {
    JanusProfileActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendeePhotoIV = null;
    target.first_name_et = null;
    target.last_name_et = null;
    target.position_et = null;
    target.organization_et = null;
    target.city_et = null;
    target.state_et = null;
    target.stateSpinner = null;
    target.country_et = null;
    target.countrySpinner = null;
    target.cell_phone_et = null;
    target.office_phone_et = null;
    target.email_et = null;
    target.stateHider = null;
    target.facebook = null;
    target.twitter = null;
    target.linkedIn = null;
    target.blog = null;
    target.bio = null;
    target.organizationWebsite = null;
    target.toolbar = null;
    target.icons = null;
    target.details = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which holds the
    // activity. The binding's own reference is then cleared.
    stateHiderView.setOnClickListener(null);
    stateHiderView = null;
  }
}
