/*
 * Helpers that put saved surveys in place through the app's own screens. downloadJobs logs in and
 * downloads the jobs from the dashboard. save then writes a photo and the answers where the review
 * screen reads them and presses its save button, so downloadJobs must run first for the job to be
 * in the database. openDetail brings the dashboard back and opens the first saved job. waitFor
 * idles the main looper until a value appears.
 */
package screen.detailSavedJob;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.init.SurveyPref;
import id.datahub.init.SurveyeePref;
import id.datahub.model.SurveyQuestionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import screen.auth.LoginActivity;
import screen.dashboard.MainActivity;
import screen.review.ReviewActivity;
import stubserver.StubServer;

/**
 * Saved surveys made as the app makes them: the surveyor logs in and downloads the assigned jobs
 * from stubs/server, and each survey is saved from its review.
 */
public final class SavedSurveys {
    /**
     * Holds only static helpers.
     */
    private SavedSurveys() {
    }

    /** Logs in as a surveyor of stubs/server/data.json and downloads the jobs from the dashboard. */
    public static ActivityController<MainActivity> downloadJobs(String user) {
        StubServer.shared();
        // The server is started first, so the login request reaches it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editUser)).setText(user);
        ((EditText) login.findViewById(R.id.editPassword)).setText(user + "1234");
        login.findViewById(R.id.btnLogin).performClick();
        // Stops once login has started the next activity, and returns that intent.
        Intent dashboard = waitFor(() -> shadowOf(login).getNextStartedActivity());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, dashboard).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.buttonDownloadJobs).performClick();
        // The click adds the sync dialog fragment; running pending transactions makes it findable,
        // so the wait below cannot end before it was ever added.
        main.getSupportFragmentManager().executePendingTransactions();
        // waitFor stops on any non-null value, so the check gives true or null rather than false.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DialogSyncJob") == null ? true : null);
        return controller;
    }

    /** An answer record as a survey page stores it. */
    public static JSONObject answer(int questionId, int required, String answer) throws Exception {
        // The "5" for time_field is a fixed value.
        return new JSONObject().put("surveyFieldId", questionId).put("required", required).put("answer", answer)
                .put("type_data", "text").put("time_field", "5");
    }

    /** Saves a survey of the downloaded job from its review, with the surveyee's name, a photo and the answers. */
    public static void save(int jobId, String surveyee, JSONObject... answers) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Spaces in the name become underscores: "Pak Darto" gives "Pak_Darto.jpg".
        File photo = new File(Environment.getExternalStorageDirectory(), "8villages/images/photo/" + surveyee.replace(' ', '_') + ".jpg");
        photo.getParentFile().mkdirs();
        // A 40 by 30 green JPEG at quality 90, so the avatar path names a real, decodable image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The answers are stored as one JSON array. commit writes before the review screen is
        // built and reads them.
        app.getSharedPreferences(SurveyPref.KEY, Context.MODE_PRIVATE).edit()
                .putString(SurveyPref.VALUE, new JSONArray(Arrays.asList(answers)).toString()).commit();
        // Surveyee name, avatar path and job id go where the review screen reads them.
        app.getSharedPreferences(SurveyeePref.KEY, Context.MODE_PRIVATE).edit().putString(SurveyeePref.USERNAME, surveyee)
                .putString(SurveyeePref.AVATAR, photo.getAbsolutePath()).putInt(SurveyeePref.JOB_ID, jobId).commit();

        VillagesDB db = new VillagesDB(app);
        db.open();
        // The job must already be in the database from downloadJobs; otherwise the cursor has no
        // row and reading it throws.
        Cursor job = db.getJobById(jobId);
        job.moveToFirst();
        String content = job.getString(job.getColumnIndexOrThrow("content"));
        job.close();
        db.close();
        // Marks the survey as completed and passes the job's questions, parsed from its stored
        // content.
        Intent review = new Intent(app, ReviewActivity.class).putExtra("STATUS_COMPLETED", true)
                .putExtra("questionmodel", SurveyQuestionModel.newInstance(content));
        Robolectric.buildActivity(ReviewActivity.class, review).setup().get().findViewById(R.id.buttonSave).performClick();
    }

    /** The dashboard back in front, and the detail that the first job of its saved list opens. */
    public static DetailSavedJobsActivity openDetail(ActivityController<MainActivity> dashboard) {
        // Pausing and resuming makes the dashboard reload its lists with the surveys saved since.
        dashboard.pause().resume();
        RecyclerView jobs = dashboard.get().findViewById(R.id.recyclerViewSavedJobs);
        // Measures and lays out the list so it makes its first row view to click.
        jobs.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        jobs.layout(0, 0, 720, 1280);
        jobs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(dashboard.get()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailSavedJobsActivity.class, detail).setup().get();
    }

    /** Runs the main looper while network calls finish, until the supplier gives a value. */
    public static <T> T waitFor(Supplier<T> value) {
        // At most 1000 rounds of idle, check, then 20 ms of sleep: about 20 s plus the idle time.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            // The first non-null value ends the wait and is returned.
            if (t != null) return t;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Reached only if the supplier gave null in every round.
        throw new AssertionError("timed out");
    }
}
