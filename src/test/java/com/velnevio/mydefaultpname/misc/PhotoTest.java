/*
 * Opens the photos tile (30), starts a camera capture and writes a small JPEG where the capture
 * lands. It returns that file as the result of the crop request, then reopens the tile to find one
 * photo listed, which opens PhotoDetailsActivity.
 */
package com.velnevio.mydefaultpname.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.tiles.TileActionHandler;
import com.velnevio.mydefaultpname.utils.PhotoShareHelper;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** The photos tile: a picture taken through the camera and cropper is kept, listed and paged. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private static Activity photos(Phone phone) throws Exception {
        new TileActionHandler(Conference.getConference("9593")).handleTileAction(Robolectric.setupActivity(Activity.class), 30);
        return phone.nextScreen();
    }

    @Test
    public void takenPhotoIsListedAndOpened() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // The camera feature is declared before the tile opens, so the capture path finds a
            // camera.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            Activity photos = photos(phone);
            assertEquals(PhotoSearchActivity.class, photos.getClass());
            // No photo has been taken yet, so the grid starts empty.
            assertEquals(0, ((GridView) photos.findViewById(R.id.photo_grid)).getAdapter().getCount());

            Navigator.startCameraCapture(photos, 6);
            // This takes the first intent started for a result, which is the request the result
            // below is matched to.
            Intent crop = shadowOf(photos).getNextStartedActivityForResult().intent;
            try (FileOutputStream out = new FileOutputStream(PhotoShareHelper.photoUri.getPath())) {  // what the camera takes
                // A 40 by 30 JPEG at quality 90 is written to photoUri's path, so a file is there
                // before the result arrives.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // receiveResult pairs this answer with the crop request, so the activity's result
            // handler runs with RESULT_OK and the photo's URI.
            shadowOf(photos).receiveResult(crop, Activity.RESULT_OK,
                    new Intent().setData(PhotoShareHelper.photoUri));  // the cropper hands the picture back
            phone.nextScreen();  // the new feed post with the photo

            GridView grid = photos(phone).findViewById(R.id.photo_grid);
            // The tile is opened again rather than reusing the first screen, whose grid was built
            // while it was empty.
            assertEquals(1, grid.getAdapter().getCount());
            grid.performItemClick(null, 0, 0);
            assertEquals(PhotoDetailsActivity.class, phone.nextScreen().getClass());
        }
    }
}
