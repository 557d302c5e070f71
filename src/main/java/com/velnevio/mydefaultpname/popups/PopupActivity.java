/*
 * Shows a dialog-style screen with a title, an HTML message and an OK view that closes it. Callers
 * build the launch Intent with either createIntent overload. onCreate reads the extras, decides
 * where the text goes based on whether a title is present, and wires the OK view's click and touch
 * listeners.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.listeners.ButtonTouchListener;
import com.velnevio.mydefaultpname.utils.p.ViewSizeUtils;

public class PopupActivity extends Activity {

    public static Intent createIntent(Context context, CharSequence title, CharSequence message)
    {
        Intent intent = new Intent(context, PopupActivity.class);
        intent.putExtra("messageExtra", message);
        intent.putExtra("titleExtra", title);
        return intent;
    }

    /**
     * Title-less variant.
     */
    public static Intent createIntent(Context context, String message) {
        // Passes a null title, so onCreate takes its no-title branch.
        return createIntent(context, null, message);
    }

    @BindView(R.id.title_tv)
    TextView titleView;
    @BindView(R.id.message_tv)
    TextView messageView;
    @BindView(R.id.ok_tv)
    TextView ok;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_dialog);
        ButterKnife.bind(this);

        CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        CharSequence body = getIntent().getCharSequenceExtra("messageExtra");

        // With a title, the body is shown under it as HTML. Without one, the body moves into the
        // title view and the message view is sized to zero. The body extra must be non-null in
        // both branches.
        if(AppUtils.hasText(title)) {
            titleView.setText(title);
            messageView.setText(Html.fromHtml(body.toString()));
        } else {
            titleView.setText(Html.fromHtml(body.toString()));
            ViewSizeUtils.setZeroSize(messageView);
        }
        // A click closes the popup. Touch feedback is handled separately by ButtonTouchListener.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ok.setOnTouchListener(new ButtonTouchListener());
	}



	
}
