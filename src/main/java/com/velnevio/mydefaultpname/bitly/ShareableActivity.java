/*
 * Reads a Shareable from its intent, builds a list of share choices from the shareable's flags and
 * shows them in a single dialog with no layout of its own. Picking an entry dispatches on the
 * entry's label to an email, a plain-text send chooser, LinkedIn, SMS or ImageSaver, and then
 * finishes. Cancelling the dialog also finishes, so the activity never stays on screen without it.
 */
package com.velnevio.mydefaultpname.bitly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.utils.ShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick how to share the Shareable passed in the "shareable" extra (see
 * Navigator.openShareable): email, Twitter, Facebook, LinkedIn, text message or the photo gallery.
 * The screen closes once a choice is made or the list is dismissed.
 */
public class ShareableActivity extends Activity {

	/**
	 * These labels are both the dialog text and the keys that share matches on, so changing one
	 * changes both the display and the dispatch.
	 */
	private static final String EMAIL = "Email";
	private static final String TWITTER = "Twitter";
	private static final String FACEBOOK = "Facebook";
	private static final String LINKEDIN = "LinkedIn";
	private static final String TEXT = "Text Message";
	private static final String PHOTOS = "Save to Photos";

	private Shareable shareable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or wrongly typed extra ends the screen at once without showing anything.
		shareable = (Shareable) getIntent().getSerializableExtra("shareable");
		if (shareable == null) {
			finish();
			return;
		}

		// The list is final because the click listener maps the clicked index back to a label
		// through it. For example, with no LinkedIn, a file and no photo roll the list is Email,
		// Twitter, Facebook, Text Message, and index 3 dispatches TEXT.
		final List<String> options = new ArrayList<String>();
		options.add(EMAIL);
		options.add(TWITTER);
		options.add(FACEBOOK);
		if (shareable.hasLinkedIn()) {
			options.add(LINKEDIN);
		}
		// Text message is offered only with a file, since shareToSms receives nothing but the
		// file.
		if (shareable.getShareFile() != null) {
			options.add(TEXT);
		}
		if (shareable.hasPhotoRoll()) {
			options.add(PHOTOS);
		}

		new AlertDialog.Builder(this)
				.setTitle("Share")
				.setItems(options.toArray(new String[options.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The share call starts before finish, so the chooser or email screen is
						// launched from this activity while it is still alive.
						share(options.get(which));
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Back or a tap outside the dialog closes the activity too, otherwise an
						// empty screen would remain.
						finish();
					}
				})
				.show();
	}

	private void share(String option) {
		if (EMAIL.equals(option)) {
			ShareHelper.sendHtmlEmail(this, shareable.getEmailsTo(), shareable.getEmailSubject(),
					shareable.getEmailBody(), shareable.getShareFile());
		} else if (TWITTER.equals(option)) {
			shareText(shareable.getTweetExtra(), TWITTER);
		} else if (FACEBOOK.equals(option)) {
			shareText(shareable.getFacebookExtra(), FACEBOOK);
		} else if (LINKEDIN.equals(option)) {
			ShareHelper.shareToLinkedIn(this, shareable.getLinkedinExtra(), shareable.getShareFile());
		} else if (TEXT.equals(option)) {
			ShareHelper.shareToSms(this, shareable.getShareFile());
		} else if (PHOTOS.equals(option)) {
			// ImageSaver shows its own toast; its boolean result is not used here.
			new ImageSaver(this, shareable).saveToGallery();
		}
	}

	/**
	 * Sends plain text to whichever app the user picks in a chooser titled with the network name;
	 * no particular app is targeted.
	 */
	private void shareText(String text, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, title));
	}
}
