/*
 * Draws a scrollable grid in which each row is a section and each column an hour, with events
 * shown as rounded rectangles placed by their start minute and duration. setEvents groups events
 * into per-section lists, builds one hour column for each hour of each key's time span, and
 * invalidates. onDraw then clamps scrollOffset, draws the grid, header, events and section labels,
 * and records the on-screen bounds of each drawn event. Touch input goes through a
 * GestureDetectorCompat whose listener picks a scroll axis in pendingDirection, locks it on fling
 * in lockedDirection and drives the OverScroller, whose positions computeScroll copies into
 * scrollOffset. Taps hit-test the bounds recorded by the last draw, so they match only events that
 * were visible.
 */
package com.velnevio.mydefaultpname.glance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GlanceView extends View {

    // View specific member variables
    private final Context context;

    // Variables representing paint utilities
    private Paint backgroundPaint;
    private Paint gridPaint;
    private Paint eventPaint;
    private TextPaint eventTextPaint;
    private TextPaint timeTextPaint;
    private Paint headerPaint;
    private Paint headerCenterPaint;
    /**
     * Pixel height of the sample text "00 PM" in timeTextPaint, measured once in the constructor.
     */
    private float timeTextHeight;
    /**
     * Same measure with the bold headerPaint; used for headerHeight and for the baseline of the
     * centered section title.
     */
    private float headerTextHeight;

    // Variables within the book keeping mechanics
    private OverScroller scroller;
    private GestureDetectorCompat gestureDetector;
    private OnGlanceTapListener tapListener;
    private OnEventLongPressListener longPressListener;

    // Variable calculations in scrolling & data
    private Set<String> sectionKeys = new LinkedHashSet<>();
    /**
     * Cached sizes of sectionKeys and items, refreshed at the end of setEvents and used for the
     * scroll limits in onDraw and onFling.
     */
    private int sectionCount = 0;
    /**
     * One GlanceItem per hour column, in the order setEvents generates them; an event's column is
     * the index of its hour item in this list.
     */
    private List<GlanceItem> items = new ArrayList<>(10);
    private int itemCount = 0;
    /**
     * Section key to that section's event blocks; these are the blocks that onDraw gives bounds
     * to.
     */
    private Map<String, List<EventBlock>> eventsByKey = new HashMap<>();
    /**
     * Per event key, the hour-aligned start and end; insertion order fixes the order of the hour
     * columns built from it.
     */
    private LinkedHashMap<String, TimeSpan> timeSpansByKey = new LinkedHashMap<>(10);
    /**
     * Scratch calendar shared by setEvents and snapToHour; each use overwrites its time.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Section key of the last header label left of the grid's middle in a frame; null until such a
     * label is drawn.
     */
    private String currentSection;
    /**
     * Axis chosen by onScroll during the current drag; cleared on ACTION_UP when no fling has
     * locked it.
     */
    private Direction pendingDirection = Direction.NONE;
    /**
     * When true, section rows keep insertion order instead of being sorted.
     */
    private boolean unsorted = false;
    /**
     * Content offset in pixels; onDraw clamps both coordinates to at most 0, so a negative value
     * means the content is scrolled right or down.
     */
    private PointF scrollOffset = new PointF(0, 0);
    /**
     * Every event block added, as instances separate from those in eventsByKey; onDraw clears
     * their bounds each frame and long press hit-tests them.
     */
    private List<EventBlock> allEvents = new ArrayList<>();
    /**
     * Flattened list of the section blocks for tap hit-testing, built on the first tap.
     */
    private List<EventBlock> flatEvents = null;
    /**
     * Axis taken from pendingDirection when a fling starts; computeScroll clears it when the fling
     * finishes or slows to minFlingVelocity.
     */
    private Direction lockedDirection = Direction.NONE;

    // Default event color
    private int defaultEventColor = Color.parseColor("#9fc6e7");

    // Touch-related variables
    private int minFlingVelocity = 0;
    /**
     * Distance a horizontal drag must move in the opposite direction before onScroll flips between
     * LEFT and RIGHT.
     */
    private int touchSlop = 0;

    // User options
    private int timeTextSize = 12;
    private int headerTextSize = 10;
    private int headerTextColor = Color.BLACK;
    private int padding = 10;
    private int lineColor = Color.WHITE;
    private int eventTextSize = 12;
    private int eventTextColor = Color.BLACK;
    private int eventPadding = 8;
    private int timeLabelPadding = 0;
    /**
     * Multiplies horizontal drag distance and horizontal fling velocity; vertical movement is not
     * scaled.
     */
    private float scrollFactor = 1.0f;
    private int eventCornerRadius = 0;
    private boolean horizontalScrollEnabled = true;
    private boolean verticalScrollEnabled = true;
    /**
     * Width in pixels of the fixed left column that holds the section labels.
     */
    private int labelWidth = 100;
    private int rowHeight = 100;
    /**
     * Number of hour columns that fit across the grid; it divides the available width, so it must
     * not be 0.
     */
    private int columnCount = 3;
    private int gridColor = Color.rgb(230, 230, 230);
    private int gridStrokeWidth = 2;
    private int eventMinHeight = 10;
    /**
     * Extra horizontal offset added before the first column, and also subtracted from the
     * horizontal scroll limit.
     */
    private int rightPadding = 100;

    // Calculated in the onDraw() method
    private float headerHeight;

    // Width of a single column, calculated in the onDraw() method
    private float columnWidth;

    /**
     * NONE means no axis has been chosen yet; LEFT and RIGHT follow the finger's latest horizontal
     * sense, and VERTICAL covers both up and down.
     */
    private enum Direction {NONE, LEFT, RIGHT, VERTICAL};

    public GlanceView(Context context) {
        this(context, null);
    }

    public GlanceView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initiates the GlanceView with the parameters as well as the public variables that are
     * available for altering the shape/style of the view.
     *
     * @param context the context the GlanceView will be rendered in
     * @param attrs attributes determining the behavior of this GlanceView
     * @param defStyle a resource identifier of style for this GlanceView use, or 0 if not using
     */
    public GlanceView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.GlanceView, 0, 0);

        // Only the timeTextSize and eventTextSize defaults are converted from sp; the other
        // dimension defaults are used as raw pixels.
        try {
            // Retrieve the values from the TypedArray and store into
            // fields of this class.
            timeTextSize = a.getDimensionPixelSize(R.styleable.GlanceView_glance17TimeTextSize,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            timeTextSize, context.getResources().getDisplayMetrics()));
            headerTextSize = a.getDimensionPixelSize(R.styleable.GlanceView_glance06HeaderTextSize,
                    headerTextSize);
            eventMinHeight = a.getDimensionPixelSize(R.styleable.GlanceView_glance01EventMinHeight,
                    eventMinHeight);
            headerTextColor = a.getColor(R.styleable.GlanceView_glance07HeaderTextColor, headerTextColor);
            columnCount = a.getInteger(R.styleable.GlanceView_glance13ColumnCount, columnCount);
            padding = a.getDimensionPixelSize(R.styleable.GlanceView_glance09Padding, padding);
            lineColor = a.getColor(R.styleable.GlanceView_glance08LineColor, lineColor);
            gridColor = a.getColor(R.styleable.GlanceView_glance15GridColor, gridColor);
            gridStrokeWidth = a.getDimensionPixelSize(R.styleable.GlanceView_glance16GridStrokeWidth,
                    gridStrokeWidth);
            eventTextSize = a.getDimensionPixelSize(R.styleable.GlanceView_glance05EventTextSize,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            eventTextSize, context.getResources().getDisplayMetrics()));
            eventTextColor = a.getColor(R.styleable.GlanceView_glance04EventTextColor, eventTextColor);
            eventPadding = a.getDimensionPixelSize(R.styleable.GlanceView_glance03EventPadding,
                    eventPadding);
            timeLabelPadding = a.getDimensionPixelSize(R.styleable.GlanceView_glance14TimeLabelPadding,
                    timeLabelPadding);
            scrollFactor = a.getFloat(R.styleable.GlanceView_glance19ScrollFactor, scrollFactor);
            eventCornerRadius = a.getDimensionPixelSize(R.styleable.GlanceView_glance02EventCornerRadius,
                    eventCornerRadius);
            horizontalScrollEnabled = a.getBoolean(R.styleable.GlanceView_glance10HorizontalScrollEnabled,
                    horizontalScrollEnabled);
            verticalScrollEnabled = a.getBoolean(R.styleable.GlanceView_glance18VerticalScrollEnabled,
                    verticalScrollEnabled);
            labelWidth = a.getDimensionPixelSize(R.styleable.GlanceView_glance11LabelWidth,
                    labelWidth);
            rowHeight = a.getDimensionPixelSize(R.styleable.GlanceView_glance00RowHeight,
                    rowHeight);
            rightPadding = a.getDimensionPixelSize(R.styleable.GlanceView_glance12RightPadding,
                    rightPadding);
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }

        // Clip operation chosen by platform version
        Region.Op op = Build.VERSION.SDK_INT < 28 ? Region.Op.REPLACE : Region.Op.INTERSECT;

        // gestureListener is a field initializer, so it already exists when the constructor body
        // runs.
        gestureDetector = new GestureDetectorCompat(this.context, gestureListener);

        // Drives flings; computeScroll copies its positions into scrollOffset.
        scroller = new OverScroller(this.context, new android.support.v4.view.animation.FastOutLinearInInterpolator());

        // Scaled to screen density; computeScroll uses it to end the direction lock of a slowing
        // fling.
        minFlingVelocity = ViewConfiguration.get(this.context).getScaledMinimumFlingVelocity();
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();

        timeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setTextSize(timeTextSize);
        timeTextPaint.setColor(headerTextColor);
        Rect textRect = new Rect();
        // Measures sample text so its height is known before the first draw; the same Rect is
        // reused below for the header paint.
        timeTextPaint.getTextBounds("00 PM", 0, 5, textRect);
        timeTextHeight = textRect.height();

        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(headerTextColor);
        headerPaint.setTextAlign(Paint.Align.LEFT);
        headerPaint.setTextSize(timeTextSize);
        headerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        headerPaint.getTextBounds("00 PM", 0, 5, textRect);
        headerTextHeight = textRect.height();

        headerCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerCenterPaint.setColor(headerTextColor);
        headerCenterPaint.setTextAlign(Paint.Align.CENTER);
        headerCenterPaint.setTextSize(timeTextSize);
        headerCenterPaint.setTypeface(Typeface.DEFAULT_BOLD);

        backgroundPaint = new Paint();
        // Fills the header band, the label column and the top-left corner, painting over grid
        // lines there.
        backgroundPaint.setColor(lineColor);

        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(gridStrokeWidth);
        gridPaint.setColor(gridColor);

        eventPaint = new Paint();
        // Placeholder color; onDraw sets a color for each event before drawing it.
        eventPaint.setColor(Color.rgb(174, 208, 238));
        eventPaint.setStrokeWidth(getResources()
                .getDimension(R.dimen.glance_stroke_width));

        eventTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
                | Paint.LINEAR_TEXT_FLAG);
        eventTextPaint.setStyle(Paint.Style.FILL);
        eventTextPaint.setColor(eventTextColor);
        eventTextPaint.setTextSize(eventTextSize);

    }

    // ___________________________________________ Measuring, Scrolling, Drawing ___________________________________________
    @Override
    public void computeScroll() {
        super.computeScroll();

        // Branch order matters: a finished fling only releases the lock, a locked fling that has
        // slowed releases it without moving, and only otherwise is the next position applied.
        if (scroller.isFinished()) {
            if (lockedDirection != Direction.NONE) {
                resetScroll();
            }
        } else if (lockedDirection != Direction.NONE && scroller.getCurrVelocity() <= minFlingVelocity) {
            resetScroll();
        } else if (scroller.computeScrollOffset()) {
            // Copies the animated position, which onDraw then clamps; the requested redraw calls
            // computeScroll again for the next frame.
            scrollOffset.y = scroller.getCurrY();
            scrollOffset.x = scroller.getCurrX();
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width of each column based on the number of columns shown at a time
        columnWidth = (getWidth() - labelWidth) / columnCount;

        // Leaves room for two text lines (section title and item labels) plus three paddings.
        // columnWidth above uses integer division: width 1000, labelWidth 100 and columnCount 3
        // give 900 / 3 = 300, and a columnCount of 0 throws ArithmeticException.
        headerHeight = headerTextHeight * 2 + padding * 3;

        // Keep the vertical scroll from going past the last section
        if (scrollOffset.y < getHeight() - (rowHeight * sectionCount) - headerHeight) {
            // Lowest allowed offset: height 800, 10 rows of 100 and headerHeight 60 give 800 -
            // 1000 - 60 = -260. When the content is shorter than the view this limit is positive
            // and the next check pins it back to 0, so the order of the two clamps matters.
            scrollOffset.y = getHeight() - (rowHeight * sectionCount) - headerHeight;
        }

        // Keep the vertical scroll from going above the first section
        if (scrollOffset.y > 0) {
            scrollOffset.y = 0;
        }

        // Keep the horizontal scroll from going past the last item
        if (scrollOffset.x < getWidth() - (columnWidth * itemCount) - labelWidth - rightPadding) {
            // Same limit horizontally: width 1000, columnWidth 300, 12 items, labelWidth 100 and
            // rightPadding 100 give 1000 - 3600 - 100 - 100 = -2800.
            scrollOffset.x = getWidth() - (columnWidth * itemCount) - labelWidth - rightPadding;
        }

        // Keep the horizontal scroll from going before the first item
        if (scrollOffset.x > 0) {
            scrollOffset.x = 0;
        }

        // Calculate first visible column
        int startColumn = (int) -Math.ceil(scrollOffset.x / columnWidth);

        // Calculate gridlines' x axis based on number of columns shown
        float columnOffset = scrollOffset.x + columnWidth * startColumn + labelWidth + rightPadding;
        // First visible column: x = -650 with columnWidth 300 gives -ceil(-2.17) = 2, so
        // columnOffset starts at -650 + 600 + 100 + 100 = 150. The loop draws columnCount + 1
        // vertical lines, one column width apart, below the header.
        for (int i = startColumn + 1; i <= columnCount + startColumn + 1; i++) {
            canvas.drawLine(columnOffset, headerHeight, columnOffset, getHeight(), gridPaint);
            columnOffset += columnWidth;
        }

        // Calculate first visible column
        int topVisible = (int) -Math.ceil(scrollOffset.x / columnWidth);

        // Calculate left bound based on scroll position
        float left = scrollOffset.x + labelWidth;

        // Calculate number of rows to be shown at any given time
        int numRows = ((int) ((getHeight() - headerHeight) / rowHeight)) + 1;

        // Create a float list of coordinates for rows to be drawn
        // [startX, startY, stopX, stopY]
        float[] rowPoints = new float[numRows * 4 * (columnCount + 1)];

        // Initialize all the current events to have null bounds
        if (allEvents != null) {
            // Bounds are cleared every frame so that only blocks drawn in this frame can be hit;
            // this touches the allEvents instances, not those in eventsByKey.
            for (EventBlock eventBlock : allEvents) {
                eventBlock.bounds = null;
            }
        }

        // Draw the horizontal lines between the sections
        for (int i = topVisible + 1; i <= columnCount + topVisible + 1; i++) {

            // rowPoints holds [startX, startY, stopX, stopY] for each line and is refilled from
            // index 0 on each pass. Separators sit 10 px below each row top from row 1 on, so they
            // fall only between sections, and are added only when they lie below the header and
            // above the bottom.
            int countI = 0;
            for (int j = 1; j < sectionCount; j++) {

                // Calculate the top bound of this row
                float top = headerHeight + scrollOffset.y + (rowHeight * j) + 10;

                if (top > headerHeight && top < getHeight()) {
                    // add line
                    rowPoints[countI * 4] = labelWidth;
                    rowPoints[countI * 4 + 1] = top;
                    rowPoints[countI * 4 + 2] = getWidth();
                    rowPoints[countI * 4 + 3] = top;
                    countI++;
                }
            }

            canvas.drawLines(rowPoints, gridPaint);
        }

        canvas.save();
        canvas.clipRect(labelWidth, 0, getWidth(), headerHeight);
        canvas.restore();

        // Draw over see-through header
        canvas.drawRect(0, 0, getWidth(), headerHeight, backgroundPaint);

        // Start at the first visible column
        float startingX = columnWidth * topVisible + left + rightPadding;

        // Draw the item labels in the header
        for (int i = topVisible; i < itemCount && i >= 0; i++) {
            // The item left of the middle determines the current section
            if (startingX < labelWidth + ((getWidth() - labelWidth) / 2))
                currentSection = items.get(i).getSectionKey();

            // Labels are left-aligned at their column's left edge, one padding above the header
            // bottom. currentSection becomes the section key of the last label that starts left of
            // the grid's middle, for example x below 550 for width 1000 and labelWidth 100. The
            // loop stops once a label starts past the right edge.
            canvas.drawText(items.get(i).getLabel(), startingX, headerHeight - padding, headerPaint);

            startingX += columnWidth;

            // Stop once past the right edge
            if (startingX > getWidth()) {
                break;
            }
        }

        // Centered over the grid part of the header at baseline padding + headerTextHeight; keeps
        // the previous value if no label set it in this frame.
        if (currentSection != null) {
            canvas.drawText(currentSection, labelWidth + (getWidth() - labelWidth) / 2, padding + headerTextHeight, headerCenterPaint);
        }

        // Clip to paint time labels clip.
        canvas.save();
        canvas.clipRect(0, 0, labelWidth, getHeight());
        canvas.restore();
        // Covers grid lines in the label column before the section labels are drawn over it.
        canvas.drawRect(0, 0, labelWidth, getHeight(), backgroundPaint);

        // Rows follow natural String order of the section keys unless unsorted is set, in which
        // case they keep the LinkedHashSet's insertion order.
        ArrayList<String> sections = new ArrayList<>(sectionKeys);
        if (!unsorted)
            Collections.sort(sections);

        int sectionIndex = 0;

        // Draw each section row
        for (String sectionKey : sections) {
            // Row top follows the separator formula headerHeight + 10 + offset + rowHeight *
            // index; rows slightly above the header, down to -headerHeight - 10, are still
            // processed.
            float sectionY = headerHeight + 10 + scrollOffset.y + (rowHeight * sectionIndex);
            sectionIndex++;

            if (sectionY < getHeight() && sectionY >= -headerHeight - 10) {
                List<EventBlock> events = eventsByKey.get(sectionKey);

                // If there are entries to be drawn...
                if (events != null && events.size() > 0) {
                    // Left edge of the columns, following the scroll
                    float columnsLeft = scrollOffset.x + labelWidth;
                    // Events start one stroke width below the row top and end one stroke width
                    // above the next row top, since bottom = top + rowHeight - 2 * stroke.
                    float topEdgeOfEvent = sectionY + gridStrokeWidth;
                    // For each event
                    for (int m = 0; m < events.size(); m++) {
                        // Calculate the bottom of the event draw
                        float bottomEdgeOfEvent = rowHeight + topEdgeOfEvent - (2 * gridStrokeWidth);
                        // gridStrokeWidth / 2 is integer division, so a 1 px stroke adds 0.
                        float columnStart = gridStrokeWidth / 2 + columnsLeft;

                        // Minutes past the hour of the start, taken as epoch minutes mod 60 and
                        // then as a fraction of an hour: a start at 9:30 gives 30 and 0.5, placing
                        // the event half a column right of its hour column's left edge.
                        float minutePercent = (TimeUnit.MILLISECONDS.toMinutes(events
                                .get(m)
                                .event
                                .getStartCalendar()
                                .getTimeInMillis())) % 60;
                        float minutePercentInHour = minutePercent / 60;

                        // Column of the event's hour item plus the minute fraction; indexOf gives
                        // -1 if the hour item is not in items.
                        float leftEdgeOfEvent = columnWidth * items.indexOf(events.get(m).event.getHourItem()) + rightPadding + (minutePercentInHour * columnWidth + columnStart);

                        float diffInMills = (float) (events
                                .get(m)
                                .event
                                .getEndCalendar()
                                .getTimeInMillis()
                                - events
                                .get(m)
                                .event
                                .getStartCalendar()
                                .getTimeInMillis());
                        // Width is the duration in hours times columnWidth: 90 minutes with a
                        // columnWidth of 300 gives 450, minus one stroke width.
                        float rightEdgeOfEvent = diffInMills
                                / TimeUnit.HOURS.toMillis(1) * columnWidth + leftEdgeOfEvent;
                        rightEdgeOfEvent -= gridStrokeWidth;

                        // Only events with positive width that overlap the area right of the
                        // labels and below the header are drawn and given bounds; the others get
                        // null bounds, so hit-tests skip them.
                        if (leftEdgeOfEvent < rightEdgeOfEvent
                                && leftEdgeOfEvent < getWidth()
                                && topEdgeOfEvent < getHeight()
                                && rightEdgeOfEvent > labelWidth
                                && bottomEdgeOfEvent > headerHeight) {
                            events
                                    .get(m)
                                    .bounds = new RectF(leftEdgeOfEvent,
                                    topEdgeOfEvent, rightEdgeOfEvent,
                                    bottomEdgeOfEvent);

                            // A color of 0 is treated as unset and replaced by defaultEventColor.
                            eventPaint.setColor(events
                                    .get(m)
                                    .event
                                    .getColor() == 0 ? defaultEventColor
                                    : events
                                    .get(m)
                                    .event
                                    .getColor());
                            // Clip to paint in event clip.
                            canvas.save();
                            // Clips to the event but never over the label column or the header, so
                            // partly hidden events do not paint there; the matching restore
                            // follows the text drawing.
                            canvas.clipRect(labelWidth,
                                    Math.max(topEdgeOfEvent, headerHeight),
                                    rightEdgeOfEvent, Math.min(bottomEdgeOfEvent,
                                            getHeight()));
                            canvas.drawRoundRect(events.get(m).bounds, eventCornerRadius,
                                    eventCornerRadius, eventPaint);

                            // Highlighted events get a yellow outline; the style is set back to
                            // FILL so the next event is filled.
                            if (events.get(m).event.isHighlighted()) {
                                eventPaint.setStyle(Paint.Style.STROKE);
                                eventPaint.setColor(Color.YELLOW);
                                canvas.drawRoundRect(events.get(m).bounds,
                                        eventCornerRadius, eventCornerRadius,
                                        eventPaint);
                                eventPaint.setStyle(Paint.Style.FILL);
                            }
                            GlanceEvent entity = events.get(m).event;

                            // Text is drawn only when the bounds leave room for eventPadding on
                            // both sides, horizontally and vertically.
                            boolean hasAllottedSpace = true;

                            if (events.get(m).bounds.right
                                    - events.get(m).bounds.left - eventPadding * 2 < 0) {
                                hasAllottedSpace = false;
                            }
                            if (events.get(m).bounds.bottom
                                    - events.get(m).bounds.top - eventPadding * 2 < 0) {
                                hasAllottedSpace = false;
                            }

                            if (hasAllottedSpace) {
                                SpannableStringBuilder fullText = new SpannableStringBuilder();

                                // Event text comes only from its HTML; when there is none the
                                // builder stays empty.
                                if (entity.getHtmlText() != null) {
                                    fullText.append(Html.fromHtml(entity.getHtmlText()));
                                }

                                // Available text box: the bounds' height and width minus
                                // eventPadding on each side; the check above keeps both
                                // non-negative.
                                int maxTextHeight = (int) (events
                                        .get(m).bounds.bottom - topEdgeOfEvent - eventPadding * 2);
                                int maxTextWidth = (int) (events
                                        .get(m).bounds.right
                                        - leftEdgeOfEvent - eventPadding * 2);

                                eventTextPaint.setColor(entity.getTextColor());

                                StaticLayout layout = new StaticLayout(fullText,
                                        eventTextPaint,
                                        maxTextWidth,
                                        Layout.Alignment.ALIGN_NORMAL,
                                        1.0F,
                                        0.0F,
                                        false);
                                // Average line height of a layout at full text width, used to
                                // estimate how many lines fit.
                                int lineHeight = layout.getHeight()
                                        / layout.getLineCount();

                                if (maxTextHeight >= lineHeight) {
                                    // Starts from the number of whole lines that fit, for example
                                    // 80 px of height with 30 px lines gives 2, and ellipsizes the
                                    // text to that many text widths of pixels. It then drops one
                                    // line and lays the text out again until the height fits.
                                    int numLines = maxTextHeight / lineHeight;

                                    do {
                                        layout = new StaticLayout(TextUtils
                                                .ellipsize(fullText,
                                                        eventTextPaint,
                                                        numLines * maxTextWidth,
                                                        TextUtils.TruncateAt.END),
                                                eventTextPaint,
                                                (int) (events
                                                        .get(m).bounds.right
                                                        - leftEdgeOfEvent
                                                        - eventPadding * 2),
                                                Layout.Alignment.ALIGN_NORMAL, 1.0F,
                                                0.0F, false);
                                        numLines--; // Subtract by 1 for next iteration if need be
                                    } while (layout.getHeight() > maxTextHeight);

                                    // Text origin is the event's top-left corner inset by
                                    // eventPadding.
                                    canvas.save();
                                    canvas.translate(leftEdgeOfEvent
                                            + eventPadding, topEdgeOfEvent
                                            + eventPadding);
                                    layout.draw(canvas);
                                    canvas.restore();
                                }
                            }

                            canvas.restore();

                        } else {
                            events
                                    .get(m).bounds = null;
                        }
                    }
                }

                // Clip to over draw this section label
                canvas.save();
                canvas.clipRect(0, 0, labelWidth, getHeight());
                canvas.restore();

                // add "..." to extra long labels
                sectionKey = TextUtils.ellipsize(sectionKey,
                        eventTextPaint, labelWidth * 2, TextUtils.TruncateAt.END)
                        .toString();

                // The key is first cut with an ellipsis to twice labelWidth in pixels, measured
                // with eventTextPaint, then wrapped at labelWidth with timeTextPaint, so long keys
                // take about two lines. It is drawn at the row top, inside the label column.
                StaticLayout layout = new StaticLayout(sectionKey,
                        timeTextPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1,
                        1, false);

                canvas.save();
                canvas.translate(0, sectionY);
                layout.draw(canvas);
                canvas.restore();
            }
        }

        // clip to paint vertical lines behind the section labels
        canvas.save();
        canvas.clipRect(0, 0, labelWidth, headerHeight);
        canvas.restore();

        // leave a background for the top left corner
        canvas.drawRect(0, 0, labelWidth, headerHeight, backgroundPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first; its callbacks below update the
        // directions and offsets.
        boolean didConsume = gestureDetector.onTouchEvent(event);

        // A drag released without a fling leaves no lock, so the chosen axis is cleared here and
        // the next gesture decides again; after a fling, computeScroll does the clearing.
        if (event.getAction() == MotionEvent.ACTION_UP && lockedDirection == Direction.NONE) {
            if (pendingDirection == Direction.RIGHT || pendingDirection == Direction.LEFT) {
                resetScroll();
            }

            pendingDirection = Direction.NONE;
        }

        return didConsume;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling and clears both directions, so each gesture
            // picks its axis afresh; returning true lets the detector deliver the rest of the
            // gesture.
            scroller.forceFinished(true);
            resetScroll();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Consumes the fling without moving when lockedDirection, as it stands before the
            // update below, is on an axis whose scrolling is disabled.
            if ((lockedDirection == Direction.LEFT && !horizontalScrollEnabled) ||
                    (lockedDirection == Direction.RIGHT && !horizontalScrollEnabled) ||
                    (lockedDirection == Direction.VERTICAL && !verticalScrollEnabled))
                return true;

            scroller.forceFinished(true);
            // The axis chosen by onScroll becomes the locked one; with NONE no case matches and
            // nothing is flung.
            lockedDirection = pendingDirection;

            switch (lockedDirection) {
                case LEFT:
                case RIGHT:
                    // Horizontal flings use the scaled x velocity and no y velocity. x is
                    // unbounded here because onDraw clamps it. y runs from minus the content
                    // height beyond the view (plus half a time text height) up to 0.
                    scroller.fling(
                            (int) scrollOffset.x,
                            (int) scrollOffset.y,
                            (int) (velocityX * scrollFactor),
                            0,
                            Integer.MIN_VALUE,
                            Integer.MAX_VALUE,
                            (int) -((timeTextHeight / 2) + (rowHeight * sectionCount) + headerHeight - getHeight()),
                            0);
                    break;

                case VERTICAL:
                    // Vertical flings use only the unscaled y velocity, with the same y range.
                    scroller.fling(
                            (int) scrollOffset.x,
                            (int) scrollOffset.y,
                            0,
                            (int) velocityY,
                            Integer.MIN_VALUE,
                            Integer.MAX_VALUE,
                            (int) -((timeTextHeight / 2) + (rowHeight * sectionCount) + headerHeight - getHeight()),
                            0);
                    break;
            }

            ViewCompat.postInvalidateOnAnimation(GlanceView.this);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Built on the first tap from eventsByKey, whose blocks carry the bounds that onDraw
            // set.
            if (flatEvents == null) {
                flatEvents = new ArrayList<>();
                for (String entity : eventsByKey.keySet()) {
                    flatEvents.addAll(eventsByKey.get(entity));
                }
            }
            // Hit-testing happens only when a tap listener is set; strict comparisons mean a tap
            // exactly on an edge does not count.
            if (tapListener != null) {
                List<EventBlock> reversedFlatEntries = flatEvents;
                Collections.reverse(reversedFlatEntries);

                for (EventBlock entry : reversedFlatEntries) {
                    if (entry.bounds == null) {
                        continue;
                    }

                    if (e.getX() > entry.bounds.left && e.getX() < entry.bounds.right
                            && e.getY() > entry.bounds.top && e.getY() < entry.bounds.bottom) {
                        // The first hit opens its presentation through Navigator, using the
                        // listener cast to GlanceTapHost for its activity; later blocks are not
                        // checked.
                        Navigator.openPresentationDisplay(((GlanceTapHost) tapListener).activity, entry.event.getPresentationId());
                        return super.onSingleTapConfirmed(e);
                    }
                }

            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            // Same hit-test over allEvents; the first hit reports the block's event and bounds to
            // the listener and gives long-press haptic feedback.
            if (longPressListener != null && allEvents != null) {
                List<EventBlock> reversedEntries = allEvents;
                Collections.reverse(reversedEntries);

                for (EventBlock entry : reversedEntries) {
                    if (entry.bounds == null) {
                        continue;
                    }

                    if (e.getX() > entry.bounds.left && e.getX() < entry.bounds.right
                            && e.getY() > entry.bounds.top && e.getY() < entry.bounds.bottom) {
                        longPressListener.onEventLongPress(entry.event, entry.bounds);
                        GlanceView.this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        return;
                    }
                }

            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are previous minus current position, so a finger moving left gives
            // a positive distanceX. The first scroll event picks the axis by the larger distance.
            // After that, a horizontal drag can flip between LEFT and RIGHT only once it moves
            // more than touchSlop the other way, and VERTICAL stays until reset.
            switch (pendingDirection) {
                case NONE:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX > 0) {
                            pendingDirection = Direction.LEFT;
                        } else {
                            pendingDirection = Direction.RIGHT;
                        }
                    } else {
                        pendingDirection = Direction.VERTICAL;
                    }
                    break;

                case LEFT:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX < -touchSlop) {
                            pendingDirection = Direction.RIGHT;
                        }
                    }
                    break;
                case RIGHT:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX > touchSlop) {
                            pendingDirection = Direction.LEFT;
                        }
                    }
                    break;
            }

            // Offsets move against the distance so the content follows the finger: a 20 px move to
            // the left lowers x by 20 * scrollFactor.
            switch (pendingDirection) {
                case LEFT:
                case RIGHT:
                    scrollOffset.x -= distanceX * scrollFactor;
                    ViewCompat.postInvalidateOnAnimation(GlanceView.this);
                    break;
                case VERTICAL:
                    scrollOffset.y -= distanceY;
                    ViewCompat.postInvalidateOnAnimation(GlanceView.this);
                    break;
            }

            return true;
        }
    };
    // ___________________________________________ Measuring, Scrolling, Drawing ___________________________________________

    /**
     * Takes events and gets them ready to be laid out in the GlanceView
     *
     * @param newEvents the events to be added to the GlanceView
     */
    public void setEvents(List<GlanceEvent> newEvents,
                          List<String> existingKeys,
                          boolean unsorted) {
        this.unsorted = unsorted;

        // With existingKeys non-empty, rows come only from those keys, added to any keys already
        // present; otherwise each event's section key is added in order of appearance.
        if (existingKeys.size() > 0) {
            sectionKeys.addAll(existingKeys);
        }

        for (int i = 0; i < newEvents.size(); i++) {
            GlanceEvent event = newEvents.get(i);

            // Handle the timespans once first. Remove the minute piece of the start.
            if (timeSpansByKey.get(event.getKey()) == null) {
                // The first event of a key sets the span, with the start floored to the hour and
                // the end rounded up to it: 9:15 to 10:20 gives 9:00 to 11:00. newStartTime must
                // be read before snapToHour reuses the shared calendar.
                long startMillis = event.getStartMillis();

                calendar.setTimeInMillis(startMillis);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long newStartTime = calendar.getTimeInMillis();
                long newEndTime = snapToHour(event.getEndMillis());

                timeSpansByKey.put(event.getKey(), new TimeSpan(newStartTime, newEndTime));
            } else {
                // Later events with the same key can only push the end later; the start stays as
                // set by the first event.
                TimeSpan span = timeSpansByKey.get(event.getKey());
                long endMillis = snapToHour(event.getEndMillis());
                endMillis = endMillis < span.endUnix ? span.endUnix : endMillis;
                span = new TimeSpan(span.startUnix, endMillis);
                timeSpansByKey.put(event.getKey(), span);
            }

            if (existingKeys.size() == 0) {
                sectionKeys.add(event.getSectionKey());
            }

            // Each event gets two separate EventBlock instances below, one in allEvents and one in
            // its section list.
            List<EventBlock> sectionEvents;

            // Events are grouped by section key, which is separate from the key used for time
            // spans.
            if (eventsByKey.containsKey(event.getSectionKey())) {
                sectionEvents = eventsByKey.get(event.getSectionKey());
            } else {
                // Create a list to hold all the events of this particular section
                sectionEvents = new ArrayList<>();
                eventsByKey.put(event.getSectionKey(), sectionEvents);
            }

            // A list of all events
            allEvents.add(new EventBlock(event, null));

            // Sub-set of all events that hold events by section
            sectionEvents.add(new EventBlock(event, null));
        }

        // Adds one hour item per hour of every span, in span insertion order: 9:00 to 11:00 gives
        // items for 9:00 and 10:00. A span shorter than an hour adds none.
        for (Map.Entry<String, TimeSpan> mapEntry : timeSpansByKey.entrySet()) {
            int hoursBetween = (int) TimeUnit.MILLISECONDS.toHours(mapEntry.getValue().endUnix - mapEntry.getValue().startUnix);
            calendar.setTimeInMillis(mapEntry.getValue().startUnix);
            // For each of the hours between, add an item
            for (int i = 0; i < hoursBetween; i++) {
                items.add(new GlanceItem(calendar.getTimeInMillis()));
                calendar.add(Calendar.HOUR, 1);
            }
        }

        // The new counts take effect in the redraw requested here.
        sectionCount = sectionKeys.size();
        itemCount = items.size();
        invalidate();
    }

    /**
     * Rounds up to the next whole hour when the minute is non-zero and keeps seconds and
     * milliseconds, so 10:20:15 gives 11:00:15 and 10:00:30 stays unchanged. Overwrites the shared
     * calendar.
     */
    private long snapToHour(long mills) {
        calendar.setTimeInMillis(mills);
        if (calendar.get(Calendar.MINUTE) > 0) {
            calendar.add(Calendar.HOUR, 1);
            calendar.set(Calendar.MINUTE, 0);
        }
        return calendar.getTimeInMillis();
    }

    public void setOnTapListener(OnGlanceTapListener aTapListener) {
        this.tapListener = aTapListener;
    }

    /**
     * Releases both the drag axis and the fling lock; the scroller itself is not stopped here.
     */
    private void resetScroll() {
        lockedDirection = Direction.NONE;
        pendingDirection = Direction.NONE;
    }

    /**
     * Jumps the GlanceView to the first item whose section key starts with the given key
     *
     * @param sectionKey the section to scroll to
     */
    public void scrollToSection(String sectionKey) {
        // Stops any fling and clears the directions so the jump is not carried on by a running
        // fling or the current drag.
        scroller.forceFinished(true);
        lockedDirection = Direction.NONE;
        pendingDirection = Direction.NONE;

        for (int i = 0; i < items.size(); i++) {
            // Prefix match on each item's section key. The first match puts column i at the left
            // edge using the columnWidth from the last draw, which is 0 before the first draw.
            // With no match the view is left unchanged.
            if (items.get(i).getSectionKey().startsWith(sectionKey)) {
                scrollOffset.x = -1 * (i * columnWidth);

                invalidate();
                break;
            }
        }
    }

    /**
     * Jumps the GlanceView to a particular hour in the schedule
     *
     * @param hourItem the hour to scroll to
     */
    public void scrollToItem(GlanceItem hourItem) {
        scroller.forceFinished(true);
        lockedDirection = Direction.NONE;
        pendingDirection = Direction.NONE;

        for (int i = 0; i < items.size(); i++) {
            // Matches by equals, with the same jump and no-match behaviour as scrollToSection.
            if (hourItem.equals(items.get(i))) {
                scrollOffset.x = -1 * (i * columnWidth);

                invalidate();
                break;
            }
        }
    }

    /**
     * Has no methods; the tap handler casts the listener that was set to GlanceTapHost to reach
     * its activity.
     */
    public interface OnGlanceTapListener {
    }

    public interface OnEventLongPressListener {
        /**
         * Receives the long-pressed event and the rectangle it occupied in the last frame.
         */
        void onEventLongPress(GlanceEvent entity, RectF rect);
    }

    /**
     * Internal Objects
     */
    private class EventBlock {
        public EventBlock(GlanceEvent event, RectF bounds) {
            this.event = event;
            this.bounds = bounds;
        }

        public GlanceEvent event;

        /**
         * Screen rectangle from the last onDraw, or null when the block was not drawn; hit-tests
         * skip null bounds.
         */
        public RectF bounds;
    }

    /**
     * Hour-aligned span in epoch milliseconds: the start is floored to the hour and the end is
     * rounded up to it.
     */
    static class TimeSpan {
        final long startUnix;
        final long endUnix;

        public TimeSpan(long startUnix, long endUnix) {
            this.startUnix = startUnix;
            this.endUnix = endUnix;
        }

        @Override
        public String toString() {
            return "TimeSpan{" +
                    "startUnix=" + startUnix +
                    ", endUnix=" + endUnix +
                    '}';
        }
    }

}
