/*
 * Drives the screen shown before a survey starts, under Robolectric. open stores a job row and its
 * survey content through VillagesDB, then launches SurveyPreStartActivity with the job id as the
 * notification extra. One test checks that Start refuses an empty surveyee name, and that it then
 * saves the name and job id to preferences and hands the survey model to MainSurveyActivity. The
 * other checks the permission request of the surveyee photo button and its failure when the images
 * folder cannot be made.
 */
package screen.surveyV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.tools.firebase.MyFirebaseMessagingService;
import id.datahub.ui.TextField8V;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4341 with its survey 902 from stubs/server/data.json, stored in the job table the way the
 * job download stores it, opened by its id; Start needs the surveyee name and then opens the survey.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyPreStartTest {
    /**
     * Ids from the seed data: the job, its survey, and the first question of that survey, whose
     * field view carries the question id as its view id.
     */
    private static final int JOB_ID = 4341, SURVEY_ID = 902, HEAD_OF_HOUSEHOLD = 12001;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Stores the job and its survey as the job download does and opens the job by its id. */
    private SurveyPreStartActivity open(int jobId, String name, int surveyId) throws Exception {
        VillagesDB db = new VillagesDB(app);
        db.open();
        // addJob returns the new row, and editJob then fills that row with the {"data": survey}
        // content and the survey id.
        long row = db.addJob(jobId, name, "<p>Profile of each farmer household.</p>",
                SurveyData.survey(surveyId).toString());
        db.editJob((int) row, SurveyData.content(surveyId), surveyId);
        db.close();

        Intent intent = new Intent(app, SurveyPreStartActivity.class)
                .putExtra(MyFirebaseMessagingService.INTENT_NOTIF_OBJECT_ID_KEY, jobId);
        // setup takes the activity through create, start and resume, so the title and buttons are
        // ready on return.
        return Robolectric.buildActivity(SurveyPreStartActivity.class, intent).setup().get();
    }

    @Test
    public void storedJobAsksForTheSurveyeeNameThenOpensTheSurvey() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SurveyPreStartActivity activity = open(JOB_ID, "Farmer profile 2024", SURVEY_ID);
        assertEquals("Farmer profile 2024", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());

        activity.findViewById(R.id.buttonStart).performClick();
        // Runs whatever the click posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // With the name empty, Start only shows the check-input message and launches nothing.
        assertEquals(activity.getString(R.string.message_check_input), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.editNameSurveyee)).setText("Pak Ahmad");
        activity.findViewById(R.id.buttonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pak Ahmad", app.getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE)
                .getString("surveyeepref_username", ""));
        assertEquals(JOB_ID, app.getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE)
                .getInt("surveyeepref_job_id", 0));

        // The survey is started for a result; its intent carries the question model under
        // questionmodel and is handed to MainSurveyActivity by hand, because Robolectric launches
        // nothing itself.
        Intent survey = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SURVEY_ID, ((SurveyQuestionModel) survey.getSerializableExtra("questionmodel")).getId());
        Robolectric.buildActivity(MainSurveyActivity.class, survey).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is reached through its static instance, and the question's field is found
        // by its question id.
        TextField8V first = GeneralSurveyFragment.getInstanceFragment().getView().findViewById(HEAD_OF_HOUSEHOLD);
        assertEquals("1. Head of the household", first.getTextCaption().getText().toString());
    }

    /** The trial job (survey 901) takes a surveyee photo. */
    @Test
    public void theSurveyeePhotoNeedsCameraStorageAndItsFolder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SurveyPreStartActivity activity = open(4340, "Trial: farm survey", 901);
        activity.findViewById(R.id.img_surveyee).performClick();
        // Tapping the photo asks for permissions with request code 1003; the grant array below
        // answers camera first and storage second.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1003, asked.requestCode);
        // Robolectric also records the request as a started activity, so it is taken off here and
        // the later null check sees only new starts.
        shadowOf(activity).getNextStartedActivity(); // the phone's permission screen
        // the user allows the camera but not the storage: the photo is not asked for again
        activity.onRequestPermissionsResult(1003, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // No new request was made and nothing else was started.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // storage allowed, but the images folder cannot be made where a file has its name
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file named 8villages at the storage root stops a folder of that name from being
        // made there.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "8villages").createNewFile());
        activity.findViewById(R.id.img_surveyee).performClick();
        assertEquals(activity.getString(R.string.gagal), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
