/*
 * Exits with 0 when PhoneRun passes; otherwise it prints each failure's trace and exits with 1.
 */
package launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: plays the phone under Robolectric, the app's host here. It runs {@link PhoneRun}
 * (Robolectric needs its runner to set up the Android environment), which starts the stub event
 * server, lets Robolectric create the Application, opens the manifest's launcher activity and then
 * every activity and service the app starts in turn, until the app waits for the user. A PNG of
 * each screen reached goes to target/screens (or the folder given as the first argument).
 */
public class PhoneLauncher {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty(PhoneRun.SCREENS_PROPERTY, args[0]);
        }
        Result result = new JUnitCore().run(PhoneRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
