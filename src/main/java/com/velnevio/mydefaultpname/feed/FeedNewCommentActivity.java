/*
 * Lets the user write a comment on an existing feed item and queues it for upload. onCreate
 * colours the toolbar and labels from the config, reads the FeedData that createIntent stores
 * under "FEED", and installs a counter that caps the text at 500 characters. Tapping post writes
 * the text, account ID and a timestamp into that same FeedData, hands it to FeedCommentSender
 * without a photo, starts the auto-sync service and closes the screen.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseInjectedActivity;
import com.velnevio.mydefaultpname.janus.JanusToolbarMenu;
import com.velnevio.mydefaultpname.events.ToastEvent;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncFileDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FeedNewCommentActivity extends BaseInjectedActivity {

    /**
     * Item being commented on, read from the "FEED" extra; postComment writes into it, so it must
     * be non-null by then.
     */
    private FeedData feed;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.feed_comment_icon) ImageView commentIcon;
    @BindView(R.id.feed_comment_text) TextView commentText;
    @BindView(R.id.post) TextView post;
    @BindView(R.id.new_comment) EditText newComment;
    @BindView(R.id.character_count_layout) LinearLayout characterCountLayout;
    @BindView(R.id.chars_remaining_textview) TextView charsRemainingTV;
    @BindView(R.id.chars_used_textview) TextView charsUsedTV;
    @BindView(R.id.slash_textview) TextView slashTV;

    /**
     * Length of the last text the watcher accepted, at most 500; an edit that goes past the limit
     * is cut back to this many characters.
     */
    private int lastLength = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.feed_new_comment;
    }

    /**
     * The limit label is set once to 500 and only the used count follows the text; the counter row
     * is hidden while the field is empty.
     */
    private void setupCharacterCounter() {
        int color = getConfigInfo().getNavigationBackgroundColor();
        charsUsedTV.setTextColor(color);
        charsRemainingTV.setTextColor(color);
        slashTV.setTextColor(color);

        charsRemainingTV.setText(Integer.toString(500));
        charsUsedTV.setText(Integer.toString(0));

        characterCountLayout.setVisibility(View.GONE);

        newComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0) {
                    characterCountLayout.setVisibility(View.VISIBLE);
                    charsUsedTV.setText(Integer.toString(s.length()));
                } else {
                    characterCountLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newText = s.toString();
                int len = newText.length();

                // Over the limit, the text is cut back to its first lastLength characters with the
                // cursor at the end: with 498 accepted, pasting 5 more gives 503, which is cut
                // back to 498. The setText call fires this watcher again within the limit, so
                // lastLength stays 498.
                if(len > 500) {
                    EventBus.getDefault().post(new ToastEvent("Cannot add more than 500 characters to a comment."));
                    newComment.setText(newText.substring(0, lastLength));
                    newComment.setSelection(lastLength);
                } else {
                    lastLength = len;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        AppUtils.applyStatusBarColor(
                this,
                getConfigInfo().getNavigationForegroundColor(),
                getConfigInfo().getNavigationBackgroundColor());

        int navForegroundColor = getConfigInfo().getNavigationForegroundColor();
        post.setTextColor(navForegroundColor);

        int navBackgroundColor = getConfigInfo().getNavigationBackgroundColor();
        AppUtils.tintImage(commentIcon, navBackgroundColor);
        commentText.setTextColor(navBackgroundColor);

        // Without this extra, feed is null and posting would throw; createIntent supplies it.
        feed = getIntent().getParcelableExtra("FEED");

        setupCharacterCounter();

        // The keyboard is forced open only if the comment field actually took focus.
        if(newComment.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar gets the new_comment title and an empty menu in the navigation colours;
        // returning true shows it.
        JanusToolbarMenu toolbarTheme =
                new JanusToolbarMenu(
                        this.getString(R.string.new_comment),
                        R.menu.empty,
                        getConfigInfo().getNavigationForegroundColor(),
                        getConfigInfo().getNavigationBackgroundColor()) {
                };
        toolbarTheme.inflate(toolbar, menu, getMenuInflater());
        return true;
    }

    @OnClick(R.id.post)
    void postComment() {
        // Empty text shows a prompt instead of posting; text of only spaces is not empty and is
        // posted.
        if( newComment.getText().toString().isEmpty() ) {
            showPopup(getString(R.string.add_comment_to_post));
        } else {
            feed.setCommentText(newComment.getText().toString());
            feed.setAccountId(EventScribeApplication.getAccountDetails().getAccountID());

            // Month and day are unpadded, the hour is on a 12-hour clock with an AM/PM marker, and
            // the device locale sets the marker text.
            SimpleDateFormat sdf =
                    new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.getDefault());

            feed.setDate(sdf.format(Calendar.getInstance().getTime()));

            FeedCommentSender sender =
                    new FeedCommentSender(
                            new SyncDataDao(getApplicationContext(), null),
                            new SyncParamDao(getApplicationContext()),
                            new SyncFileDao(getApplicationContext()));
            // No photo is passed for a comment; the auto-sync service is started for the current
            // event once the sender returns.
            sender.sendComment(feed, null);
            Navigator.startAutoSyncService(
                    getApplication(),
                    getConfigInfo().getAppEventID());

            hideKeyboard();
            finish();
        }
    }

    /**
     * The cast selects the Parcelable putExtra overload, so FeedData must implement Parcelable or
     * this throws ClassCastException.
     */
    public static Intent createIntent(Context context, FeedData feed) {
        Intent intent = new Intent(context, FeedNewCommentActivity.class);
        intent.putExtra("FEED", (Parcelable) feed);
        return intent;
    }
}
