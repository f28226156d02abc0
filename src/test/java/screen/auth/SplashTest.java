/*
 * Builds SplashActivity with a given intent and reads the activity it starts, with or without a
 * session stored in UserPref. Without one it opens login. With one it opens the dashboard and
 * passes the notification extra on.
 */
package screen.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import id.datahub.init.sharedPreferences.UserPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import screen.dashboard.MainActivity;

/** The launcher routes by the stored session and hands its extras on. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * setup() runs the routing. The splash must already be finishing, and the intent it started is
     * returned.
     */
    private Intent launch(Intent start) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionTheLauncherOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The package's launch intent names SplashActivity, so that activity is the app's entry
        // point.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());

        assertEquals(LoginActivity.class.getName(), launch(start).getComponent().getClassName());
    }

    @Test
    public void withSessionItOpensTheDashboardWithTheNotificationExtras() {
        Application app = RuntimeEnvironment.getApplication();
        UserPref.INSTANCE.setSessionId(app, "session-1");
        // "actionClick" is the extra the dashboard has to get, here job id 4340.
        Intent start = new Intent(app, SplashActivity.class).putExtra("actionClick", 4340);

        Intent next = launch(start);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Default 0, so a dropped extra fails.
        assertEquals(4340, next.getIntExtra("actionClick", 0));
    }
}
