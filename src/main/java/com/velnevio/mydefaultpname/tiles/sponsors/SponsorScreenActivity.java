/*
 * Full-screen activity that cycles through the sponsor widgets of one home screen widget, shows
 * one ad image per widget and then hands control to that widget's normal click action. onCreate
 * loads the home widget by the id in the intent and restores the saved position; onResume calls
 * showWidget. showWidget picks the widget at currentIndex and a weighted-random image set, loads
 * the image, styles the progress bar and starts or reattaches a 50 ms tick timer. A retained
 * ProgressRetentionFragment keeps the timer and its BehaviorSubject across rotation, so the
 * countdown continues. Flings advance to the next widget, taps open the image set's link, and
 * running out of content calls addNavContainer.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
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
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.fragments.ProgressRetentionFragment;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.home.HomeScreenWidgetDao;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.reporting.ReportingDao;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;
import com.velnevio.mydefaultpname.tiles.WidgetClickHandler;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.operators.OperatorTake;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import java.util.Collection;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SponsorScreenActivity extends BaseEventActivity {

    /**
     * The extra key must match the one onCreate reads, and onCreate narrows the id to int for the
     * lookup.
     */
    public static Intent newIntent(Context context, long itemId) {
        Intent intent = new Intent(context, SponsorScreenActivity.class);
        intent.putExtra("homeScreenWidgetId", itemId);
        return intent;
    }

    SponsorScreen screen;
    private HomeScreenWidget homeWidget;
    private SponsorScreenWidget widget;
    private SponsorScreenImageSet currentImageSet;

    private WidgetTracker tracker;
    /**
     * Zero-based position in the screen's widget collection; saved in onSaveInstanceState and
     * advanced by flings.
     */
    int currentIndex = 0;
    /**
     * -1 means no preference. A restored id makes showWidget re-select the same image set after
     * re-creation, and is reset once matched so later widgets get a fresh random pick.
     */
    private int currentImageSetId = -1;

    /**
     * Recreated on every showWidget call; unsubscribed in onPause and on fling so ticks stop
     * reaching a replaced screen.
     */
    Subscriber<Long> timerSubscriber;

    // region views

    @BindView(R.id.current_index_tv)
    TextView indexDisplay;
    @BindView(R.id.ad_iv)
    CustomRoundedImageView ad;
    @BindView(R.id.ad_progress)
    ProgressBar progressBar;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    // endregion

    // region timer layer
    private GestureDetectorCompat gestureDetector;
    ProgressRetentionFragment retentionFragment;
    /**
     * A BehaviorSubject replays its latest tick to a new subscriber, so a subscriber attached
     * after rotation resumes from the current count.
     */
    private BehaviorSubject<Long> tickSubject;
    private Subscription tickSubscription;
    private Observable<Long> timer;


    /**
     * The foreign collection has no index access, so the loop counts positions and keeps the
     * element whose position equals index, tracking it as viewed.
     */
    final void showWidget(int index){
        screen = homeWidget.getScreen();

        // pick the right widget
        SponsorScreenWidget theWidget = null;
        int position = 0;
        for(SponsorScreenWidget widget : screen.getWidgetsCollection()) {
            if (position == index) {
                tracker.trackAdViewed(widget.getId());
                theWidget = widget;
            }
            position++;
        }

        widget = theWidget;

        SponsorScreenImageSet theImageSet = null;
        String url;

        // A widget without image sets has nothing to display, so control passes straight to the
        // tile's own action.
        if (widget.getImageSet() == null) {
            addNavContainer();
        } else {
            String bgrgba = widget.getBgRGBA();
            if (AppUtils.hasText(bgrgba)) {
                rootLayout.setBackground(new ColorDrawable(TextViewUtils.parseRgbaColor(bgrgba)));
            }

            // pick the right image set
            Collection<SponsorScreenImageSet> imageSets = widget.getImageSet();
            // A single set is taken directly, without a random draw.
            if (imageSets.size() == 1) {
                for (SponsorScreenImageSet imageSet : imageSets) {
                    theImageSet = imageSet;
                }
            } else if (imageSets.size() != 0) {
                // Weighted pick: with chanceMult values 1 and 3 the basis is 4; a draw of 2.5 is
                // not below the first running total 1 but is below 4, so the second set wins. If a
                // set matches the restored id, it overrides the draw regardless of its order in
                // the collection.
                float chanceBasis = 0;
                for (SponsorScreenImageSet imageSet : imageSets) {
                    chanceBasis += imageSet.getChanceMult();
                }
                float pick = new Random().nextFloat() * chanceBasis;
                float chance = 0;
                for (SponsorScreenImageSet imageSet : imageSets) {
                    chance += imageSet.getChanceMult();
                    // check if currentImageSet is present
                    if (currentImageSetId != -1 && currentImageSetId == imageSet.getId()) {
                        currentImageSetId = -1;
                        theImageSet = imageSet;
                    } else if (pick < chance && theImageSet == null) {
                        theImageSet = imageSet;
                    }
                }
            }
            currentImageSet = theImageSet;
            // Reached when no set was picked, for example when every chanceMult is 0: the basis
            // and draw are then 0 and 0 < 0 never holds.
            if (currentImageSet == null) {
                addNavContainer();
                return;
            }

            // The landscape image is used when the device is in landscape and one exists, or
            // whenever the portrait image is empty; for example, a portrait device with an empty
            // portrait image still gets the landscape file.
            url = screen.getImageUrl() + "/"
                    + (AppUtils.isLandscape(getApplicationContext()) && AppUtils.hasText(currentImageSet.getLandImage())
                    || !AppUtils.hasText(currentImageSet.getPortImage())
                    ? currentImageSet.getLandImage() : currentImageSet.getPortImage());
            String alt = currentImageSet.getAccessibilityLabel();
            int scaleType = currentImageSet.getFitMode();


            ad.setContentDescription(alt);
            // Fit modes 2 and 3 are applied by the rounded image view itself; other modes map to a
            // standard ImageView scale type.
            if (scaleType == 3 || scaleType == 2) {
                ad.applyFitMode(currentImageSet.getFitMode());
            } else {
                ad.setScaleType(AppUtils.scaleTypeFor(scaleType));
            }

            imageLoader.displayImage(ad, url);

            SponsorScreenProgress progressControls = widget.getProgress();
            // One tick per 50 ms period, so a time interval of 5 gives 1000 * 5 / 50 = 100 ticks.
            int ticks = (int) (1000 * widget.getTimeInterval() / 50);

            if (progressControls != null && progressControls.isEnabled()) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                // The same margin on both sides insets the bar from the short edges.
                params.leftMargin = progressControls.getShortEdgeMargin();
                params.rightMargin = progressControls.getShortEdgeMargin();

                // Bar thickness comes from vertically scaling the view, with 10 as the default
                // when no positive height is configured.
                if (progressControls.getBarHeight() > 0) {
                    progressBar.setScaleY(progressControls.getBarHeight());
                } else {
                    progressBar.setScaleY(10);
                }

                // Tints the progress and background layers separately with the configured RGBA
                // colours.
                LayerDrawable drawable = (LayerDrawable) progressBar.getProgressDrawable();
                drawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(
                        TextViewUtils.parseRgbaColor(progressControls.getFgRGBA()), PorterDuff.Mode.SRC_IN);
                drawable.findDrawableByLayerId(android.R.id.background).setColorFilter(
                        TextViewUtils.parseRgbaColor(progressControls.getBgRGBA()), PorterDuff.Mode.SRC_IN);

                // The bar's range is the number of ticks the timer will emit for this widget.
                progressBar.setMax(ticks);
                // Shows the one-based position, e.g. "2 / 5" for index 1 of five widgets.
                indexDisplay.setText(currentIndex + 1 + " / " + screen.getWidgetsCollection().size());
            } else {
                progressBar.setVisibility(View.GONE);
                indexDisplay.setVisibility(View.GONE);
            }


            // gestures and timers
            gestureDetector = new GestureDetectorCompat(
                    this,
                    new GestureHandler(this.currentImageSet, widget.isFlickEnabled()));


            FragmentManager fragmentManager = getSupportFragmentManager();
            // Found by tag so that after rotation the instance that survived, with its timer, is
            // reused; it is only created and added when absent.
            ProgressRetentionFragment retainedFragment =
                    (ProgressRetentionFragment) fragmentManager.findFragmentByTag("retentionFragment");
            // create the fragment and data the first time
            if (retainedFragment == null) {
                // add the fragment
                retainedFragment = new ProgressRetentionFragment();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(retainedFragment, "retentionFragment");
                fragmentTransaction.commit();
            }

            retentionFragment = retainedFragment;

            // the subscriber - written before the observable
            timerSubscriber = new SponsorScreenTimerSubscriber(this);



            // With no stored timer (first show, return after a real pause, or after a fling), a
            // new interval emits from 0 every 50 ms and take limits it to the tick count. It runs
            // on the computation scheduler, drops ticks under backpressure and delivers them on
            // the main thread into the subject. Otherwise the surviving subject is reused and
            // counting continues where it was.
            if (retentionFragment.getTimer() == null) {
                Observable<Long> o = Observable.interval(0, 50, TimeUnit.MILLISECONDS);
                timer = o.lift(new OperatorTake<Long>(ticks));

                tickSubject = BehaviorSubject.create();
                timer.subscribeOn(Schedulers.computation()).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(tickSubject);
            } else {
                timer = retentionFragment.getTimer();
                tickSubject = retentionFragment.getTickSubject();
            }
            // the timer

            tickSubscription = tickSubject.onBackpressureDrop().subscribe(timerSubscriber);
            // Stored back on every show so a configuration change can pick up this timer.
            retentionFragment.setTimer(timer);
            retentionFragment.setTickSubject(tickSubject);
        }


    }

    /**
     * Leaves the sponsor screens: clears the screen reference on the in-memory home widget,
     * dispatches the widget's normal click action, then finishes this activity.
     */
    final void addNavContainer() {
        WidgetClickHandler widgetClickHandler = new WidgetClickHandler(
                this,
                new TileActionHandler(getConference()),
                EventScribeApplication.getAccountDetails(),
                tracker,
                getConfigInfo());
        homeWidget.setScreen(null);
        widgetClickHandler.handleWidgetClick(homeWidget);
        SponsorScreenActivity.this.finish();
    }

    @Override
    protected void setUpViews() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sponsor_screen);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        // -1 marks a missing extra; the DAO lookup then finds no widget and the activity finishes.
        final long id = intent.getLongExtra("homeScreenWidgetId", -1);

        HomeScreenWidgetDao dao = new HomeScreenWidgetDao(getApplicationContext());
        homeWidget = dao.findById((int) id);

        tracker = new WidgetTracker(new ReportingDao(getApplicationContext()), getConference().getEventId());
        if (homeWidget == null) {
            finish();
            return;
        }
        // The home widget itself is tracked as viewed once per creation, in addition to each
        // sponsor widget shown.
        tracker.trackAdViewed(homeWidget.getId());

        // Restores the position and image set chosen before re-creation; the first launch keeps
        // the defaults 0 and -1.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
            currentImageSetId = savedInstanceState.getInt("currentImageSetId", -1);
        }

    }

    @Override
    public void onPause() {

        super.onPause();

        // Always detaches this instance's subscriber, since a new one is created on the next
        // resume.
        if (timerSubscriber != null) {
            timerSubscriber.unsubscribe();
        }

        // On a real pause the timer is dropped from the fragment, so the next resume starts a
        // fresh countdown. During a configuration change it stays, and the subject keeps receiving
        // ticks for the recreated activity.
        if (!isChangingConfigurations()) {
            // remove the timer from the fragment
            if (retentionFragment != null) {
                retentionFragment.setTimer(null);
                retentionFragment.setTickSubject(null);
            }

            if (tickSubscription != null) {
                tickSubscription.unsubscribe();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-runs showWidget, which reuses a retained timer or starts a new one. A
        // missing screen or collection skips the ads entirely.
        if (homeWidget != null && homeWidget.getScreen() != null && homeWidget.getScreen().getWidgetsCollection() != null) {
            showWidget(currentIndex);
        } else {
            addNavContainer();
        }
    }

    // endregion

    // region nav layer

    class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        private SponsorScreenImageSet imageSet;
        private boolean flickEnabled;


        /**
         * Captures the image set at creation, so later changes to currentImageSet do not alter
         * this handler's tap target.
         */
        public GestureHandler(SponsorScreenImageSet imageSet, boolean flickEnabled) {
            this.imageSet = imageSet;
            this.flickEnabled = flickEnabled;
        }

        /**
         * Returning true from onDown is required, or GestureDetector ignores the rest of the
         * gesture and never reports flings or taps.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Drops the current timer and subscriber so showWidget builds a new countdown for the
            // next widget. With 3 widgets, index 1 advances to 2 because 3 - 1 > 1; at index 2 the
            // screens end.
            if (flickEnabled) {
                retentionFragment.setTimer(null);
                if (timerSubscriber != null) {
                    timerSubscriber.unsubscribe();
                }

                if (screen.getWidgetsCollection().size() - 1 > currentIndex) {
                    showWidget(++currentIndex);
                } else {
                    addNavContainer();
                }
            }
            return true;
        };

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // Tracks the tap and finishes before opening the link, so back navigation from the
            // link does not return to this ad.
            tracker.trackAdTapped(widget.getId());

            SponsorScreenActivity.this.finish();

            final SponsorScreenImageSet imageSet = this.imageSet;

            if (imageSet != null && AppUtils.hasText(imageSet.getWebLink())) {
                // External links go through openWebLink, others through openWebUrl.
                if (imageSet.isExternalLink()) {
                    Navigator.openWebLink(SponsorScreenActivity.this, imageSet.getWebLink());
                } else {
                    Navigator.openWebUrl(SponsorScreenActivity.this, imageSet.getWebLink());

                }
            }

            return true;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the index and shown image set id that onCreate restores, so showWidget re-selects
        // the same set after rotation.
        outState.putInt("currentIndex", currentIndex);
        outState.putInt("currentImageSetId", currentImageSet.getId());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector exists only after an image set has been shown; before that, touches go only
        // to the default handling.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

}
