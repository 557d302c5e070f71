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
  public MissingWidgetBehavior(HomeScreenGrid paramHomeScreenGrid, HomeScreenWidget paramHomeScreenWidget, Conference paramConference, int paramInt, TileClickListenerFactory paramTileClickListenerFactory)
  {
    super(paramHomeScreenGrid, paramHomeScreenWidget, paramConference, paramInt, paramTileClickListenerFactory);
  }

  @Override
  public View createView(Context paramContext)
  {
    // Fallback tile for a widget type with no view behavior: the type is logged to Crashlytics as
    // a non-fatal exception.
    ReportingException localReportingException = new ReportingException("Home Screen View Behavior does not exist: " + getWidget().getType());
    Crashlytics.logException(localReportingException);
    // A 0 by 0 placeholder keeps the grid row valid while showing nothing.
    View localView = new View(paramContext);
    localView.setLayoutParams(new TableRow.LayoutParams(0, 0));
    return localView;
  }
}
