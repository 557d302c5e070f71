/*
 * Binds AttendeeProfileActivity's view fields to views found in a source view, in the Butter Knife
 * style. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. It also sends clicks on the state hider view to the activity's submit method. unbind
 * reverses all of this by clearing every field, detaching that click listener and dropping the
 * target, and it may be called only once.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class AttendeeProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses a null value here to detect a second call.
   */
  private AttendeeProfileActivity target;

  /**
   * Kept apart from target.stateHider so that unbind can still reach the view after that field has
   * been cleared.
   */
  private View stateHiderView;

  public AttendeeProfileActivity_ViewBinding(AttendeeProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: findRequiredViewAsType throws if the id is not in the source or the
    // view is not of the given class, and the quoted text names the field in that error.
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
    target.questionHolder = Utils.findRequiredViewAsType(source, R.id.question_holder, "field 'questionHolder'", LinearLayout.class); 
    // This one view is both a field and a click target, so it is fetched untyped and stored in
    // both places.
    view = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
    target.stateHider = view;
    stateHiderView = view;
    // The debouncing listener collapses rapid repeated taps into one call to submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_et, "field 'facebook'", EditText.class); 
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class); 
    target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class); 
    target.blog = Utils.findRequiredViewAsType(source, R.id.blog_et, "field 'blog'", EditText.class); 
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class); 
    target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class); 
    target.contactDetailsHolder = Utils.findRequiredView(source, R.id.contact_details_holder, "field 'contactDetailsHolder'"); 
    // Position in this list follows the order of these lookups: organization, personal, bio,
    // social media, location, contact.
    target.icons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class)); 
    // The details list runs in a different order, from contact to bio, so the same index in icons
    // and in details does not name the same section.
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
    AttendeeProfileActivity target = this.target;
    // A second unbind finds the target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the activity.
    this.target = null;

    // Every bound field is set back to null so the activity keeps no references into the old view
    // hierarchy.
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
    target.questionHolder = null;
    target.stateHider = null;
    target.facebook = null;
    target.twitter = null;
    target.linkedIn = null;
    target.blog = null;
    target.bio = null;
    target.organizationWebsite = null;
    target.contactDetailsHolder = null;
    target.icons = null;
    target.details = null;

    // The listener is removed through the saved view because target.stateHider was already cleared
    // above.
    stateHiderView.setOnClickListener(null);
    stateHiderView = null;
  }
}
