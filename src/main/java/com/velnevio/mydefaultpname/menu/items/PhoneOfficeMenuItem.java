/*
 * Menu entry that dials the office number from speakerInfo. On devices without telephony a tap
 * does nothing. Otherwise it dials when a number is present and shows a no-phone toast when the
 * number is missing.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class PhoneOfficeMenuItem extends BaseMenuButton {

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getResources().getString(R.string.phone_office);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.hasTelephony()) {
                    return;
                }

                String number = null;
                if (speakerInfo != null) {
                    number = speakerInfo.getOfficePhone();
                }

                // Role "7" suppresses dialing even when an office number exists, so it falls
                // through to the toast.
                if ("7".equals(account.getRole())) {
                    number = null;
                }

                // Example: with speakerInfo null the number stays null, so the toast is shown.
                if (AppUtils.hasText(number)) {
                    ShareHelper.dialPhone(view.getContext(), number);
                } else {
                    AppUtils.showToast(view.getContext(),
                            view.getContext().getResources().getString(R.string.no_phone_to_call));
                }
            }
        };
    }

    /**
     * Locked without telephony, without speakerInfo, or when the office number has no text.
     */
    @Override
    public boolean isLocked() {
        if (!AppUtils.hasTelephony()) {
            return true;
        }

        if (speakerInfo != null) {
            return !AppUtils.hasText(speakerInfo.getOfficePhone());
        }

        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.menu2iconspeakers;
    }
}
