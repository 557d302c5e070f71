/*
 * Base for the menu buttons: a caller fills a MenuButtonBuilder, and buildView copies every
 * builder value into this button's fields and returns the finished view. Subclasses supply the
 * title, the icon resource and the click listener, and those listeners read the copied fields when
 * tapped, so buildView must run before any click. Without a SecondaryMenuButton the view is a
 * single ImageButton showing a local drawable. With one it is a vertical tile with a loaded image
 * over a heading, an optional count badge, colours from the button or the menu-wide JSON, and
 * optional tap tracking. The access level decides whether the view is dimmed and whether taps pass
 * through AccessLevelClickListener.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.contacts.ContactInfo;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ColorPlaceholder;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listeners.AccessLevelClickListener;
import com.velnevio.mydefaultpname.listing.BookmarkAction;
import com.velnevio.mydefaultpname.menu2.MenuActionHandler;
import com.velnevio.mydefaultpname.menu2.MenuActionItem;
import com.velnevio.mydefaultpname.menu2.MenuCallback;
import com.velnevio.mydefaultpname.menu2.MenuHost;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuJson;
import com.velnevio.mydefaultpname.menu2.TrackedClickListener;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.tiles.WidgetTracker;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class BaseMenuButton {
	
	/**
	 * Value passed to ColorPlaceholder when a round icon is loaded; buildView sets it from the
	 * builder's iconIndex and getIconTint reads it back.
	 */
	protected int iconIndex;
	protected boolean openExternally;
	protected String subtitle;
	protected Context context;
	protected MenuHost menuData = null;
	protected Shareable shareable;
	protected String description;
	protected String subheading;
	protected String heading;
	protected BookmarkAction sessionData = null;
	protected Conference conference = null;
	protected MenuActionItem menuDetails = null;
	protected Presentation presentation = null;
	protected BoothData booth = null;
	protected PosterData poster = null;
	protected MenuActionHandler menuConfig = null;
	protected boolean roundIcon;
	protected String badgeCount = null;
	protected MenuCallback menuListener = null;
	protected AccountDetails account = null;
	protected SecondaryMenuButton menuButton;
	protected ScheduleData schedule;
	protected Presenter presenter;
	protected ContactInfo speakerInfo;
	
	private SecondaryMenuJson menuJson;
	private WidgetTracker tileListener;
	private String imageFolder = null;
	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
    private ImageOptions displayOptions;
	
    /**
     * Builds the image options shared by every icon this button loads: exact scaling to the target
     * view, with EXIF orientation taken into account.
     */
    public BaseMenuButton() {
        ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.considerExifParams(true);
        displayOptions = builder.build();
    }
    
	/**
	 * Returns iconIndex unchanged; createIconView uses it only on the round-icon branch.
	 */
	protected int getIconTint() {
		return iconIndex;
	}
	
	/**
	 * Drawable resource shown only by the plain ImageButton form; the tile form loads its image by
	 * name from imageFolder instead.
	 */
	public abstract int getIconResId();

    /**
     * Used as the view's content description whenever no accessibility label takes its place.
     */
    protected abstract CharSequence getTitle(Context context);


    /**
	 * @return the listener that handles clicks on this button
	 */
	protected abstract OnClickListener getClickListener();
	
	/**
	 * Locked only when an account, a menu button and a non-empty button access level are all
	 * present and the lowercased button level does not contain the lowercased account level. For
	 * example, button level "Gold,Silver" with account level "silver" is unlocked because
	 * "gold,silver" contains "silver", while account level "bronze" is locked. Without an account
	 * or a menu button the result is false.
	 */
	protected boolean isLocked() {
		
		if (account != null && menuButton != null && 
				AppUtils.hasText(menuButton.getAccessLevel()) &&
				!menuButton.getAccessLevel().toLowerCase()
						.contains(account.getAccountAccessLevel().toLowerCase())) {
				return true;
			}
		
		return false;
	}
	
	/**
	 * Set in buildView from the builder's highlighted flag; when true, createIconView takes the
	 * placeholder branch before any lock or tint check.
	 */
	protected boolean isRoundIcon() {
		return roundIcon;
	}
	
	/**
	 * Fills this button from the builder and returns a new view; isLocked, createAccessListener
	 * and createIconView all read the fields copied here, so the copy must finish before any view
	 * is made.
	 */
	@SuppressLint("NewApi") public View buildView(MenuButtonBuilder builder) {
		
		menuData = builder.menuData;
		shareable = builder.shareable;
		sessionData = builder.sessionData;
		conference = builder.conference;
		menuDetails = builder.menuDetails;
		presentation = builder.presentation;
		booth = builder.booth;
		poster = builder.poster;
		menuConfig = builder.menuConfig;
		badgeCount = builder.badgeCount;
		menuListener = builder.menuListener;
		account = builder.account;
		imageFolder = builder.imageFolder;
		menuButton = builder.menuButton;
		menuJson = builder.menuJson;
		schedule = builder.schedule;
		presenter = builder.presenter;
		description = builder.description;
		heading = builder.heading;
		subheading = builder.subheading;
		tileListener = builder.tileListener;
		speakerInfo = builder.speakerInfo;
		// The builder's roundIcon flag carries the button's external-link setting, so it decides
		// whether links open in an outside app; the tinted (round) icon is only turned on by
		// subclasses such as a bookmarked favourite.
		roundIcon = builder.highlighted;
		iconIndex = builder.iconIndex;
		openExternally = builder.roundIcon;
			
		View buttonView = null;
		subtitle = builder.subtitle;
		String caption = builder.caption;

		Activity activity = builder.activity;
		// The application context is kept rather than the activity, so holding it in a field does
		// not keep the activity alive; the views themselves are still created with the activity.
		context = activity.getApplicationContext(); 
		
		// Without a SecondaryMenuButton there is no image name, heading or colours to read, so the
		// plain ImageButton form with a local drawable is used.
		if (menuButton == null) {
			ImageButton rootView = new ImageButton(activity);
			buttonView = rootView;
			// Weight 1 lets each button share the parent LinearLayout equally with its siblings.
			rootView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			// Horizontal padding is 5 raw pixels, while vertical padding is 5 dp converted to
			// pixels.
			rootView.setPadding(5, AppUtils.dpToPx(5), 5, AppUtils.dpToPx(5));
			rootView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			rootView.setAdjustViewBounds(true);
			rootView.setClickable(true);
			rootView.setBackground(
					activity.getResources().getDrawable(
							R.drawable.image_button_selection));
			
			// getClickListener is called here, so the subclass creates a fresh listener for each
			// built view.
			rootView.setOnClickListener(createAccessListener());
			
			Drawable d = activity.getResources().getDrawable(getIconResId());
			
			if(isLocked()) {
				// Dim the icon of a locked button
				if (d != null) {
					// mutate gives this drawable its own state, so lowering the alpha does not dim
					// other views using the same resource; 70 out of 255 leaves about 27% opacity.
					d = d.mutate();
					d.setAlpha(70);
				}
				
				rootView.setImageDrawable(d);;
			} else {
				rootView.setImageDrawable(d);
			}
					
			rootView.setContentDescription(getTitle(activity));
		} else {	
			
			LinearLayout rootView = new LinearLayout(activity);
			buttonView = rootView;
			rootView.setOrientation(LinearLayout.VERTICAL);
			// Weight sum 3 is split as 2 for the icon area and 1 for the heading, so the image
			// takes two thirds of the tile's height and the text one third.
			rootView.setWeightSum(3);
				rootView.setLayoutParams(new LinearLayout.LayoutParams(
						activity.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_txt_width),
						LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			rootView.setPadding(0, AppUtils.dpToPx(5), 0, AppUtils.dpToPx(5));
		
			TextView headingView = new TextView(activity);
			LinearLayout.LayoutParams params;
				params = new LinearLayout.LayoutParams(
						activity.getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_txt_width), 
						0, 1);
			params.gravity = Gravity.CENTER;
			params.setMargins(20, 0, 20, 0);
			headingView.setLayoutParams(params);
			
			headingView.setSingleLine(true);
			headingView.setMaxLines(1);
			
			float textSize =  activity.getResources().getDimension(R.dimen.secondary_menu_text_size);
			headingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			headingView.setGravity(Gravity.CENTER);
			// The shorter phone heading is used only when it has text and the islarge resource is
			// false; with islarge true the full heading shows even if a phone heading exists.
			if(AppUtils.hasText(menuButton.getPhoneHeading()) && !activity.getResources().getBoolean(R.bool.islarge)) {
				headingView.setText(menuButton.getPhoneHeading());
			} else {
				headingView.setText(menuButton.getHeading());
			}
			
			// Colour precedence is the button's own RGBA, then the menu-wide RGBA from menuJson,
			// then white; the builder therefore needs menuJson whenever a menu button has no text
			// colour of its own.
			if(AppUtils.hasText(menuButton.getBtnTextColorRGBA())) {
				headingView.setTextColor(TextViewUtils.parseRgbaColor(menuButton.getBtnTextColorRGBA()));
			} else if (AppUtils.hasText(menuJson.getBtnTextColorRGBA())) {
				headingView.setTextColor(TextViewUtils.parseRgbaColor(menuJson.getBtnTextColorRGBA()));
			} else {
				headingView.setTextColor(ContextCompat.getColor(activity, R.color.white));
			}
			
			View imageContainerView;
			ImageView imageView;
			// A badge count with text wraps the icon in a RelativeLayout, so the badge can sit on
			// top of the icon's corner; otherwise the icon goes straight into the tile.
			if (AppUtils.hasText(badgeCount)) {
				
				RelativeLayout imageContainerRl = new RelativeLayout(activity);
				imageContainerView = imageContainerRl;
				
				LinearLayout.LayoutParams iconPrams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						0, 2);
				iconPrams.gravity = Gravity.CENTER_HORIZONTAL;
				imageContainerView.setLayoutParams(iconPrams);
				
				RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				imageView = createIconView(activity, ivParams);
				
				imageContainerRl.addView(imageView);
				
				String count = badgeCount;
				
				TextView badge = new TextView(activity);
				
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						activity.getResources().getDimensionPixelSize(R.dimen.secondary_menu_badge_tv_size), 
						activity.getResources().getDimensionPixelSize(R.dimen.secondary_menu_badge_tv_size));
				
				badge.setGravity(Gravity.CENTER);
				
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				
				badge.setLayoutParams(layoutParams);
				
				badge.setBackground(activity.getResources().getDrawable(R.drawable.circle_alert));
				badge.setTextColor(activity.getResources().getColor(R.color.white));
				
				float textSize2 = activity.getResources().getDimension(R.dimen.secondary_menu_badge_text);
				badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
				// The count must parse as a whole number: "0" hides the badge, "12" shows "12",
				// and text such as "12+" throws NumberFormatException while the view is built.
				if (Integer.parseInt(count) == 0) {
					badge.setVisibility(View.GONE);
				} else {
					badge.setText(count);
				}
				// This is the same params object set above, so the badge keeps its parent-right
				// rule and is also aligned to the icon's right edge through the icon's fixed id.
				RelativeLayout.LayoutParams b1 = (RelativeLayout.LayoutParams) badge.getLayoutParams();
				b1.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
				
				imageContainerRl.addView(badge);
				
				// Lets the badge draw past the container's bounds instead of being cut off.
				imageContainerRl.setClipChildren(false);
			} else {
				imageContainerView = createIconView(activity, null);
			}
			// The icon area is added before the heading, so the image sits above the text in the
			// vertical tile.
			rootView.addView(imageContainerView);

			if (tileListener != null) {
				// TrackedClickListener receives the menu button and the tracker and wraps the
				// access-checked listener, so the access check stays inside the tracking wrapper.
				rootView.setOnClickListener(new TrackedClickListener(menuButton, tileListener, createAccessListener()));
			} else {
				rootView.setOnClickListener(createAccessListener());
			}
			
			rootView.addView(headingView);
			
			// A locked tile keeps its click listener, so taps still reach the access-level check;
			// it is drawn at half opacity and gets no touch feedback listener.
			if (isLocked()) {
				rootView.setAlpha(.5f);
			} else {
				rootView.setOnTouchListener(new TouchAlphaListener(this));
			}
			
			// An accessibility label from the menu JSON takes precedence over the subclass title
			// for screen readers.
			if (AppUtils.hasText(menuButton.getAccessibilityLabel())) {
				rootView.setContentDescription(menuButton.getAccessibilityLabel());
			} 
			else {
				rootView.setContentDescription(getTitle(activity));
			}
		}

		return buttonView;

	}
	
	
	/**
	 * Creates the tile's image view and starts loading its image asynchronously through
	 * imageLoader; the RelativeLayout params are given only when the icon sits inside the badge
	 * container.
	 */
	private ImageView createIconView(Activity activity, RelativeLayout.LayoutParams layoutParams) {
		ImageView iconView = new ImageView(activity);
		// The fixed id lets the badge's ALIGN_RIGHT rule find this view within its container.
		iconView.setId(R.id.badgedIconId);
		iconView.setPadding(15, 0, 15, 5);
		
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iconView.setAdjustViewBounds(true);
		
		// With no RelativeLayout params, the icon sits directly in the vertical tile, so it takes
		// the weight-2 share of the height and is centred horizontally.
		if (layoutParams == null){
			LinearLayout.LayoutParams iconViewLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					0, 2);
			iconViewLayout.gravity = Gravity.CENTER_HORIZONTAL;
			iconView.setLayoutParams(iconViewLayout);
		}else {
			iconView.setLayoutParams(layoutParams);
		}
		
		// Branches are tried in order and only the first match loads: round icon, locked, the
		// button's own tint, the menu-wide tint, then no placeholder. Every path is imageFolder, a
		// slash and the image name; for example, folder "icons" and name "home.png" give
		// "icons/home.png".
		if (isRoundIcon()) {
			imageLoader.displayImage(iconView, imageFolder + "/" + menuButton.getImageName(), displayOptions,
					new ColorPlaceholder(getIconTint()));
		} else if (isLocked()) {
			// Loaded as it is, neither cut round nor tinted; the tile's half opacity dims it.
	    	imageLoader.displayImage(iconView, imageFolder + "/" + menuButton.getImageName(), displayOptions);
		} else if (AppUtils.hasText(menuButton.getBtnImageTintColorRGBA())) {
			imageLoader.displayImage(iconView, imageFolder + "/" + menuButton.getImageName(), displayOptions,
					new ColorPlaceholder(TextViewUtils.parseRgbaColor(menuButton.getBtnImageTintColorRGBA())));
		} else if (AppUtils.hasText(menuJson.getBtnImageTintColorRGBA())) {
			imageLoader.displayImage(iconView, imageFolder + "/" + menuButton.getImageName(), displayOptions,
					new ColorPlaceholder(TextViewUtils.parseRgbaColor(menuJson.getBtnImageTintColorRGBA())));
	    } 
	    else {
	    	imageLoader.displayImage(iconView, imageFolder + "/" + menuButton.getImageName(), displayOptions);
	    }
    	return iconView;
	}
	
	/**
	 * When both an account and a menu button are present, the subclass listener is wrapped with
	 * the account level, the button level and the button's error message, so the click is checked
	 * against access first. Otherwise the subclass listener is returned bare.
	 */
	private OnClickListener createAccessListener() {
		
		if (account != null && menuButton != null) {
			
			return new AccessLevelClickListener(
					account.getAccountAccessLevel(),
					menuButton.getAccessLevel(), 
					menuButton.getAccessLevelErrorMessage(),
					getClickListener());
		} else {
			return getClickListener();
		}
		
	}
	
	/**
	 * Collects everything a button may need before buildView; only the activity is passed to the
	 * constructor, and every other value stays null, false or zero unless its setter is called.
	 */
	public static class MenuButtonBuilder {
		
		private boolean highlighted;
		private int iconIndex;
		private boolean roundIcon;
		
		private Activity activity = null;
		
		private MenuHost menuData = null;
		private Shareable shareable;
		private String description;
		private String subheading;
		private String heading;
		private BookmarkAction sessionData = null;
		private Conference conference = null;
		private MenuActionItem menuDetails = null;
		private Presentation presentation = null;
		private BoothData booth = null;
		private PosterData poster = null;
		private MenuActionHandler menuConfig = null;
		private String badgeCount = null;
		private String subtitle = null;
		private String caption = null;
		private MenuCallback menuListener = null;
		private AccountDetails account = null;
		private String imageFolder = null;
		private SecondaryMenuButton menuButton = null;
		/**
		 * Public and without a setter, so callers assign it directly; buildView and createIconView
		 * read its text and tint colours when the menu button has none of its own.
		 */
		public SecondaryMenuJson menuJson = null;
		private ScheduleData schedule;
		private Presenter presenter;
		private WidgetTracker tileListener;
		private ContactInfo speakerInfo;

		
		/**
		 * The activity is required: buildView creates every view with it and takes the application
		 * context from it.
		 */
		public MenuButtonBuilder(Activity activity) {
			super();
			this.activity = activity;
		}
		
		/**
		 * Each setter stores its value and returns this builder so the calls can be chained.
		 */
		public MenuButtonBuilder setMenuData(MenuHost menuData) {
			this.menuData = menuData;
			return this;
		}
		public MenuButtonBuilder setImageFolder(String imageFolder) {
			this.imageFolder = imageFolder;
			return this;
		}
		public MenuButtonBuilder setSubtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}
		public MenuButtonBuilder setDescription(String description) {
			this.description = description;
			return this;
		}
		public MenuButtonBuilder setSubheading(String subheading) {
			this.subheading = subheading;
			return this;
		}
		public MenuButtonBuilder setHeading(String heading) {
			this.heading = heading;
			return this;
		}
		public MenuButtonBuilder setShareable(Shareable shareable) {
			this.shareable = shareable;
			return this;
		}
		
		public MenuButtonBuilder setSessionData(BookmarkAction sessionData) {
			this.sessionData = sessionData;
			return this;
		}
		public MenuButtonBuilder setConference(Conference conference) {
			this.conference = conference;
			return this;
		}
		public MenuButtonBuilder setMenuDetails(MenuActionItem menuDetails) {
			this.menuDetails = menuDetails;
			return this;
		}
		public MenuButtonBuilder setPresentation(Presentation presentation) {
			this.presentation = presentation;
			return this;
		}
		public MenuButtonBuilder setBooth(BoothData booth) {
			this.booth = booth;
			return this;
		}
		public MenuButtonBuilder setPoster(PosterData poster) {
			this.poster = poster;
			return this;
		}
		public MenuButtonBuilder setBadgeCount(String badgeCount) {
			this.badgeCount = badgeCount;
			return this;
		}
		public MenuButtonBuilder setMenuListener(MenuCallback menuListener) {
			this.menuListener = menuListener;
			return this;
		}
		public MenuButtonBuilder setAccount(AccountDetails account) {
			this.account = account;
			return this;
		}
		public MenuButtonBuilder setMenuButton(SecondaryMenuButton menuButton) {
			this.menuButton = menuButton;
			return this;
		}
		public MenuButtonBuilder setSchedule(ScheduleData schedule) {
			this.schedule = schedule;
			return this;
		}
		
		public MenuButtonBuilder setPresenter(Presenter presenter) {
			this.presenter = presenter;
			return this;
		}
		
		public MenuButtonBuilder setTileListener(WidgetTracker widgetTracker) {
			this.tileListener = widgetTracker;
			return this;
		}
		
		public MenuButtonBuilder setSpeakerInfo(ContactInfo speakerInfo) {
			this.speakerInfo = speakerInfo;
			return this;
		}
		
		public MenuButtonBuilder setIconIndex(int i) {
			this.iconIndex = i;
			return this;
		}
		
		public MenuButtonBuilder setRoundIcon(boolean b) {
			this.roundIcon = b;
			return this;
		}
	}
}
