/*
 * Shows one poster's details for the current event. onCreate looks up the poster by event ID and
 * the posterId extra, starts PosterLoadTask to fetch its assets in the background, and fills each
 * view, hiding those with no data. It then starts audio playback when the poster has audio,
 * records a view for reporting, starts the poster download and renders the badges. onResume
 * re-reads the poster and rebuilds the secondary menu from its comma-separated button list, whose
 * bookmark action writes to the database and syncs. onDestroy posts PosterDisplayClosedEvent on
 * the EventBus only when the activity is finishing.
 */
package com.velnevio.mydefaultpname.posters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.badges.BadgeRenderer;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.loader.ProgressImageListener;
import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.posters.audio.PosterAssetsLoader;
import com.velnevio.mydefaultpname.posters.events.PosterDisplayClosedEvent;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.utils.DateUtils2;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PosterDisplayActivity extends BaseEventActivity {

    /**
     * Runs PosterAssetsLoader off the main thread. It holds the activity through a WeakReference
     * so the task does not keep a closed activity in memory.
     */
    private static class PosterLoadTask extends AsyncTask<Void, Void, List<Void>> {
        private WeakReference<PosterDisplayActivity> activityRef;

        PosterLoadTask(PosterDisplayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected List<Void> doInBackground(Void... params) {
            PosterDisplayActivity activity = activityRef.get();
            // If the activity has already been collected, the task returns without loading
            // anything.
            if (activity == null) {
                return null;
            }
            // This reads activity.poster. It is set because onCreate assigns poster before it
            // calls execute().
            new PosterAssetsLoader(activity.getConference(), activity.poster.getPosterHarvesterPID()).execute();
            return null;
        }

        @Override
        protected void onPostExecute(List<Void> result) {
            PosterDisplayActivity activity = activityRef.get();
            isCancelled();
        }

        @Override
        protected void onPreExecute() {
            PosterDisplayActivity activity = activityRef.get();
        }




    }

    /**
     * onCreate reads the posterId extra to query the poster.
     */
    public static Intent createIntent(Context context, String posterId) {
        Intent intent = new Intent(context, PosterDisplayActivity.class);
        intent.putExtra("posterId", posterId);
        return intent;
    }

    @BindView(R.id.poster_thumbnail_iv)
    ImageView posterThumbnail;
    @BindView(R.id.track_tv)
    TextView track = null;
    @BindView(R.id.room_tv)
    TextView room = null;
    @BindView(R.id.title_tv)
    TextView title;
    @BindView(R.id.primary_presenter_label_tv)
    TextView primaryPresenterLabel;
    @BindView(R.id.primary_presenter_name_tv)
    TextView primaryPresenterName;
    @BindView(R.id.date_time_tv)
    TextView dateTime;
    @BindView(R.id.poster_abstract_wv)
    WebView posterAbstract;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.poster_date_tv)
    TextView posterDate;
    @BindView(R.id.has_audio_tv)
    TextView audio;
    @BindView(R.id.secondary_menu)
    RelativeLayout secondaryMenuLayout;
    @BindView(R.id.secondary_menu_background_iv)
    ImageView secondaryMenuBackground;
    @BindView(R.id.secondary_menu_icons)
    LinearLayout secondaryMenuIconLayout;
    @BindView(R.id.badge_holder_ll)
    LinearLayout badgeHolder;
    /**
     * This is loaded in onCreate and re-read in onResume. The other methods use it after that.
     */
    PosterData poster = null;

    PosterDao dataLoader;

    private View.OnClickListener thumbnailClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the full poster for the current account. It is attached only when the
            // thumbnail is shown.
            Navigator.downloadAndShowPoster(PosterDisplayActivity.this, poster, EventScribeApplication.getAccountDetails());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataLoader = new PosterDao(getApplicationContext());

        setContentView(R.layout.poster_display);
        ButterKnife.bind(this);

        // Both keys must match a row, because every step below dereferences poster without a null
        // check.
        QueryParams params = new QueryParams();
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
        params.put("posterID", getIntent().getStringExtra("posterId"));
        poster = dataLoader.findFirst(params);

        PosterSettings posterSettings = getConfigInfo().getEventJson().getPosterSettings();
        // The task starts before the views are filled, so the asset load overlaps with the rest of
        // onCreate.
        new PosterLoadTask(this).execute();

                // Rows with no value get zero height instead of staying empty, so they take no
                // space in the layout.
                if(AppUtils.hasText(poster.getPosterTrack())) {
                    track.setText(String.format(getString(R.string.poster_track), posterSettings.getPosterTrackLabel(), poster.getPosterTrack()));
                } else {
                    ViewSizeUtils.setHeight(track, 0);
                }

                if(AppUtils.hasText(poster.getRoom())) {
                    room.setText(String.format(getString(R.string.poster_location), poster.getRoom()));
                } else {
                    ViewSizeUtils.setHeight(room, 0);
                }

                if (AppUtils.hasText(poster.getPosterNumber())) {
                    // Example: number "12" and title "Heat Flow" give "(12) Heat Flow". Without a
                    // number, getPosterTitle is shown alone. Both paths go through Html.fromHtml.
                    title.setText(Html.fromHtml(new StringBuilder("(").append(poster.getPosterNumber()).append(") ").append(poster.getTitle()).toString()));
                } else {
                    title.setText(Html.fromHtml(poster.getPosterTitle()));
                }

                // The presenter label and name are shown or hidden together. The label falls back
                // to the primary_poster_presenter string when the configuration gives none.
                if(AppUtils.isEmptyOrZero(poster.getPosterPresenterName())){
                    ViewSizeUtils.setZeroSize(primaryPresenterLabel);
                    ViewSizeUtils.setZeroSize(primaryPresenterName);
                } else {
                    primaryPresenterLabel.setText(AppUtils.valueOrDefault(getConfigInfo().getPosterPresenterRoleLabel(), getString(R.string.primary_poster_presenter)));
                    primaryPresenterName.setText(poster.getPosterPresenterName());
                }

                // All three parts are needed. For example, "Mon", "9:00" and "10:00" give "Mon:
                // 9:00 - 10:00". If any part is missing, dateTime is left as the layout set it.
                if (AppUtils.hasText(poster.getDate()) && AppUtils.hasText(poster.getStartTime()) && AppUtils.hasText(poster.getEndTime())) {
                    String dateTimestr = poster.getDate() + ": " + poster.getStartTime() + " - " + poster.getEndTime();
                    TextViewUtils.setTextOrVisibility(dateTime, dateTimestr, dateTimestr, View.GONE);
                }

                Date date = DateUtils2.parseEstDate(posterSettings.getPosterEmbargoDate());
                // The abstract is hidden when it is empty, or when an embargo date parses and the
                // current time is not yet after it. A null date means no embargo applies.
                if (!AppUtils.hasText(poster.getPosterAbstract())|| (date!=null && !new Date().after(date))) {
                    posterAbstract.setVisibility(View.GONE);
                } else {
                    // The font size is 14 by default, 20 on isxl resources and 16 on islarge. isxl
                    // is checked first, so it wins when both flags are true.
                    int size = 14;
                    if (getResources().getBoolean(R.bool.isxl)) {
                        size=20;
                    } else if (getResources().getBoolean(R.bool.islarge)) {
                        size=16;
                    }
                    TextViewUtils.loadStyledHtml(posterAbstract, poster.getPosterAbstract(), size);
                }

                ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
                builder.cacheInMemory(true);
                ImageOptions options = builder.build();

                // The thumbnail needs both a stored bitmap and the configuration flag. Otherwise
                // the image and its progress bar are both removed.
                if (!poster.bmpExists() || !AppUtils.isYesValue(getConfigInfo().getShowPosterImages())) {
                    progressBar.setVisibility(View.GONE);
                    posterThumbnail.setVisibility(View.GONE);
                } else {
                    imageLoader.displayImage(posterThumbnail, poster.getThumbnailURL(getResources().getString(R.string.thumbnail_poster_size)), options, new ProgressImageListener(progressBar));
                    posterThumbnail.setOnClickListener(thumbnailClickListener);
                }

                // The date is shown only when browsing by poster day is enabled. Otherwise
                // posterDate keeps its layout text.
                if (AppUtils.hasText(poster.getDate()) && getConfigInfo().showBrowseByPosterDay()) {
                    posterDate.setText(poster.getDate());
                }

        //Show audio textView if necessary
        if(poster.hasAudio()){
            // The audio label is made visible and playback starts in the same step, so the label
            // appears only when a service is started.
            audio.setVisibility(View.VISIBLE);
            startAudioService();
        }

        // Records this poster view under the data type "PosterViewsData" for the poster's event.
        ReportingData reportingData = new ReportingData();
        reportingData.setAppEventID(poster.getAppEventID());
        reportingData.setDataId(poster.getId());
        reportingData.setDataType("PosterViewsData");
        Navigator.startReportingSave(getApplicationContext(), reportingData);
        poster.downloadPoster(EventScribeApplication.getAccountDetails());

        addNavContainer();
    }

    private void startAudioService() {
        // PosterPlayerService receives the local MP3 URI that the poster builds from the
        // configuration.
        Intent service = new Intent(this, PosterPlayerService.class);
        service.putExtra("localMp3UriExtra", poster.getAudioUri(getConfigInfo()));
        startService(service);
    }


    @Override
    public void onDestroy() {
        // The event is posted only when the activity is really closing, not when it is destroyed
        // for recreation such as a rotation.
        if (isFinishing()) {
            EventBus.getDefault().post(new PosterDisplayClosedEvent());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item returns true to mark it as handled. Any other item goes to the base
        // class.
        if (item.getItemId() == R.id.share) {
            Navigator.openShareable(this, new PosterShareable(poster, getConfigInfo().suppressShareUrl()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the poster from the database so that changes made while this screen was in the
        // background, such as a bookmark, are picked up before the menu is built.
        dataLoader.refresh(poster);
        if (AppUtils.hasText(poster.getPosterButtons())) {
            setupSecondaryMenu();
        }


    }

    private void setupSecondaryMenu() {
        String menuNames = poster.getPosterButtons();
        // The button list is split on bare commas with no trimming. For example, "bookmark,share"
        // gives two entries, and spaces after the commas stay in the names.
        final String[] buttons = menuNames.split(",");
        BookmarkAction toggler = new BookmarkAction() {

            @Override
            public boolean isBookmarked() {
                // Reads the poster's bookmark flag. The two methods after it always return false,
                // so bookmarking stays unlocked and editable.
                return AppUtils.isYesValue(poster.getBookmarked());
            }

            @Override
            public boolean isFavoriteLocked() {
                return false;
            }

            @Override
            public boolean isViewOnly() {
                return false;
            }

            @Override
            public void toggleBookmark() {
                Dao<PosterData, String> wrapper;
                try {
                    wrapper = databaseHelper.getPosterDao();
                    // The poster is refreshed before toggling, so the flip applies to the stored
                    // state. It is then written back and handed to PosterSyncer.
                    wrapper.refresh(poster);
                    poster.toggleBookmark(EventScribeApplication.getAccountDetails());
                    wrapper.update(poster);

                    SyncDataDao syncDao = new SyncDataDao(PosterDisplayActivity.this, getConference());
                    new PosterSyncer(getApplicationContext(), EventScribeApplication.getAccountDetails(), syncDao).syncAndOpen(poster);
                } catch (SQLException e) {
                    // If any database step fails, the user sees a short toast and the rest of the
                    // toggle is skipped.
                    Toast.makeText(PosterDisplayActivity.this, "There was an error updating the database.", Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Collects everything a menu button may need: the bookmark actions, poster, conference,
        // share target, account and reporter.
        BaseMenuButton.MenuButtonBuilder menuBuilder = new BaseMenuButton.MenuButtonBuilder(this);
        menuBuilder.setSessionData(toggler);
        menuBuilder.setPoster(poster);
        menuBuilder.setConference(getConference());
        menuBuilder.setShareable(new PosterShareable(poster, getConfigInfo().suppressShareUrl()));
        menuBuilder.setAccount(EventScribeApplication.getAccountDetails());
        menuBuilder.setTileListener(getReporter());

        SecondaryMenuBar.Builder sessionMenuBuilder = new SecondaryMenuBar.Builder();
        sessionMenuBuilder.setActivity(this);
        sessionMenuBuilder.setImageLoader(imageLoader);
        sessionMenuBuilder.setConference(getConference());
        sessionMenuBuilder.setMenuJson(getConference().getConfig().getPosterJson());
        sessionMenuBuilder.setBarImageView(secondaryMenuBackground);
        sessionMenuBuilder.setBackgroundLayout(secondaryMenuLayout);
        sessionMenuBuilder.setButtonContainer(secondaryMenuIconLayout);
        sessionMenuBuilder.setMenuItemState(menuBuilder);
        // Passes the parsed button names, in the order they appeared, as the actions the bar
        // should show.
        sessionMenuBuilder.setSelectedActions(new ArrayList<>(Arrays.asList(buttons)));
        SecondaryMenuBar sessionMenu = sessionMenuBuilder.build();
        sessionMenu.populate();
    }

    @Override
    protected void setUpViews() {
        // Overrides the base activity hook and sets menuHandler from MenuFactory for the current
        // conference.
        menuHandler = MenuFactory.createMenu(14, getConference());
    }

    private void addNavContainer(){
        BadgeRenderer badges = new BadgeRenderer(this,
                new Gson(), badgeHolder, imageLoader);
        // Renders the poster's badges into badgeHolder, using Gson and the shared imageLoader.
        badges.setBadges(poster.getBadges()).render();
    }
}
