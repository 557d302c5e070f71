/*
 * Serves as the home-screen tile for a widget whose type has no matching tile behavior. Creating
 * its view reports the widget type to Crashlytics as a ReportingException, then returns an empty
 * placeholder view, so the grid can still add a child where the tile would be.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.view.View;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

public class MissingWidgetBehavior
  extends HomeScreenTile
{
  public MissingWidgetBehavior(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference, int columns, TileClickListenerFactory clickListenerFactory)
  {
    super(grid, widget, conference, columns, clickListenerFactory);
  }

  @Override
  public View createView(Context context)
  {
    ReportingException missing = new ReportingException("Home Screen View Behavior does not exist: " + getWidget().getType());
    Crashlytics.logException(missing);
    View placeholder = new View(context);
    // Zero width and height in TableRow parameters keep the placeholder from taking any space in
    // its row.
    placeholder.setLayoutParams(new TableRow.LayoutParams(0, 0));
    return placeholder;
  }
}
