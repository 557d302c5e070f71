/*
 * Menu button for new tasks: a tap hands the fixed id "76" to the menu callback, with no fallback,
 * so the button needs a MenuCallback set through the builder before it is tapped.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;

public class NewTasksButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.new_tasks);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                menuListener.onMenuItemSelected("76");
            }
        };
    }

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconnew;
    }

}
