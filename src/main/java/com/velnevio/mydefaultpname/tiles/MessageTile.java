/*
 * Builds a home-screen tile as a RelativeLayout sized for a table row, stacking an optional
 * heading, a message area and an optional footer, all driven by the widget's settings. The heading
 * and footer get fixed view ids, so the message area can be placed below and above them. The
 * message area is a vertical LinearLayout whose filling is put off by posting a MessageLoadTask to
 * it. addMessageRow appends one icon, title and ">" row per message to such a layout, and each
 * row's click passes through an access-level check before MessageClickListener runs.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listeners.AccessLevelClickListener;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;
import com.velnevio.mydefaultpname.utils.p.ColorTouchListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MessageTile extends HomeScreenTile {
	/**
	 * One loader per tile, used by addMessageRow for every row icon.
	 */
	ImageLoader imageLoader = ImageLoaderFactory.create(0);
	public MessageTile(HomeScreenGrid homeGrid,
			HomeScreenWidget homeWidget, Conference conference, int cellsWide, TileClickListenerFactory clickListenerFactory) {
		super(homeGrid, homeWidget, conference, cellsWide, clickListenerFactory);
	    ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
	    builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
	    builder.build();

	}

	/**
	 * The dimension comes back in pixels as a float and is truncated to int; it sets both the row
	 * height and, minus 10dp, the icon width.
	 */
	final int getRowHeight(Context context) {
		return (int) context.getResources().getDimension(R.dimen.home_message_row_height);
	}

	@Override
	public View createView(Context context) {
		RelativeLayout layout = new RelativeLayout(context);

		if (AppUtils.hasText(getWidget().getAccessibilityLabel())) {
			layout.setContentDescription(getWidget().getAccessibilityLabel());
		}

		// Determine the height
		int rowHeight = (int) calculateHeight(context);

		// Determine the width
		float weight = calculateWidth(context);
		
		// Combine the height and width weight into table row params
		TableRow.LayoutParams tllp = new TableRow.LayoutParams(0, rowHeight);
		// A width of zero lets the weight alone decide this tile's share of the table row's width.
		tllp.weight = weight;

		// Apply the params to the new layout
		layout.setLayoutParams(tllp);
		
		// Both flags are taken before any view is built, so the positioning rules for the message
		// area match the views actually added.
		boolean hasHeader = AppUtils.hasText(getWidget().getHeading());
		boolean hasFooter = AppUtils.hasText(getWidget().getFooter());
		
		if (hasHeader) {
			TextView header = new TextView(layout.getContext());
			// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
			// heading with text needs a valid color such as "#RRGGBB".
			header.setTextColor(Color.parseColor(getWidget().getHeadingColor()));

		    RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
		    	    RelativeLayout.LayoutParams.MATCH_PARENT,
		    	    RelativeLayout.LayoutParams.WRAP_CONTENT);
		    tlp.setMargins(5,5,5,15);
		    
		    // Set the alignment of the text in the header
			String align = getWidget().getHeadingJustification();
			// Any value other than "left" or "right", including null, centers the heading.
			int gravity =  "left".equals(align) ? Gravity.LEFT :  
						  ("right".equals(align) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
			header.setGravity(gravity);
			
			header.setLayoutParams(tlp);
			// The message area refers to this id with its BELOW rule.
			header.setId(R.id.homeScreenMessageHeaderId);

			if(getWidget().isHeadingIsBold()) {
				// Only the bold branch passes the heading through Html.fromHtml, so markup in the
				// heading is rendered there but shown literally in the plain branch.
				header.setText(Html.fromHtml(new StringBuilder("<b>").append(getWidget().getHeading()).append("</b>").toString()));
			} else {
				header.setText(getWidget().getHeading());
			}

			String headingSize = getWidget().getHeadingFontSize();
			// Only the exact value "big" selects the large size; anything else, null included,
			// uses the standard size.
			if("big".equals(headingSize)) {
				header.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(R.dimen.standard_text_large));
			} else {
				header.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(R.dimen.standard_text));
			}
			layout.addView(header);
		}
		
		if (AppUtils.hasText(getWidget().getFooter())) {
			TextView footer = new TextView(layout.getContext());
			footer.setTextColor(Color.parseColor(getWidget().getFooterColor()));

		    RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(
		    	    RelativeLayout.LayoutParams.MATCH_PARENT,
		    	    80);
		    flp.setMargins(5,5,5,5);

		    flp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    footer.setGravity(Gravity.CENTER);
		    footer.setLayoutParams(flp);
		    footer.setId(R.id.homeScreenMessageFooterId);

			if(getWidget().isFooterIsBold()) {
				footer.setText(Html.fromHtml(new StringBuilder("<b>").append(getWidget().getFooter()).append("</b>").toString()));
			} else {
				footer.setText(getWidget().getFooter());
			}

			if (AppUtils.hasText(getWidget().getFooterBgColor())) {
				int bgColor = Color.parseColor(getWidget().getFooterBgColor());
				footer.setBackground(new ColorDrawable(bgColor));
				// The parsed color is handed back as eight hex digits, with alpha first; for
				// example opaque red, 0xFFFF0000, becomes "#FFFF0000".
				footer.setOnTouchListener(new ColorTouchListener( String.format("#%08X", bgColor)));
			}

			footer.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(R.dimen.standard_text));

			// Add the click listener
			getWidget().setAction(8);
			layout.setOnClickListener(clickListenerFactory.createClickListener(getWidget()));
			
			layout.addView(footer);
		}

	    RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(
	    	    RelativeLayout.LayoutParams.MATCH_PARENT,
	    	    RelativeLayout.LayoutParams.MATCH_PARENT);
		// With both rules in place the message area fills the space between the heading and the
		// footer; without them it takes the whole tile.
		if (hasHeader) {
			wlp.addRule(RelativeLayout.BELOW, R.id.homeScreenMessageHeaderId);
		}
		if (hasFooter) {
			wlp.addRule(RelativeLayout.ABOVE, R.id.homeScreenMessageFooterId);
		}
	    wlp.setMargins(15,5,15,5);
	    
		LinearLayout webviewLayout =  new LinearLayout(layout.getContext());
		webviewLayout.setGravity(Gravity.BOTTOM);
		webviewLayout.setOrientation(LinearLayout.VERTICAL);
		webviewLayout.setLayoutParams(wlp);
		// The load task gets both the tile and the empty layout and runs later on the view's
		// message queue, so createView returns before any message rows exist.
		webviewLayout.post(new MessageLoadTask(this, webviewLayout));
		layout.addView(webviewLayout);
		
		// This background covers the whole tile, behind the heading and footer.
		if (AppUtils.hasText(getWidget().getBgRGBA())) {
			int bgColor = TextViewUtils.parseRgbaColor(getWidget().getBgRGBA());
			layout.setBackground(new ColorDrawable(bgColor));
			layout.setOnTouchListener(new ColorTouchListener( String.format("#%08X", bgColor)));
		}
		return layout;
	}

	// Adds one tappable message row: icon, title and a continue marker
	@SuppressWarnings("deprecation")
	void addMessageRow(LinearLayout messageLayout, MessageData message, String typeZeroIcon, String icon) {
		RelativeLayout row = new RelativeLayout(messageLayout.getContext());
		// Each row spans the full width and has the fixed message-row height.
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getRowHeight(messageLayout.getContext())));

		ImageView iconView = new ImageView(messageLayout.getContext());
		iconView.setId(R.id.messageRowIconId);
		// For example, with a 120px row height and 10dp equal to 20px, the icon box is 100px wide
		// and as tall as the row.
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getRowHeight(messageLayout.getContext())
				- AppUtils.dpToPx(10.0f), RelativeLayout.LayoutParams.MATCH_PARENT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Messages of type 0 use their own icon
		try {
			// Integer.parseInt also throws NumberFormatException on a null type, so a null type
			// likewise keeps the given icon.
			icon = Integer.parseInt(message.getType()) != 0 ? icon : typeZeroIcon;
		} catch (NumberFormatException e) {
			// a non-numeric type keeps the given icon
		}
		iconView.setAdjustViewBounds(true);
		iconView.setLayoutParams(iconParams);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (AppUtils.hasText(icon)) {
			// The icon name is appended straight to the base URL with no separator; an empty icon
			// leaves the view blank.
			imageLoader.displayImage(iconView, getGrid().getImageBaseUrl() + icon);
		}
		row.addView(iconView);

		TextView continueView = new TextView(messageLayout.getContext());
		RelativeLayout.LayoutParams continueParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The ">" marker sits at the right edge, and the title's LEFT_OF rule refers to its id.
		continueParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		continueView.setLayoutParams(continueParams);
		continueView.setTextColor(messageLayout.getContext().getResources().getColor(R.color.black));
		continueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageLayout.getContext().getResources().getDimension(R.dimen.standard_text));
		continueView.setText(">");
		continueView.setId(R.id.messageRowContinueableId);
		continueView.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(continueView);

		TextView titleView = new TextView(messageLayout.getContext());
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Between the RIGHT_OF and LEFT_OF rules, the title fills the space between the icon and
		// the marker.
		titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.messageRowIconId);
		titleParams.addRule(RelativeLayout.LEFT_OF, R.id.messageRowContinueableId);
		titleParams.setMargins(10, 0, 0, 0);
		titleView.setLayoutParams(titleParams);
		titleView.setTextColor(messageLayout.getContext().getResources().getColor(R.color.black));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageLayout.getContext().getResources().getDimension(R.dimen.standard_text));
		titleView.setText(message.getTitle());
		titleView.setId(R.id.messageRowTitleId);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(titleView);

		// The tap carries the account's access level, the widget's required level and its error
		// message, and wraps a MessageClickListener that gets the tile, the list layout and this
		// message.
		row.setOnClickListener(new AccessLevelClickListener(conference.getAccount()
				.getAccountAccessLevel(), getWidget().getAccessLevel(), getWidget().getAccessLevelErrMsg(),
				new MessageClickListener(this, messageLayout, message)));
		row.setBackground(messageLayout.getContext().getResources().getDrawable(R.drawable.home_message_selector));
		messageLayout.addView(row);
	}
}
