/*
 * Binds the new-feed screen's views to the activity's fields and wires the post button to
 * postComment. The constructor looks up each view by id in the source view. Every lookup is
 * required, so a missing id or a wrong view type fails at bind time with a message naming the
 * field. unbind clears every bound field and removes the click listener; a second call throws
 * IllegalStateException.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class FeedNewFeedActivity_ViewBinding implements Unbinder {
  private FeedNewFeedActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the target's post field has been
   * nulled.
   */
  private View postView;

  public FeedNewFeedActivity_ViewBinding(final FeedNewFeedActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.feed_comment_icon, "field 'commentIcon'", ImageView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.feed_comment_text, "field 'commentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'postComment'");
    target.post = Utils.castView(view, R.id.post, "field 'post'", TextView.class);
    postView = view;
    // The debouncing listener coalesces rapid repeated taps, so a quick double tap calls
    // postComment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postComment();
      }
    });
    target.commentPicture = Utils.findRequiredViewAsType(source, R.id.comment_picture, "field 'commentPicture'", RoundedImageView.class);
    target.newComment = Utils.findRequiredViewAsType(source, R.id.new_comment, "field 'newComment'", EditText.class);
    target.characterCountLayout = Utils.findRequiredViewAsType(source, R.id.character_count_layout, "field 'characterCountLayout'", LinearLayout.class);
    target.charsRemainingTV = Utils.findRequiredViewAsType(source, R.id.chars_remaining_textview, "field 'charsRemainingTV'", TextView.class);
    target.charsUsedTV = Utils.findRequiredViewAsType(source, R.id.chars_used_textview, "field 'charsUsedTV'", TextView.class);
    target.slashTV = Utils.findRequiredViewAsType(source, R.id.slash_textview, "field 'slashTV'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedNewFeedActivity target = this.target;
    // Nulling this.target first marks the bindings as released, which is how a repeated unbind is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.commentIcon = null;
    target.commentText = null;
    target.post = null;
    target.commentPicture = null;
    target.newComment = null;
    target.characterCountLayout = null;
    target.charsRemainingTV = null;
    target.charsUsedTV = null;
    target.slashTV = null;

    postView.setOnClickListener(null);
    postView = null;
  }
}
