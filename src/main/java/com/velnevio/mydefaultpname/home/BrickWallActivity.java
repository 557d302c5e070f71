/*
 * Shows the event's "Brickwall" home screen: a table of tiles inside a scroll view, plus a
 * secondary menu bar and sticky banners. On each resume, LoadGridTask reads the grid from the
 * database off the UI thread and hides the tiles behind a loading view until renderGrid has filled
 * the table. HomeScreenLoadedEvent redraws the grid on the UI thread, and HomeUpdateEvent rebuilds
 * the banner loader. The homeGrid field caches the last grid whose secondary menu was shown, so
 * the menu can be drawn again before a fresh load finishes. The scroll position survives
 * recreation through the saved-state bundle.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.RateAppDialog;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageLoadingListenerImpl;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.menu.MenuFactory;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.tiles.ClickListenerFactory;
import com.velnevio.mydefaultpname.tiles.HomeScreenLayout;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;
import com.velnevio.mydefaultpname.tiles.WidgetClickHandler;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerManager;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;
import com.crashlytics.android.Crashlytics;

import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

public class BrickWallActivity extends BaseEventActivity {

	@BindView(R.id.brickwall) TableLayout brickwall = null;
	@BindView(R.id.brickwall_scroller) ScrollView scrollView;
	@BindView(R.id.secondary_menu) RelativeLayout secondaryMenuLayout = null;
	@BindView(R.id.secondary_menu_icons) LinearLayout secondaryMenuIconLayout = null;
	@BindView(R.id.secondary_menu_background_iv) ImageView secondaryMenuBackground;
	@BindView(R.id.sticky_banner_iv) ImageView stickyBanner;
	@BindView(R.id.loading) View loading;

	/**
	 * Set only by showSecondaryMenu when the menu is visible, so a grid that hides the menu is
	 * never cached here.
	 */
	HomeScreenGrid homeGrid;
	private HomeScreenLayout tileGridController = null;
	private WidgetTracker tileRenderer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tileRenderer = getReporter();
		Crashlytics.setUserIdentifier(EventScribeApplication.getAccountDetails().getAccountID());

		// The intro audio plays once per client and event: only while the stored preference is
		// "-1", and it is then overwritten with "audioPlayed".
		if (AppUtils.hasText(getConfigInfo().getAudioIntro())) {
			if ("-1".equals(AppUtils.getPreference(getConference().getClientId() + "audioPlayed" + getConference().getEventId()))) {
				Intent i = new Intent(getApplicationContext(), IntroAudioService.class);
				i.putExtra(IntroAudioService.PLAY_ME_EXTRA, IntroAudioService.PLAY_ME_EXTRA);
				i.putExtra(IntroAudioService.URI_EXTRA, getConfigInfo().getAudioIntro());
				startService(i);

				AppUtils.putPreference(getConference().getClientId() + "audioPlayed" + getConference().getEventId() , "audioPlayed");
			}
		}

		setContentView(R.layout.brickwall);
		// Binding has to follow setContentView, because the bound views are looked up in that
		// layout.
		ButterKnife.bind(this);
	}

	@Subscribe(priority = 1)
	public void onEvent(HomeScreenLoadedEvent homeScreenLoadedEvent) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Old tiles are removed first so the redraw does not append to them. The sticky
				// banner image is cleared so a banner from the previous grid does not linger if
				// the new grid has none.
				brickwall.removeAllViews();

				if (homeGrid != null) {
					showSecondaryMenu(homeGrid);
				}

				stickyBanner.setImageDrawable(null);
				renderGrid(loadGrid(BrickWallActivity.this));

				invalidateOptionsMenu();
			}
		});
	}

	/**
	 * Restores the scroll position
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// The stored array is [scrollX, scrollY]. Scrolling is posted so it runs after the
		// restored layout has been measured.
		final int[] position = savedInstanceState.getIntArray("scrollState");
		if(position != null) {
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.scrollTo(position[0], position[1]);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		// The task hides the scroll view and shows the loading view until its result arrives,
		// while the cached grid's menu is redrawn straight away below.
		new LoadGridTask(this).execute();
		super.onResume();

		if (homeGrid != null) {
			showSecondaryMenu(homeGrid);
		}

		RateAppDialog.showRateAppDialog(EventScribeApplication.getAccountDetails(), getConfigInfo(), databaseHelper, this);

	}

	/**
	 * Saves the scroll position
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("scrollState", scrollView.getScrollY());
		// Stores [scrollX, scrollY] under "scrollState", the array read back in
		// onRestoreInstanceState.
		savedInstanceState.putIntArray("scrollState", new int[]{scrollView.getScrollX(), scrollView.getScrollY()});
	}

	@Override
	protected void setUpViews() {
		menuHandler = MenuFactory.createMenu(7, this.getConference());
		setBannerLoader(new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, tileRenderer).build("Home"));
	}

	@SuppressWarnings("rawtypes")
	private static class LoadGridTask extends AsyncTask {

		private WeakReference<BrickWallActivity> activityRef;

		LoadGridTask(BrickWallActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			BrickWallActivity activity = activityRef.get();
			// Returns null when the activity is gone. onPostExecute then exits on the same null
			// activity check.
			return activity == null ? null : loadGrid(activity);
		}

		@Override
		protected void onPostExecute(Object result) {

			HomeScreenGrid grid = (HomeScreenGrid) result;
			BrickWallActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// A null grid still goes through these calls: showSecondaryMenu collapses the menu and
			// renderGrid asks Navigator to fetch data.
			activity.brickwall.removeAllViews();
			activity.showSecondaryMenu(grid);
			activity.renderGrid(grid);
			activity.loading.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPreExecute() {
			BrickWallActivity activity = activityRef.get();
			activity.scrollView.setVisibility(View.GONE);
			activity.loading.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the first stored grid for this event whose grid type is "Brickwall", or whatever
	 * findFirst gives when none matches.
	 */
	private static HomeScreenGrid loadGrid(BrickWallActivity instance) {
		BaseDao dao = new HomeScreenGridDao(instance.getApplicationContext());
		QueryParams params = new QueryParams();
		params.put("appEventID", instance.getConference().getEventId());
		params.put("gridType", "Brickwall");
		return (HomeScreenGrid) dao.findFirst(params);
	}

	private void renderGrid(HomeScreenGrid homescreenGrid) {
		// With no grid stored yet, a data retrieval for the event is started instead of drawing
		// anything.
		if (homescreenGrid == null) {
			Navigator.startRetrieveData(getConference().getEventId(), 23);
		}
		else {
			// The layout controller fills the table with tiles. Clicks are routed through a
			// listener factory that knows the account's access level and hands actions to
			// WidgetClickHandler.
			tileGridController = new HomeScreenLayout(this, homescreenGrid, EventScribeApplication.getAccountDetails().getRoleTiles(), scrollView, tileRenderer);
			tileGridController.applyBackground(scrollView);
			tileGridController.populateLayout(brickwall, getConference(), new ClickListenerFactory(EventScribeApplication.getAccountDetails().getAccountAccessLevel(),
					new WidgetClickHandler(this, new TileActionHandler(getConference()), EventScribeApplication.getAccountDetails(), tileRenderer, getConfigInfo())
			));

			boolean showStickies = false;
			if (homescreenGrid.getStickyBanners() != null) {
				showStickies = true;
			}

			// Sticky banners are drawn only when the grid defines them, over the brick wall table.
			if (showStickies) {
				StickyBanners stickyBanners = homescreenGrid.getStickyBanners();
				new StickyBannerManager(this, imageLoader, homescreenGrid.getImageBaseUrl(),
						EventScribeApplication.getAccountDetails(), tileRenderer, stickyBanners.getSettings())
						.display(stickyBanner, stickyBanners, brickwall);
			}
		}
	}

	private void showSecondaryMenu(HomeScreenGrid homescreenGrid) {
		// A null grid or one that hides the menu shrinks the menu layout to zero height rather
		// than removing it.
		if (homescreenGrid == null || homescreenGrid.hideSecondaryMenu()) {
			ViewSizeUtils.setHeight(secondaryMenuLayout, 0);
		} else {

			homeGrid = homescreenGrid;

			// The button builder carries the conference, account, reporter and the config's two
			// URLs into every secondary menu item.
			BaseMenuButton.MenuButtonBuilder builder = new BaseMenuButton.MenuButtonBuilder(this);
			builder.setConference(getConference());
			builder.setAccount(EventScribeApplication.getAccountDetails());
			builder.setTileListener(getReporter());
			builder.setDescription(getConference().getConfig().getFacebookURL());
			builder.setHeading(getConfigInfo().getTwitterURL());

			SecondaryMenuBar.Builder secondaryMenuBuilder = new SecondaryMenuBar.Builder();
			secondaryMenuBuilder.setActivity(this);
			secondaryMenuBuilder.setImageLoader(imageLoader);
			secondaryMenuBuilder.setConference(getConference());
			secondaryMenuBuilder.setMenuJson(getConfigInfo().getMenusJson());
			secondaryMenuBuilder.setBarImageView(secondaryMenuBackground);
			secondaryMenuBuilder.setBackgroundLayout(secondaryMenuLayout);
			secondaryMenuBuilder.setButtonContainer(secondaryMenuIconLayout);
			secondaryMenuBuilder.setMenuItemState(builder);
			secondaryMenuBuilder.setShowHomeButton(false);
			secondaryMenuBuilder.build().populate();
		}
	}

	@Subscribe(priority = 1)
	public void onEvent(HomeUpdateEvent newHomeScreenDownloaded) {
		// Unlike setUpViews, this banner loader gets an image loading listener.
		BannerBuilder builder = new BannerBuilder(getAppInfo(), getBannerManager(), imageLoader, tileRenderer, new ImageLoadingListenerImpl());
		setBannerLoader(builder.build("Home"));
	}
}
