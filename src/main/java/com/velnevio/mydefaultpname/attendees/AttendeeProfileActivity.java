package com.velnevio.mydefaultpname.attendees;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ProfileLocations.Country;
import com.velnevio.mydefaultpname.ProfileLocations.CountryDao;
import com.velnevio.mydefaultpname.ProfileLocations.CountryService;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountJson;
import com.velnevio.mydefaultpname.account.AccountQuestion;
import com.velnevio.mydefaultpname.account.AccountSyncer;
import com.velnevio.mydefaultpname.account.ProfileTextColorCheckListener;
import com.velnevio.mydefaultpname.account.ProfileTextColorRadioListener;
import com.velnevio.mydefaultpname.account.ProfileTextColorWatcher;
import com.velnevio.mydefaultpname.adapters.GenericSpinnerAdapter;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncFileDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;
import util.text.builder.helper.TextBuilder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses imageLoader, getConfigInfo, getConference, getSettingsInfo and startPopup without declaring
 * them, so they come from BaseEventActivity or above. getConfigInfo supplies the header colours,
 * the flags that hide phone and email, and the EventJson that defines the questions.
 */
public class AttendeeProfileActivity extends BaseEventActivity {
    @BindView(R.id.first_name_et)          EditText first_name_et = null;
    @BindView(R.id.last_name_et)           EditText last_name_et = null;
    @BindView(R.id.position_et)            EditText position_et = null;
    @BindView(R.id.organization_et)        EditText organization_et = null;
    @BindView(R.id.city_et)                EditText city_et = null;
    @BindView(R.id.state_et)               EditText state_et = null;
    @BindView(R.id.state_spinner)          Spinner stateSpinner = null;
    /**
     * country_et and state_et only mirror the spinner choices for display; sendInfo reads the
     * country and state from the spinner positions, not from these text fields.
     */
    @BindView(R.id.country_et)             EditText country_et = null;
    @BindView(R.id.country_spinner)        Spinner countrySpinner = null;
    @BindView(R.id.cell_phone_et)          EditText cell_phone_et = null;
    @BindView(R.id.office_phone_et)        EditText office_phone_et = null;
    @BindView(R.id.email_et)               EditText email_et = null;
    @BindView(R.id.bio_et)                 EditText bio;
    @BindView(R.id.blog_et)                EditText blog;
    @BindView(R.id.facebook_et)            EditText facebook;
    @BindView(R.id.linkedin_et)            EditText linkedIn;
    @BindView(R.id.twitter_et)             EditText twitter;
    @BindView(R.id.organization_website_et) EditText organizationWebsite;
    @BindView(R.id.attendeePhotoIV)        ImageView attendeePhotoIV;
    @BindView(R.id.question_holder) LinearLayout questionHolder;
    /**
     * The six section header texts. When a nav background colour is configured, onCreate applies
     * TextColorAction to each one. The order differs from icons, but every element gets the same
     * action, so the order does not matter.
     */
    @BindViews({R.id.contact_details_txt, R.id.personal_details_txt, R.id.organization_details_txt, R.id.location_details_txt, R.id.social_details_txt, R.id.bio_details_txt}) List<TextView> details;
    /**
     * Section icons, tinted in onCreate with the nav background colour through TintAction.
     */
    @BindViews({R.id.organization_details_iv, R.id.personal_details_iv, R.id.bio_details_iv, R.id.social_media_details_iv, R.id.location_details_iv, R.id.contact_details_iv}) List<ImageView> icons;
    @BindView(R.id.state_hider_view) View stateHider;
    /**
     * Collapsed to zero height in onCreate when the configuration hides both the phone numbers and
     * the email.
     */
    @BindView(R.id.contact_details_holder)View contactDetailsHolder;

    /**
     * Supplies the country list built in onCreate and the state list for a country name; used by
     * onCreate, countrySelectedListener and submit.
     */
    CountryService countryRepository;
    /**
     * Index-aligned with countrySpinner's adapter: position 0 is the "Country" hint, then United
     * States and Canada, then the remaining countries. sendInfo and countrySelectedListener turn
     * spinner positions back into names through this list.
     */
    ArrayList<String> countryNames = null;
    /**
     * Index-aligned with stateSpinner's adapter once setStateOptions has replaced the resource
     * list. Both stateSelectedListener and sendInfo treat position 0 as no choice.
     */
    ArrayList<String> stateNames = null;
    /**
     * Taken from the "justFinish" intent extra. When true, the cancel button is hidden and
     * finishProfileEdit closes the screen without opening the next one.
     */
    boolean finishOnly = false;

    /**
     * Shared exit path for a successful submit and for both kinds of cancel. The account details
     * held by EventScribeApplication are written through AccountDao first, so whatever sendInfo or
     * confirmCancel just changed on them is stored before the activity ends.
     */
    private void finishProfileEdit() {
        AccountDao aDao = new AccountDao(getApplicationContext());
        aDao.update(EventScribeApplication.getAccountDetails());

        if (!finishOnly) {
            // ShareHelper picks the follow-up screen from the account details and the settings.
            // This step is skipped when the screen was opened only to edit the profile.
            startActivity(ShareHelper.getNextScreenIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
        }

        finish();
    }

    /**
     * One focus listener per social field, each built with that site's base URL. onCreate attaches
     * them after the saved values have been placed in the fields.
     */
    private HintFocusListener facebookFocusListener = new HintFocusListener("https://www.facebook.com/");
    private HintFocusListener twitterFocusListener = new HintFocusListener("https://twitter.com/");
    private HintFocusListener linkedInFocusListener = new HintFocusListener("https://www.linkedin.com/in/");

    /**
     * Shows the given URI in the photo view and makes a tap on the photo open a dialog offering
     * delete or replace. If the image fails to load, onLoadingFailed calls addNavContainer, which
     * shows the placeholder drawable and sets its own tap listener that opens the picker.
     */
    private void loadPhoto(String uriString) {
        imageLoader.displayImage(attendeePhotoIV, uriString, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {

            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {
                addNavContainer();
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {

            }
        });

        // Replaces any listener that addNavContainer set earlier, so while a photo is shown a tap
        // opens the options dialog instead of the picker.
        attendeePhotoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttendeeProfileActivity activity = AttendeeProfileActivity.this;
                // Offer to delete the current photo (shown in red) or pick a new one
                CharSequence[] photoOptions = {Html.fromHtml(TextBuilder.startWith("<font color='#ff0000'>")
                        .append(activity.getString(R.string.delete_current_photo))
                        .append("</font>").toString()), activity.getString(R.string.new_photo)};
                // Option 0 is the red delete entry and option 1 is the new-photo entry.
                // AttendeeProfileClickListener is given this activity and receives the chosen
                // index from setItems.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.add_photo_dialog_title));
                builder.setItems(photoOptions, new AttendeeProfileClickListener(activity));
                builder.show();
            }
        });
    }

    /**
     * Public with a View parameter so it can serve as a click handler; the cancelProfile listener
     * set in onCreate calls it.
     */
    public void cancel(View v) {
        confirmCancel();
    }

    /**
     * The confirmation appears only when the share profile has not been entered yet and the
     * account's share flag is a yes value; otherwise the edit ends at once. Every path except the
     * No button ends in finishProfileEdit, so the account details are stored even on cancel.
     */
    private void confirmCancel() {
        if (!EventScribeApplication.getAccountDetails().isShareProfileEntered()
                && AppUtils.isYesValue(EventScribeApplication.getAccountDetails().getAccountShareFlag())) {

            AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(this);
            AlertDialog mAlertDialog = mAlertDialogBuilder.create();
            mAlertDialog.setTitle("Confirm Cancellation");
            mAlertDialog.setMessage("Do you wish to cancel entering your contact information?  This will turn off sharing your information with other attendees.");
            // Not cancelable, so back or an outside tap cannot dismiss it; the user has to pick
            // Yes or No.
            mAlertDialog.setCancelable(false);

            mAlertDialog.setButton(Dialog.BUTTON_POSITIVE, "Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining to enter the profile turns sharing off by setting the flag
                            // to "0" before finishProfileEdit writes the account out.
                            EventScribeApplication.getAccountDetails().setAccountShareFlag("0");
                            finishProfileEdit();
                        }
                    });

            mAlertDialog.setButton(Dialog.BUTTON_NEGATIVE, "No",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            mAlertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            mAlertDialog.show();
        } else {
            finishProfileEdit();
        }
    }

    /**
     * Package-visible flag for removing the current photo. A new photo result clears it,
     * onSaveInstanceState and onCreate carry it across recreation, and sendInfo acts on it.
     */
    boolean deletePhoto = false;

    /**
     * URI of a newly chosen photo that has not been submitted yet; null means there is no new
     * photo. It survives recreation through the saved state, and sendInfo passes it to
     * AccountSyncer and stores it as the per-event image preference.
     */
    private String photoUri = null;

    /**
     * Cancelled or failed results are ignored, leaving photoUri and deletePhoto as they were. A
     * crop result and request code 5 both make the returned URI the pending photo and clear any
     * pending delete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            InputStream stream = null;
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // if a new photo was selected, replace whatever photo was there before

                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();

                try {
                    // The stream is opened only to check that the cropped file can be read; it is
                    // never read and is closed in the finally block. If opening throws
                    // FileNotFoundException, the pending photo stays unchanged.
                    stream = getContentResolver().openInputStream(resultUri);
                    loadPhoto(resultUri.toString());
                    photoUri = resultUri.toString();
                    deletePhoto = false;

                }  catch (FileNotFoundException e) {
                    // Ignored
                } catch (NullPointerException npe) {
                    String reservePath = "file://" + FileUtils.getFilePath(getApplicationContext(), resultUri);
                    loadPhoto(reservePath);
                    photoUri = reservePath;
                    deletePhoto = false;

                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else if (requestCode == 5) {
                // Here the picked URI comes straight from the result intent, without cropping.
                // data must not be null, or getData() would throw.
                loadPhoto(data.getData().toString());
                photoUri = data.getData().toString();
                deletePhoto = false;
            }
        }
    }

    /**
     * Back behaves like the cancel button, so leaving the screen either way may prompt to turn
     * sharing off.
     */
    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read first; later in onCreate it decides whether the cancel button is shown, and
        // finishProfileEdit uses it when leaving.
        finishOnly = getIntent().getBooleanExtra("justFinish", false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.attendee_profile);
        // Must follow setContentView so ButterKnife can find the bound views and the @OnClick
        // target in the inflated layout.
        ButterKnife.bind(this);

        countryRepository = new CountryService(new CountryDao(getApplicationContext()));
        ArrayList<String> countryNameList = new ArrayList<>();
        // Country names come from the repository in its own order and are rearranged below.
        List<Country> countries = countryRepository.getCountries();
        for (Country c : countries) {
            countryNameList.add(c.getCountryName());
        }
        // Each name is removed and then reinserted, so it ends up in its fixed slot whether or not
        // the repository supplied it; only its first occurrence is removed. Example: [Albania,
        // Canada, United States] becomes [United States, Albania, Canada] after the first pair and
        // [United States, Canada, Albania] after the second.
        countryNameList.remove("United States");
        countryNameList.add(0, "United States");
        countryNameList.remove("Canada");
        countryNameList.add(1, "Canada");

        countryNameList.add(0, "Country"); // USA is now first item, so add hint at 0
        countryNames = countryNameList;
        // Starts from the states resource, but setStateOptions replaces this list with the
        // repository's list for the chosen country further down in onCreate.
        List<String> states = Arrays.asList(getResources().getStringArray(R.array.states_array));
        stateNames = new ArrayList<>(states);

        // Each field is filled from AppUtils.valueOrDefault, with the share value first and the
        // plain account value second. The name, position, organization, city, biography, website,
        // social and blog fields below all follow this pattern.
        String accountShareFirstName = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareFirstName(), EventScribeApplication.getAccountDetails().getAccountFirstName());
        first_name_et.append(accountShareFirstName);

        String accountShareLastName = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareLastName(), EventScribeApplication.getAccountDetails().getAccountLastName());
        last_name_et.setText(accountShareLastName);

        String accountSharePosition = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountSharePosition(), EventScribeApplication.getAccountDetails().getAccountPosition());
        position_et.setText(accountSharePosition);

        String accountShareOrganization = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareOrganization(), EventScribeApplication.getAccountDetails().getAccountOrganization());
        organization_et.setText(accountShareOrganization);

        String accountShareCity = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareCity(), EventScribeApplication.getAccountDetails().getAccountCity());
        city_et.setText(accountShareCity);

        String accountShareBio = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareBiography(), EventScribeApplication.getAccountDetails().getAccountBiography());
        bio.setText(accountShareBio);

        String accountShareOrWebsite = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareWebsite(), EventScribeApplication.getAccountDetails().getAccountWebsite());
        organizationWebsite.setText(accountShareOrWebsite);

        String accountShareFacebook = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareFacebook(), EventScribeApplication.getAccountDetails().getAccountFacebook());
        facebook.setText(accountShareFacebook);

        String accountShareLinkedIn = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareLinkedIn(), EventScribeApplication.getAccountDetails().getAccountLinkedIn());
        linkedIn.setText(accountShareLinkedIn);

        String accountShareTwitter = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareTwitter(), EventScribeApplication.getAccountDetails().getAccountTwitter());
        twitter.setText(accountShareTwitter);

        String accountShareBlog = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareBlog(), EventScribeApplication.getAccountDetails().getAccountBlog());
        blog.setText(accountShareBlog);

        // The saved country, picked the same way, decides the initial spinner position and which
        // state list is loaded.
        String foundCountryName = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareCountry(), EventScribeApplication.getAccountDetails().getAccountCountry());

        // The spinner adapter is built over countryNames itself, so list positions and spinner
        // positions are the same.
        ArrayAdapter<String> dataAdapter = new GenericSpinnerAdapter<String>(this,
                R.layout.attendee_profile_spinner_textview, countryNames, 0);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(dataAdapter);

        boolean countryFound = false;
        // Exact, case-sensitive match against the list. A null country matches nothing, since
        // equals(null) is false, and neither does an unknown one; both fall to the United States
        // default below. Example: a saved "Canada" selects position 2, because the hint holds 0
        // and United States holds 1.
        for (String name : countryNames) {
            if (name.equals(foundCountryName)) {
                country_et.setText(foundCountryName);
                countrySpinner.setSelection(countryNames.indexOf(foundCountryName));
                setStateOptions(countryRepository.getStateNames(foundCountryName));
                countryFound = true;
                break;
            }
        }
        if (!countryFound) {
            // Default to the United States when the saved country is unknown
            country_et.setText("United States");
            // indexOf returns 1 here because the hint sits at 0, and the reordering above
            // guarantees United States is in the list.
            countrySpinner.setSelection(countryNames.indexOf("United States"));
            foundCountryName = "United States";
            setStateOptions(countryRepository.getStateNames(foundCountryName));
        }

        // setStateOptions has already run above and may have cleared state_et. This sets the field
        // again from the saved share or account state, so the text can show a state that is not in
        // the current spinner list.
        String foundStateName = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareState(), EventScribeApplication.getAccountDetails().getAccountState());

        if (AppUtils.hasText(foundStateName)) {
            state_et.setText(foundStateName);
        }

        // Attached after the initial setSelection call, so no listener is in place when that call
        // is made.
        countrySpinner.setOnItemSelectedListener(countrySelectedListener);

        String accountShareCellPhone = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareTelephoneCell(), EventScribeApplication.getAccountDetails().getAccountTelephoneCell());
        cell_phone_et.setText(accountShareCellPhone);

        String accountShareOffice = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareTelephoneOffice(), EventScribeApplication.getAccountDetails().getAccountTelephoneOffice());
        office_phone_et.setText(accountShareOffice);

        String accountShareEmail = AppUtils.valueOrDefault(EventScribeApplication.getAccountDetails().getAccountShareEmail(), EventScribeApplication.getAccountDetails().getAccountEmail());
        email_et.setText(accountShareEmail);

        // Hidden phone fields are also made unfocusable. The email field is then aligned to the
        // top of the contact header text so that it takes their place.
        if (getConfigInfo().hideAppUserPhone()) {
            cell_phone_et.setVisibility(View.GONE);
            office_phone_et.setVisibility(View.GONE);
            RelativeLayout.LayoutParams emailParams = (RelativeLayout.LayoutParams)email_et.getLayoutParams();
            emailParams.addRule(RelativeLayout.ALIGN_TOP, R.id.contact_details_txt);
            cell_phone_et.setFocusable(false);
            office_phone_et.setFocusable(false);
        }
        if (getConfigInfo().hideAppUserEmail()) {
            email_et.setVisibility(View.GONE);
            email_et.setFocusable(false);
        }

        // With both contact kinds hidden, the whole contact section is given zero height.
        if (getConfigInfo().hideAppUserEmail() && getConfigInfo().hideAppUserPhone()) {
            ViewSizeUtils.setHeight(contactDetailsHolder, 0);
        }

        // The pending photo choice is restored here so the image choice below can use it.
        // onRestoreInstanceState reads the same keys again later but does not reload the image.
        if (savedInstanceState != null) {
            deletePhoto = savedInstanceState.getBoolean("deletePhotoState");
            photoUri = savedInstanceState.getString("photoUriState");
        }

        // The image to show is chosen in this order. The placeholder is shown if a delete is
        // pending, or if there is no pending photo, no per-event appUserImage preference and no
        // share photo. Otherwise the pending photo is shown, then the per-event preference, then
        // the account's share photo. Example: a pending photoUri with deletePhoto false shows that
        // photo even when a preference exists.
        if ((photoUri == null && !AppUtils.hasPreference("appUserImage", getConference().getEventId()) && !AppUtils.hasText(EventScribeApplication.getAccountDetails().getAccountSharePhoto())) || deletePhoto) {
            addNavContainer();
        } else if (photoUri != null) {
            loadPhoto(photoUri);
        } else {
            if (AppUtils.hasPreference("appUserImage", getConference().getEventId())) {
                String image = AppUtils.getPreferenceForKeys("appUserImage", getConference().getEventId());
                loadPhoto(image);
            } else {
                String accountSharePhoto = EventScribeApplication.getAccountDetails().getAccountSharePhoto();
                loadPhoto(accountSharePhoto);
            }
        }

        TextView header = (TextView) findViewById(R.id.title);
        header.setText(getString(R.string.edit_contact_info));
        RelativeLayout rl = (RelativeLayout)findViewById(R.id.header);
        // Only direct children of the header layout are recoloured: text views get the nav
        // foreground colour as text colour, and image views have their drawable tinted with it.
        for (int i = 0; i < rl.getChildCount(); i++) {
            View v = rl.getChildAt(i);

            // Tint header texts and icons with the nav foreground color
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setTextColor(Color.parseColor(getConfigInfo().getNavFgColor()));
            } else if (v instanceof ImageView) {
                ((ImageView) v).getDrawable().setTint(Color.parseColor(getConfigInfo().getNavFgColor()));
            }
        }

        // The header background takes the nav background colour. Color.parseColor throws
        // IllegalArgumentException if the configured string is not a colour it can parse.
        rl.setBackground(new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));
        // The send button runs sendInfo with the clicked view; sendInfo does all of the validation
        // and saving.
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInfo(v);
            }
        });
        // Without a next screen there is no cancel button, but back still reaches confirmCancel
        // through onBackPressed.
        if (finishOnly) {
            findViewById(R.id.cancelProfile).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cancelProfile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel(v);
                }
            });
        }

        // Section icons and header texts are recoloured only when a nav background colour is
        // configured.
        if (getConfigInfo() != null && AppUtils.hasText(getConfigInfo().getNavBgColor())) {
            int navBgColor = Color.parseColor(getConfigInfo().getNavBgColor());
            ButterKnife.apply(icons, new TintAction(this, navBgColor));
            ButterKnife.apply(details, new TextColorAction(this, navBgColor));
        }

        // Kept in a field, and only used here to reach the AccountJson that holds the questions.
        eventJson = getConfigInfo().getEventJson();
        facebook.setOnFocusChangeListener(facebookFocusListener);
        twitter.setOnFocusChangeListener(twitterFocusListener);
        linkedIn.setOnFocusChangeListener(linkedInFocusListener);
        AccountJson accountJson = null;

        if (eventJson != null && eventJson.getAccountJson() != null) {
            accountJson = eventJson.getAccountJson();
        }

        // With no AccountJson or no questions, questions stays null and requiredQuestions stays
        // empty, so the save, restore and submit loops over questions do nothing.
        if (accountJson != null && accountJson.getQuestions() != null) {
            questions = accountJson.getQuestions();
            int qSize = accountJson.getQuestions().size();
            // j is the position in the full question list. Entries that are null or have no text
            // get no views but stay in questions.
            for (int j = 0; j < qSize; j++) {
                boolean loadQ = false;
                AccountQuestion current = accountJson.getQuestions().get(j);
                if (current != null && AppUtils.hasText(current.getQuestionText())) {
                    loadQ = true;
                }

                if (loadQ) {
                    String qText = current.getQuestionText();
                    // The label is tagged with the question text; sendInfo uses that tag to find
                    // the label and turn it red when a required answer is empty.
                    TextView tvQuestion = (TextView)getLayoutInflater().inflate(R.layout.attendee_profile_question_text, questionHolder, false);
                    tvQuestion.setTag(qText);
                    // Numbering follows the list position, so a skipped question leaves a gap.
                    // Example: with a blank question at index 1, the labels read "1. ..." and "3.
                    // ...".
                    tvQuestion.setText(String.format("%d. %s", (j + 1), qText));
                    questionHolder.addView(tvQuestion);
                    // Only questions that got views are collected here, so sendInfo checks
                    // required answers only for questions that are on screen.
                    if (current.isFieldRequired()) {
                        requiredQuestions.add(current);
                    }

                    // The saved answer comes from custom1 to custom10 of the account details, as
                    // named by the question field; any other field name leaves it empty. The field
                    // must not be null, because a switch on a null String throws
                    // NullPointerException.
                    String accountQText = "";

                    switch(current.getQuestionField()) {
                        case "custom1":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom1();
                            break;
                        case "custom2":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom2();
                            break;
                        case "custom3":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom3();
                            break;
                        case "custom4":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom4();
                            break;
                        case "custom5":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom5();
                            break;
                        case "custom6":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom6();
                            break;
                        case "custom7":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom7();
                            break;
                        case "custom8":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom8();
                            break;
                        case "custom9":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom9();
                            break;
                        case "custom10":
                            accountQText = EventScribeApplication.getAccountDetails().getAccountCustom10();
                            break;
                    }
                    // checkboxes
                    if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_MULTIPLE_SELECT) {
                        // One checkbox per answer, each tagged with buildCheckboxTag of field,
                        // question text and answer. The save, restore, validation and read code
                        // rebuild the same key to find the box again. Only the first box gets the
                        // edit-text background drawable.
                        for (int k = 0; k < current.getQuestionAnswers().size(); k++) {
                            CheckBox cb = (CheckBox) getLayoutInflater().inflate(R.layout.attendee_profile_checkbox, questionHolder, false);
                            cb.setText(current.getQuestionAnswers().get(k));
                            cb.setTag(buildCheckboxTag(current.getQuestionField(), current.getQuestionText(), current.getQuestionAnswers().get(k)));
                            cb.setOnCheckedChangeListener(new ProfileTextColorCheckListener(tvQuestion));

                            if (k == 0) {
                                Drawable d = getResources().getDrawable(R.drawable.attendee_profile_edit_text_background);
                                cb.setBackground(d);
                            }
                            // A box is pre-checked when its answer text occurs anywhere in the
                            // stored string, which getCheckboxAnswers writes joined with "@@@".
                            // Example: stored "Red@@@Blue" checks Red and Blue and leaves Green
                            // unchecked.
                            if (AppUtils.hasText(accountQText) && accountQText.contains(current.getQuestionAnswers().get(k))) {
                                cb.setChecked(true);
                            }
                            questionHolder.addView(cb);
                        }
                    }

                    // multiple choice
                    if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_SINGLE_SELECT) {
                        // The group is tagged with the AccountQuestion itself, while each radio
                        // button is tagged with its own answer text.
                        RadioGroup rg = (RadioGroup) getLayoutInflater().inflate(R.layout.attendee_profile_multiple_choice, questionHolder, false);
                        rg.setTag(current);
                        rg.setOnCheckedChangeListener(new ProfileTextColorRadioListener(tvQuestion));
                        // If several answers occur in the stored text, the last match wins. It is
                        // checked once, after the loop, so at most one button starts selected.
                        RadioButton foundRB = null;

                        for (int k = 0; k < current.getQuestionAnswers().size(); k++) {
                            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.attendee_profile_radio_button, questionHolder, false);
                            rb.setTag(current.getQuestionAnswers().get(k));
                            rb.setText(current.getQuestionAnswers().get(k));

                            if (k == 0) {
                                Drawable d = getResources().getDrawable(R.drawable.attendee_profile_edit_text_background);
                                rb.setBackground(d);
                            }
                            if (AppUtils.hasText(accountQText) && accountQText.contains(current.getQuestionAnswers().get(k))) {
                                foundRB = rb;
                            }
                            rg.addView(rb, k);
                        }
                        questionHolder.addView(rg);
                        if (foundRB != null) {
                            foundRB.setChecked(true);
                        }
                    }

                    // short answer
                    if (current.getQuestionType() == AccountQuestion.SHORT_ANSWER) {
                        // Short answers use an EditText tagged with the AccountQuestion. A stored
                        // answer is placed only when it has text; otherwise the field stays as
                        // inflated.
                        EditText et = (EditText) getLayoutInflater().inflate(R.layout.attendee_profile_short_answer, questionHolder, false);
                        et.setTag(current);
                        et.addTextChangedListener(new ProfileTextColorWatcher(tvQuestion));
                        if (AppUtils.hasText(accountQText)) {
                            et.setText(accountQText);
                        }
                        questionHolder.addView(et);
                    }

                    // numeric answer
                    if (current.getQuestionType() == AccountQuestion.SHORT_ANSWER_NUMBER) {
                        EditText et = (EditText) getLayoutInflater().inflate(R.layout.attendee_profile_short_answer, questionHolder, false);
                        // Uses the same short-answer layout restricted to numeric input. A stored
                        // value is still set as text even if it is not a number.
                        et.setInputType(InputType.TYPE_CLASS_NUMBER);
                        et.setTag(current);
                        et.addTextChangedListener(new ProfileTextColorWatcher(tvQuestion));
                        if (AppUtils.hasText(accountQText)) {
                            et.setText(accountQText);
                        }
                        questionHolder.addView(et);
                    }

                    // long answer
                    if (current.getQuestionType() == AccountQuestion.LONG_ANSWER) {
                        // Long answers use their own layout but are saved, restored, validated and
                        // read back like the other EditText answers.
                        EditText et = (EditText) getLayoutInflater().inflate(R.layout.attendee_profile_long_answer, questionHolder, false);
                        et.setTag(current);
                        et.addTextChangedListener(new ProfileTextColorWatcher(tvQuestion));
                        String accountCustom = accountQText;
                        if (AppUtils.hasText(accountCustom)) {
                            et.setText(accountCustom);
                        }
                        questionHolder.addView(et);
                    }
                }
            }
        }
    }

    /**
     * Every question from the AccountJson, including ones that got no views. onSaveInstanceState,
     * onRestoreInstanceState and sendInfo iterate over it.
     */
    private List<AccountQuestion> questions;

    /**
     * Key for one checkbox, built from the question field, the question text and the answer. All
     * five uses go through here: the tagging in onCreate and the lookups in save, restore,
     * validation and getCheckboxAnswers. A change to the key therefore stays consistent.
     */
    private String buildCheckboxTag(String field, String text1, String text2) {
        return TextBuilder.join(field, text1, text2);
    }

    /**
     * Runs after onCreate, so the question views already exist and can be found by tag. Checkbox
     * states come back under their tag keys and default to unchecked. Other answers come back
     * under String.valueOf of the question's hashCode, the key onSaveInstanceState wrote.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            deletePhoto = savedInstanceState.getBoolean("deletePhotoState");
            photoUri = savedInstanceState.getString("photoUriState");

            if (questions != null) {
                for (int i = 0; i < questions.size(); i++) {
                    AccountQuestion current = questions.get(i);

                    // checkboxes
                    if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_MULTIPLE_SELECT) {
                        for (int k = 0; k < current.getQuestionAnswers().size(); k++) {
                            String checkbox = current.getQuestionAnswers().get(k);
                            String tag = buildCheckboxTag(current.getQuestionField(), current.getQuestionText(), checkbox);
                            CheckBox cb = (CheckBox) questionHolder.findViewWithTag(tag);

                            if (cb != null) {
                                cb.setChecked(savedInstanceState.getBoolean(tag, false));
                            }
                        }
                    } else {
                        // An EditText answer gets its saved text back. For a RadioGroup, the
                        // button whose text equals the saved answer is checked.
                        View questionView = questionHolder.findViewWithTag(current);

                        if (questionView != null) {
                            if (questionView instanceof EditText) {
                                ((EditText) questionView).setText(savedInstanceState.getString(current.hashCode() + ""));
                            } else if (questionView instanceof RadioGroup) {
                                RadioGroup rg = (RadioGroup) questionView;
                                String restoredChecked = savedInstanceState.getString(current.hashCode() + "");

                                // With no saved answer, the group keeps what onCreate selected
                                // from the account details.
                                if (restoredChecked != null) {
                                    for (int k = 0; k < rg.getChildCount(); k++) {
                                        RadioButton currentRB = (RadioButton) rg.getChildAt(k);

                                        if (restoredChecked.equals(currentRB.getText().toString())) {
                                            currentRB.setChecked(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The delete flag is always saved, but photoUri only when it is set, so a missing key
        // restores it as null.
        outState.putBoolean("deletePhotoState", deletePhoto);
        if (photoUri != null) {
            outState.putString("photoUriState", photoUri);
        }

        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                AccountQuestion current = questions.get(i);

                // checkboxes
                if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_MULTIPLE_SELECT) {
                    for (int k = 0; k < current.getQuestionAnswers().size(); k++) {
                        String checkbox = current.getQuestionAnswers().get(k);
                        String tag = buildCheckboxTag(current.getQuestionField(), current.getQuestionText(), checkbox);
                        CheckBox cb = (CheckBox)questionHolder.findViewWithTag(tag);

                        // Only checked boxes are stored, which is why the restore side reads them
                        // with a default of false.
                        if (cb != null && cb.isChecked()) {
                            outState.putBoolean(tag, true);
                        }
                    }
                } else {
                    View questionView = questionHolder.findViewWithTag(current);

                    if (questionView != null) {
                        if (questionView instanceof EditText) {
                            String answer = ((EditText)questionView).getText().toString();
                            // The key is the question's hashCode as a string, matching what
                            // onRestoreInstanceState reads. Empty text is still saved, as "".
                            outState.putString(current.hashCode()+"",answer);
                        } else if (questionView instanceof RadioGroup) {
                            RadioGroup rg = (RadioGroup)questionView;
                            // With nothing checked, getCheckedRadioButtonId returns -1 and
                            // findViewById returns null for it, so no entry is written.
                            RadioButton rb = (RadioButton)rg.findViewById(rg.getCheckedRadioButtonId());

                            if (rb != null) {
                                outState.putString(current.hashCode()+"",rb.getText().toString());
                            }
                        }
                    }
                }
            }
        }

        // The base class saves its own state after the answers have been added to the same Bundle.
        super.onSaveInstanceState(outState);
    }

    /**
     * Left empty; the views are prepared in onCreate.
     */
    @Override
    protected void setUpViews() {

    }

    /**
     * Checks run in this order: social URLs and blog, then required questions, then the photo,
     * then first name, last name and email. Each failed check shows a popup and returns. After all
     * pass, the account details, AccountSyncer and the local AppUser record are updated, and the
     * screen is left through finishProfileEdit.
     */
    public void sendInfo(View v) {
        // Validate every social field so each invalid one gets highlighted
        boolean validFacebook = validateUrl(facebook, "facebook");
        boolean validTwitter = validateUrl(twitter, "twitter");
        boolean validLinkedIn = validateUrl(linkedIn, "linkedin");
        // The blog only needs a dot when it has text; an empty blog passes. Example: "myblog"
        // fails and "myblog.net" passes.
        boolean validUrls = validFacebook &&
                validTwitter &&
                validLinkedIn &&
                (AppUtils.hasText(blog.getText()) ? blog.getText().toString().contains(".") : true);

        if (!validUrls) {
            startPopup(getString(R.string.please_enter_valid_urls));
            return;
        }

        boolean allCompleted = true;
        int failColor = getResources().getColor(R.color.red);

        // A checkbox question counts as answered when any of its boxes is checked, an EditText
        // when its text is non-empty, and a RadioGroup when a button is checked. A question whose
        // view cannot be found stays incomplete.
        for (int i = 0; i < requiredQuestions.size(); i++) {
            AccountQuestion current = requiredQuestions.get(i);

            View questionView = null;
            boolean complete = false;

            // checkboxes
            if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_MULTIPLE_SELECT) {
                for (int k = 0; k < current.getQuestionAnswers().size(); k++) {
                    String checkbox = current.getQuestionAnswers().get(k);
                    String tag = buildCheckboxTag(current.getQuestionField(), current.getQuestionText(), checkbox);
                    CheckBox cb = (CheckBox)questionHolder.findViewWithTag(tag);

                    if (cb != null && cb.isChecked()) {
                        complete = true;
                        break;
                    }
                }
            } else {
                questionView = questionHolder.findViewWithTag(current);

                if (questionView instanceof EditText) {
                    complete = ((EditText)questionView).getText().toString().length() > 0;
                } else if (questionView instanceof RadioGroup) {
                    RadioGroup radioGroup = (RadioGroup)questionView;
                    complete = radioGroup.getCheckedRadioButtonId() != -1;
                }
            }

            if (complete) {
                // No problem here
            } else {
                // Every incomplete label is turned red before the single popup is shown. The label
                // is found by the question text it was tagged with in onCreate.
                allCompleted = false;
                ((TextView)questionHolder.findViewWithTag(current.getQuestionText())).setTextColor(failColor);
            }
        }

        if (!allCompleted) {
            startPopup(getString(R.string.please_enter_data_for_attendee_profile));
            return;
        }

        AccountDetails aDetails = EventScribeApplication.getAccountDetails();

        String photoStr = "";
        // A pending delete stores "-1" as the per-event appUserImage preference and clears the
        // share photo. A pending new photo is stored in both places and passed on as photoStr.
        // With neither, photoStr stays empty and the stored photo is left as it is.
        if (deletePhoto) {
            AppUtils.putPreferenceWithSuffix("appUserImage", "-1", getConference().getEventId());
            aDetails.setAccountSharePhoto("");
        } else if (photoUri != null){
            photoStr = photoUri;
            aDetails.setAccountSharePhoto(photoStr);
            // Remember the new app user image for this event
            AppUtils.putPreferenceWithSuffix("appUserImage", photoUri, getConference().getEventId());
        }

        String newFirst = first_name_et.getText().toString();
        String newLast = last_name_et.getText().toString();
        String newPosition = position_et.getText().toString();
        String newOrganization = organization_et.getText().toString();
        String newCity = city_et.getText().toString();
        // The country is read from the spinner position through countryNames, and the hint at
        // position 0 is stored as an empty string.
        String newCountry = countryNames.get(countrySpinner.getSelectedItemPosition());
        if ("Country".equals(newCountry)) {
            newCountry = "";
        }
        // Position 0 of the state spinner counts as no state, matching stateSelectedListener, so
        // an empty string is stored for it.
        String newState = stateSpinner.getSelectedItemPosition() > 0 ? stateNames.get(stateSpinner.getSelectedItemPosition()) : "";
        String newCell = cell_phone_et.getText().toString();
        String newOffice = office_phone_et.getText().toString();

        String newEmail = email_et.getText().toString();

        // First and last name must have text, as decided by AppUtils.hasText; each missing name
        // gets its own popup.
        if (!AppUtils.hasText(newFirst)) {
            AppUtils.startPopup(this, "First Name Required", getString(R.string.valid_first_name));
            return;
        }

        if (!AppUtils.hasText(newLast)) {
            AppUtils.startPopup(this, "Last Name Required", getString(R.string.valid_last_name));
            return;
        }

        if (!getConfigInfo().hideAppUserEmail()) {
            if (AppUtils.hasText(newEmail) && (!newEmail.contains("@") || !newEmail.contains("."))) {
                AppUtils.startPopup(this, "Valid Email Required", getString(R.string.valid_email));
                return;
            }
        }

        // The validated core fields go into the share fields of the account details. The profile
        // is marked both entered and posted; being marked entered also stops confirmCancel from
        // asking again.
        aDetails.setShareProfileEntered(true);
        aDetails.setAccountShareFirstName(newFirst);
        aDetails.setAccountShareLastName(newLast);
        aDetails.setAccountSharePosition(newPosition);
        aDetails.setAccountShareCity(newCity);
        aDetails.setAccountShareState(newState);
        aDetails.setAccountShareCountry(newCountry);
        aDetails.setAccountShareTelephoneCell(newCell);
        aDetails.setAccountShareTelephoneOffice(newOffice);
        aDetails.setAccountShareEmail(newEmail);
        aDetails.setAccountShareOrganization(newOrganization);
        aDetails.setShareProfilePosted(true);

        // Biography, website, social links and blog are written to the plain account fields, and
        // the three social links pass through toHttps first.
        String tmpBio = bio.getText().toString();
        aDetails.setAccountBiography(tmpBio);

        String tmpOrgWeb = organizationWebsite.getText().toString();
        aDetails.setAccountWebsite(tmpOrgWeb);

        String fb = facebook.getText().toString();
        String facebookLink = toHttps(fb);
        aDetails.setAccountFacebook(facebookLink);

        String li = linkedIn.getText().toString();
        String linkedInLink = toHttps(li);
        aDetails.setAccountLinkedIn(linkedInLink);

        String twtr = twitter.getText().toString();
        String twitterLink = toHttps(twtr);
        aDetails.setAccountTwitter(twitterLink);

        String tmpTwitter = blog.getText().toString();
        aDetails.setAccountBlog(tmpTwitter);

        String qText = "";
        // Every question, shown or not, is read back. Checkboxes go through getCheckboxAnswers,
        // single choice through getRadioAnswer and the rest through getTextAnswer, and each answer
        // lands in the custom field named by the question. A question without views yields an
        // empty string, so its custom field is set to "".
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                qText = "";
                AccountQuestion current = questions.get(i);

                if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_MULTIPLE_SELECT) {
                    qText = getCheckboxAnswers(current);
                } else if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_SINGLE_SELECT) {
                    qText = getRadioAnswer(current);
                } else {
                    qText = getTextAnswer(current);
                }

                switch(current.getQuestionField()) {
                    case "custom1":
                        EventScribeApplication.getAccountDetails().setAccountCustom1(qText);
                        break;
                    case "custom2":
                        EventScribeApplication.getAccountDetails().setAccountCustom2(qText);
                        break;
                    case "custom3":
                        EventScribeApplication.getAccountDetails().setAccountCustom3(qText);
                        break;
                    case "custom4":
                        EventScribeApplication.getAccountDetails().setAccountCustom4(qText);
                        break;
                    case "custom5":
                        EventScribeApplication.getAccountDetails().setAccountCustom5(qText);
                        break;
                    case "custom6":
                        EventScribeApplication.getAccountDetails().setAccountCustom6(qText);
                        break;
                    case "custom7":
                        EventScribeApplication.getAccountDetails().setAccountCustom7(qText);
                        break;
                    case "custom8":
                        EventScribeApplication.getAccountDetails().setAccountCustom8(qText);
                        break;
                    case "custom9":
                        EventScribeApplication.getAccountDetails().setAccountCustom9(qText);
                        break;
                    case "custom10":
                        EventScribeApplication.getAccountDetails().setAccountCustom10(qText);
                        break;
                }
            }
        }

        // The account details are stored locally, then AccountSyncer receives them with photoStr
        // and the delete flag, and then the auto-sync service is started for this event.
        AccountDao aDao = new AccountDao(getApplicationContext());

        aDao.update(EventScribeApplication.getAccountDetails());
        SyncDataDao sdDao = new SyncDataDao(getApplicationContext(), getConference());
        SyncParamDao spDao = new SyncParamDao(getApplicationContext());
        SyncFileDao sfDao = new SyncFileDao(getApplicationContext());
        AccountSyncer accountSyncer = new AccountSyncer(sdDao, spDao, sfDao);
        accountSyncer.syncAccount(aDetails, photoStr, deletePhoto);
        Navigator.startAutoSyncService(getApplicationContext(), getConference().getEventId());

        // Update the matching local app user as well
        BaseDao adao = new AppUserDao(this);
        // The local AppUser row is looked up by this event's id and the account id; without a
        // match, only the account details are updated.
        QueryParams params = new QueryParams();

        params.put("appEventID", getConference().getEventId());
        params.put("accountID", aDetails.getAccountID());
        AppUser localProfile = (AppUser)adao.findFirst(params);

        // The same answers and profile values, including the https-converted social links, are
        // copied onto the AppUser, so the local attendee entry matches what was just saved.
        if (localProfile != null) {
            if (questions != null) {
                for (int i = 0; i < questions.size(); i++) {
                    qText = "";
                    AccountQuestion current = questions.get(i);

                    if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_MULTIPLE_SELECT) {
                        qText = getCheckboxAnswers(current);
                    } else if (current.getQuestionType() == AccountQuestion.MULTIPLE_CHOICE_SINGLE_SELECT) {
                        qText = getRadioAnswer(current);
                    } else {
                        qText = getTextAnswer(current);
                    }

                    switch(current.getQuestionField()) {
                        case "custom1":
                            localProfile.setCustom1(qText);
                            break;
                        case "custom2":
                            localProfile.setCustom2(qText);
                            break;
                        case "custom3":
                            localProfile.setCustom3(qText);
                            break;
                        case "custom4":
                            localProfile.setCustom4(qText);
                            break;
                        case "custom5":
                            localProfile.setCustom5(qText);
                            break;
                        case "custom6":
                            localProfile.setCustom6(qText);
                            break;
                        case "custom7":
                            localProfile.setCustom7(qText);
                            break;
                        case "custom8":
                            localProfile.setCustom8(qText);
                            break;
                        case "custom9":
                            localProfile.setCustom9(qText);
                            break;
                        case "custom10":
                            localProfile.setCustom10(qText);
                            break;
                    }
                }
            }

            localProfile.setFirstName(newFirst);
            localProfile.setLastName(newLast);
            localProfile.setPosition(newPosition);

            localProfile.setCity(newCity);
            localProfile.setState(newState);
            localProfile.setCountry(newCountry);

            localProfile.setCellPhone(newCell);
            localProfile.setOfficePhone(newOffice);
            localProfile.setEmail(newEmail);

            localProfile.setOrganization(newOrganization);

            localProfile.setBio(tmpBio);
            localProfile.setBlog(tmpTwitter);
            localProfile.setFacebook(facebookLink);
            localProfile.setLinkedIn(linkedInLink);
            localProfile.setTwitter(twitterLink);
            localProfile.setWebsite(tmpOrgWeb);

            localProfile.setFacebook(facebookLink);
            localProfile.setTwitter(twitterLink);
            localProfile.setLinkedIn(linkedInLink);

            // Written back through the same DAO that found it.
            adao.update(localProfile);
        }

        // finishProfileEdit writes the account details through AccountDao once more and then
        // leaves the screen.
        finishProfileEdit();
    }

    private String toHttps(String httpLink) {
        if (!httpLink.toLowerCase().startsWith("https") && httpLink.toLowerCase().startsWith("http")) {
            return httpLink.replace("http", "https");
        } else {
            return httpLink;
        }
    }

    /**
     * Returns the text of the checked button in the question's group. It returns an empty string
     * when no group is found or nothing is checked, because findViewById with the -1 id of an
     * unchecked group returns null.
     */
    private String getRadioAnswer(AccountQuestion current) {
        RadioGroup radioGroup = (RadioGroup) questionHolder.findViewWithTag(current);
        if (radioGroup == null) {
            return "";
        }
        RadioButton checkedButton = (RadioButton)radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
        return checkedButton != null ? checkedButton.getText().toString() : "";
    }

    private String getCheckboxAnswers(AccountQuestion current) {
        ArrayList<String> newAnswers = new ArrayList<>(current.getQuestionAnswers().size());


        for (int k = 0; k < current.getQuestionAnswers().size(); k++) {
            String checkbox = current.getQuestionAnswers().get(k);
            String tag = buildCheckboxTag(current.getQuestionField(), current.getQuestionText(), checkbox);
            CheckBox cb = (CheckBox)questionHolder.findViewWithTag(tag);

            if (cb != null && cb.isChecked()) {
                newAnswers.add(checkbox);
            }
        }

        String qText = TextUtils.join("@@@", newAnswers);
        return qText;
    }

    /**
     * Text of the EditText tagged with the question, or an empty string when no such view is
     * found.
     */
    private String getTextAnswer(AccountQuestion current) {
        EditText editText = (EditText) questionHolder.findViewWithTag(current);
        return editText != null ? editText.getText().toString() : "";
    }

    /**
     * Filled only in onCreate, with questions that are on screen and marked required; sendInfo
     * checks their answers.
     */
    private List<AccountQuestion> requiredQuestions = new ArrayList<>(10);

    private boolean validateUrl(EditText et, String httpRef) {

        String text = et.getText().toString();

        if(AppUtils.hasText(text) && !text.toLowerCase().contains(httpRef)) {
            et.setTextColor(Color.RED);
            return false;
        }
        return true;
    }

    private EventJson eventJson = null;

    /**
     * Copies a chosen state name into state_et and skips position 0, which sendInfo also stores as
     * no state.
     */
    private AdapterView.OnItemSelectedListener stateSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long itemID) {
            if (position != 0) {
                state_et.setText(stateNames.get(position));
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Choosing any country other than the hint at position 0 updates country_et and reloads the
     * state spinner with that country's states through setStateOptions. Choosing the hint changes
     * nothing.
     */
    private AdapterView.OnItemSelectedListener countrySelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long itemID) {
            if (position != 0) {
                country_et.setText(countryNames.get(position));
                ArrayList<String> tmpS = countryRepository.getStateNames(countryNames.get(position));
                setStateOptions(tmpS);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Bound by ButterKnife to the view covering the state spinner. The country field's text
     * decides between reloading the state list and showing a toast that states are unavailable.
     */
    @OnClick(R.id.state_hider_view)
    public void submit(View v) {
        if (!AppUtils.hasText(country_et.getText())) {

            ArrayList<String> tmpS = countryRepository.getStateNames(country_et.getText().toString());
            setStateOptions(tmpS);
        } else {
            AppUtils.showToast(this, (getString(R.string.state_unavailable_for_selected_country)));
        }
    }

    /**
     * Installs a new state list: it hides the covering view, makes the list the new stateNames so
     * positions stay aligned with the adapter, and reattaches stateSelectedListener.
     */
    private void setStateOptions(ArrayList<String> tmpS) {

        stateHider.setVisibility(View.GONE);

        stateNames = tmpS;
        ArrayAdapter<String> dataAdapter = new GenericSpinnerAdapter<String>(this, R.layout.attendee_profile_spinner_textview, stateNames, 0);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        stateSpinner.setAdapter(dataAdapter);
        stateSpinner.setOnItemSelectedListener(stateSelectedListener);

        // Preselects the saved share state only if it appears in the new list; otherwise state_et
        // is cleared. Only the share value is checked here, not the plain account state.
        String existingState = EventScribeApplication.getAccountDetails().getAccountShareState();

        if (AppUtils.hasText(existingState) && stateNames.indexOf(existingState) != -1) {
            state_et.setText(existingState);
            stateSpinner.setSelection(
                    stateNames.indexOf(existingState));
        } else {
            state_et.setText("");
        }
    }

    /**
     * Used when there is no photo to show, a delete is pending or loading failed. It shows the
     * placeholder drawable and makes a tap start pickPhoto directly, without the delete option.
     */
    void addNavContainer() {
        imageLoader.displayImage(attendeePhotoIV, "drawable://" + R.drawable.attendee_profile_black_edit);
        attendeePhotoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPhoto();
            }
        });
    }

    /**
     * Pick an image and crop it to a square; the result comes back under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    void pickPhoto() {
        CropImage.ActivityBuilder cropBuilder = CropImage.activity();
        cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
        cropBuilder.setAspectRatio(1, 1);
        // Started from this activity so that the cropped result arrives in onActivityResult.
        cropBuilder.start(AttendeeProfileActivity.this);
    }

}
