/*
 * Base class for home screen tiles. Subclasses build their view in createView and use the shared
 * helpers for size, fonts and images. Each tile stores the grid, the widget, the conference, the
 * column count and a click listener factory from its constructor. It also holds its own image
 * loader and display options, which addImage uses. Width comes from the widget's column span, and
 * height is scaled from a column width worked out from the screen size and cell spacing.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageLoadingListenerImpl;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class HomeScreenTile {
	private HomeScreenWidget widget = null;
	private HomeScreenGrid grid = null;
	
	private int columns = 0;
	protected Conference conference = null;

	protected TileClickListenerFactory clickListenerFactory;
	
	
	/**
	 * Border counted on both sides; for example, a border width of 2 gives 4.
	 */
	protected double getDoubleBorderWidth () {
		return widget.getBorderWidth() * 2;
	}

	private ImageLoader imageLoader = ImageLoaderFactory.create(0);
	private ImageOptions displayOptions;

	{
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.imageScaleType(ImageScaleType.EXACTLY);
		displayOptions = builder.build();
	}

	/**
	 * Listener passed to the {@link ImageLoader} when {@link #addImage} is asked to use one.
	 */
	protected ImageLoadListener imageLoadingListener = new ImageLoadingListenerImpl();

	public HomeScreenTile(
			HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int columns,
			TileClickListenerFactory listenerFactory) {
		super();
		this.columns = columns;
		this.widget = widget;
		this.grid = grid;
		this.conference = conference;
		this.clickListenerFactory = listenerFactory;
	}


	protected HomeScreenGrid getGrid() {
		return grid;
	}


	protected int getColumns() {
		return columns;
	}


	protected HomeScreenWidget getWidget() {
		return widget;
	}

	protected boolean hasBorder() {
		return AppUtils.hasText(widget.getBorderColor()) && widget.getBorderWidth() > 0;
	}

	protected boolean isLargeScreen(Context context) {
		return context.getResources().getBoolean(R.bool.islarge);
	}

	protected boolean isPhoneScreen(Context context) {
		return !isLargeScreen(context);
	}
	
	/**
	 * Returns the widget's share of the current screen width, not one column. For example, a
	 * 6-of-12 widget on a 1080 px width gives (6/12)*1080 = 540.
	 */
	protected int getColumnPixelWidth(Context context) {
		
		int width = AppUtils.isLandscape(context) ? AppUtils.getLargerScreenDimension() : AppUtils
				.getSmallerScreenDimension();
		
		return (int)((calculateWidth(context) / columns) * width);
		
	}

	abstract public View createView(Context context);

	/**
	 * Width is in columns; a phone may use the widget's phone width through calculateWidgetWidth.
	 */
	public float calculateWidth(Context context) {
		return widget.calculateWidgetWidth(columns, !isLargeScreen(context));
	}

	/**
	 * Height comes from the widget's height in columns times a column width, then an optional
	 * scale and an orientation factor. Phone portrait mode is only on for a non-large screen in
	 * portrait, with the grid option on and the widget not suppressing it. That mode uses 6
	 * columns, otherwise 12.
	 */
	protected float calculateHeight(Context context) {

		boolean phonePortMode = !isLargeScreen(context) && AppUtils.isLandscape(context) ? false
				: ((!isLargeScreen(context) && grid.isPhonePortModeOn()) && !(widget
						.isSuppressPhonePortMode()));
		phonePortMode = !isLargeScreen(context) ? phonePortMode : false;

		int columns = phonePortMode ? 6 : 12;

		// False only on a non-large screen whose widget disallows landscape rescaling; large
		// screens are always true.
		boolean phoneLandscape = !(!isLargeScreen(context) && !widget.isPhoneLandscapeRescaleAllowed());

		int screenWidth = AppUtils.isLandscape(context) ? AppUtils.getLargerScreenDimension() : AppUtils
				.getSmallerScreenDimension();
		// For example, 1080 px across 12 columns with a cell spacing of 10 gives (1080 - 130) /
		// 12, about 79.2 per column.
		float columnWidth = 1.0f / columns * (screenWidth - (columns + 1) * grid.getCellSpacing());

		float widgetWidth = 0;
		if (!isLargeScreen(context) && widget.getPhoneWidth() > 0) {
			widgetWidth = widget.getPhoneWidth();
		} else {
			widgetWidth = widget.getWidth();
		}
		// Wide widgets are scaled up by width/columns, unless they are QR, grab bag or countdown
		// types, sit in a GrabBag grid, or disallow phone rescaling. For example, a 12-wide widget
		// in 6-column portrait mode gets a scale of 2.
		float phoneScale = (widgetWidth > columns || (phonePortMode && widgetWidth >= columns * 0.66))
				&& !("qrView".equals(widget.getType()) || "grabBag".equals(widget.getType()) || "countDown"
						.equals(widget.getType()))
				&& !(widget.getHomeScreenGrid() != null && "GrabBag"
						.equals(widget.getHomeScreenGrid().getGridType())) && widget.isPhoneRescaleAllowed() ? widgetWidth
				/ columns : 1.0f;

		float widgetHeight = 0;
		if (!isLargeScreen(context) && widget.getPhoneHeight() > 0) {
			widgetHeight = widget.getPhoneHeight();
		} else {
			widgetHeight = widget.getHeight();
		}
		float cellHeight = widgetHeight * phoneScale * columnWidth;
		// Icon views ignore the height scale, and text that does not parse as a float leaves the
		// height unchanged.
		if (AppUtils.hasText(widget.getHeightScale()) && !"iconView".equals(widget.getType())) {
			try {
				float heightScale = Float.valueOf(widget.getHeightScale());
				cellHeight = cellHeight * heightScale;
			} catch (NumberFormatException nfex) {
				// Ignore
			}
		}

		// In landscape, when rescaling applies, the height shrinks to 0.6, or to 0.8 for a
		// countdown on a phone; otherwise it shrinks to 0.85. For example, a height of 3 with a
		// scale of 1 and a column width of 79.2 gives 237.6 * 0.85, about 202.
		double decreaseSize = AppUtils.isLandscape(context) && phoneLandscape ? (!isLargeScreen(context) && "countDown"
				.equals(widget.getType())) ? 0.8f : 0.6f
				: 0.85;

		return (float) (cellHeight * decreaseSize);

	}

	/**
	 * True when the widget spans every column of the row.
	 */
	protected boolean isSingleColumn(Context context) {
		return calculateWidth(context) == this.columns;
	}

	/**
	 * The base size is the large or small dimension, times this tile's widget phone font scale,
	 * divided by scaledDensity. Centered layouts are enlarged by 1.25 only when the parameter
	 * widget is centered and at least 3 wide. Other layouts are enlarged by 1.4 when the parameter
	 * widget has a gradient, or when this tile's widget is wider than 3. Every enlarged result is
	 * capped at 20.
	 */
	protected float calculateFontSize(Context context, HomeScreenWidget widget,
			boolean centerLayout) {

		String size = widget.getFontSize();

		float SMFontSize = context.getResources().getDimension(R.dimen.nav_icon_text);
		float LGFontSize = context.getResources().getDimension(R.dimen.nav_icon_text_large);

		float returnSize = "big".equals(size) ? LGFontSize : SMFontSize;

		returnSize = (returnSize * (this.widget.getPhoneFontScale()))
				/ context.getResources().getDisplayMetrics().scaledDensity;

		if (centerLayout) {
			if (widget.isCenterJustified() && widget.getWidth() >= 3.0) {
				returnSize = returnSize * 1.25f;
				if (returnSize < 20)
					return returnSize;
				else
					return 20;
			}
			return returnSize;
		}

		if (widget.isBgImageGradOn()) {
			returnSize = (float) (returnSize * 1.4);
			if (returnSize < 20)
				return returnSize;
			else
				return 20;
		} else {
			if (this.widget.getWidth() > 3.0) {
				returnSize = (float) (returnSize * 1.4);
				if (returnSize < 20)
					return returnSize;
				else
					return 20;
			}
		}
		return returnSize;
	}

	/**
	 * Unlike calculateFontSize, this does not divide by scaledDensity. On phones, -1 for the phone
	 * title scale means unset and falls back to the general title scale.
	 */
	protected float calculateTitleFontSize(Context context, String size) {

		float SMFontSize = context.getResources().getDimension(R.dimen.nav_icon_text);
		float LGFontSize = context.getResources().getDimension(R.dimen.nav_icon_text_large);

		float returnSize = "big".equals(size) ? LGFontSize : SMFontSize;

		returnSize = returnSize
				* (!isLargeScreen(context) && widget.getPhoneTitleFontScale() != -1 ? widget
						.getPhoneTitleFontScale() : widget.getTitleFontScale());

		return returnSize;

	}
	
	/**
	 * The border and rounding follow the widget's settings. The image fills the parent, is limited
	 * to the given width and is center-cropped. The loader listener is attached only when
	 * useListener is set, and the view is added to the parent last.
	 */
	protected void addImage(RelativeLayout parent, int width, String url, boolean useListener) {

		CustomRoundedImageView img = new CustomRoundedImageView(parent.getContext());

		if (AppUtils.hasText(widget.getBorderColor()) && widget.getBorderWidth() > 0) {
			img.setBorderWidth((float) widget.getBorderWidth());
			int rgbaColor = TextViewUtils.parseRgbaColor(widget.getBorderColor());
			img.setBorderColor(rgbaColor);
		}

		if (widget.getBorderRadius() > 0) {
			float radius = widget.getBorderRadius();
			img.setCornerRadius(radius, radius, radius, radius);
		}

		img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		img.setMaxWidth(width);
		img.setAdjustViewBounds(true);
		img.setCropToPadding(true);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);

		if (useListener) {
			imageLoader.displayImage(img, url, displayOptions, imageLoadingListener);
		} else {
			imageLoader.displayImage(img, url, displayOptions);
		}

		parent.addView(img);
	}

}
