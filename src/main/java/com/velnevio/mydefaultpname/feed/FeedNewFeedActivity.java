/*
 * Composes a new post for a feed channel, optionally with a photo, and queues it for upload. The
 * photo URI can come from the intent, from saved state, or from activity results for a library
 * pick (code 4), code 5 or a crop; photoUri and deletePhoto hold that choice and are saved across
 * recreation. Tapping the picture starts the camera flow when there is no photo, or opens a
 * delete/camera/library dialog when there is one. Posting builds a new FeedData from the config,
 * account, text, channel and photo, hands it to FeedCommentSender, starts the auto-sync service,
 * closes this screen and opens the channel's feed list. An account not opted into sharing first
 * sees a Yes/No dialog that cannot be dismissed any other way.
 */
package com.velnevio.mydefaultpname.feed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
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
import com.velnevio.mydefaultpname.account.AccountSyncer;
import com.velnevio.mydefaultpname.base.BaseInjectedActivity;
import com.velnevio.mydefaultpname.janus.JanusToolbarMenu;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.events.ToastEvent;
import com.velnevio.mydefaultpname.permissions.FeatureNavigationRequest;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.sync.SyncDataDao;
import com.velnevio.mydefaultpname.sync.SyncFileDao;
import com.velnevio.mydefaultpname.sync.SyncParamDao;
import com.velnevio.mydefaultpname.utils.FileUtils;
import com.velnevio.mydefaultpname.utils.PhotoShareHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class FeedNewFeedActivity extends BaseInjectedActivity {

    protected Conference photoConference;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.feed_comment_icon) ImageView commentIcon;
    @BindView(R.id.feed_comment_text) TextView commentText;
    @BindView(R.id.post) TextView post;
    @BindView(R.id.new_comment) EditText newComment;
    @BindView(R.id.comment_picture) RoundedImageView commentPicture;
    @BindView(R.id.character_count_layout) LinearLayout characterCountLayout;
    @BindView(R.id.chars_remaining_textview) TextView charsRemainingTV;
    @BindView(R.id.chars_used_textview) TextView charsUsedTV;
    @BindView(R.id.slash_textview) TextView slashTV;

    /**
     * Channel the post goes to; it becomes "General" when the extra is missing or has no text, and
     * it is also passed to the camera flow and to the feed list opened after posting.
     */
    private String channel;
    /**
     * Length of the last accepted text, at most 500; edits that go past the limit are cut back to
     * this many characters.
     */
    private int charCount = 0;

    /**
     * Photo for the post as a URI string, null when there is none; it goes unchanged to the
     * sender, and the FeedData photo becomes an empty string when it has no text.
     */
    private String photoUri = null;
    /**
     * Set when the user deletes the photo in the options dialog and cleared by each new photo
     * result; saved and restored with the instance state.
     */
    private boolean deletePhoto = false;

    /**
     * Read from the intent; when true and no sharing dialog is needed, onCreate starts the camera
     * flow at once.
     */
    boolean shouldLaunchCamera = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.feed_new_feed;
    }

    /**
     * Each camera start in this class comes through here and passes the current channel to
     * FeatureNavigationRequest.
     */
    final void launchCamera() {
        new FeatureNavigationRequest(this,channel).execute();
    }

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

                // Same cut-back as on the comment screen: with 498 accepted and 5 pasted, the text
                // returns to its first 498 characters with the cursor at the end. The setText call
                // re-enters this watcher within the limit, so charCount stays 498.
                if(len > 500) {
                    EventBus.getDefault().post(new ToastEvent("Cannot add more than 500 characters to a comment."));
                    newComment.setText(newText.substring(0, charCount));
                    newComment.setSelection(charCount);
                } else {
                    charCount = len;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving the photo and its state as they were.
        if(resultCode == RESULT_OK) {
            if(requestCode == 4) {
                InputStream is = null;
                Uri picUri = data.getData();
                try {
                    is = getContentResolver().openInputStream(picUri);
                    loadPhoto(picUri.toString());
                    photoUri = picUri.toString();
                    deletePhoto = false;
                } catch (FileNotFoundException e) {
                } catch(NullPointerException npe) {
                    String picLocation =
                            FileUtils.getFilePath(getApplicationContext(), picUri);
                    loadPhoto("file://" + picLocation);
                    photoUri = "file://" + picLocation;
                    deletePhoto = false;
                } finally {
                    if(is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else if(requestCode == 5) {
                // Code 5 uses the returned URI directly, with no readability check.
                loadPhoto(data.getData().toString());
                photoUri = data.getData().toString();
                deletePhoto = false;
            } else if(requestCode == 6
                    && AppUtils.hasText(PhotoShareHelper.photoUri.toString())) {
                // Runs only when PhotoShareHelper holds a photo URI with text; this screen
                // finishes before the result goes to PhotoShareHelper with the conference built in
                // onCreate.
                finish();
                PhotoShareHelper.handleResult(
                        this, requestCode, photoConference, data);
            } else if(requestCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Result from the image cropper library: the cropped file gets a banner through
                // PhotoShareHelper, then its URI becomes the post photo and is shown in the
                // preview.
                Uri croppedUri = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data).getUri();
                PhotoShareHelper.addBannerToPhoto(
                        this,
                        croppedUri,
                        EventScribeApplication.getAppInfo());
                photoUri = croppedUri.toString();
                loadPhoto(photoUri);
                deletePhoto = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // photoConference is built here because the code 6 result passes it to PhotoShareHelper.
        photoConference = new Conference(
                EventScribeApplication.getAccountDetails(),
                getConfigInfo(),
                EventScribeApplication.getAppInfo(),
                EventScribeApplication.getSettingsInfo());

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

        shouldLaunchCamera =
                getIntent().getBooleanExtra(
                        "SHOULDLAUNCHCAMERAEXTRA",
                        false);
        channel = getIntent().getStringExtra("CHANNEL");
        if (!AppUtils.hasText(channel)) {
            channel = "General";
        }

        photoUri = getIntent().getStringExtra("PhotoUriExtra");

        // Saved state overrides the intent photo, so a photo deleted before recreation stays
        // deleted: onSaveInstanceState writes no URI key for a null photo, and getString then
        // returns null.
        if (savedInstanceState != null) {
            deletePhoto = savedInstanceState.getBoolean("deletePhotoState");
            photoUri = savedInstanceState.getString("photoUriState");
        }

        setupCharacterCounter();

        // With a photo, loadPhoto sets the preview and its click listener; without one, a tap
        // calls showPhotoOptions(false), which starts the camera flow.
        if (photoUri != null) {
            loadPhoto(photoUri);
        } else {
            commentPicture.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      showPhotoOptions(false);
                                                  }
                                              });
        }

        // Dialog warning user that they are not opted into sharing.
        if (!AppUtils.isYesValue(EventScribeApplication.getAccountDetails().getAccountShareFlag())) {
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle(getResources().getString(R.string.activity_feed_sharing_violation_title));
            alert.setMessage(getResources().getString(R.string.activity_feed_sharing_violation_body));

            // Not cancelable, so the user must pick Yes or No; each listener receives this
            // activity.
            alert.setCancelable(false);

            alert.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    "Yes",
                    new FeedShareDialogListener(this));
            alert.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    "No",
                    new FeedExitDialogListener(this));
            alert.setIcon(android.R.drawable.ic_dialog_alert);

            alert.show();
        } else if (shouldLaunchCamera) {
            // The camera auto-launch and the keyboard request are skipped whenever the sharing
            // dialog is shown.
            launchCamera();
        } else if (newComment.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        JanusToolbarMenu toolbarTheme =
                new JanusToolbarMenu(
                        this.getString(R.string.new_post),
                        R.menu.empty,
                        getConfigInfo().getNavigationForegroundColor(),
                        getConfigInfo().getNavigationBackgroundColor()) {
                };
        toolbarTheme.inflate(toolbar, menu, getMenuInflater());
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("deletePhotoState", deletePhoto);
        // A null photo writes no key, and onCreate reads the missing key back as null.
        if (photoUri != null) {
            savedInstanceState.putString("photoUriState", photoUri);
        }
    }

    @OnClick(R.id.post)
    void postComment() {
        if( newComment.getText().toString().isEmpty() ) {
            showPopup(getString(R.string.add_comment_to_post));
        } else {
            // Each new post gets a random UUID as its guid, plus the client and event IDs from the
            // config.
            FeedData feed = new FeedData();

            feed.setAppClientID(getConfigInfo().getAppClientID());
            feed.setAppEventID(getConfigInfo().getAppEventID());
            feed.setGuid(UUID.randomUUID().toString());
            feed.setCommentText(newComment.getText().toString());
            feed.setAccountId(EventScribeApplication.getAccountDetails().getAccountID());

            SimpleDateFormat sdf =
                    new SimpleDateFormat("M/d/yyyy hh:mm:ss a", Locale.getDefault());

            // Stored through setDateFromServer in the same form used for comments: unpadded month
            // and day, a 12-hour clock with an AM/PM marker, and the device locale.
            feed.setDateFromServer(sdf.format(Calendar.getInstance().getTime()));
            feed.setChannel(channel);

            feed.setPhoto(AppUtils.hasText(photoUri)
                    ? photoUri : "");

            FeedCommentSender sender =
                    new FeedCommentSender(
                            new SyncDataDao(getApplicationContext(), null),
                            new SyncParamDao(getApplicationContext()),
                            new SyncFileDao(getApplicationContext()));
            // The raw photoUri, possibly null, goes to the sender along with the FeedData.
            sender.sendComment(feed, photoUri);
            Navigator.startAutoSyncService(
                    getApplication(),
                    getConfigInfo().getAppEventID());

            hideKeyboard();
            finish();

            // finish() does not end this method, so the channel's feed list is still opened. A feed
            // list below this screen is closed first: it would take the download event (same
            // priority, registered earlier) from the new one.
            String c = channel;
            Intent intent = new Intent(this, FeedSearchActivity.class);
            intent.putExtra("channelExtra", c);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Shows the fixed placeholder drawable and treats the picture as empty, so the next tap starts
     * the camera flow instead of offering to delete.
     */
    void showDefaultPhoto() {
        imageCache.displayImage(commentPicture, "drawable://2131230830");
        commentPicture
                .setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                showPhotoOptions(false);
                            }
                        });
    }

    /**
     * Shows the given URI in the preview through imageCache; if loading fails, the placeholder
     * replaces it. While a photo is shown, a tap opens the full options dialog.
     */
    private void loadPhoto(String photoURL) {
        imageCache
                .displayImage(commentPicture, photoURL, new ImageLoadListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        showDefaultPhoto();
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

        commentPicture
                .setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                showPhotoOptions(true);
                            }
                        });
    }

    /**
     * photoUri may be null for a post with no preloaded photo; onCreate reads shouldLaunchCamera
     * back with getBooleanExtra and a default of false.
     */
    public static Intent createIntent(Context context, String channel, String photoUri, Boolean shouldLaunchCamera) {
        Intent intent = new Intent(context, FeedNewFeedActivity.class);
        intent.putExtra("PhotoUriExtra", photoUri);
        intent.putExtra("CHANNEL", channel);
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", shouldLaunchCamera);
        return intent;
    }

    // Sends the account's photo sharing setting and starts a sync.
    static void updateAccountSharing(FeedNewFeedActivity activity) {
        // The DAOs use the activity's own conference rather than photoConference, and the
        // account's current share-photo value is sent.
        SyncDataDao dataDao = new SyncDataDao(activity.getApplicationContext(),
                activity.getConference());
        SyncParamDao paramDao = new SyncParamDao(activity.getApplicationContext());
        SyncFileDao fileDao = new SyncFileDao(activity.getApplicationContext());
        new AccountSyncer(dataDao, paramDao, fileDao)
                .syncAccount(EventScribeApplication.getAccountDetails(), EventScribeApplication.getAccountDetails().getAccountSharePhoto(), false);
        // The sync service starts for the conference's event ID after syncAccount returns.
        Navigator.startAutoSyncService(activity.getApplicationContext(), activity.getConference().getEventId());
    }

    void showPhotoOptions(final boolean hasPhoto) {
        // Show the photo options
        CharSequence[] photoOptions = null;

        // The delete entry is shown in red through an HTML font tag.
        if (hasPhoto) {
            Spanned redText =
                    Html.fromHtml(new StringBuilder("<font color='#ff0000'>")
                            .append(getString(R.string.delete_current_photo))
                            .append("</font>")
                            .toString());
            photoOptions =
                    new CharSequence[] {
                            redText,
                            getString(R.string.take_photo),
                            getString(R.string.get_photo_from_library)
                    };
        } else {
            photoOptions =
                    new CharSequence[] {
                            getString(R.string.take_photo)
                    };
        }

        // Without a photo no dialog appears and the camera flow starts at once, so the dialog
        // below always has the three photo items.
        if(!hasPhoto) {
            launchCamera();
            return;
        }

        // Set the builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Item 0 marks the photo for deletion and shows the placeholder. Item 1 launches the
        // camera. Item 2 opens the photo library, whose pick returns as request code 4.
        builder.setItems(
                photoOptions,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!hasPhoto) {
                            which ++;
                        }
                        // Delete photo
                        if (which == 0) {
                            // Clearing photoUri means a later post carries no photo and saved
                            // state drops the URI; deletePhoto records the choice.
                            deletePhoto = true;
                            photoUri = null;
                            showDefaultPhoto();
                        } else if (which == 1) {
                            launchCamera();
                        } else if (which == 2) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
                        }
                    }
                });
        // Show dialog
        builder.show();
    }
}
