/*
 * Exercises the booth note screen end to end on a signed-in Phone. The screen is reached either
 * from the booth screen's menu or by an intent that carries the booth row. Text is typed, a
 * recording is started and stopped, and save uploads both. Each test reads phone.server.pushes()
 * to see what left the device. The first test then runs a download and checks what the local notes
 * table holds, and the third leaves RECORD_AUDIO ungranted to follow the denied path.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesDao;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.ConferenceDownloader;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A booth note with a recording: written from the booth's menu, uploaded, and downloaded again (createDownloader 16). */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorNotesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void noteAndRecordingGoUpAndTheNoteComesBack() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            // Set before the booth screen is opened, so the booth and its menu are built under
            // this home screen setting.
            EventScribeApplication.getConfigInfo().setHomeScreenVersion("2");
            Activity booth = BoothDisplayTest.openBooth(phone, "801");
            ((LinearLayout) booth.findViewById(R.id.secondary_menu_icons)).getChildAt(3).performClick();
            // The booth menu's fourth icon (index 3), clicked just above, only starts the note
            // screen; its intent is taken from getNextStartedActivity and handed to phone.open,
            // which creates the activity.
            Activity notes = phone.open(shadowOf(app).getNextStartedActivity());
            assertTrue(notes instanceof ExhibitorNoteTakingActivity);

            ((EditText) notes.findViewById(R.id.exNoteET)).setText("Ask about the calibration kit");
            // Granted before the first tap, so the tap starts recording at once; the third test
            // shows the permission request that follows when it is not granted.
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
            TextView record = notes.findViewById(R.id.recordTV);
            record.performClick();
            assertEquals(notes.getString(R.string.stop), record.getText().toString());
            // the microphone's recording lands in the file the recorder was given
            File audio = new File(app.getFilesDir(), "417-9593-901-801.m4a");
            // These eight bytes are what the server later reports as the audio size "8" below,
            // which proves the file itself was uploaded.
            Files.write(audio.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
            record.performClick();
            assertEquals(notes.getString(R.string.record), record.getText().toString());

            ((ExhibitorNoteTakingActivity) notes).save(record); // the Save label's android:onClick
            // save, called directly with the record label as its View argument, starts the upload;
            // settling lets it finish before the pushes are read.
            phone.settle(notes);
            String pushes = String.join("\n", phone.server.pushes());
            // Joining the pushes into the assertion message makes a failure print every request
            // the server received.
            assertTrue(pushes, pushes.contains("exNotesPush") && pushes.contains("Ask about the calibration kit"));

            // A download pass for the event brings back the server's copy of the note, which must
            // take the place of the local one.
            new ConferenceDownloader(Conference.getConference("9593")).download(16);
            List<ExhibitorNotesData> stored = new ExhibitorNotesDao(app).queryAll();
            // One row, not two: the uploaded local row and the downloaded one are the same note.
            assertEquals(1, stored.size());
            assertEquals("1", stored.get(0).getNotesID()); // the server's id: the uploaded row gave way to the downloaded one
            assertEquals("Ask about the calibration kit", stored.get(0).getNotesText());
            assertEquals("8", stored.get(0).getNotesAudioSize()); // the recording reached the server
        }
    }

    @Test
    public void noteSavedWithoutTextStillGoesUp() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            BoothData acme = new BoothDao(app).getHelper().getBoothDao().queryForId("801");
            Activity notes = phone.open(new Intent(app, ExhibitorNoteTakingActivity.class).putExtra("boothExtra", acme));
            ((ExhibitorNoteTakingActivity) notes).save(notes.findViewById(R.id.recordTV)); // the text left empty
            // With the text box left untouched the save still uploads, and the push names the
            // booth as boothid=801.
            phone.settle(notes);
            String pushes = String.join("\n", phone.server.pushes());
            assertTrue(pushes, pushes.contains("exNotesPush") && pushes.contains("boothid=801"));
        }
    }

    @Test
    public void deniedMicrophoneRecordsNothingAndSaysWhy() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            BoothData acme = new BoothDao(app).getHelper().getBoothDao().queryForId("801");
            Activity notes = phone.open(new Intent(app, ExhibitorNoteTakingActivity.class).putExtra("boothExtra", acme));
            TextView record = notes.findViewById(R.id.recordTV);
            // Without a grant the tap asks for the microphone instead of recording.
            record.performClick();
            assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(notes).getLastRequestedPermission().requestedPermissions[0]);
            // The user's denial is delivered by hand, because no real permission dialog runs under
            // Robolectric.
            notes.onRequestPermissionsResult(4, new String[] {Manifest.permission.RECORD_AUDIO},
                    new int[] {PackageManager.PERMISSION_DENIED});
            // The label never turned to stop, and a popup carries the message that the microphone
            // is required.
            assertEquals(notes.getString(R.string.record), record.getText().toString());
            Intent popup = shadowOf(app).getNextStartedActivity();
            assertEquals(PopupActivity.class.getName(), popup.getComponent().getClassName());
            assertEquals(notes.getString(R.string.microphone_permission_required), popup.getCharSequenceExtra("messageExtra").toString());
        }
    }
}
