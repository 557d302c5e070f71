/*
 * Menu button that only supplies the happening-now icon and title. Its click listener is a no-op:
 * a non-null listener is still returned, so the view takes taps, but tapping performs no action.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;

public class HappeningNowMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconrightnow;
        
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.happening_now);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Clicking this item does nothing.
            }
        };
    }

  
    
    
    
}
