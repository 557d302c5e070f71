/*
 * Opens the sponsor search screen from a menu host through Navigator, then checks that each
 * sponsor is listed under its sponsor label and that tapping a sponsor's row starts a view of its
 * website.
 */
package com.velnevio.mydefaultpname.booths;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.navigation.Navigator;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The sponsor list by sponsor label, and a sponsor's row opening its website. */
@RunWith(RobolectricTestRunner.class)
public class SponsorListTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void sponsorsListedUnderTheirLabelAndLinked() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234", 5);
            // Any activity can host the navigation call, and the menu screen with menuId 6 serves
            // here.
            Activity host = phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 6));
            Navigator.openBoothSponsorSearch(host);
            Activity sponsors = phone.open(shadowOf(app).getNextStartedActivity());
            assertEquals(BoothSponsorSearchActivity.class, sponsors.getClass());
            // The label row comes first at position 0, and the sponsor follows at position 1, the
            // row tapped below.
            List<String> rows = Arrays.asList("Gold Sponsor", "Acme Instruments");
            assertEquals(rows, BoothSearchTest.rows(phone, sponsors, rows));

            ((ListView) sponsors.findViewById(android.R.id.list)).performItemClick(null, 1, 0);
            // The intent started by the tap carries the sponsor's website as its data.
            assertEquals("https://www.acme.example", shadowOf(app).getNextStartedActivity().getDataString());
        }
    }
}
