/*
 * Builds a free-content tile. createView sizes the layout by the grid's weighting and places the
 * chosen image under a rounded, bordered and coloured background. It then calls addTexts to lay
 * the title and heading over it, and finally attaches the click listener made by the factory for
 * this widget. addTexts and createText are protected so subclasses can place text differently
 * while reusing the same image, background and tap handling.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.utils.p.GradientColorTouchListener;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

/**
 * Tile of free content: a background image or colour with the title and the heading centred on it. The tap runs the widget's target through the click factory.
 */
public class CustomViewTile extends HomeScreenTile {

	public CustomViewTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference,
			int columns, TileClickListenerFactory clickListenerFactory) {
		super(grid, widget, conference, columns, clickListenerFactory);
	}

	@Override
	public View createView(Context context) {
		RelativeLayout relLayout = new RelativeLayout(context);
		if (AppUtils.hasText(getWidget().getAccessibilityLabel())) {
			relLayout.setContentDescription(getWidget().getAccessibilityLabel());
		}

		TableRow.LayoutParams params = new TableRow.LayoutParams(0, (int) calculateHeight(context));
		params.weight = calculateWidth(context);
		relLayout.setLayoutParams(params);

		String image = backgroundImage(context);
		if (image != null) {
			addImage(relLayout, getColumnPixelWidth(context), getGrid().getImageBaseUrl() + "/" + image, false);
		}

		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(getWidget().getBorderRadius());
		if (hasBorder()) {
			gd.setStroke((int) getDoubleBorderWidth(), TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
		}
		if (AppUtils.hasText(getWidget().getBgRGBA())) {
			int backgroundColor = TextViewUtils.parseRgbaColor(getWidget().getBgRGBA());
			gd.setColor(backgroundColor);
			// The touch listener gets the background colour back as a string of the int's eight
			// hex digits with a leading #, e.g. -1 becomes #FFFFFFFF. The listener is set only
			// when a background colour is given.
			relLayout.setOnTouchListener(new GradientColorTouchListener(String.format("#%08X", backgroundColor)));
		}
		relLayout.setBackground(gd);

		// Added after the image, so in the RelativeLayout the texts are drawn on top of it.
		addTexts(context, relLayout);

		relLayout.setOnClickListener(clickListenerFactory.createClickListener(getWidget()));
		return relLayout;
	}

	/**
	 * The phone image on phones when set, else the main image, else the background image.
	 */
	private String backgroundImage(Context context) {
		// The phone variant only stands in within its own pair: a phone image with no main image
		// name is ignored, and the background pair is used instead.
		if (AppUtils.hasText(getWidget().getImageName())) {
			return !isLargeScreen(context) && AppUtils.hasText(getWidget().getPhoneImage())
					? getWidget().getPhoneImage() : getWidget().getImageName();
		}
		if (AppUtils.hasText(getWidget().getBgImage())) {
			return !isLargeScreen(context) && AppUtils.hasText(getWidget().getBackgroundPhoneImage())
					? getWidget().getBackgroundPhoneImage() : getWidget().getBgImage();
		}
		return null;
	}

	/**
	 * Every text uses the heading colour and heading font size; title and heading differ only in
	 * whether they are bold.
	 */
	protected TextView createText(Context context, String text, boolean bold) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(AppUtils.parseColorIfPresent(getWidget().getHeadingColor(), Color.BLACK));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, calculateFontSize(context, getWidget(), true));
		if (bold) {
			view.setTypeface(Typeface.DEFAULT_BOLD);
		}
		view.setText(text);
		return view;
	}

	/**
	 * The title sits above the heading in a full-size vertical layout centred both ways. Absent
	 * texts are skipped, and the layout is added even when it ends up empty.
	 */
	protected void addTexts(Context context, RelativeLayout relLayout) {
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		if (AppUtils.hasText(getWidget().getTitle())) {
			texts.addView(createText(context, getWidget().getTitle(), getWidget().isTitleBold()));
		}
		if (AppUtils.hasText(getWidget().getHeading())) {
			texts.addView(createText(context, getWidget().getHeading(), getWidget().isBold()));
		}
		relLayout.addView(texts);
	}
}
