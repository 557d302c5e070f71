/*
 * Locate-booth menu button. A click first checks that the conference config's getExMapImage value
 * has text. Without it, the click shows a long toast and stops; otherwise it runs the inherited
 * menuDetails action.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;

public class LocateBoothMenuItem2 extends BaseMenuButton {

    
    @Override
    public int getIconResId() {
        return R.drawable.menu2iconlocatebooth;
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.locate_booth);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // conference and its config are read without null checks, so both must be set
                // before the click.
                if (!AppUtils.hasText(conference.getConfig().getExMapImage()))
                {
                    Toast.makeText(v.getContext(), "This feature unavailable for this conference.", Toast.LENGTH_LONG).show();
                    // This early return keeps menuDetails.execute from running when there is no
                    // map image.
                    return;
                }
               
                menuDetails.execute();
            }
        };
    }

    
}
