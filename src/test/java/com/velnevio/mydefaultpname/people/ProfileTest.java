/*
 * Fills in the attendee profile screen, picks a photo through the cropper, sends the profile and
 * checks the account, the stored app user and the last push. A second test checks that an answer
 * already on the account survives the screen being recreated. The select helper idles after each
 * spinner change so work started by the selection finishes before the next step. The photo flow is
 * answered by hand through Robolectric shadows, inner request first: the cropper's picker result,
 * then the cropper's own result back to the profile.
 */
package com.velnevio.mydefaultpname.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.janus.CountryStatesDownloadService;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** My attendee profile: edited, a cropped photo picked, saved on the phone and synced to the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Compares each entry to item with String.equals, so entries must be strings to match; with no
     * match nothing is selected, and with duplicates the last match wins.
     */
    private static void select(Phone phone, Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // Idling after the selection lets any listener or load it starts finish before the caller
        // selects the next spinner.
        phone.idle();
    }

    @Test
    public void profileWithCroppedPhotoIsSavedAndSynced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 3);
            // Run by hand here; the spinners below are expected to offer Canada and Ontario only
            // after this service has filled their lists.
            phone.run(CountryStatesDownloadService.createIntent(app)); // started as the event loads (ContainerLoadActivity)
            // The screen is given justFinish, and the test later expects it to be finishing after
            // sending.
            Activity profile = phone.open(new Intent(app, AttendeeProfileActivity.class).putExtra("justFinish", true));
            ((EditText) profile.findViewById(R.id.first_name_et)).setText("Dora");
            ((EditText) profile.findViewById(R.id.position_et)).setText("Chair");
            select(phone, profile.findViewById(R.id.country_spinner), "Canada");
            select(phone, profile.findViewById(R.id.state_spinner), "Ontario");
            // AppUsersTest.editText finds the edit field inside the question holder.
            AppUsersTest.editText(profile.findViewById(R.id.question_holder)).setText("Vegetarian"); // the config's custom question

            profile.findViewById(R.id.attendeePhotoIV).performClick();
            // The profile's request to the cropper is kept so the cropper's result can later be
            // delivered with the matching request intent.
            ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
            Activity cropper = phone.open(shadowOf(app).getNextStartedActivity());
            // A real 20 by 20 PNG is written to the cache, so the Uri handed to the cropper points
            // at a readable image file.
            File photo = new File(app.getCacheDir(), "me.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
            // The cropper must get the picker's result first; the next line reads the cropper's
            // result code and intent straight away, so this order cannot be swapped.
            shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

            profile.findViewById(R.id.send).performClick();
            // Sending starts work that every assertion below reads, so the phone settles on the
            // profile before checking anything.
            phone.settle(profile);
            assertEquals("Dora", EventScribeApplication.getAccountDetails().getAccountShareFirstName());
            // 70001 is the signed-in app user's id; the same id is the AccountID in
            // PosterSyncTest's question form URL.
            assertEquals("Chair", new AppUserDao(app).findById("70001").getPosition());
            assertTrue(profile.isFinishing());
            // Only the latest push is checked, so pushes made during sign-in do not count; passing
            // push as the message shows the whole request when the check fails.
            String push = phone.server.pushes().get(phone.server.pushes().size() - 1);
            // Besides each form field, the push must carry the photo as a file entry.
            assertTrue(push, push.startsWith("POST /app/appusers/appuserpush2016-03.asp") && push.contains("firstname=Dora") && push.contains("country=Canada") && push.contains("state=Ontario")
                    && push.contains("custom1=Vegetarian") && push.contains("files {file="));
        }
    }

    @Test
    public void prefilledAnswerIsKeptWhenTheScreenIsRecreated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 3);
            // Set before the screen is built, so the question field is prefilled from the account.
            EventScribeApplication.getAccountDetails().setAccountCustom1("Blue"); // the account's earlier answer to the custom question
            // Built through an ActivityController rather than phone.open so the same activity can
            // be recreated, as on rotation.
            ActivityController<AttendeeProfileActivity> turning = Robolectric.buildActivity(AttendeeProfileActivity.class,
                    new Intent(app, AttendeeProfileActivity.class)).setup();
            phone.idle();
            turning.recreate();
            // Idling after setup and again after recreate lets each instance finish loading before
            // the field is read.
            phone.idle();
            assertEquals("Blue", AppUsersTest.editText(turning.get().findViewById(R.id.question_holder)).getText().toString());
            // The controller's activity is destroyed explicitly before the Phone is closed.
            turning.destroy();
        }
    }
}
