/*
 * Shows a full-screen sequence of sponsor screens taken from the widgets in TutorialSettings.
 * onResume shows the widget at currentIndex: it picks one image set, weighted by chance multiple
 * when there are several, maps that set's file name to a bundled drawable and styles the optional
 * progress bar. A 50 ms interval timer, capped to the widget's time interval, feeds a
 * BehaviorSubject. That subject is kept in a ProgressRetentionFragment so the count survives
 * configuration changes, and TutorialProgressCallback subscribes to it. addNavContainer, reached
 * by a fling when the widget allows it, moves to the next widget or finishes. The index and the
 * chosen set's id are saved so recreation reselects the same set.
 */
package com.velnevio.mydefaultpname.tutorial;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.fragments.ProgressRetentionFragment;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OperatorTake;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class TutorialActivity extends BaseEventActivity {

    /**
     * Handles gestures for one shown image set: a fling advances when flicking is enabled, and a
     * single tap opens the set's web link. showWidget builds a new instance each time it runs.
     */
    class TapFlingListener extends GestureDetector.SimpleOnGestureListener {

        private SponsorScreenImageSet imageSet;
        private boolean flickEnabled;

        TapFlingListener(SponsorScreenImageSet set, boolean flickEnabled) {
            this.imageSet = set;
            this.flickEnabled = flickEnabled;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true from onDown is required, or the detector never reports the later
            // fling and single-tap-up events.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {

            if (flickEnabled) {
                addNavContainer();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (imageSet != null
                    && AppUtils.hasText(imageSet.getWebLink())) {
                // External links go through openWebLink and others through openWebUrl; the tap is
                // consumed either way, even when there is no link.
                if (imageSet.isExternalLink()) {
                    Navigator.openWebLink(TutorialActivity.this, imageSet.getWebLink());
                } else {
                    Navigator.openWebUrl(TutorialActivity.this, imageSet.getWebLink());
                }
            }

            return true;
        }
    }

    /**
     * With justFinish true, the activity only finishes after the last widget; with false it also
     * starts the next screen. onCreate reads the extra with a default of true.
     */
    public static Intent createIntent(Context context, boolean justFinish) {
        Intent intent = new Intent(context, TutorialActivity.class);
        intent.putExtra("justFinish", justFinish);
        return intent;
    }

    @BindView(R.id.ad_iv)
    CustomRoundedImageView ad;

    @BindView(R.id.current_index_tv) TextView indexDisplay;
    @BindView(R.id.ad_progress) ProgressBar progressBar;
    @BindView(R.id.root_layout) RelativeLayout rootLayout;
    private ProgressRetentionFragment retentionFragment;
    private BehaviorSubject<Long> tickSubject;
    private Subscriber<Long> tickSubscription;
    private Subscription subjectSubscription;
    private Observable<Long> tickObservable;
    private TutorialSettings settings;

    private GestureDetectorCompat gestureDetector;

    /**
     * Zero-based position in the settings' widget list, saved across recreation.
     */
    private int currentIndex = 0;
    /**
     * Id of the image set to reselect after recreation; -1 means none, and it is reset to -1 once
     * matched.
     */
    private int currentImageSetId = -1;
    private SponsorScreenImageSet currentImageSet;
    private SponsorScreenWidget currentWidget;
    private boolean justFinish = false;

    /**
     * index must lie within the widget list, or get throws. When the widget has no image map,
     * nothing is shown and no timer or gesture detector is set up.
     */
    private void showWidget(int index) {
        currentWidget = settings.getSponsorScreenWidgets().get(index);
        Map<String, SponsorScreenImageSet> images = currentWidget.getImages();
        if (images != null) {
            String color = currentWidget.getBgRGBA();
            if (AppUtils.hasText(color)) {
                rootLayout.setBackground(new ColorDrawable(TextViewUtils
                        .parseRgbaColor(color)));
            }

            // A single image set is chosen outright, with no weighted draw.
            if (images.size() == 1) {
                for (SponsorScreenImageSet is : images.values()) {
                    currentImageSet = is;
                }
            } else if (images.size() == 0) {
                currentImageSet = null;
            } else {

                // determine the total; the only thing that matters here is how
                // each chance multiple is related to the others.
                float total = 0f;
                for (SponsorScreenImageSet is : images.values()) {
                    total += is.getChanceMult();
                }
                // get a random number between 0 and 1, then multiply it by the
                // total, giving a value between 0 and total
                float rand = total * new Random().nextFloat();
                float sum = 0f;
                // Reset so that a choice left over from the previous widget cannot block the draw.
                currentImageSet = null;

                // The first set whose running sum exceeds rand wins. Example: multiples 1 and 3
                // give a total of 4; rand 0.5 picks the first set and rand 2.5 picks the second. A
                // set matching the saved id always ends up chosen: it replaces any earlier pick,
                // and once set it blocks later picks.
                for (SponsorScreenImageSet is : images.values()) {
                    sum += is.getChanceMult();
                    if (currentImageSetId != -1 && currentImageSetId == is.getId()) {
                        // restore the image set that was shown before the activity was recreated
                        currentImageSetId = -1;
                        currentImageSet = is;
                    } else {
                        if (rand < sum && currentImageSet == null) {
                            currentImageSet = is;
                        }
                    }
                }
            }

            // Keys are lower-cased image file names without .jpg, as produced by getImageName;
            // names missing from this table fall back to the default drawable below.
            Map<String, Integer> images_map = new HashMap<String, Integer>();

            images_map.put("portraitad_notetaking", R.drawable.portraitad_notetaking);
            images_map.put("portraitad_myplan", R.drawable.portraitad_myplan);
            images_map.put("portraitad_favoriting2", R.drawable.portraitad_favoriting2);
            images_map.put("portraitad_favoriting1", R.drawable.portraitad_favoriting1);
            images_map.put("portraitad_activity", R.drawable.portraitad_activity);
            images_map.put("landscapead_notetaking", R.drawable.landscapead_notetaking);
            images_map.put("landscapead_myplan", R.drawable.landscapead_myplan);
            images_map.put("landscapead_favoriting2", R.drawable.landscapead_favoriting2);
            images_map.put("landscapead_favoriting1", R.drawable.landscapead_favoriting1);
            images_map.put("landscapead_activity", R.drawable.landscapead_activity);
            images_map.put("landscapead_favoriting_noslides", R.drawable.landscapead_favoriting_noslides);
            images_map.put("landscapead_myplan_noslides", R.drawable.landscapead_myplan_noslides);
            images_map.put("landscapead_notetaking_noslides", R.drawable.landscapead_notetaking_noslides);
            images_map.put("portraitad_favoriting_noslides", R.drawable.portraitad_favoriting_noslides);
            images_map.put("portraitad_myplan_noslides", R.drawable.portraitad_myplan_noslides);
            images_map.put("portraitad_notetaking_noslides", R.drawable.portraitad_notetaking_noslides);
            images_map.put("portraitad_adea_mainscreen", R.drawable.portraitad_adea_mainscreen);
            images_map.put("landscapead_adea_mainscreen", R.drawable.landscapead_adea_mainscreen);

            // Load the default ad
            int imageId = R.drawable.portraitad_notetaking;

            if (currentImageSet != null && images_map.get(getImageName(currentImageSet)) != null) {
                imageId = images_map.get(getImageName(currentImageSet));
            }

            if (currentImageSet != null) {
                String contentDescription = currentImageSet.getAccessibilityLabel();
                int scaleType = currentImageSet.getFitMode();

                ad.setContentDescription(contentDescription);
                // Fit modes 2 and 3 are applied by the rounded image view itself; other values are
                // translated to a standard ScaleType.
                if (scaleType == 3 || scaleType == 2) {
                    ad.applyFitMode(currentImageSet.getFitMode());
                } else {
                    ad.setScaleType(AppUtils.scaleTypeFor(scaleType));
                }
            }

            ad.setImageResource(imageId);

            // if the progress bar is set up, start the counters and set that up
            SponsorScreenProgress progressMetadata = currentWidget.getProgress();

            // Number of 50 ms ticks in the widget's interval; for example, an interval value of 5
            // gives 5 * 1000 / 50 = 100 ticks.
            int progressMax = (int) ((((currentWidget.getTimeInterval() * 1000) / 50)));

            if (progressMetadata != null && progressMetadata.isEnabled()) {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar
                        .getLayoutParams();
                params.leftMargin = progressMetadata.getShortEdgeMargin();
                params.rightMargin = progressMetadata.getShortEdgeMargin();

                // A bar height of zero or less falls back to a vertical scale of 10.
                if (progressMetadata.getBarHeight() > 0) {
                    progressBar.setScaleY(progressMetadata.getBarHeight());
                } else {
                    progressBar.setScaleY(10);
                }

                LayerDrawable drawable = (LayerDrawable) progressBar
                        .getProgressDrawable();
                Drawable progress = drawable.findDrawableByLayerId(android.R.id.progress);
                // SRC_IN tints the progress and background layers with the configured colors while
                // keeping their shapes.
                progress.setColorFilter(
                        TextViewUtils
                                .parseRgbaColor(progressMetadata.getFgRGBA()),
                        PorterDuff.Mode.SRC_IN);
                Drawable background = drawable
                        .findDrawableByLayerId(android.R.id.background);
                background.setColorFilter(
                        TextViewUtils
                                .parseRgbaColor(progressMetadata.getBgRGBA()),
                        PorterDuff.Mode.SRC_IN);

                progressBar.setMax(progressMax);
                // Shows a one-based position, e.g. 2 / 3 for the second of three widgets.
                indexDisplay.setText((currentIndex + 1) + " / "
                        + settings.getSponsorScreenWidgets().size());

            } else {
                progressBar.setVisibility(View.GONE);
                indexDisplay.setVisibility(View.GONE);
            }

            gestureDetector = new GestureDetectorCompat(this, new TapFlingListener(
                    currentImageSet, currentWidget.isFlickEnabled()));

            // The fragment is looked up by tag so that a recreated activity reuses the timer
            // started before a configuration change.
            final FragmentManager fragmentManager = getSupportFragmentManager();
            ProgressRetentionFragment fragment = (ProgressRetentionFragment) fragmentManager
                    .findFragmentByTag("retentionFragment");

            if (fragment == null) {
                fragment = new ProgressRetentionFragment();
                final FragmentTransaction transaction = fragmentManager
                        .beginTransaction();
                transaction.add(fragment, "retentionFragment");
                transaction.commit();
            }
            retentionFragment = fragment;

            tickSubscription = new TutorialProgressCallback(TutorialActivity.this);
            // A new timer starts only when none was retained; otherwise the running timer and its
            // subject continue, so progress keeps its place.
            if (retentionFragment.getTimer() == null) {

                int duration;

                duration = (int) ((((currentWidget
                        .getTimeInterval() * 1000) / 50)));

                // Emits 0, 1, 2 and so on every 50 ms from time zero, and completes after duration
                // ticks.
                tickObservable = Observable.interval(0L, 50L,
                        TimeUnit.MILLISECONDS)
                        .lift(new OperatorTake<Long>(duration));

                // A BehaviorSubject replays its latest tick to each new subscriber, so a
                // resubscribing activity gets the current count at once.
                tickSubject = BehaviorSubject.create();

                // Ticks are produced on the computation scheduler, dropped under backpressure and
                // delivered on the main thread for UI updates.
                tickObservable
                        .subscribeOn(Schedulers.computation())
                        .onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tickSubject);

            } else {
                tickObservable = retentionFragment.getTimer();
                tickSubject = retentionFragment.getTickSubject();
            }

            subjectSubscription = tickSubject
                    .onBackpressureDrop()
                    .subscribe(tickSubscription);
            // Stored even when just created, so the next recreation finds them in the fragment.
            retentionFragment.setTimer(tickObservable);
            retentionFragment.setTickSubject(tickSubject);

        }

    }

    /**
     * Uses the landscape file name when the device is in landscape and that name has text, or
     * whenever the portrait name is empty; otherwise it uses the portrait name. Example:
     * PortraitAd_MyPlan.jpg becomes portraitad_myplan.
     */
    private String getImageName(SponsorScreenImageSet imageSet) {
        String imageName = "";
        if (AppUtils.isLandscape(getApplicationContext()) && AppUtils.hasText(imageSet.getLandImage())
                || !AppUtils.hasText(imageSet.getPortImage())) {
            imageName = imageSet.getLandImage().replace(".jpg", "").toLowerCase();
        } else {
            imageName = imageSet.getPortImage().replace(".jpg", "").toLowerCase();
        }

        return imageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sponsor_screen);
        ButterKnife.bind(this);
        // Restores the position and the chosen image set after recreation; the defaults mean the
        // first widget and no preselected set.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
            currentImageSetId = savedInstanceState.getInt("currentImageSetId", -1);
        }

        settings = getConfigInfo().getEventJson().getTutorialSettings();

        justFinish = getIntent().getBooleanExtra("justFinish", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The UI callback is stopped on every pause. The shared timer is dropped only when the
        // activity is not changing configuration, so during a rotation it keeps running in the
        // retention fragment.
        if (tickSubscription != null) {
            tickSubscription.unsubscribe();
        }
        if (!this.isChangingConfigurations() && retentionFragment != null) {
            retentionFragment.setTimer(null);
            retentionFragment.setTickSubject(null);
            if (subjectSubscription != null) {
                subjectSubscription.unsubscribe();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, either resubscribing to the retained subject or starting a new
        // timer.
        showWidget(currentIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentIndex", currentIndex);
        // Writes -1 when no set was chosen, matching the "none" value onCreate reads back.
        outState.putInt("currentImageSetId", currentImageSet != null ? currentImageSet.getId() : -1);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setUpViews() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (gestureDetector != null) {
            // No detector exists until showWidget has built one, so earlier touches go only to the
            // default handling.
            gestureDetector.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }

    /**
     * Clears the retained timer so that showWidget starts a fresh one for the next widget, and
     * stops the current callback first.
     */
    void addNavContainer() {

        retentionFragment.setTimer(null);
        if (tickSubscription != null) {
            tickSubscription.unsubscribe();
        }

        // Example: with 3 widgets, indexes 0 and 1 advance, while index 2 is the last and ends the
        // activity.
        if (settings.getSponsorScreenWidgets().size() - 1 > currentIndex) {
            showWidget(++currentIndex);
        } else {
            if (!justFinish) {
                startActivity(ShareHelper.getNextScreenIntent(this,
                        EventScribeApplication.getAccountDetails(), getSettingsInfo()));
            }
            finish();
        }

    }
}
