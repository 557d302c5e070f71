/*
 * Menu entry for taking a photo that always reports itself locked and only shows a toast when
 * tapped.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;

public class SnapshotMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconsnapshot;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.take_photo);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

		        // The toast text is a fixed English string, not a string resource.
		        AppUtils.showToast(v.getContext(), "Not yet available");
                
            }
        };
    }

    @Override
    protected boolean isLocked() {
        // Returns true on every call, whatever the account or presentation.
        return true;
    }
}
