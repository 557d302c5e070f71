/*
 * Immutable bus event that names one grab-bag widget, so only the screen showing that widget needs
 * to react.
 */
package com.velnevio.mydefaultpname.grabbag.events;

/**
 * Posted by GrabBagSync after a grab-bag widget's grid was stored; the GrabBagActivity showing
 * that widget redraws its tiles.
 */
public class GrabBagRefreshEvent {

    private final String widgetId;

    public GrabBagRefreshEvent(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getWidgetId() {
        return widgetId;
    }
}
