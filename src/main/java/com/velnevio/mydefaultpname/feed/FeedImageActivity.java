/*
 * Shows a feed item's photo full screen and lets the user share the cached image file by email or
 * SMS. createIntent packs the FeedData into the intent and onCreate reads it back. onCreate also
 * styles the toolbar, status bar and share buttons from the config colors, then starts loading the
 * photo through imageCache with a listener that holds this activity. Sharing goes through
 * FeedImageShareable, which resolves the photo URL to its cached file, and onDestroy releases any
 * PhotoViewAttacher stored on the image view's tag.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.BaseInjectedActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.JanusToolbarMenu;
import com.velnevio.mydefaultpname.utils.ColorTheme;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Activity that displays a feed image.
 */
public class FeedImageActivity extends BaseInjectedActivity {

  @BindView(R.id.image_iv)
  ImageView image;

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  private FeedData feedData;

  @BindView(R.id.save)
  TextView save;

  @BindView(R.id.share_buttons)
  LinearLayout shareButtons;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  ImageOptions photoOptions = null;
  FeedImageShareable feedShareable;
  ImageLoadListener progressListener = null;
  private ImageLoadListener imageLoadListener = null;
  private ImageOptions imageOptions = null;

  @OnClick(R.id.email)
  void emailClicked() {
    // Only the attachment is passed; recipient, subject and body are all null.
    ShareHelper.sendHtmlEmail(this, null, null, null, feedShareable.getShareFile());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The toolbar field must already be bound when super.onCreate returns, or this call receives
    // null.
    setSupportActionBar(toolbar);

    // feed data
    feedData = getIntent().getParcelableExtra("feedDataExtra");
    feedShareable = new FeedImageShareable(feedData);

    // config & colors
    ConfigInfo config = getConfigInfo();
    ColorTheme colorTheme = new ColorTheme(config.getNavigationForegroundColor(), config.getNavigationBackgroundColor());

    colorTheme.styleGroup(shareButtons);
    AppUtils.applyStatusBarColor(this, config.getNavigationForegroundColor(), config.getNavigationBackgroundColor());

    // image options
    ImageOptions.ImageOptionsBuilder imgo = new ImageOptions.ImageOptionsBuilder();
    // The full-size photo is neither cached in memory nor on disk, and it is decoded without
    // downscaling.
    imgo.cacheInMemory(false);
    imgo.cacheOnDisk(false);
    imgo.imageScaleType(ImageScaleType.NONE);

    imageOptions = imgo.build();

    // photo options
    ImageOptions.ImageOptionsBuilder po = new ImageOptions.ImageOptionsBuilder();
    po.cacheInMemory(false);
    po.zoomable(true);
    photoOptions = po.build();

    // progress listener
    progressListener = new FeedImageListener(this);

    // photo listener
    imageLoadListener = new FeedImageLoadListener(this);
    // feedData comes from the key that createIntent writes. If that extra was missing, feedData is
    // null and this call throws.
    imageCache.displayImage(image, feedData.getPhoto(), imageOptions, imageLoadListener);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu resource is empty, so the toolbar gets no actions, and returning true still lets
    // the menu be displayed.
    JanusToolbarMenu optionsMenu = new JanusToolbarMenu("", R.menu.empty, getConfigInfo().getNavigationForegroundColor(), getConfigInfo().getNavigationBackgroundColor());
    optionsMenu.inflate(toolbar, menu, getMenuInflater());
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Anything placed in the image view's tag must be a PhotoViewAttacher, or this cast throws.
    if (image.getTag() != null) {
      PhotoViewAttacher pAttacher = (PhotoViewAttacher) image.getTag();
      pAttacher.cleanup();
    }
  }

  @OnClick(R.id.text)
  void textClicked() {
    // Shares the same cached image file as the email action, this time through SMS.
    ShareHelper.shareToSms(this, feedShareable.getShareFile());
  }

  public static Intent createIntent(Context context, FeedData feedData) {
    Intent intent = new Intent(context, FeedImageActivity.class);
    // The cast requires FeedData to implement Parcelable; otherwise it throws ClassCastException
    // here.
    intent.putExtra("feedDataExtra", (Parcelable) feedData);
    return intent;
  }

  void showMessage(String message) {
    AppUtils.showToast(this, message);
  }

  /**
   * The argument order differs from imageCache.displayImage, which takes the options before the
   * listener.
   */
  void displayImage(ImageView view, String url, ImageLoadListener listener, ImageOptions options) {
    imageCache.displayImage(view, url, options, listener);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.feed_image_activity;
  }
}
