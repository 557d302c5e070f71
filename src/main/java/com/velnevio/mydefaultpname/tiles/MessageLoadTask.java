/*
 * Fills a message tile's list layout with rows for the loaded event's messages, queried through
 * MessageDataManager using the stored loadedEventID preference. It stops once the layout's current
 * height can hold no more rows of the tile's row height. Icon names taken from the widget's icon
 * collection are passed to each row that the tile's addMessageRow builds.
 */
package com.velnevio.mydefaultpname.tiles;

import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDataManager;

import java.util.List;

class MessageLoadTask implements Runnable {
    final LinearLayout myScrollList;
    final MessageTile tile;

    MessageLoadTask(MessageTile tile, LinearLayout l) {
        this.tile = tile;
        myScrollList = l;
    }

    @Override
    public void run() {

        // The data source
        BaseDao mdm = new MessageDataManager(EventScribeApplication.getInstance());
        QueryParams myParams = new QueryParams();
        myParams.put("appEventID", AppUtils.getPreference("loadedEventID"));
        List<MessageData> allAlerts = mdm.query(myParams);
        int rowHeight = tile.getRowHeight(myScrollList.getContext());

        String menuPlus = "";
        String menuPlus2 = "";
        // The last icon of type 0 sets menuPlus, and the last icon of any other type sets
        // menuPlus2. Without a collection, both stay empty strings.
        if (tile.getWidget().getIconCollection() != null) {
            for (HomeScreenIcon iconData : tile.getWidget().getIconCollection()) {
                if (iconData.getIconType() == 0) {
                    menuPlus = iconData.getIconName();
                } else {
                    menuPlus2 = iconData.getIconName();
                }
            }
        }
        
        // loop through all alerts
        for (int i = 0; i < allAlerts.size(); i++) {
            MessageData thisAlert = allAlerts.get(i);
            
            // A row is added only while the height left after i rows exceeds one row. With a
            // height of 300 and a rowHeight of 100, rows 0 and 1 are added, and the loop stops at
            // i = 2 because 100 is not greater than 100. A height of 0 adds nothing.
            if ((myScrollList.getHeight() - (i * rowHeight)) > rowHeight) {
                tile.addMessageRow(myScrollList, thisAlert, menuPlus, menuPlus2);
            } else {
                // Stop adding messages once the table has been filled!
                break;
            }
        }
    }
}
