/*
 * Builds the home screen as a TableLayout of TableRows from the grid's widgets, with any extra
 * widgets placed first. Each visible widget becomes a HomeScreenTile chosen by its type string.
 * Tiles are packed left to right into rows whose weight sum is the column count, and a new row
 * starts when the next widget would overflow. A widget tracker records a view for each tile with a
 * positive id. applyBackground and populateLayout both read the grid passed to the constructor,
 * and populateLayout also sets state on the scroll view.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.utils.p.TextViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class HomeScreenLayout extends ContextWrapper {

    private HomeScreenGrid grid = null;
    private ScrollView scrollView = null;

    /**
     * Set in populateLayout when extra widgets exist; it stops a full-screen hero image from
     * locking the scroll view.
     */
    private boolean hasPinnedWidgets = false;
    private final WidgetTracker tracker;
    /**
     * Widgets placed ahead of the grid's own widgets; populateLayout reads its size, so it must
     * not be null.
     */
    private List<HomeScreenWidget> extraWidgets;

    public HomeScreenLayout(Context baseContext, HomeScreenGrid grid, List<HomeScreenWidget> widgets,
                            ScrollView scroll, WidgetTracker tracker) {
        super(baseContext);

        this.grid = grid;
        this.scrollView = scroll;
        this.tracker = tracker;
        extraWidgets = widgets;
    }

    /**
     * Background priority: the bundled canvas bitmap first, then the grid's RGBA text parsed to a
     * color, then plain white.
     */
    public void applyBackground(View view) {
        if (grid.hasCanvasBackground()) {
            Drawable bg = getResources().getDrawable(R.drawable.background_bmp);
            view.setBackground(bg);
        } else {
            if (AppUtils.hasText(grid.getBgRGBA())) {
                int color = TextViewUtils.parseRgbaColor(grid.getBgRGBA());
                Drawable bg = new ColorDrawable(color);
                view.setBackground(bg);
            } else {
                Drawable bg = new ColorDrawable(getResources().getColor(R.color.white));
                view.setBackground(bg);
            }
        }
    }

    /**
     * Must run after mainLayout has FrameLayout.LayoutParams, because it casts and changes them.
     * Each call appends rows to mainLayout and does not clear existing ones.
     */
    public void populateLayout(TableLayout mainLayout, Conference mainConference,
                               TileClickListenerFactory clickListenerFactory) {

        // Twelve columns normally; six only on a non-large screen in portrait when the grid
        // enables phone portrait mode.
        int columns = 12;

        if (grid.isPhonePortModeOn()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && !getResources().getBoolean(R.bool.islarge)) {
            columns = 6;
        }

        // Half the cell spacing goes on each side of every tile and on the table itself, so
        // neighbouring tiles end up a full spacing apart. For example, a spacing of 10 dp gives
        // dpToPx(10)/2 on each edge.
        int widgetSpacing = AppUtils.dpToPx((float) grid.getCellSpacing()) / 2;

        FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) mainLayout
                .getLayoutParams();
        lp.setMargins(widgetSpacing, widgetSpacing, widgetSpacing, widgetSpacing);

        // rowLayoutParams is shared by every row after the first; the first row gets its own
        // identical instance.
        TableLayout.LayoutParams rowLayoutParams = null;

        TableRow currentRow = new TableRow(mainLayout.getContext());
        rowLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        currentRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        currentRow.setWeightSum(columns);

        Iterator<HomeScreenWidget> iterator;
        // The grid exposes either a list or a collection; the list is used when it is present.
        if (grid.getWidgets() == null) {
            iterator = grid.getWidgetsCollection().iterator();
        } else {
            iterator = grid.getWidgets().iterator();
        }

        List<HomeScreenWidget> widgets = new ArrayList<HomeScreenWidget>();

        // Extra widgets go first, then the grid's widgets in iteration order; both branches copy
        // the grid's widgets into the same list.
        if (extraWidgets.size() > 0) {
            hasPinnedWidgets = true;

            widgets.addAll(extraWidgets);

            while (iterator.hasNext()) {
                widgets.add(iterator.next());
            }

        } else {
            while (iterator.hasNext()) {
                widgets.add(iterator.next());
            }
        }

        Calendar now;

        // Visibility is judged in the conference's time zone when its config names one, otherwise
        // in the device's default zone.
        if (mainConference != null && mainConference.getConfig() != null
                && AppUtils.hasText(mainConference.getConfig().getTimezone())) {
            now = Calendar.getInstance(TimeZone.getTimeZone(mainConference.getConfig().getTimezone()));
        } else {
            now = Calendar.getInstance();
        }

        float currentRowColumnSize = 0;

        for (int i = 0; i < widgets.size(); i++) {

            HomeScreenWidget widget = widgets.get(i);

            // Hidden and zero-height widgets are skipped before they take any columns or start a
            // new row.
            if (widget.shouldHide(now)) {
                continue;
            }

            if (widget.getHeight(isPhoneLayout(mainLayout.getContext())) == 0) {
                continue;
            }

            // a full-screen hero image blocks scrolling unless pinned widgets are shown
            if ("heroImage".equals(widget.getType())
                    && widget.isFullScreen() && !hasPinnedWidgets) {
                // Returning true consumes every touch, so the scroll view cannot scroll while such
                // a hero is on screen.
                scrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return true;
                    }
                });
            }

            float columnSize = widget.calculateWidgetWidth(columns,
                    isPhoneLayout(mainLayout.getContext()));

            // A new row starts when the current one is full or this widget would overflow it. For
            // example, with 12 columns, 8 already used and a 6-wide widget, 14 > 12 closes the row
            // and the widget starts the next one at 0.
            if (currentRowColumnSize >= columns || currentRowColumnSize + columnSize > columns) {
                mainLayout.addView(currentRow);
                currentRow = new TableRow(mainLayout.getContext());
                currentRow.setWeightSum(columns);
                currentRow.setLayoutParams(rowLayoutParams);
                currentRowColumnSize = 0;
            }

            HomeScreenTile tile;

            // Unknown type strings fall back to MissingWidgetBehavior, so every widget that gets
            // this far produces a tile.
            switch (widget.getType()) {
                case "iconView":
                    tile = new HeadingIconTile(grid, widget,
                            mainConference, columns, clickListenerFactory);
                    break;
                case "imageView":
                    tile = new BackgroundImageTile(grid, widget,
                            mainConference, columns, clickListenerFactory);
                    break;
                case "countDown":
                    tile = new CountDownTile(grid, widget, mainConference,
                            columns, clickListenerFactory);
                    break;
                case "adView":
                    tile = new AdViewTile(grid, widget, mainConference, columns,
                            clickListenerFactory, tracker);
                    break;
                case "grabBag":
                    tile = new GrabBagTile(grid, widget, mainConference,
                            columns, clickListenerFactory);
                    break;
                case "profile":
                    tile = new AttendeeProfileTile(grid, widget, mainConference,
                            columns, clickListenerFactory);
                    break;
                case "customView":
                    tile = new CustomViewTile(grid, widget, mainConference,
                            columns, clickListenerFactory);
                    break;
                case "heroImage":
                    tile = new ImageTile(grid, widget, mainConference, columns,
                            clickListenerFactory);
                    break;
                case "qrView":
                    tile = new QrCodeTile(grid, widget, mainConference, columns,
                            clickListenerFactory);
                    break;
                case "messageView":
                    tile = new MessageTile(grid, widget, mainConference,
                            columns, clickListenerFactory);
                    break;
                case "mission":
                    tile = new MissionTile(grid, widget, mainConference,
                            columns, clickListenerFactory);
                    break;
                default:
                    tile = new MissingWidgetBehavior(grid, widget,
                            mainConference, columns, clickListenerFactory);
                    break;
            }

            View view = tile.createView(mainLayout.getContext());

            // Each tile's createView must set TableRow.LayoutParams on its view, or this cast and
            // the margin call fail.
            TableRow.LayoutParams viewLayout = (android.widget.TableRow.LayoutParams) view
                    .getLayoutParams();
            viewLayout.setMargins(widgetSpacing, widgetSpacing, widgetSpacing, widgetSpacing);

            // Only widgets with a positive id and an available tracker are reported as viewed.
            if (widget.getId() > 0 && tracker != null) {
                tracker.trackWidgetViewed(widget);
            }

            // A widget with negative height still builds a tile and counts its columns, but its
            // view is not added to the row.
            if (widget.getHeight(isPhoneLayout(mainLayout.getContext())) > 0) {
                currentRow.addView(view);
            }

            currentRowColumnSize += columnSize;

            // A full-screen widget marks the row as full, so the next widget always starts a new
            // row.
            if (widget.isFullScreen()) {
                currentRowColumnSize = columns;
            }
        }

        // The last row is always added, even when no widget was placed in it.
        mainLayout.addView(currentRow);
    }

    private boolean isPhoneLayout(Context context) {
        return !context.getResources().getBoolean(R.bool.islarge);
    }
}
