/*
 * Builds a tile showing the time left until the widget's countdown date, parsed in the
 * conference's time zone. createView draws the background image and colours and stacks the
 * optional heading over a larger remaining-time line. It sets up a runnable on a main-thread
 * handler that rewrites that line once a minute. The runnable is posted when the text view is
 * attached to a window and removed when it is detached. It stops rescheduling itself once the
 * target has passed or could not be parsed.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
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
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Tile counting down to the widget's countDownDate: days, hours and minutes left under the
 * heading, refreshed every minute while the tile is shown.
 */
public class CountDownTile extends HomeScreenTile {

	/**
	 * Milliseconds in a minute; used both as the refresh delay and as the unit formatRemaining
	 * counts in.
	 */
	private static final long MINUTE = 60 * 1000L;

	/**
	 * Bound to the main looper so the tick may touch views; every view this tile creates shares
	 * it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public CountDownTile(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference,
			int columns, TileClickListenerFactory clickListenerFactory) {
		super(grid, widget, conference, columns, clickListenerFactory);
	}

	@Override
	public View createView(Context context) {
		final RelativeLayout relLayout = new RelativeLayout(context);
		if (AppUtils.hasText(getWidget().getAccessibilityLabel())) {
			relLayout.setContentDescription(getWidget().getAccessibilityLabel());
		}

		TableRow.LayoutParams params = new TableRow.LayoutParams(0, (int) calculateHeight(context));
		params.weight = calculateWidth(context);
		relLayout.setLayoutParams(params);

		if (AppUtils.hasText(getWidget().getBgImage())) {
			// On phones the phone background is used when one is set; large screens always use the
			// main background image.
			String image = !isLargeScreen(context) && AppUtils.hasText(getWidget().getBackgroundPhoneImage())
					? getWidget().getBackgroundPhoneImage() : getWidget().getBgImage();
			addImage(relLayout, getColumnPixelWidth(context), getGrid().getImageBaseUrl() + "/" + image, false);
		}

		GradientDrawable gd = new GradientDrawable();
		gd.setCornerRadius(getWidget().getBorderRadius());
		if (hasBorder()) {
			gd.setStroke((int) getDoubleBorderWidth(), TextViewUtils.parseRgbaColor(getWidget().getBorderColor()));
		}
		if (AppUtils.hasText(getWidget().getBgRGBA())) {
			gd.setColor(TextViewUtils.parseRgbaColor(getWidget().getBgRGBA()));
		}
		relLayout.setBackground(gd);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		texts.setLayoutParams(textParams);

		// The heading colour, black when not given, is used for both the heading and the
		// remaining-time line.
		int color = AppUtils.parseColorIfPresent(getWidget().getHeadingColor(), Color.BLACK);

		if (AppUtils.hasText(getWidget().getHeading())) {
			TextView heading = new TextView(context);
			heading.setGravity(Gravity.CENTER);
			heading.setTextColor(color);
			heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, calculateFontSize(context, getWidget(), true));
			heading.setText(getWidget().getHeading());
			texts.addView(heading);
		}

		final TextView remaining = new TextView(context);
		remaining.setGravity(Gravity.CENTER);
		remaining.setTextColor(color);
		// 1.5 times the heading size, e.g. a 16 sp heading gives a 24 sp countdown.
		remaining.setTextSize(TypedValue.COMPLEX_UNIT_SP, calculateFontSize(context, getWidget(), true) * 1.5f);
		texts.addView(remaining);
		relLayout.addView(texts);

		final Date target = parseTarget();
		final Runnable tick = new Runnable() {
			@Override
			public void run() {
				remaining.setText(formatRemaining(target));
				// Reschedules only while the target lies in the future. After that the text stays
				// at 0d 0h 0m and the loop ends.
				if (target != null && target.getTime() > System.currentTimeMillis()) {
					handler.postDelayed(this, MINUTE);
				}
			}
		};
		// Filled at once so the text is not blank before the first attach posts the tick.
		remaining.setText(formatRemaining(target));
		// counts only while the tile is on screen
		remaining.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// Removing first means repeated attaches never leave two ticks running side by
				// side.
				handler.removeCallbacks(tick);
				handler.post(tick);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(tick);
			}
		});

		relLayout.setOnClickListener(clickListenerFactory.createClickListener(getWidget()));
		return relLayout;
	}

	private Date parseTarget() {
		if (!AppUtils.hasText(getWidget().getCountDownDate())) {
			return null;
		}
		// Expects month/day/four-digit year, then 12-hour time with seconds and an AM/PM marker;
		// month, day and hour may have one digit. The US locale keeps the marker in English.
		SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
		// Without a configured time zone the formatter keeps the device's default zone.
		if (conference != null && conference.getConfig() != null
				&& AppUtils.hasText(conference.getConfig().getTimezone())) {
			format.setTimeZone(TimeZone.getTimeZone(conference.getConfig().getTimezone()));
		}
		try {
			return format.parse(getWidget().getCountDownDate());
		} catch (ParseException e) {
			// An unparseable date counts as no target, so the tile shows zeros and never ticks.
			return null;
		}
	}

	/**
	 * For example 2 days, 3 hours and 4 minutes left give "2d 3h 4m"; a passed date gives
	 * "0d 0h 0m".
	 */
	private static String formatRemaining(Date target) {
		long left = target == null ? 0 : Math.max(0, target.getTime() - System.currentTimeMillis());
		// Partial minutes are dropped, so 59 seconds left shows 0m. For example, 183,840,000 ms is
		// 3,064 minutes: 3064 / 1440 gives 2 days, 3064 / 60 = 51 and 51 % 24 gives 3 hours, and
		// 3064 % 60 gives 4 minutes.
		long minutes = left / MINUTE;
		long days = minutes / (24 * 60);
		long hours = (minutes / 60) % 24;
		return days + "d " + hours + "h " + (minutes % 60) + "m";
	}
}
