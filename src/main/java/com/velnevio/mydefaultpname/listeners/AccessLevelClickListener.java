/*
 * Gates a click behind an access-level check: isAllowed compares the two level strings given at
 * construction, and onClick either forwards to the delegate or shows a toast. The listener holds
 * no state beyond its constructor arguments, so one instance can serve a view for its whole
 * lifetime.
 */
package com.velnevio.mydefaultpname.listeners;

import android.view.View;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;

/**
 * Runs the wrapped click listener only when the account's access level is one of the levels the
 * item requires. Otherwise the item's error message (or a default one) is shown.
 */
public class AccessLevelClickListener implements View.OnClickListener {

    private final String accountAccessLevel;
    private final String requiredAccessLevel;
    private final String errorMessage;
    private final View.OnClickListener delegate;

    public AccessLevelClickListener(String accountAccessLevel, String requiredAccessLevel,
                                    String errorMessage, View.OnClickListener delegate) {
        this.accountAccessLevel = accountAccessLevel;
        this.requiredAccessLevel = requiredAccessLevel;
        this.errorMessage = errorMessage;
        this.delegate = delegate;
    }

    /**
     * A blank required level lets everyone in. Otherwise, as for slide access, the account level
     * must appear in the required level list.
     */
    private boolean isAllowed() {
        if (!AppUtils.hasText(requiredAccessLevel)) {
            return true;
        }
        // A substring test on the required string; e.g. required "A,B" with account "B" passes,
        // and a blank account level never passes against a non-blank requirement.
        return AppUtils.hasText(accountAccessLevel) && requiredAccessLevel.contains(accountAccessLevel);
    }

    @Override
    public void onClick(View v) {
        if (isAllowed()) {
            // A null delegate makes an allowed click do nothing.
            if (delegate != null) {
                delegate.onClick(v);
            }
        } else {
            String message = AppUtils.hasText(errorMessage) ? errorMessage
                    : v.getContext().getString(R.string.access_level_error_message);
            AppUtils.showToast(v.getContext(), message);
        }
    }
}
