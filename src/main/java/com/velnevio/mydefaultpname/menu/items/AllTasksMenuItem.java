/*
 * Menu button with the all-tasks icon and title. A click does not open a screen itself; it passes
 * the fixed string "75" to the menuListener inherited from BaseMenuButton.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;

public class AllTasksMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconall;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.all_tasks);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuListener is dereferenced without a check, so it must be set before the
                // button can be clicked.
                menuListener.onMenuItemSelected("75");
            }
        };
    }
}
