/*
 * Runs the home screen: a navigation image with tappable hotspot regions, a footer row of up to
 * five configurable shortcut buttons, and a sponsor ad that rotates between visits. onCreate may
 * start the intro audio once per event, then builds the hotspot regions for the current
 * orientation and screen-size bucket. onResume loads the navigation image and attaches the touch
 * listener that maps taps to regions. It also builds the footer buttons from comma-separated
 * config strings and picks the next sponsor. onPause releases both images and empties the footer,
 * so each onResume starts from a blank footer and rebuilds it.
 */
package com.velnevio.mydefaultpname.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.RateAppDialog;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.hotspots.HotspotRegion;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.messages.MessageDataManager;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsDataSource;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Suppresses lint's API-level warnings for the whole class, which covers the setBackground calls
 * in the button builders.
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseEventActivity {

    /**
     * Regions in image coordinates, created in onCreate and tested by touchListener in a fixed
     * order, so where two regions overlap the earlier enabled branch wins; all stay null until
     * onCreate runs.
     */
    HotspotRegion presentationsRegion = null;
    HotspotRegion postersRegion = null;
    HotspotRegion agendaRegion = null;
    HotspotRegion speakerBiosRegion = null;
    HotspotRegion exhibitorsRegion = null;
    HotspotRegion socialRegion = null;
    HotspotRegion summaryRegion = null;
    HotspotRegion audioRegion = null;

    /**
     * Footer buttons are rebuilt on every onResume from the five config spot strings; a slot stays
     * null when its spot string yields no button.
     */
    View submenuSpot1 = null;
    View submenuSpot2 = null;
    View submenuSpot3 = null;
    View submenuSpot4 = null;
    View submenuSpot5 = null;

    /**
     * Assigned in onResume only when the first sponsor slot has text; otherwise it stays null and
     * is still handed to releaseImage in onPause.
     */
    ImageView sponsorImage = null;
    /**
     * Static, so the rotation position carries across new instances of this activity; it is
     * incremented once per onResume that shows a sponsor, so successive values 0, 1, 2, 3 pick
     * slots one, two, three, then one again.
     */
    private static int sponsorRotation = 0;

    /**
     * Navigation image that receives touchListener; its hotspot regions are defined against the
     * image, not the view.
     */
    ImageView lillypadsImage = null;
    /**
     * Created in onCreate before any onResume, so getUnreadMessageCount can use it when the footer
     * badges are built.
     */
    MessageDataManager messageManager = null;

    /**
     * Acts only on ACTION_UP, so a tap navigates once when the finger lifts. Down and move events
     * are still consumed by returning true, which keeps the view receiving the gesture until the
     * up event arrives.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        float lastX = 0f;
        float lastY = 0f;
        float[] lastPoint = new float[2];

        @Override
        public boolean onTouch(View view, MotionEvent e) {

            if (e.getAction() == MotionEvent.ACTION_UP) {
                ImageView img = (ImageView) view;

                // Converts the view-space touch into the image's own coordinate space as a
                // two-element x, y array, so the regions match regardless of how the image is
                // scaled in the view.
                lastPoint = AppUtils.mapTouchToImage(img, e);
                lastX = lastPoint[0];
                lastY = lastPoint[1];

                // Branches run top to bottom and the first match wins; most require a config
                // feature flag plus containment, but agenda and summary only need containment. For
                // example, a point inside both the presentations and agenda regions opens the
                // presentations menu when presentations are enabled.
                if (EventScribeApplication.getConfigInfo().hasPresentations()
                        && presentationsRegion.contains(lastX, lastY)) {
                    Navigator.openMenu(HomeActivity.this,
                            2, null);

                } else if (EventScribeApplication.getConfigInfo().hasPosters()
                        && postersRegion.contains(lastX, lastY)) {
                    Navigator.openPosterMenu(HomeActivity.this,
                            3, null);
                } else if (agendaRegion.contains(lastX, lastY)) {
                    Navigator.openEventInfo(HomeActivity.this);
                } else if ((EventScribeApplication.getConfigInfo().showSpeakerBios()
                        || EventScribeApplication.getConfigInfo().hasPosters()
                        || EventScribeApplication.getConfigInfo().hasAttendees() || EventScribeApplication.getConfigInfo()
                        .hasAppUsers())
                        && speakerBiosRegion.contains(lastX, lastY)) {
                    Navigator.startLandingScreen(HomeActivity.this);
                } else if (EventScribeApplication.getConfigInfo().hasExhibitors()
                        && exhibitorsRegion.contains(lastX, lastY)) {
                    gotoExhibitors(null);
                } else if (EventScribeApplication.getConfigInfo().hasSocial()
                        && socialRegion.contains(lastX, lastY)) {
                    gotoSocial(null);
                } else if (summaryRegion.contains(lastX, lastY)) {
                    startActivity(new Intent(HomeActivity.this,
                            PersonalSummaryActivity.class));
                } else if (EventScribeApplication.getConfigInfo().showAudio()
                        && audioRegion.contains(lastX, lastY)) {
                    Navigator.openMenu(HomeActivity.this,
                            2, null);
                }
            }

            // Returned for every action, including ignored taps outside all regions.
            return true;
        }
    };


    /**
     * BEGIN BUTTON METHODS
     */


    public void downloadAllPosters(View view) {

        if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
            Toast.makeText(this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show();
        } else {
            Navigator.openImageDownloaderAlt(this);
        }
    }

    /**
     * Gated on the event-info-downloaded flag rather than the posters flag used by
     * downloadAllPosters.
     */
    public void downloadAllPresentations(View view) {
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            Toast.makeText(this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show();
        } else {
            Navigator.openImageDownloaderAll(this);
        }
    }

    public void editMyProfile(View view) {
        Navigator.openAttendeeProfile(this, true);
    }

    /**
     * When noExHub is true, the exhibitor map opens directly; otherwise the secondary exhibitor
     * map is opened. The touch listener also calls this with a null view, which is never read.
     */
    public void gotoExhibitors(View view) {
        if (getConfigInfo().noExHub()) {
            Navigator.openExhibitorMap(HomeActivity.this);
        } else {
            Navigator.openExhibitorMapSecondary(HomeActivity.this);
        }
    }

    public void gotoFacebook(View view) {
        Navigator.openWebUrl(this, getConfigInfo().getFacebookURL());
    }

    public void gotoMessages(View view) {
        Navigator.openMessageSearch(this);
    }

    /**
     * Opens the same menu id as gotoSocial; the view argument is ignored in both.
     */
    public void gotoPhotos(View view) {
        Navigator.openMenu(this,
                14, null);
    }

    public void gotoSettings(View view) {
        Navigator.openSettings(this, SettingsActivity.EVENT_SETTINGS);
    }

    public void gotoSocial(View view) {
        Navigator.openMenu(HomeActivity.this,
                14, null);
    }

    public void gotoSponsors(View view) {
        Navigator.openBoothSponsorSearch(this);
    }

    public void gotoTwitter(View view) {
        Navigator.openWebUrl(this, getConfigInfo().getTwitterURL());
    }

    /**
     * Same download gate as downloadAllPresentations before the task scanner can open.
     */
    public void scanQR(View view) {
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            Toast.makeText(this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show();
        } else {
            Navigator.openTaskScanner(this);
        }
    }

    /**
     * Starts the event-info retrieval for the current event id with the application context, then
     * toasts straight away without waiting for the retrieval to finish.
     */
    public void synchData(View view) {
        Navigator.startRetrieveEventInfo(getApplicationContext(), getConference().getEventId());
        Toast.makeText(this, "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
    }

    /**
     * END BUTTON METHODS
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tags crash reports with the signed-in account id before any other setup can fail.
        Crashlytics.setUserIdentifier(EventScribeApplication.getAccountDetails().getAccountID());

        // The intro audio plays only when an intro URI is configured and the preference keyed by
        // client id, the text audioPlayed and event id reads "-1". For client 12 and event 34 the
        // key is 12audioPlayed34; writing "audioPlayed" under it afterwards makes the check fail
        // on later launches.
        if (AppUtils.hasText(getConfigInfo().getAudioIntro()) && "-1".equals(AppUtils.getPreference(getConference().getClientId() + "audioPlayed" + getConference().getEventId()))) {
            Intent mIntent = new Intent(getApplicationContext(), IntroAudioService.class);
            mIntent.putExtra(IntroAudioService.PLAY_ME_EXTRA, IntroAudioService.PLAY_ME_EXTRA);
            mIntent.putExtra(IntroAudioService.URI_EXTRA, getConfigInfo().getAudioIntro());
            startService(mIntent);
            AppUtils.putPreference(getConference().getClientId() + "audioPlayed" + getConference().getEventId(), "audioPlayed");
        }
        // Fullscreen is set before setContentView so the landscape layout is laid out without the
        // status bar.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        setContentView(R.layout.home);
        // Orientation and size bucket are read once here; the regions are not rebuilt in onResume,
        // so they always match the orientation this instance was created in.
        int orientation = getResources().getConfiguration().orientation;
        String size = ShareHelper.getScreenSizeBucket();

        presentationsRegion = HotspotRegion.forPresentations(orientation, size);
        postersRegion = HotspotRegion.forPosters(orientation, size);
        exhibitorsRegion = HotspotRegion.forExhibitors(orientation, size);
        summaryRegion = HotspotRegion.forSummary(orientation, size);
        agendaRegion = HotspotRegion.forAgenda(orientation, size);
        socialRegion = HotspotRegion.forSocial(orientation, size);
        audioRegion = HotspotRegion.forAudio(orientation, size);
        speakerBiosRegion = HotspotRegion.forSpeakerBios(orientation, size);

        // Only looked up here; onResume and onPause rely on it being non-null.
        lillypadsImage = (ImageView) findViewById(R.id.lillypads);
        messageManager = new MessageDataManager(getApplicationContext());

    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases both bitmaps and removes every footer view while paused; because onResume adds
        // freshly built buttons each time, skipping removeAllViews would stack duplicate buttons
        // on each resume.
        ShareHelper.releaseImage(lillypadsImage);
        ShareHelper.releaseImage(sponsorImage);

        ((LinearLayout) findViewById(R.id.home_icons)).removeAllViews();

    }

    @Override
    public void onResume() {
        super.onResume();

        // lillypads and nav
        File f = ImageCache.getCachedFile(addNavContainer());
        if (f != null && f.exists()) {
            Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
            lillypadsImage.setImageBitmap(b);
        } else {
            imageLoader.displayImage(lillypadsImage, addNavContainer());
        }
        // Reattached on each resume alongside the freshly loaded image.
        lillypadsImage.setOnTouchListener(touchListener);


        // On landscape screens that are not extra-large, the footer is hidden and no buttons are
        // built at all; every other case fills the icon row.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !getResources().getBoolean(R.bool.isxl)) {
            findViewById(R.id.home_footer).setVisibility(View.GONE);
        } else {
            LinearLayout holder = (LinearLayout) findViewById(R.id.home_icons);

            submenuSpot1 = createSubmenuButton(
                    getConfigInfo().getSubmenuSpot1());
            submenuSpot2 = createSubmenuButton(
                    getConfigInfo().getSubmenuSpot2());
            submenuSpot3 = createSubmenuButton(
                    getConfigInfo().getSubmenuSpot3());
            submenuSpot4 = createSubmenuButton(
                    getConfigInfo().getSubmenuSpot4());
            submenuSpot5 = createSubmenuButton(
                    getConfigInfo().getSubmenuSpot5());

            // Null slots are skipped, so the remaining buttons keep their spot order. Each has
            // weight 1, so they share the row width equally; three buttons each take a third.
            if (submenuSpot1 != null) {
                holder.addView(submenuSpot1);
            }

            if (submenuSpot2 != null) {
                holder.addView(submenuSpot2);
            }
            if (submenuSpot3 != null) {
                holder.addView(submenuSpot3);
            }
            if (submenuSpot4 != null) {
                holder.addView(submenuSpot4);
            }
            if (submenuSpot5 != null) {
                holder.addView(submenuSpot5);
            }
        }

        // The sponsor area is populated only when the first sponsor slot has text, since slots two
        // and three fall back to it.
        if (AppUtils.hasText(getConfigInfo().getSponsor1())) {
            sponsorImage = (ImageView) findViewById(R.id.sponsor);
            String[] parts = null;

            // rotate through the three sponsor slots on each resume; an empty slot shows the first sponsor
            switch (sponsorRotation++ % 3) {
                case 0:
                    parts = getConfigInfo().getSponsor1().split(",");
                    break;
                case 1:
                    parts = (AppUtils.hasText(getConfigInfo().getSponsor2()) ? getConfigInfo().getSponsor2()
                            : getConfigInfo().getSponsor1()).split(",");
                    break;
                case 2:
                    parts = (AppUtils.hasText(getConfigInfo().getSponsor3()) ? getConfigInfo().getSponsor3()
                            : getConfigInfo().getSponsor1()).split(",");
                    break;
            }

            // A sponsor string needs at least three comma-separated fields. The third is the image
            // file name appended to the upload path, and the whole array goes to the click
            // listener. With fewer fields, no image or click listener is set for this resume.
            if (parts.length >= 3) {
                ImageOptions.ImageOptionsBuilder options = new ImageOptions.ImageOptionsBuilder();
                // Cached and shown without scaling, so the ad appears at the size of its source
                // image.
                options.setCacheEnabled(true);
                options.imageScaleType(ImageScaleType.NONE);
                imageLoader.displayImage(sponsorImage,
                        "http://www.sponsorimages.example/upload/app/sponsors/" + parts[2],
                        options.build(), new SponsorImageLoadingListener(HomeActivity.this));

                sponsorImage.setOnClickListener(new HomeAdClickListener(HomeActivity.this, parts));

            }
        }

        // Checked on every resume; whether a dialog actually appears is decided inside
        // showRateAppDialog from the account, config and database.
        RateAppDialog.showRateAppDialog(EventScribeApplication.getAccountDetails(), getConfigInfo(), databaseHelper, HomeActivity.this);

    }

    @Override
    protected void setUpViews() {
        // set up the nav menu
        menuHandler = MenuFactory.createMenu(7,
                getConference());

        // The banner loader is built from app info, the banner manager, the shared image loader
        // and the reporter, all supplied by the base activity.
        setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(),
                imageLoader, getReporter()).build("Home"));
    }

    /**
     * helper method that creates an ImageView loaded with the passed in image
     */
    private ImageView createIconButton(int imageID, View.OnClickListener clickListener) {
        ImageButton b = new ImageButton(this);
        b.setImageResource(imageID);
        b.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1));
        b.setPadding(5, 0, 5, 0);
        b.setClickable(true);
        b.setOnClickListener(clickListener);
        b.setScaleType(ImageView.ScaleType.FIT_CENTER);
        b.setAdjustViewBounds(true);
        b.setBackground(getResources().getDrawable(R.drawable.image_button_selection));

        return b;
    }

    /**
     * Inflates badge_icon with no parent, so any layout params from its XML root are dropped; the
     * weighted params set below give it the same sizing as createIconButton.
     */
    private View createBadgeIcon(int imageID, View.OnClickListener clickListener,
                                 int badgeCount) {
        String curr = Context.LAYOUT_INFLATER_SERVICE;
        // The layout service is fetched through getSystemService with the inflater service
        // constant held in curr.
        View ib = ((LayoutInflater) getSystemService(curr)).inflate(
                R.layout.badge_icon, null);

        ((ImageView) ib.findViewById(R.id.icon)).setImageResource(imageID);
        ib.setOnClickListener(clickListener);
        ib.setPadding(5, 0, 5, 0);
        ib.setClickable(true);
        ib.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1));

        TextView cv = (TextView) ib.findViewById(R.id.badge_count);
        // A zero count hides the badge entirely; any other value is shown as text, so 3 displays
        // as "3".
        if (badgeCount == 0) {
            cv.setVisibility(View.GONE);
        } else {
            cv.setText(badgeCount + "");
        }

        ((ImageView) ib.findViewById(R.id.icon))
                .setBackground(getResources().getDrawable(R.drawable.image_button_selection));

        return ib;
    }

    /**
     * Parses a comma-separated spot string. With fewer than two fields (an empty string gives
     * one), it returns null and no button is added. A first field of "screen" picks a built-in
     * screen by the second field; otherwise the second field picks the action type. The evaluation
     * case is the exception: it tests the first field, after download, datasynch and snapshot have
     * been checked on the second.
     */
    private View createSubmenuButton(String spot) {

        String[] parts = spot.split(",");
        if (parts.length < 2) {
            return null;
        }

        if (parts[0].equals("screen")) {
            View button = null;
            if (parts[1].equals("settings")) {
                button = createIconButton(R.drawable.menu2iconsettings, new SettingsClickListener(HomeActivity.this));

            } else if (parts[1].equals("sponsors")) {
                button = createIconButton(R.drawable.menu2iconsponsors, new SponsorsClickListener(HomeActivity.this));
            } else if (parts[1].equals("social")) {
                button = createIconButton(R.drawable.menu2iconsocial, new SocialClickListener(HomeActivity.this));
            } else if (parts[1].equals("photos")) {
                button = createIconButton(R.drawable.menu2iconphotos, new PhotosClickListener(HomeActivity.this));
            } else if (parts[1].equals("twitter")) {
                button = createIconButton(R.drawable.menu2icontwitter, new TwitterClickListener(HomeActivity.this));
            } else if (parts[1].equals("facebook")) {
                button = createIconButton(R.drawable.menu2iconsocial, new FacebookClickListener(HomeActivity.this));
            } else if (parts[1].equals("messages")) {
                button = createBadgeIcon(R.drawable.alerts, new MessagesClickListener(this),
                        getUnreadMessageCount());
            } else if (parts[1].equals("ataglance")) {
                button = createIconButton(R.drawable.menu2iconataglance, new AtAGlanceClickListener(HomeActivity.this));
            } else if (parts[1].equals("maps")) {
                button = createIconButton(R.drawable.menu2iconmaps, new MapsClickListener(HomeActivity.this));
            } else if (parts[1].equals("tasks")) {
                button = createIconButton(R.drawable.menu2iconscavengerhunt, new TasksClickListener(HomeActivity.this));
            } else if (parts[1].equals("news")) {
                // The news badge counts items for the account's event id whose isNew check passes,
                // using a US-locale "M/d/yyyy h:mm:ss a" format. With five items and two new, the
                // badge shows 2.
                BaseDao datasource = new NewsDataSource(getApplicationContext());
                QueryParams p = new QueryParams();
                p.put("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());

                SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
                List news = datasource.query(p);
                int count = 0;

                for (int i = 0; i < news.size(); i++) {
                    if (((NewsData) news.get(i)).isNew(sdf)) {
                        count++;
                    }
                }


                button = createBadgeIcon(R.drawable.menu2news, new NewsClickListener(HomeActivity.this), count);
            } else if (parts[1].equals("taskleaders")) {
                button = createIconButton(R.drawable.menu2iconleaderboard, new TaskLeadersClickListener(HomeActivity.this));
            } else if (parts[1].equals("search")) {
                button = createIconButton(R.drawable.menu2iconuniversalsearch, new SearchClickListener(HomeActivity.this));
            } else {
                // Any unrecognised screen name still gets a button: the rate-app icon with the
                // generic home button listener.
                button = createIconButton(R.drawable.menu2iconrateapp, new HomeActivityButtonClickListener(HomeActivity.this));
            }

            return button;
        } else if (parts[1].equals("download")) {
            // Download spots need a fourth field of exactly slides or posters; a shorter string or
            // any other value returns null, so that slot is left empty.
            if (parts.length >= 4) {
                if (parts[3].equals("slides")) {
                    return createIconButton(R.drawable.menu2icondlpresentations, new DownloadAllPresentationsClickListener(HomeActivity.this));
                } else if (parts[3].equals("posters")) {
                    return createIconButton(R.drawable.menu2icondlposters, new DownloadAllPostersClickListener(HomeActivity.this));
                } else {
                    return null;
                }

            } else {
                return null;
            }

        } else if (parts[1].equals("datasynch")) {
            return createIconButton(R.drawable.menu2icondatasync,
                    new View.OnClickListener() {

                        public void onClick(View v) {
                            synchData(v);
                        }
                    });
        } else if (parts[1].equals("snapshot")) {
            return createIconButton(R.drawable.menu2iconwebsite,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Navigator.openWebLink(HomeActivity.this, getConfigInfo().getEventWebsite());
                        }
                    });
        } else if (parts[0].equals("evaluation")) {

            // The URL base is taken from the fourth field when clicked; with fewer than four
            // fields, the click does nothing. parts is captured by the listener, so it must not be
            // reassigned.
            return createIconButton(R.drawable.menu2iconevaluation,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            if (parts.length >= 4) {
                                String urlAddress;
                                // With no '?' in the base, a '?' and the account query string are
                                // appended. Otherwise the fields are joined with '&' unless the
                                // base already ends in '?' or '&'. For example, form?a=1 becomes
                                // form?a=1&MagnetUserEventID= followed by the event id and the
                                // other fields.
                                if (parts[3].lastIndexOf('?') == -1) {
                                    urlAddress = parts[3].trim() + String
                                            .format("?MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=",
                                                    getAppInfo().getEventID(),
                                                    EventScribeApplication.getAccountDetails()
                                                            .getAccountFirstName(),
                                                    EventScribeApplication.getAccountDetails()
                                                            .getAccountLastName(),
                                                    EventScribeApplication.getAccountDetails()
                                                            .getAccountEmail(),
                                                    EventScribeApplication.getAccountDetails()
                                                            .getAccountKey());
                                } else {
                                    String base = parts[3].trim();
                                    urlAddress = base + (base.endsWith("?") || base.endsWith("&") ? "" : "&") + String
                                            .format("MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=",
                                                    getAppInfo().getEventID(),
                                                    EventScribeApplication.getAccountDetails()
                                                            .getAccountFirstName(),
                                                    EventScribeApplication.getAccountDetails()
                                                            .getAccountLastName(),
                                                    EventScribeApplication.getAccountDetails()
                                                            .getAccountEmail(),
                                                    EventScribeApplication.getAccountDetails()
                                                            .getAccountKey());
                                }
                                Navigator.openWebLink(HomeActivity.this, urlAddress);
                            }
                        }
                    });
        } else if (parts[1].equals("external")) {
            // External links choose their icon by the third field: Menu2iconEvaluation gives the
            // evaluation icon and anything else the website icon. Both open the trimmed fourth
            // field with openWebLink when it exists.
            if (parts.length >= 3 && parts[2].equals("Menu2iconEvaluation")) {
                return createIconButton(R.drawable.menu2iconevaluation,
                        new View.OnClickListener() {

                            public void onClick(View v) {
                                if (parts.length >= 4) {
                                    Navigator.openWebLink(HomeActivity.this, parts[3].trim());
                                }
                            }
                        });
            } else {
                return createIconButton(R.drawable.menu2iconwebsite,
                        new View.OnClickListener() {

                            public void onClick(View v) {
                                if (parts.length >= 4) {
                                    Navigator.openWebLink(HomeActivity.this, parts[3].trim());
                                }
                            }
                        });
            }

        } else if (parts[1].equals("internal")) {
            // Internal links open the trimmed fourth field through openWebUrl, the same call used
            // by the Facebook and Twitter handlers, instead of openWebLink.
            return createIconButton(R.drawable.menu2iconwebsite,
                    new View.OnClickListener() {

                        public void onClick(View v) {
                            if (parts.length >= 4) {
                                Navigator.openWebUrl(HomeActivity.this, parts[3].trim());
                            }
                        }
                    });
        } else if (parts[1].equals("messages")) {
            // The badge count is read when the button is built, so it refreshes only when the
            // footer is rebuilt on the next resume.
            return createBadgeIcon(R.drawable.menu2iconalerts,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            gotoMessages(null);
                        }
                    }, getUnreadMessageCount());

        } else if (parts[1].equals("scan")) {
            return createIconButton(R.drawable.menu2iconscancode,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            scanQR(null);
                        }
                    });
        } else if (parts[1].equals("tasks")) {
            return createIconButton(R.drawable.menu2iconscavengerhunt,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Navigator.openTaskSearch(HomeActivity.this);
                        }
                    });
        } else {
            // Any unmatched action type falls back to a rate-app button that opens the dialog with
            // the clicked view's context.
            return createIconButton(R.drawable.menu2iconrateapp,
                    new View.OnClickListener() {

                        public void onClick(View v) {
                            RateAppDialog.showRateAppDialog(
                                    EventScribeApplication.getAccountDetails(),
                                    getConfigInfo(), databaseHelper, v
                                            .getContext());
                        }
                    });

        }

    }

    /**
     * Chooses the landscape or portrait menu image from app info by the current orientation;
     * onResume calls it up to twice, for the cache lookup and for the loader.
     */
    private String addNavContainer() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getAppInfo().getLandMenu();
        }
        return getAppInfo().getPortMenu();
    }

    /**
     * Unread messages for the current event, used for both message badge variants.
     */
    private int getUnreadMessageCount() {
        return messageManager.getUnreadCount(getConference().getEventId());
    }

}
