/*
 * Menu button that shows the completed-tasks icon and title. A click does not navigate by itself;
 * it reports the selection code "77" to the inherited menu listener.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;

public class CompletedTasksMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconcomplete;
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.completed_tasks);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuListener is not null-checked here, so a listener must be set before the item
                // is clicked.
                menuListener.onMenuItemSelected("77");
            }
        };
    }

    
}
