/*
 * Email menu button that picks its recipient from whichever inherited subject is set, checked in
 * the order presenter, speakerInfo, then menu listener. With an address it opens an email composer
 * through ShareHelper, and without one it shows an "email unavailable" toast. For a presenter or
 * speaker, isLocked repeats the same checks, so the item shows as locked exactly when a click
 * would only show that toast.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class EmailMenuItem extends BaseMenuButton {

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconemail;
        
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.email);
    }
    
    /**
     * Used by the speaker path. Empty subject and body strings are passed, and an address without
     * text shows the toast instead of opening a composer.
     */
    public void sendEmail(String emailStr, Context ctx) {
        if (AppUtils.hasText(emailStr)) {
            ShareHelper.sendTextEmail(ctx, "", "", new String[]{ emailStr });
        } else {
            AppUtils.showToast(ctx, ctx.getString(R.string.email_unavailable_for_person));
        }
    }

    @Override
    public OnClickListener getClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    if(presenter.hasEmail())
                        ShareHelper.sendTextEmail(v.getContext(), "", "", new String[]{ presenter.getEmail() });
                    else
                        AppUtils.showToast(v.getContext(), v.getContext().getString(R.string.email_unavailable_for_person));
                } else if (speakerInfo != null) {
                    sendEmail(speakerInfo.getEmail(), v.getContext());
                } else if (menuListener != null) {
                    // With no presenter or speaker, the click goes to the menu listener as
                    // selection code "36". If that listener is also null, the click does nothing.
                    menuListener.onMenuItemSelected("36");
                }
            }
         };
    }
    
    @Override
    public boolean isLocked() {
        if (presenter != null) {
            return !presenter.hasEmail();
        } else if (speakerInfo != null) {
            return !AppUtils.hasText(speakerInfo.getEmail());
        }
        // The item is not locked when neither subject is set, so the listener-driven case stays
        // enabled.
        return false;
    }
    
}
