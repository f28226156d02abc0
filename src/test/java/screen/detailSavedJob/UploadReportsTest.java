/*
 * Drives the saved-job detail screen through its Sync now button against the host in the
 * datahub.host system property, then checks where the result lands: the server's report list, read
 * back with report and answerOf, the Complete and Synced list views, and the VillagesDB queries.
 * The first three tests and the rotation test call SavedSurveys.downloadJobs for the same surveyor
 * and save surveys for job 4341 before opening the detail screen, because Sync now works from
 * those saved rows. syncNow taps the button and blocks until the DialogSync fragment is gone, so
 * every assertion after it sees the finished upload. One test posts a ReportSubmit by hand through
 * ApiService after a serialization round trip, and the last one rotates the screen while the
 * upload dialog is open.
 */
package screen.detailSavedJob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static screen.detailSavedJob.SavedSurveys.answer;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.init.sharedPreferences.UserPref;
import id.datahub.model.ReportSubmit;
import id.datahub.provider.content.Contract;
import id.datahub.restApi.ApiClientBuilder;
import id.datahub.restApi.ApiService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import screen.dashboard.MainActivity;

/**
 * "Sync now" on the saved-job detail uploads the surveys ready to sync to stubs/server
 * (DialogSync), marks them synced and moves them to the synced list; a refused upload leaves them
 * as they were; a survey with required rows goes up once, with all its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadReportsTest {
    /**
     * Application context used for the database, the content resolver and every UserPref read or
     * write in these tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Taps "Sync now" and waits for the upload dialog to close. */
    private static void syncNow(DetailSavedJobsActivity detail) {
        detail.findViewById(R.id.buttonSyncNow).performClick();
        // The click only commits the dialog transaction; running it here attaches DialogSync
        // first, otherwise findFragmentByTag could return null before the upload has begun and the
        // wait below would end at once.
        detail.getSupportFragmentManager().executePendingTransactions();
        // The lambda yields null while DialogSync is still attached and true once it has been
        // removed.
        SavedSurveys.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("DialogSync") == null ? true : null);
    }

    /**
     * Counts every survey held by the adapter of the ListView with that id, not only the rows laid
     * out on screen.
     */
    private static int count(DetailSavedJobsActivity detail, int list) {
        return ((ListView) detail.findViewById(list)).getAdapter().getCount();
    }

    /** The reports the server holds for this surveyor (GET reports/assign), by surveyee name. */
    private JSONObject report(String surveyee) throws Exception {
        // Reads the reports back over a plain HttpURLConnection rather than the app's REST client,
        // sending the session id stored by the job download as the Basic credential.
        HttpURLConnection get = (HttpURLConnection) new URL(System.getProperty("datahub.host") + "reports/assign").openConnection();
        get.setRequestProperty("Authorization", "Basic " + UserPref.INSTANCE.getSessionId(app));
        JSONArray reports;
        try (InputStream in = get.getInputStream()) {
            reports = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
        JSONObject found = null;
        for (int i = 0; i < reports.length(); i++) {
            if (reports.getJSONObject(i).getString("surveyeeName").equals(surveyee)) {
                // Fails as soon as a second report carries the same surveyee name, which is how
                // the required-rows test proves that its survey was sent only once.
                assertEquals("one report for " + surveyee, null, found);
                found = reports.getJSONObject(i);
            }
        }
        // Null when no report matches, so a survey that never arrived fails in the caller's
        // answerOf with a NullPointerException.
        return found;
    }

    /**
     * Scans the report's data array for the answer with that surveyFieldId in that row; the first
     * match wins, and null means the question was not sent.
     */
    private static JSONObject answerOf(JSONObject report, int question, int row) throws Exception {
        JSONArray data = report.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject a = data.getJSONObject(i);
            if (a.getInt("surveyFieldId") == question && a.getInt("row") == row) return a;
        }
        return null;
    }

    @Test
    public void uploadsTheReadySurveysAndMovesThemToSynced() throws Exception {
        ActivityController<MainActivity> dashboard = SavedSurveys.downloadJobs("sari");
        // This survey also answers field 12101 with a comma-separated coordinate string, which the
        // server must later return as a JSON object with lat and lng.
        SavedSurveys.save(4341, "Dewi", answer(12001, 1, "Dewi"), answer(12003, 1, "1|Yes"),
                answer(12101, 0, "-6.2,106.8,0"));
        SavedSurveys.save(4341, "Eko", answer(12001, 1, "Eko"), answer(12003, 1, "2|No"));
        DetailSavedJobsActivity detail = SavedSurveys.openDetail(dashboard);
        // Both saved surveys start in the Complete list, which is the set Sync now sends.
        assertEquals(2, count(detail, R.id.listViewComplete));

        syncNow(detail);

        JSONObject dewi = report("Dewi"), eko = report("Eko");
        assertEquals(4341, dewi.getInt("jobId"));
        assertEquals(902, dewi.getInt("surveyId"));
        assertEquals("Dewi", answerOf(dewi, 12001, 0).getString("answer"));
        assertEquals("Eko", answerOf(eko, 12001, 0).getString("answer"));
        // The coordinate text saved as "-6.2,106.8,0" comes back as a JSON object; the doubles are
        // compared within 1e-9.
        JSONObject gps = new JSONObject(answerOf(dewi, 12101, 0).getString("answer"));
        assertEquals(-6.2, gps.getDouble("lat"), 1e-9);
        assertEquals(106.8, gps.getDouble("lng"), 1e-9);
        // Neither survey was given a photo in this test, yet each report must carry a non-empty
        // surveyeePhoto file.
        assertTrue(dewi.getJSONObject("files").getJSONObject("surveyeePhoto").getInt("size") > 0);
        assertTrue(eko.getJSONObject("files").getJSONObject("surveyeePhoto").getInt("size") > 0);

        // After the upload, the same two surveys appear only in the Synced list, its header counts
        // them, and the database query for synced rows agrees.
        assertEquals(0, count(detail, R.id.listViewComplete));
        assertEquals(2, count(detail, R.id.listViewSynced));
        assertEquals("2 synced", ((TextView) detail.findViewById(R.id.textViewSynced)).getText().toString());
        VillagesDB db = new VillagesDB(app);
        db.open();
        assertEquals(2, db.getSurveyesByIdSynced(4341).getCount());
        db.close();
    }

    @Test
    public void aRefusedUploadLeavesTheSurveysUnsyncedWithItsMessage() throws Exception {
        ActivityController<MainActivity> dashboard = SavedSurveys.downloadJobs("sari");
        SavedSurveys.save(4341, "Fajar", answer(12001, 1, "Fajar"), answer(12003, 1, "1|Yes"));
        // Replacing the session after the download means the server refuses the upload with its
        // own message.
        UserPref.INSTANCE.setSessionId(app, "expired-session");
        DetailSavedJobsActivity detail = SavedSurveys.openDetail(dashboard);

        syncNow(detail);

        // The toast shows the refusal text exactly as the server sent it.
        assertEquals("Session is missing or has expired", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(detail, R.id.listViewComplete));
        VillagesDB db = new VillagesDB(app);
        db.open();
        // The survey is still returned by the completed query, so it stays among the surveys a
        // later Sync now would send.
        assertEquals(1, db.getSurveyesByIdCompleted(4341).getCount());
        db.close();
    }

    @Test
    public void aSurveyWithRequiredRowsIsSentOnceWithAllItsRows() throws Exception {
        ActivityController<MainActivity> dashboard = SavedSurveys.downloadJobs("sari");
        SavedSurveys.save(4341, "Gita", answer(12001, 1, "Gita"), answer(12003, 1, "1|Yes"));
        VillagesDB db = new VillagesDB(app);
        db.open();
        Cursor root = db.getSurveyesByJobId(4341);
        root.moveToFirst();
        // The only survey saved for the job is the one just created; its _id becomes the parent id
        // of both rows below.
        int id = root.getInt(root.getColumnIndexOrThrow("_id"));
        String content = root.getString(root.getColumnIndexOrThrow("content"));
        // the saved survey heads its rows (it is their parent and its own), and one more row follows
        // it; no photo, which the upload deletes once sent, so that a second send would go through
        ContentValues head = new ContentValues();
        head.put("parentId", id);
        head.put("requiring", 1);
        head.put("surveyee_image", "");
        // The where clause limits the update to that one row by its _id.
        app.getContentResolver().update(Contract.Entry.Companion.getSURVEY_CONTENT_URI(), head, "_id=" + id, null);
        // The extra row copies the saved content with the quoted surveyee answer renamed, so the
        // server can tell the two rows apart by field 12001 while both rows keep the same surveyee
        // name.
        db.addSurvey(4341, 902, "Gita", content.replace("\"Gita\"", "\"Gita 2\""), 100, "", "", "", id, 1, 0);
        db.close();
        DetailSavedJobsActivity detail = SavedSurveys.openDetail(dashboard);

        syncNow(detail);

        JSONObject gita = report("Gita");
        // The added row is sent as row 0 and the head as row 1 of a single report; report() has
        // already checked that no second report with this name exists.
        assertEquals("Gita 2", answerOf(gita, 12001, 0).getString("answer"));
        assertEquals("Gita", answerOf(gita, 12001, 1).getString("answer"));
        // The two database rows make up one entry in the Synced list.
        assertEquals(1, count(detail, R.id.listViewSynced));
        assertEquals(0, count(detail, R.id.listViewComplete));
    }

    @Test
    public void aSubmissionPassedOnAsSerializableIsPostedThroughTheRestService() throws Exception {
        SavedSurveys.downloadJobs("sari");
        // Builds the submission by hand, with a file list holding a local path, then copies it
        // through Java serialization as if it had been handed on as a Serializable extra.
        ReportSubmit submit = new ReportSubmit();
        submit.setSurveyId("902");
        submit.setJobId("4341");
        submit.setSurveyeeName("Ratna");
        submit.setData("[{\"surveyFieldId\":12001,\"answer\":\"Ratna\",\"time\":0,\"row\":0}]");
        submit.setDataTypeFiles(new JSONArray("[{\"surveyFieldId\":12102,\"answer\":\"/sdcard/farm.jpg\",\"row\":1}]"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(submit);
        }
        ReportSubmit passed;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            passed = (ReportSubmit) in.readObject();
        }
        // The JSONArray of files must come through the round trip intact.
        assertEquals("/sdcard/farm.jpg", passed.getDataTypeFiles().getJSONObject(0).getString("answer"));

        List<MultipartBody.Part> parts = new ArrayList<>();
        // These form fields are posted; idLocalDb is a fixed value because no local row backs this
        // submission, and the file list is not among the parts.
        parts.add(MultipartBody.Part.createFormData("idLocalDb", "7"));
        parts.add(MultipartBody.Part.createFormData("surveyId", passed.getSurveyId()));
        parts.add(MultipartBody.Part.createFormData("jobId", passed.getJobId()));
        parts.add(MultipartBody.Part.createFormData("surveyeeName", passed.getSurveyeeName()));
        parts.add(MultipartBody.Part.createFormData("data", passed.getData()));
        // The client authenticates with the session id the job download stored.
        ApiService api = new ApiClientBuilder().withToken(UserPref.INSTANCE.getSessionId(app)).build().create(ApiService.class);
        assertEquals(200, api.postReport(parts).execute().code());
        // The posted data string becomes a report whose row 0 answer to field 12001 is the
        // surveyee name.
        assertEquals("Ratna", answerOf(report("Ratna"), 12001, 0).getString("answer"));
    }

    @Test
    public void turningThePhoneDuringAnUploadClosesTheDialog() throws Exception {
        ActivityController<MainActivity> dashboard = SavedSurveys.downloadJobs("sari");
        SavedSurveys.save(4341, "Hana", answer(12001, 1, "Hana"), answer(12003, 1, "1|Yes"));
        // A separate controller is built from the detail screen's intent because
        // configurationChange is called on an ActivityController.
        ActivityController<DetailSavedJobsActivity> detail = Robolectric.buildActivity(DetailSavedJobsActivity.class,
                SavedSurveys.openDetail(dashboard).getIntent()).setup();
        detail.get().findViewById(R.id.buttonSyncNow).performClick();
        // The upload dialog is attached before the rotation, so the screen turns while the upload
        // is under way.
        detail.get().getSupportFragmentManager().executePendingTransactions();

        Configuration turned = new Configuration(detail.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity when it does not handle the change itself, so
        // detail.get() afterwards returns the new instance.
        detail.configurationChange(turned);

        // the turned screen shows no upload dialog, and Sync now sends the survey from there
        DetailSavedJobsActivity again = detail.get();
        SavedSurveys.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("DialogSync") == null ? true : null);
        syncNow(again);
        assertEquals(0, count(again, R.id.listViewComplete));
        assertEquals(1, count(again, R.id.listViewSynced));
    }
}
