/*
 * Robolectric tests for the settings screen, opened from the dashboard, and for the admin screen.
 * They check that a chosen language survives a cold start and that logout backs up the database,
 * ends the server session, empties local tables and opens login on a fresh task. They also check
 * that a wrong admin password is refused and that the admin buttons print their dumps and open a
 * stored survey. logIn runs before each test and stores a real stub-server session, so the
 * dashboard starts as a logged-in user. Dialogs are always reached as the latest one shown, so the
 * order of clicks matters.
 */
package screen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.auth.LoginTest.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.init.sharedPreferences.UserPref;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.model.v2.auth.Auth;
import id.datahub.restApi.ApiClientBuilder;
import id.datahub.restApi.ApiService;
import id.datahub.util.UtilTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import screen.auth.LoginActivity;
import screen.auth.SplashActivity;
import screen.dashboard.MainActivity;
import screen.surveyV2.SurveyQuestionActivity;
import screen.surveyV2.SurveyQuestionTest;
import stubserver.StubServer;

/** The settings screen (language, logout, admin password) and the admin screen's dumps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application the screens under test also use, so preferences and databases written
     * through it are what they read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept from logIn so the logout test can later show that the server rejects this same session.
     */
    private String session;

    /** Logs in as budi on the server and keeps the session, as the login screen does. */
    @Before
    public void logIn() throws Exception {
        // Touches the shared stub server before the API client is built, so the login call below
        // has a server to answer it.
        StubServer.shared();
        // The call is synchronous; a refused login leaves body() null, and the next line then
        // throws, failing the test at setup.
        Auth auth = new ApiClientBuilder().build().create(ApiService.class).login("budi", "budi1234").execute().body();
        session = auth.data.sessionId;
        // Stores the session where the app's screens look for it, which lets MainActivity start as
        // a logged-in user.
        UserPref.INSTANCE.setSessionId(app, session);
    }

    /**
     * Robolectric only records started intents, so the settings screen is built by hand from the
     * intent the dashboard's settings button started.
     */
    private SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttonSettings).performClick();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds a dashboard from the intent and returns the download-jobs button label, which serves
     * as a probe for which language's resources are in effect.
     */
    private static String dashboardText(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return ((Button) main.findViewById(R.id.buttonDownloadJobs)).getText().toString();
    }

    /**
     * Always acts on the most recent alert dialog, so the caller must have just opened the dialog
     * it means to confirm.
     */
    private static void tapYes() {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvYes).performClick();
    }

    @Test
    public void indonesianIsShownOnTheDashboardAndAfterARestart() {
        SettingsActivity settings = openSettings();
        assertEquals("English", ((TextView) settings.findViewById(R.id.text_lang)).getText().toString());
        settings.findViewById(R.id.box_language).performClick();
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first row of the language list; the Indonesian label asserted next shows that
        // this row is Indonesian.
        languages.getListView().performItemClick(null, 0, 0);
        assertEquals("Unduh pekerjaan", dashboardText(shadowOf(settings).getNextStartedActivity()));

        // a new process starts with the phone's language
        Resources res = app.getResources();
        Configuration conf = res.getConfiguration();
        // Forces the configuration back to US English, so an Indonesian label after the restart
        // can only come from the choice the app stored.
        conf.setLocale(Locale.US);
        res.updateConfiguration(conf, res.getDisplayMetrics());
        // The launcher intent the system sends on a cold start, which opens the splash screen that
        // forwards to the dashboard.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        assertEquals("Unduh pekerjaan", dashboardText(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void logoutBacksUpEndsTheSessionWipesThePhoneAndOpensLogin() throws Exception {
        // Seeds one job and one survey, so the backup has content and the wipe is seen going from
        // one row each to none.
        VillagesDB db = new VillagesDB(app);
        db.open();
        db.addJob(4341, "Farmer profile 2024", "", "{}");
        db.addSurvey(4341, 902, "Pak Harto", "[]", 100, "", null, "", 1, "");
        db.close();
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.buttonLogout).performClick();
        tapYes();
        // The first confirmation writes a non-empty database backup before anything is wiped.
        assertTrue(new File(UtilTools.getAppDir(), "backup/villages_db").length() > 0);
        // A second dialog follows with its warning layout shown, and the second tapYes confirms
        // it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lyWarning).isShown());
        tapYes();
        // The logout finishes asynchronously, so waitFor polls until the settings screen is
        // finishing before the results are read.
        waitFor(settings::isFinishing);

        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must match exactly: login opens on a new, cleared task, so back cannot return
        // to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", UserPref.INSTANCE.getSessionId(app));
        // A 401 for the old session shows that logout ended it on the server, not only in local
        // preferences.
        assertEquals(401, new ApiClientBuilder().withToken(session).build().create(ApiService.class)
                .getJobs().execute().code());
        db.open();
        assertEquals(0, db.getJobs().getCount());
        assertEquals(0, db.getSurveyes().getCount());
        db.close();
    }

    @Test
    public void aWrongAdminPasswordIsRefused() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.buttonAdmin).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextAnswer)).setText("admin");
        dialog.findViewById(R.id.buttonOk).performClick();

        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // After the refusal the dialog stays open for another try, and no screen is started.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** Started directly, as the settings start it once the password is right. */
    @Test
    public void theAdminScreenPrintsTheDumpsAndOpensADownloadedSurveyOnTheV2Screen() throws Exception {
        VillagesDB db = new VillagesDB(app);
        db.open();
        db.addSurvey(4341, 902, "Pak Harto", "[]", 100, "", null, "", 1, "");
        // addJob returns the row id, which editJob takes as an int to store the downloaded content
        // of survey 902 on that job.
        db.editJob((int) db.addJob(4341, "Farmer profile 2024", "", "{}"), SurveyQuestionTest.downloadSurvey(4341, 902), 902);
        db.close();
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // Both check buttons print to System.out, so it is redirected into a buffer and restored
        // in finally, so that a failing click cannot leave it redirected for later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            admin.findViewById(R.id.buttonCheckDb).performClick();
            admin.findViewById(R.id.buttonCheckCredentials).performClick();
        } finally {
            System.setOut(out);
        }

        // The whole printed text is the failure message, so a missing line shows what was printed
        // instead.
        assertTrue(printed.toString(), printed.toString().contains("name: Pak Harto"));
        assertTrue(printed.toString().contains("firebase token: "));
        // The credential check also logs each preference under the tag "map values" as key, colon
        // and value, so the stored session must appear there.
        assertTrue(ShadowLog.getLogsForTag("map values").stream()
                .anyMatch(log -> log.msg.equals(UserPref.SESSION + ": " + session)));
        assertEquals("Check credentials: printed to the log",
                ((TextView) admin.findViewById(R.id.textViewResult)).getText().toString());

        admin.findViewById(R.id.buttonSurveyQuestion).performClick();
        Intent v2 = shadowOf(admin).getNextStartedActivity();
        assertEquals(SurveyQuestionActivity.class.getName(), v2.getComponent().getClassName());
        // The model's name comes from the downloaded survey content, not from the longer job title
        // given to addJob.
        assertEquals("Farmer profile", ((SurveyQuestionModel) v2.getSerializableExtra("questionmodel")).getName());
    }
}
