/*
 * Robolectric tests of MyFirebaseMessagingService against the shared stub server. Each test builds
 * a RemoteMessage from a data map, hands it to onMessageReceived and reads back the notification
 * that gets posted. The job-assignment test logs in first, sends the notification's content
 * intent, and builds each started activity in turn until the pre-start screen appears. A second
 * push, once the job is stored, passes through the dashboard straight to the job list. Other tests
 * check that unknown or missing actions post nothing and that each notification carries its own
 * object id.
 */
package id.datahub.tools.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.detailSavedJob.SavedSurveys.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.datahub.R;
import screen.auth.LoginActivity;
import screen.dashboard.MainActivity;
import screen.surveyV1.SurveyPreStartActivity;
import stubserver.StubServer;

/** A push message posts a notification whose tap opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The helpers share these; Robolectric's shadow of the manager keeps every posted notification
     * for inspection.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Before
    public void server() {
        // Runs before each test, so logins and downloads have the stub server to answer them.
        StubServer.shared();
    }

    @Test
    public void aJobAssignmentEndsOnThatJobsPreStartScreen() throws Exception {
        // logging in assigns budi jobs 4340 and 4341 on the server; none is on the phone yet
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editUser)).setText("budi");
        ((EditText) login.findViewById(R.id.editPassword)).setText("budi1234");
        login.findViewById(R.id.btnLogin).performClick();
        // waitFor polls until its supplier returns non-null; here that is the intent login starts
        // when it finishes.
        waitFor(() -> shadowOf(app).getNextStartedActivity());

        Notification notification = push("jobs-assignment", "job", "New job");
        assertEquals("New job", notification.extras.getString(Notification.EXTRA_TITLE));
        // After the push, a notification channel exists whose id is job, the message's object
        // value.
        assertNotNull(manager.getNotificationChannel("job"));

        // the tap opens the start, which goes through the dashboard's download and the job list to the job
        notification.contentIntent.send();
        Activity screen;
        // Each started activity is built so that it can start the next one; the loop stops at the
        // first SurveyPreStartActivity, however many screens lie between.
        do {
            screen = open(waitFor(() -> shadowOf(app).getNextStartedActivity()));
        } while (!(screen instanceof SurveyPreStartActivity));
        assertEquals("Farmer profile 2024", ((TextView) screen.findViewById(R.id.textViewTitle)).getText().toString());

        // now that the job is on the phone, the dashboard opens the job list on it without a download
        push("jobs-assignment", "job", "New job").contentIntent.send();
        // The first intent is the start screen and the second the dashboard; both are built so the
        // dashboard's own start of the job list can be read next.
        open(shadowOf(app).getNextStartedActivity());
        Activity dashboard = open(shadowOf(app).getNextStartedActivity());
        assertTrue(dashboard instanceof MainActivity);
        assertEquals("4341", shadowOf(app).getNextStartedActivity().getStringExtra("start-survey"));
    }

    @Test
    public void aReportAssignmentOpensTheDashboardAndAnUnknownActionShowsNothing() throws Exception {
        // Neither an unknown action nor a message without an action key posts anything.
        push("unknown", "job", "Nothing");
        push(null, "job", "Nothing");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        push("reports-assignment", "report", "Report revised").contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondJobAssignmentOpensItsOwnJob() throws Exception {
        push("jobs-assignment", 4341, "job", "New job");
        push("jobs-assignment", 4340, "job", "Another job").contentIntent.send();
        // Both notifications stay posted; sending the second one's intent delivers its own object
        // id, 4340, not the 4341 of the first.
        assertEquals(4340, shadowOf(app).getNextStartedActivity().getIntExtra(MyFirebaseMessagingService.INTENT_NOTIF_OBJECT_ID_KEY, 0));
    }

    private Notification push(String action, String object, String title) {
        // Defaults the object id to 4341, the job the tests above expect to open.
        return push(action, 4341, object, title);
    }

    /** The push service hands the app's service a message (no action key for a null action); the latest notification, if any, comes back. */
    private Notification push(String action, int objectId, String object, String title) {
        Map<String, String> data = new HashMap<>();
        if (action != null) data.put("action", action);
        data.put("objectId", String.valueOf(objectId));
        data.put("object", object);
        data.put("title", title);
        data.put("body", "Tap to open");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The shadow keeps earlier posts, so the last element is the newest; null means nothing
        // was posted.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Builds and sets up the activity the intent names, with that intent; throws
        // ClassNotFoundException if no such class exists.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
