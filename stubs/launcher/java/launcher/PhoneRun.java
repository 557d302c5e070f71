/*
 * Snaps each screen that settle leaves, and the last one. Files are numbered from 01 by snaps that
 * succeeded, so a screen with no size yet takes no number.
 */
package launcher;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The phone's run for {@link PhoneLauncher}; not a test of the suite. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRun {

    static final String SCREENS_PROPERTY = "launcher.screens";

    private int shots = 0;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        final File screens = new File(System.getProperty(SCREENS_PROPERTY, "target/screens"));
        screens.mkdirs();
        try (Phone phone = new Phone()) {
            phone.setListener(new Phone.Listener() {
                @Override
                public void leaving(Activity activity) throws Exception {
                    snap(activity, screens);
                }
            });
            Activity current = phone.settle(phone.launch());
            snap(current, screens);
            System.out.println("The app waits for the user on " + current.getClass().getName()
                    + "; " + shots + " screens in " + screens);
        }
    }

    private void snap(Activity activity, File screens) throws Exception {
        File file = new File(screens, String.format("%02d-%s.png", shots + 1, activity.getClass().getSimpleName()));
        if (Phone.snap(activity, file)) {
            shots++;
            System.out.println("screen " + file);
        }
    }
}
