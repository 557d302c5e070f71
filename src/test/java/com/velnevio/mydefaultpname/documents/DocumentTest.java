/*
 * Tests the document screens after the sign-in's download. The list is a RecyclerView that rows
 * lays out by hand so that its row views exist. Search and the bookmark filter narrow the list. A
 * tapped row opens the details screen, whose asset button hands a download to DownloadManager once
 * the file is gone from the device.
 */
package com.velnevio.mydefaultpname.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.iiseannual.R;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The downloaded documents: grouped list, search, bookmarks, details with their assets. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    /** The list laid out, so its rows exist. */
    private static RecyclerView rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recycler_list);
        // A fixed 480 by 800 is used because a RecyclerView creates row views only during layout
        // and only for rows that fit, so getChildCount counts the rows shown.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void documentsAreSearchedBookmarkedAndOpenedWithTheirAssets() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 27);
            Activity list = phone.settle(phone.open(DocumentSearchActivity.createIntent(RuntimeEnvironment.getApplication())));
            // Both downloaded documents are listed.
            assertEquals(2, rows(list).getChildCount());

            ((EditText) list.findViewById(R.id.search_box)).setText("floor plan");
            phone.settle(list);
            // The search leaves one row, and clearing it restores both before the bookmarking.
            assertEquals(1, rows(list).getChildCount());
            ((EditText) list.findViewById(R.id.search_box)).setText("");
            phone.settle(list);

            // The second row's bookmark icon is tapped, and the filter then shows only that
            // document.
            rows(list).getChildAt(1).findViewById(R.id.row_bookmarked_iv).performClick();
            list.findViewById(R.id.bookmark_filter).performClick();
            phone.settle(list);
            RecyclerView bookmarked = rows(list);
            assertEquals(1, bookmarked.getChildCount());
            assertEquals("Venue Map", ((TextView) bookmarked.getChildAt(0).findViewById(R.id.row_title_tv)).getText().toString());
            // Tapping the filter again turns it off, so row 0 below is again the first of both
            // documents.
            list.findViewById(R.id.bookmark_filter).performClick();
            phone.settle(list);

            // the download (27) put the PDF into the public Downloads; once removed there, a tap fetches it again
            File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "programme.pdf");
            assertTrue(pdf.length() > 0);
            // The deletion must succeed so the asset tap below finds no local copy.
            assertTrue(pdf.delete());
            rows(list).getChildAt(0).performClick();
            Activity details = phone.nextScreen();
            assertEquals("Programme Book", ((TextView) details.findViewById(R.id.document_title_tv)).getText().toString());
            LinearLayout assets = details.findViewById(R.id.asset_holder_ll);
            assertEquals("Programme (PDF)", ((TextView) assets.getChildAt(0)).getText().toString());
            assets.getChildAt(0).performClick();
            DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
            // Exactly one request has been queued, and it is the one made by the tap.
            assertEquals(1, shadowOf(downloads).getRequestCount());
            DownloadManager.Request request = null;
            for (long id = 0; request == null && id < 10000; id++) {  // ids count on across the run
                request = shadowOf(downloads).getRequest(id);
            }
            assertEquals("https://www.conference-host.example/app/docs/9593/programme.pdf", shadowOf(request).getUri().toString());
        }
    }
}
