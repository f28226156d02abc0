package id.datahub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static screen.detailSavedJob.SavedSurveys.waitFor;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import id.datahub.R;
import id.datahub.init.sharedPreferences.UserPref;
import id.datahub.provider.content.Contract;
import screen.auth.LoginActivity;
import screen.dashboard.MainActivity;
import screen.joblist.JobsListActivity;
import stubserver.StubServer;

/** J5: the dashboard's job download (DialogSyncJob) fills the job table from the server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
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
        Intent dashboard = waitFor(() -> shadowOf(login).getNextStartedActivity());

        // as a "sync-and-go" notification opens the dashboard: download, then the job list starts job 4341
        dashboard.putExtra("action", "sync-and-go").putExtra("actionClick", 4341);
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
        UserPref.INSTANCE.setSessionId(app, "expired-session");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.buttonDownloadJobs).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("DialogSyncJob"));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DialogSyncJob") == null ? true : null);
        assertEquals(app.getString(R.string.message_failed_network), ShadowToast.getTextOfLatestToast());
    }
}
