/*
 * Connects FeedImageActivity's fields and click handlers to its inflated layout under
 * ButterKnife's Unbinder contract. The constructor finds each required view, stores it on the
 * activity and attaches debounced click listeners that drop rapid repeat taps. unbind later
 * detaches those listeners and clears the references so the activity can be released.
 */
package com.velnevio.mydefaultpname.feed;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;

public class FeedImageActivity_ViewBinding implements Unbinder {
  private FeedImageActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View saveView;

  private View emailView;

  private View textView;

  public FeedImageActivity_ViewBinding(final FeedImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so each lookup also checks
    // the layout. The save button has no handler method on the activity. Instead it asks for
    // storage permissions, and FeedPermissionCallback handles the result.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'saveClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestPermissions(StoragePermissionRequest.STORAGE_PERMISSIONS, new FeedPermissionCallback(target));
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'emailClicked'");
    Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'textClicked'");
    Utils.castView(view, R.id.text, "field 'text'", TextView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textClicked();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The root view is only checked for presence, and nothing keeps a reference to it.
    Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.shareButtons = Utils.findRequiredViewAsType(source, R.id.share_buttons, "field 'shareButtons'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FeedImageActivity target = this.target;
    // A second unbind fails with an exception instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.image = null;
    target.progressBar = null;
    target.shareButtons = null;
    target.toolbar = null;

    saveView.setOnClickListener(null);
    saveView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    textView.setOnClickListener(null);
    textView = null;
  }
}
