/*
 * Lets the password field's keyboard action start a login in place of the button. On Go, Next,
 * Done or Enter it repeats the button's Wi-Fi password check, then either posts a
 * ConnectionErrorEvent or runs a new LoginTask stored in the delegate.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.events.ConnectionErrorEvent;

import org.greenrobot.eventbus.EventBus;

import util.text.builder.helper.TextBuilder;

/** Used in {@link LoginDelegate} */
class LoginEditorActionListener implements TextView.OnEditorActionListener {

    private final LoginDelegate login;

    LoginEditorActionListener(final LoginDelegate login) {this.login = login;}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Go, Next, Done or a hardware Enter key starts a login only when TextBuilder.hasText accepts the
        // password field; returning true consumes the action.
        if (
                (actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && TextBuilder.hasText(login.passwordField)
                ) {
            boolean showWifiError = false;

            // Same rule as the login button: a password equal to the event's Wi-Fi password,
            // ignoring case, is refused.
            if (AppUtils.hasText(login.getAppInfo().getWifiPassword()) && login.passwordField.getEditableText() != null && login.getAppInfo().getWifiPassword().equalsIgnoreCase(login.passwordField.getEditableText().toString())) {
                showWifiError = true;
            }

            if (showWifiError) {
                EventBus.getDefault().post(new ConnectionErrorEvent(String.format(login.activity.getString(R.string.wifi_password_error), login.passwordField.getEditableText()
                        .toString())));
            } else {
                // LoginTask is an inner class, so it is built through the delegate instance.
                // Storing it in login.task lets LoginCancelListener and destroy cancel it.
                login.task = login.new LoginTask();
                login.task.execute();
            }
            return true;
        }
        // Returning false lets the default editor handling run.
        return false;
    }
}
