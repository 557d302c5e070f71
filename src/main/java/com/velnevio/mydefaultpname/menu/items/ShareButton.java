/*
 * Menu button for sharing: a tap passes the Shareable copied from the builder in buildView to
 * Navigator, so what gets shared is fixed when the view is built.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class ShareButton extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.share);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // shareable is null when the builder's setShareable was never called, and
                // Navigator receives it as it is.
                Navigator.openShareable(view.getContext(), shareable);
            }
        };
    }

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconshare;
    }

}
