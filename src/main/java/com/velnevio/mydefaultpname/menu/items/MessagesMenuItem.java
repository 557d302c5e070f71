/*
 * Messages menu item; unlike the other items here, it extends BaseMenuItem. When a menu listener
 * is present, a click reports selection code "19" to it; otherwise it opens message search
 * directly. The item is locked only in the listener case, and only when the account's share flag
 * is not a yes value.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.navigation.Navigator;

public class MessagesMenuItem extends BaseMenuItem {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconmessages;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.messages);
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onMenuItemSelected("19");
                } else {
                    Navigator.openMessageSearch(v.getContext());
                }
            }
        };
    }
    
    @Override
    public boolean isLocked() {
        // account is read only after the listener check passes, so account must be non-null
        // whenever menuListener is set.
        if (menuListener != null && !AppUtils.isYesValue(account.getAccountShareFlag())) {
            return true;
        }
        return false;
    }
    
}
