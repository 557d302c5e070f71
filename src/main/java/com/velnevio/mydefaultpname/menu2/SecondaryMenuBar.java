/*
 * Builds a bar of menu tiles from a JSON menu configuration that is parsed once in the
 * constructor. populate clears the container, paints the bar from an image or an RGBA color, then
 * adds one tile per configured button, optionally filtered and ordered by a list of selected
 * actions. Each tile is created by MenuViewFactory from a single shared MenuButtonBuilder whose
 * badge count, icon index, round-icon flag and button are overwritten before every createView, so
 * these must be set afresh for each button. highlightButton and clearHighlights recolor tiles by
 * child position after populate has run.
 */
package com.velnevio.mydefaultpname.menu2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.feed.FeedDataDao;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.messages.MessageDataManager;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsDataSource;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The background and buttons of a secondary menu bar are configured,
 * so the bar is generated dynamically from its JSON configuration.
 */
public class SecondaryMenuBar {

	/**
	 * Receives a color background; an image background goes to barImageView instead.
	 */
	private RelativeLayout backgroundLayout;
	private LinearLayout buttonContainer;
	private ImageView barImageView;

	/**
	 * Parsed from menuJson in the constructor; when it is null, populate does nothing.
	 */
	private SecondaryMenuJson menuConfig;
	private String menuJson;
	/**
	 * Action ids as decimal strings; an empty list means every configured button is shown in JSON
	 * order.
	 */
	private List<String> selectedActions;
	/**
	 * One builder shared by all tiles; addButton rewrites its per-button fields each time it is
	 * called.
	 */
	private BaseMenuButton.MenuButtonBuilder menuItemState;

	private ImageLoader imageLoader;
	private ImageOptions displayOptions;

	private Conference conference;
	private Activity activity;
	private boolean offlineMode;
	private boolean devMode;
	/**
	 * -1 means no highlight color was given, and highlightButton then does nothing.
	 */
	private int highlightColor = -1;
	/**
	 * -1 leaves tile text colors as the factory created them.
	 */
	private int foregroundColor = -1;
	private boolean showHomeButton = true;
	/**
	 * Passed to setIconIndex for the bar and again for each of its tiles.
	 */
	private int position;

	/**
	 * Copies the builder's settings and parses the JSON once, so a changed menu needs a newly
	 * built bar. The image options scale exactly and cache both in memory and on disk.
	 */
	SecondaryMenuBar(Builder builder) {
		this.displayOptions = new ImageOptions.ImageOptionsBuilder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();

		imageLoader = builder.imageLoader;

		conference = builder.conference;
		activity = builder.activity;
		offlineMode = builder.offlineMode;

		barImageView = builder.barImageView;
		backgroundLayout = builder.backgroundLayout;
		buttonContainer = builder.buttonContainer;
		menuItemState = builder.menuItemState;
		selectedActions = builder.selectedActions;
		menuJson = builder.menuJson;
		menuConfig = AppUtils.parseSecondaryMenu(menuJson);
		highlightColor = builder.highlightColor;
		devMode = builder.devMode;
		foregroundColor = builder.foregroundColor;
		showHomeButton = builder.showHomeButton;
		this.position = builder.position;
	}

	/**
	 * Applies the highlight color to the button at the position provided.
	 */
	public void highlightButton(int highlightPosition) {
		// Skips silently when no color was set, the container is missing, or the position has no
		// child, e.g. position 5 on a bar with 3 tiles.
		if (highlightColor != -1 &&
				buttonContainer != null &&
				buttonContainer.getChildAt(highlightPosition) != null) {
			buttonContainer.getChildAt(highlightPosition).setBackground(new ColorDrawable(highlightColor));
		}
	}
	
	/**
	 * Sets up the menu bar based on the configuration provided.  
	 */
	public void populate() {

		if (menuConfig != null) {
			// Removing the old views first keeps repeated calls from stacking duplicate tiles.
			buttonContainer.removeAllViews();

			// A bar image takes precedence over a color, and its URL is the config's image folder
			// joined to the file name by a slash. With neither set, the background is left as it
			// was.
			if (AppUtils.hasText(menuConfig.getBarImage())) {
				imageLoader.displayImage(barImageView, menuConfig.getImageUrl() + "/" + menuConfig.getBarImage(),
						displayOptions);
			} else if (AppUtils.hasText(menuConfig.getBarColorRGBA())) {
				ColorDrawable background = new ColorDrawable(
						TextViewUtils.parseRgbaColor(menuConfig.getBarColorRGBA()));
				backgroundLayout.setBackground(background);
			}

			// The image folder and parsed config are stored on the shared builder before any tile
			// is created, since every tile is built from it.
			menuItemState.setImageFolder(menuConfig.getImageUrl());
			menuItemState.menuJson = menuConfig;
			menuItemState.setIconIndex(position);

			if (menuConfig.getHsMenuBtns() != null) {

				List<SecondaryMenuButton> menuButtonList = menuConfig.getHsMenuBtns();

				// In dev mode a dev button list, when present, replaces the normal list for the
				// unfiltered path.
				if (devMode && menuConfig.getDevHsMenuBtns() != null) {
					menuButtonList = menuConfig.getDevHsMenuBtns();
				}

				// If we have a filtered list of actions to apply, let's do so.
				if (selectedActions.size() > 0) {

					// The selected actions are not necessarily indices, so go
					// through them in order and add the menu buttons with
					// that action in the JSON file.
					for (int i = 0; i < selectedActions.size(); i++) {
						// Each entry must be a decimal integer; otherwise Integer.parseInt throws
						// NumberFormatException.
						int selectedAction = Integer.parseInt(selectedActions.get(i));
						// Example: actions ["12","5"] add every button with action 12, then every
						// button with action 5. A selected action with no match adds nothing, and
						// an action listed twice adds its buttons twice.
						for (SecondaryMenuButton menuButton : menuConfig.getHsMenuBtns()) {
							if (menuButton != null && menuButton.getAction() == selectedAction) {
								addButton(menuButton);
							}
						}
					}
				} else {
					for (SecondaryMenuButton menuButton : menuButtonList) {
						// Null entries in the list are skipped.
						if (menuButton != null) {
							addButton(menuButton);
						}
					}
				}
			}
		}
	}

	/**
	 * Clears any highlighted buttons.
	 */
	public void clearHighlights() {
		// Resets every child's background, including tiles that were never highlighted.
		for (int i = 0; i < buttonContainer.getChildCount(); i++) {
			buttonContainer.getChildAt(i).setBackground(null);
		}
	}

	/**
	 * Adds a button to the button container for this menu bar.
	 *
	 * @param menuButton        button configuration
	 */
	private void addButton(final SecondaryMenuButton menuButton) {

		// A bar shown on the home screen leaves out its own Home button (action 106).
		if (!showHomeButton && menuButton.getAction() == 106) {
			return;
		}

		// Online tiles whose action is in MenuViewFactory.menuIds show the unread message count
		// for this event. In offline mode those tiles fall through to the checks below, so their
		// badge is cleared unless their action is also 61 or 107.
		if (!offlineMode && MenuViewFactory.menuIds.contains(menuButton.getAction())) {
			// Determine how many messages are unread
			int unreadMessages = new MessageDataManager(activity).getUnreadCount(
					conference.getEventId());
			menuItemState.setBadgeCount(unreadMessages + "");
		} else {
			// Because the state builder is shared, every branch either sets or clears the badge;
			// otherwise the previous tile's count would carry over to this one.
			if (menuButton.getAction() == Integer.parseInt("61")) {
				// Determine how many news items are new
				int totalNew = 0;
				NewsDataSource newsDao = new NewsDataSource(activity);
				QueryParams params = new QueryParams();
				params.put("appEventID", conference.getEventId());
				// Locale.US keeps the AM/PM marker independent of the device locale; the formatter
				// is passed to each item's isNew check.
				SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
				List<NewsData> newDataList = newsDao.query(params);

				// Example: 3 new items out of 10 news rows for the event gives the badge "3".
				for (int i = 0; i < newDataList.size(); i++) {
					if (newDataList.get(i).isNew(sdf)) {
						totalNew++;
					}
				}
				menuItemState.setBadgeCount(totalNew + "");
			} else if (menuButton.getAction() == Integer.parseInt("107")) {
				// Determine number of unviewed items in activity feed, at most 99
				long current = Math.max(0, Long.parseLong(
						AppUtils.getPreferenceForKeys("activityFeedCache",
								conference.getEventId())));
				FeedDataDao feedDao = new FeedDataDao(activity);
				QueryParams params = new QueryParams();
				params.put("appEventID", conference.getEventId());
				int totalFeed = feedDao.query(params).size();

				// current is the seen count stored under the activityFeedCache preference, floored
				// at 0. For example, 150 rows with 20 seen gives 130, clamped to the badge "99",
				// while 5 rows with 8 seen gives -3, clamped to "0".
				long unread = totalFeed - current;
				menuItemState.setBadgeCount(Math.max(0, Math.min(99, (int) unread)) + "");
			} else {
				// Clear badge count if item doesn't support it.
				menuItemState.setBadgeCount(null);
			}
		}

		// Set again for each tile, along with the other per-button fields of the shared builder.
		menuItemState.setIconIndex(position);
		// Buttons that are external links open their links in an outside app.
		menuItemState.setRoundIcon(menuButton.isExternalLink());

		MenuViewFactory factory = MenuViewFactory.getInstance();
		// The factory receives the action as a string id, e.g. action 61 becomes "61", together
		// with the fully prepared state.
		String eventMenuId = menuButton.getAction() + "";
		menuItemState.setMenuButton(menuButton);
		View view = factory.createView(eventMenuId, menuItemState);

		// Tiles are appended in call order, so each child index matches the order in which buttons
		// were added; highlightButton relies on this.
		buttonContainer.addView(view);

		// A foreground color given to the bar overrides the heading color of each tile.
		if (foregroundColor != -1 && view instanceof LinearLayout) {
			// Only direct TextView children are recolored; text nested deeper in the tile keeps
			// its color.
			LinearLayout tile = (LinearLayout) view;
			for (int i = 0; i < tile.getChildCount(); i++) {
				if (tile.getChildAt(i) instanceof TextView) {
					((TextView) tile.getChildAt(i)).setTextColor(foregroundColor);
				}
			}
		}
	}

	/**
	 * Builder for secondary menu bars.
	 */
	public static final class Builder {
		private ImageLoader imageLoader;

		private Conference conference = null;
		private Activity activity = null;
		private boolean offlineMode = false;
		private boolean devMode = false;

		private ImageView barImageView;
		private RelativeLayout backgroundLayout;
		private LinearLayout buttonContainer;
		private BaseMenuButton.MenuButtonBuilder menuItemState;

		private int highlightColor = -1;
		private int foregroundColor = -1;
		private boolean showHomeButton = true;
		/**
		 * Defaults to an empty list, so populate shows every button when no filter is supplied.
		 */
		private List<String> selectedActions = Collections.emptyList();
		private String menuJson;
		private int position;

		public Builder setImageLoader(ImageLoader imageLoader) {
			this.imageLoader = imageLoader;
			return this;
		}

		public Builder setHighlightColor(int highlightColor) {
			this.highlightColor = highlightColor;
			return this;
		}

		public Builder setForegroundColor(int foregroundColor) {
			this.foregroundColor = foregroundColor;
			return this;
		}

		public Builder setShowHomeButton(boolean showHomeButton) {
			this.showHomeButton = showHomeButton;
			return this;
		}

		public Builder setConference(Conference conference) {
			this.conference = conference;
			return this;
		}

		public Builder setActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		public Builder setOfflineMode(boolean offlineMode) {
			this.offlineMode = offlineMode;
			return this;
		}

		public Builder setBarImageView(ImageView imageView) {
			this.barImageView = imageView;
			return this;
		}

		public Builder setBackgroundLayout(RelativeLayout relativeLayout) {
			this.backgroundLayout = relativeLayout;
			return this;
		}

		public Builder setButtonContainer(LinearLayout linearLayout) {
			this.buttonContainer = linearLayout;
			return this;
		}

		public Builder setMenuItemState(BaseMenuButton.MenuButtonBuilder menuItemState) {
			this.menuItemState = menuItemState;
			return this;
		}

		public Builder setSelectedActions(List<String> selectedActions) {
			this.selectedActions = selectedActions;
			return this;
		}

		public Builder setMenuJson(String menuJson) {
			this.menuJson = menuJson;
			return this;
		}

		public Builder setDevMode(Boolean devMode) {
			this.devMode = devMode;
			return this;
		}

		public Builder setPosition(int position) {
			this.position = position;
			return this;
		}

		/**
		 * Each call creates a new bar and parses menuJson again. populate needs the button
		 * container, the state builder and, for image bars, the image loader, so set them before
		 * building.
		 */
		public SecondaryMenuBar build() {
			return new SecondaryMenuBar(this);
		}
	}
}
