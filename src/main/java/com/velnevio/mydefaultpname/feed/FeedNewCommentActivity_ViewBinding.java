/*
 * Connects FeedNewCommentActivity's view fields to the views under a given root and routes clicks
 * on the post view to postComment. The constructor looks up each required view by ID, failing with
 * the quoted field name if a view is missing or has the wrong type. unbind later clears every
 * field and the click listener, and may run only once.
 */
package com.velnevio.mydefaultpname.feed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;

public class FeedNewCommentActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private FeedNewCommentActivity target;

    /**
     * Post view kept so unbind can detach its click listener.
     */
    private View view2131296822;

    public FeedNewCommentActivity_ViewBinding(final FeedNewCommentActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.commentIcon = Utils.findRequiredViewAsType(source, R.id.feed_comment_icon, "field 'commentIcon'", ImageView.class);
        target.commentText = Utils.findRequiredViewAsType(source, R.id.feed_comment_text, "field 'commentText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'postComment'");
        target.post = Utils.castView(view, R.id.post, "field 'post'", TextView.class);
        view2131296822 = view;
        // The debouncing listener ignores a click that follows another too closely, so a fast
        // double tap calls postComment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.postComment();
            }
        });
        target.newComment = Utils.findRequiredViewAsType(source, R.id.new_comment, "field 'newComment'", EditText.class);
        target.characterCountLayout = Utils.findRequiredViewAsType(source, R.id.character_count_layout, "field 'characterCountLayout'", LinearLayout.class);
        target.charsRemainingTV = Utils.findRequiredViewAsType(source, R.id.chars_remaining_textview, "field 'charsRemainingTV'", TextView.class);
        target.charsUsedTV = Utils.findRequiredViewAsType(source, R.id.chars_used_textview, "field 'charsUsedTV'", TextView.class);
        target.slashTV = Utils.findRequiredViewAsType(source, R.id.slash_textview, "field 'slashTV'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedNewCommentActivity target = this.target;
        // A second unbind throws instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.commentIcon = null;
        target.commentText = null;
        target.post = null;
        target.newComment = null;
        target.characterCountLayout = null;
        target.charsRemainingTV = null;
        target.charsUsedTV = null;
        target.slashTV = null;

        view2131296822.setOnClickListener(null);
        view2131296822 = null;
    }
}
