/*
 * Robolectric tests of the dashboard's job download against the shared stub server. One test logs
 * in, opens MainActivity as a notification would, then checks the stored job rows and the job list
 * start. Another uses an expired session and expects the failure toast. A third cancels a download
 * twice: first while a local socket stands in for a gateway that answers 502 and then stalls, then
 * while job surveys are still missing. It then checks that a fresh download still completes. The
 * last test rotates the screen mid-download. Completion is judged by the DialogSyncJob fragment
 * leaving the fragment manager and by no job row left with surveyId 0.
 */
package id.datahub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.detailSavedJob.SavedSurveys.waitFor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import id.datahub.R;
import id.datahub.init.sharedPreferences.UserPref;
import id.datahub.provider.content.Contract;
import screen.auth.LoginActivity;
import screen.dashboard.MainActivity;
import screen.detailSavedJob.SavedSurveys;
import screen.joblist.JobsListActivity;
import stubserver.StubServer;

/** The dashboard's job download (DialogSyncJob) fills the job table from the server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * The application context; its content resolver reaches the job table the download writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        StubServer.shared();
    }

    @Test
    public void storesTheAssignedJobsAndTheirSurveys() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editUser)).setText("sari");
        ((EditText) login.findViewById(R.id.editPassword)).setText("sari1234");
        login.findViewById(R.id.btnLogin).performClick();
        // The intent login starts is reused, with extras added, to build MainActivity.
        Intent dashboard = waitFor(() -> shadowOf(login).getNextStartedActivity());

        // as a "sync-and-go" notification opens the dashboard: download, then the job list starts job 4341
        dashboard.putExtra("action", "sync-and-go").putExtra("actionClick", 4341);
        // With the sync-and-go action, setup alone starts the download; no button press is needed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, dashboard).setup().get();
        Intent jobList = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(JobsListActivity.class.getName(), jobList.getComponent().getClassName());
        assertEquals("4341", jobList.getStringExtra("start-survey"));

        // login assigned jobs 4340 and 4341; each row holds its survey as the server sent it
        try (Cursor c = app.getContentResolver().query(Contract.Entry.Companion.getJOB_CONTENT_URI(), null, null, null, "jobId")) {
            assertEquals(2, c.getCount());
            for (int jobId : new int[]{4340, 4341}) {
                c.moveToNext();
                assertEquals(jobId, c.getInt(c.getColumnIndexOrThrow("jobId")));
                // surveyId must equal the id inside the survey column's JSON. The content column
                // holds the downloaded survey under data, with that same id and at least one
                // field.
                int surveyId = new JSONObject(c.getString(c.getColumnIndexOrThrow("survey"))).getInt("id");
                assertEquals(surveyId, c.getInt(c.getColumnIndexOrThrow("surveyId")));
                JSONObject survey = new JSONObject(c.getString(c.getColumnIndexOrThrow("content"))).getJSONObject("data");
                assertEquals(surveyId, survey.getInt("id"));
                assertTrue(survey.getJSONArray("fields").length() > 0);
            }
        }
    }

    @Test
    public void aFailedRequestEndsTheDialogWithItsMessage() {
        // An expired session id makes the job request fail, which must still close the dialog and
        // show the network-failure message.
        UserPref.INSTANCE.setSessionId(app, "expired-session");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttonDownloadJobs).performClick();
        // executePendingTransactions runs the dialog's fragment transaction now, so
        // findFragmentByTag can see the fragment.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("DialogSyncJob"));
        // waitFor stops only on a non-null value, so the lambda maps a removed fragment to true
        // and a present one to null.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DialogSyncJob") == null ? true : null);
        assertEquals(app.getString(R.string.message_failed_network), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the download dialog and, once inFlight holds (checked after each task of the main
     * looper), taps its Cancel; the dashboard takes the closed dialog off before the cancelled
     * request's failure comes back.
     */
    private static void cancelDownload(MainActivity main, Supplier<Boolean> inFlight) throws InterruptedException {
        main.findViewById(R.id.buttonDownloadJobs).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Runs the main looper one task at a time and sleeps 20 ms when it is idle so background
        // threads can progress. After 1000 rounds without inFlight, the test fails.
        for (int i = 0; !inFlight.get(); i++) {
            if (i == 1000) throw new AssertionError("timed out");
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        AlertDialog dialog = (AlertDialog) ((DialogSyncJob) main.getSupportFragmentManager().findFragmentByTag("DialogSyncJob")).getDialog();
        // The dialog's positive button is its Cancel.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (dialog.isShowing()) shadowOf(Looper.getMainLooper()).runOneTask();
        main.getSupportFragmentManager().executePendingTransactions();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogSyncJob"));
    }

    private int jobsWithoutSurvey() {
        // Counts job rows whose surveyId is still 0.
        try (Cursor c = app.getContentResolver().query(Contract.Entry.Companion.getJOB_CONTENT_URI(), null, "surveyId=0", null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aCancelledDownloadEndsQuietlyAndTheNextOneCompletes() throws Exception {
        // The dashboard comes from SavedSurveys.downloadJobs for sari and is reused for all three
        // downloads below.
        ActivityController<MainActivity> dashboard = SavedSurveys.downloadJobs("sari");
        MainActivity main = dashboard.get();
        // while the job list is asked again of a gateway that answered the first ask with 502
        String host = System.getProperty("datahub.host");
        List<Socket> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; the URL below is built from the port actually
        // bound.
        try (ServerSocket gateway = new ServerSocket(0)) {
            new Thread(() -> {
                try {
                    // Two requests are accepted. The first gets a 502 but its socket is left open;
                    // the second gets no answer at all, so the request is still in flight when
                    // asked holds two sockets.
                    for (int i = 0; i < 2; i++) {
                        Socket ask = gateway.accept();
                        asked.add(ask);
                        BufferedReader in = new BufferedReader(new InputStreamReader(ask.getInputStream()));
                        // Reads and drops header lines up to the blank line that ends them,
                        // without reading any body.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) ;
                        if (i == 0) ask.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 11\r\nConnection: close\r\n\r\nBad Gateway".getBytes());
                    }
                } catch (IOException e) {
                    // the gateway is closed
                }
            }).start();
            // Pointing datahub.host at the local socket is what sends the job-list request to it
            // here.
            System.setProperty("datahub.host", "http://127.0.0.1:" + gateway.getLocalPort() + "/api/v2/");
            // Cancel is tapped only after the second request has arrived, that is, while the
            // repeated request is waiting.
            cancelDownload(main, () -> asked.size() == 2);
        } finally {
            // The host is restored and the held sockets are closed, so the cancelled request fails
            // only after its dialog has gone.
            System.setProperty("datahub.host", host);
            for (Socket ask : asked) ask.close();
        }
        // while the jobs' surveys are downloaded (the rows are written again without their survey
        // until it comes)
        cancelDownload(main, () -> jobsWithoutSurvey() > 0);

        // the cancelled requests end while a new download runs, with no message and no crash
        main.findViewById(R.id.buttonDownloadJobs).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DialogSyncJob") == null ? true : null);
        assertNotEquals(app.getString(R.string.message_failed_load_page), ShadowToast.getTextOfLatestToast());
        // No job left with surveyId 0 shows the new download wrote every survey.
        assertEquals(0, jobsWithoutSurvey());
    }

    @Test
    public void turningThePhoneDuringADownloadDownloadsInTheTurnedScreen() {
        ActivityController<MainActivity> dashboard = SavedSurveys.downloadJobs("sari");
        dashboard.get().findViewById(R.id.buttonDownloadJobs).performClick();
        dashboard.get().getSupportFragmentManager().executePendingTransactions();

        Configuration turned = new Configuration(dashboard.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity, so dashboard.get() afterwards returns the
        // new instance.
        dashboard.configurationChange(turned);

        MainActivity again = dashboard.get();
        // The wait is on the new activity's fragment manager, where the download dialog must
        // finish and be removed.
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("DialogSyncJob") == null ? true : null);
        assertEquals(0, jobsWithoutSurvey());
    }
}
