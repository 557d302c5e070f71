/*
 * Visited toggle button driven by the inherited menuData. Its isReady state selects the green or
 * plain icon and the off or on title. A click calls refresh and then updates the view to match:
 * when the view is a LinearLayout, each ImageView child gets the visited tint as a colour filter
 * if isRoundIcon is true, or filter 0 to clear it.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * Marks the current sessions either visited or not
 */
public class VisitedMenuItem extends BaseMenuButton {


    @Override
    public int getIconResId() {
        return menuData.isReady() ? R.drawable.menu2iconvisitedgreen : R.drawable.menu2iconvisited;
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return menuData.isReady() ? context.getResources().getString(R.string.toggle_visited_off) : context.getResources().getString(R.string.toggle_visited_on);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // refresh runs before the view update, so the view reflects the refreshed isReady
                // state. The title text is not changed here.
                menuData.refresh();
                // A bare ImageView only has its drawable swapped. The LinearLayout branch only
                // changes the tint and keeps the drawable.
                if(v instanceof ImageView) {
                    ((ImageView) v).setImageResource(menuData.isReady() ? R.drawable.menu2iconvisitedgreen : R.drawable.menu2iconvisited);
                } else if (v instanceof LinearLayout) {
                    for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
                        if(((LinearLayout) v).getChildAt(i) instanceof ImageView) {
                            ImageView childView = ((ImageView) ((LinearLayout) v).getChildAt(i));
                            // isRoundIcon also guards against a null menuData, whereas
                            // getIconResId and getTitle dereference it directly.
                            if (isRoundIcon()) {
                                childView.setColorFilter(getIconTint());
                            } else {
                                childView.setColorFilter(0);
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    protected int getIconTint() {
        // Returns a color, the visited tint, used as a color filter.
        return EventScribeApplication.getInstance().getResources().getColor(R.color.visited_tint);
    }

    @Override
    protected boolean isRoundIcon() {
        return menuData!=null && menuData.isReady();
    }
    
}
