/*
 * Sync menu button. On click it starts retrieving event info for the inherited conference's event
 * id, then shows a long toast saying the update runs in the background, then starts auto sync for
 * the same conference.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class SyncDataMenuItem extends BaseMenuButton {


    @Override
    public int getIconResId() {
        return R.drawable.menu2icondatasync;
    
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.synch_event_data);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // conference must be non-null at click time, since both Navigator calls read it.
                // The toast appears as soon as the first call returns, not when the update
                // finishes.
                Navigator.startRetrieveEventInfo(v.getContext(), conference.getEventId());
                
                Toast.makeText(v.getContext(), "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
                
                Navigator.startAutoSyncFor(v.getContext(), conference);
            }
        };
    }

 
}
