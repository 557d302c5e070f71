/*
 * Runs a dialog-style activity that asks for an event unlock code and looks it up, lowercased, in
 * the app repository. A match starts the container service for that app's event, hides the
 * keyboard, closes the popup and posts a JanusSettingsEvent. An empty entry or a code with no
 * match keeps the popup open and shows an error in the message view. Title and message arrive as
 * intent extras built by createIntent, and the soft keyboard is forced open on creation.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.container.ContainerService;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.janus.apps.AppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.listeners.ButtonTouchListener;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class UnlockCodePopup extends Activity {
    @BindView(R.id.title_tv) TextView titleView;
    @BindView(R.id.message_tv) TextView messageView;
    @BindView(R.id.cancel_tv) TextView cancel;
    @BindView(R.id.continue_tv) TextView continueTv;
    @BindView(R.id.unlock_code) EditText unlockCode;

    /**
     * message must be non-null, since onCreate calls toString on it in both branches; title may be
     * empty.
     */
    public static Intent createIntent(final Context context, final CharSequence title,
                                      final CharSequence message) {
        Intent intent = new Intent(context, UnlockCodePopup.class);
        intent.putExtra("messageExtra", message);
        intent.putExtra("titleExtra", title);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_unlock_code_dialog);
        ButterKnife.bind(this);

        CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
        // Without a title, the HTML message moves into the title view and the message view is
        // shrunk to zero size.
        if (AppUtils.hasText(title)) {
            titleView.setText(title);
            messageView.setText(Html.fromHtml(message.toString()));
        } else {
            titleView.setText(Html.fromHtml(message.toString()));
            ViewSizeUtils.setZeroSize(messageView);
        }

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing because onCreate forced it open.
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(unlockCode.getWindowToken(), 0);
                finish();
            }
        });
        cancel.setOnTouchListener(new ButtonTouchListener());

        continueTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String unlockCodeString = unlockCode.getText().toString();
                if (AppUtils.hasText(unlockCodeString)) {
                    BaseDao dataManager = new AppRepository(getApplicationContext());
                    QueryParams params = new QueryParams();
                    // Lowercasing means "ABC" and "abc" query the same value.
                    params.put("unlockCode", unlockCodeString.toLowerCase());
                    final JanusAppData appData = (JanusAppData) dataManager.findFirst(params);
                    if (appData != null) {
                        // The service is started before finish, and the settings event is posted
                        // after it. finish only schedules the activity's end, so the post still
                        // runs.
                        Intent service = ContainerService.newIntent(UnlockCodePopup.this, appData.getEventId(), true);
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(unlockCode.getWindowToken(), 0);
                        startService(service);
                        finish();
                        EventBus.getDefault().post(new JanusSettingsEvent());
                    } else {
                        // The entered code is formatted into the error message, and the popup
                        // stays open for another try.
                        messageView.setText(getString(R.string.invalid_unlock_code, unlockCodeString));
                    }
                } else {
                    messageView.setText(getString(R.string.no_event_code_entered));
                }
            }
        });
        continueTv.setOnTouchListener(new ButtonTouchListener());

        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why both
        // buttons that finish the popup hide it first.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
