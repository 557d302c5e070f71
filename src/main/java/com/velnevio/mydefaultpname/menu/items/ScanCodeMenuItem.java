/*
 * QR scan menu button. A click builds a HomeNavigationRequest on the hosting activity and executes
 * it.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.permissions.HomeNavigationRequest;

public class ScanCodeMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconscancode;
    }
    
    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.qr);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view's context to be a BaseEventActivity. Any other
                // context, including a ContextWrapper around the activity, throws
                // ClassCastException.
                BaseEventActivity ctx = (BaseEventActivity) v.getContext();
                new HomeNavigationRequest(ctx).execute();
            }
        };
    }

}
