/*
 * Shows a short timed message whose text, colors and lifetime come from Intent extras, then closes
 * itself. onCreate binds the views, renders the message as HTML, applies the colors and posts
 * finishRunnable on a Handler for the time left. onSaveInstanceState stores the time elapsed so
 * that a recreated instance can subtract it from the duration. onDestroy removes the pending
 * callback.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;

public class IosToastActivity extends Activity {
    private long startTime;
    private Handler handler;

    /**
     * onCreate posts this with a delay and onDestroy removes it, so finish() runs only while this
     * instance is alive.
     */
    private Runnable finishRunnable = new Runnable(){

        @Override
        public void run() {
            finish();
        }
    };

    /**
     * The keys written here must match the ones onCreate reads. Both colors are strings that
     * Color.parseColor must accept, such as "#RRGGBB".
     */
    public static Intent createIntent(Context context, CharSequence message, long duration,
            String bgColor, String fgColor) {
        Intent intent = new Intent(context, IosToastActivity.class);
        intent.putExtra("messageExtra", message);
        intent.putExtra("durationExtra", duration);
        intent.putExtra("bgExtra", bgColor);
        intent.putExtra("fgExtra", fgColor);
        return intent;
    }

    @BindView(R.id.message_tv)
    TextView messageView;
    @BindView(R.id.toastBackground)
    RelativeLayout toastBg;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ios_toast);
        ButterKnife.bind(this);

        CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
        // messageExtra must be present, because toString() is called on it with no null check.
        messageView.setText(Html.fromHtml(message.toString()));

        // Color.parseColor throws IllegalArgumentException on an unknown color string, so a bad
        // extra stops onCreate here.
        int bgColor = Color.parseColor(getIntent().getStringExtra("bgExtra"));
        int fgColor = Color.parseColor(getIntent().getStringExtra("fgExtra"));
        messageView.setTextColor(fgColor);
        toastBg.setBackgroundColor(AppUtils.applyAlpha(bgColor,.8f));

        startTime = System.currentTimeMillis();
        long alreadyTime = savedInstanceState != null
                ? savedInstanceState.getLong("timeElapsed", 0L)
                : 0;
        // Example: a duration of 2500 with 1000 saved before recreation leaves 1500. When
        // durationExtra is absent, the default is 2500.
        long remaining = getIntent().getLongExtra("durationExtra", 2500) - alreadyTime;
        handler = new Handler();
        handler.postDelayed(finishRunnable, remaining);
	}

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Without this, the queued finish() would still fire after the activity had been
            // destroyed.
            handler.removeCallbacks(finishRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        long now = System.currentTimeMillis();
        // This counts only from this instance's onCreate, when startTime was set.
        long timeElapsed= now - startTime;
        outState.putLong("timeElapsed", timeElapsed);
    }
	
}
