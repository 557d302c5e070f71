/*
 * Builds the secondary menu bar from menu JSON on a live event screen and checks what its buttons
 * do when pressed. bar() fills a MenuButtonBuilder with the screen's conference, an optional
 * presentation and the signed-in account, then has SecondaryMenuBar populate a bare LinearLayout.
 * press() clicks one child and reads the activity the application started next. The tests cover
 * the config's own buttons, access-level locking, the home and unknown actions, icon tinting, and
 * external links.
 */
package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.menu2.SecondaryMenuBar;

import launcher.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The secondary menu bar built from the config's menusJson, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryMenuTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** The bar of the event's menusJson on a screen, built as the home screen builds it. */
    private static LinearLayout bar(BaseEventActivity host, String menuJson) {
        // Passes null for the presentation; only the external-link test supplies one.
        return bar(host, menuJson, null);
    }

    private static LinearLayout bar(BaseEventActivity host, String menuJson, Presentation presentation) {
        // The builder holds the state the buttons are built from, so conference, presentation and
        // account are set before the bar is built.
        BaseMenuButton.MenuButtonBuilder state = new BaseMenuButton.MenuButtonBuilder(host);
        state.setConference(host.getConference());
        state.setPresentation(presentation);
        state.setAccount(EventScribeApplication.getAccountDetails());
        LinearLayout buttons = new LinearLayout(host);
        // The bar image and background are extra views the tests never read, and only the button
        // container is returned. With the home button turned off, the Home action drops out in the
        // locked test.
        new SecondaryMenuBar.Builder().setActivity(host).setImageLoader(host.imageLoader)
                .setConference(host.getConference())
                .setMenuJson(menuJson)
                .setBarImageView(new ImageView(host)).setBackgroundLayout(new RelativeLayout(host))
                .setButtonContainer(buttons).setMenuItemState(state).setShowHomeButton(false)
                .build().populate();
        return buttons;
    }

    private static String heading(LinearLayout button) {
        // The heading is the last child of each button's layout, and the icon sits at index 0, as
        // the icon test reads it.
        return ((TextView) button.getChildAt(button.getChildCount() - 1)).getText().toString();
    }

    /**
     * Each call uses up the next started intent. It returns null when the click starts nothing,
     * which is how a refused press shows.
     */
    private Intent press(LinearLayout buttons, int index) {
        buttons.getChildAt(index).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachButtonOfTheConfigOpensItsScreen() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            // menuId 2 opens a MenuActivity to host the bar, and the menu JSON comes from that
            // screen's config.
            BaseEventActivity host = (BaseEventActivity) phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
            LinearLayout buttons = bar(host, host.getConfigInfo().getMenusJson());
            // The stub config defines five buttons, in the order the presses below check.
            assertEquals(5, buttons.getChildCount());
            assertEquals("Presentations", heading((LinearLayout) buttons.getChildAt(0)));

            Intent presentations = press(buttons, 0);
            assertEquals(MenuActivity.class.getName(), presentations.getComponent().getClassName());
            // Menu buttons pass their own menu id to the screen they open, here 4, and 3 for
            // posters.
            assertEquals(4, presentations.getIntExtra("menuId", 0));
            Intent posters = press(buttons, 1);
            assertEquals(PosterMenuActivity.class.getName(), posters.getComponent().getClassName());
            assertEquals(3, posters.getIntExtra("menuId", 0));
            assertEquals(ExhibitorMapActivity.class.getName(), press(buttons, 2).getComponent().getClassName());
            assertEquals(NewsSearchActivity.class.getName(), press(buttons, 3).getComponent().getClassName());
            assertEquals(SettingsActivity.class.getName(), press(buttons, 4).getComponent().getClassName());
        }
    }

    @Test
    public void lockedHomeAndUnknownButtonsFollowTheirRules() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            BaseEventActivity host = (BaseEventActivity) phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
            // Three buttons: action 22 locked to levels 2 and 3 with its own error text, 106 for
            // home, and 999, which the app does not know.
            LinearLayout buttons = bar(host, "{\"hsMenuBtns\":[{\"action\":22,\"heading\":\"Locked\",\"accessLevel\":\"2,3\","
                    + "\"accessLevelErrorMessage\":\"Members only\"},{\"action\":106,\"heading\":\"Home\"},"
                    + "{\"action\":999,\"heading\":\"Unknown\"}]}");
            // the bar on the home screen leaves out its own home button
            assertEquals(2, buttons.getChildCount());

            // the account (level 1) is not among the button's levels: dimmed, and a press only tells why
            assertEquals(0.5f, buttons.getChildAt(0).getAlpha(), 0f);
            // A refused press starts no activity and shows the button's error message as a toast.
            assertNull(press(buttons, 0));
            assertEquals("Members only", ShadowToast.getTextOfLatestToast());

            // an action the app does not know gives a button that leads home
            assertEquals("Unknown", heading((LinearLayout) buttons.getChildAt(1)));
            assertEquals(HomeActivity.class.getName(), press(buttons, 1).getComponent().getClassName());
        }
    }

    @Test
    public void externalLinkAndLockedButtonsShowTheirIcons() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("demo", "demo1234");
            BaseEventActivity host = (BaseEventActivity) phone.open(new Intent(app, MenuActivity.class).putExtra("menuId", 2));
            PresentationData data = new PresentationData();
            data.setUrlEval("https://www.conference-host.example/eval/3101");
            // A bar tint of 255,255,255 at alpha 1 is white, which the external icon's filter is
            // checked against. Both buttons load posters.png under the image URL.
            LinearLayout buttons = bar(host, "{\"imageUrl\":\"https://www.conference-host.example/app/images/menu\","
                    + "\"btnImageTintColorRGBA\":\"255,255,255,1\",\"hsMenuBtns\":["
                    + "{\"action\":4,\"heading\":\"Evaluation\",\"imageName\":\"posters.png\",\"externalLink\":true},"
                    + "{\"action\":22,\"heading\":\"Locked\",\"imageName\":\"posters.png\",\"accessLevel\":\"2,3\"}]}",
                    new Presentation(data, host.getConference()));
            ImageView external = (ImageView) ((LinearLayout) buttons.getChildAt(0)).getChildAt(0);
            ImageView locked = (ImageView) ((LinearLayout) buttons.getChildAt(1)).getChildAt(0);
            // Icons load in the background, so the test waits, with the limit of 10, for both
            // drawables before checking filters.
            phone.idleUntil(10, () -> external.getDrawable() != null && locked.getDrawable() != null);
            // the external link's icon takes the bar's tint like any other; the locked one is only dimmed
            assertEquals(Color.WHITE, ((PorterDuffColorFilter) external.getColorFilter()).getColor());
            assertNull(locked.getColorFilter());
            assertEquals(0.5f, buttons.getChildAt(1).getAlpha(), 0f);
            // and the external link opens in the browser, not in the app's web view
            Intent evaluation = press(buttons, 0);
            assertEquals(Intent.ACTION_VIEW, evaluation.getAction());
            assertTrue(evaluation.getDataString(), evaluation.getDataString().endsWith("/eval/3101"));
        }
    }
}
