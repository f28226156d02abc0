package screen.surveyV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.tools.firebase.MyFirebaseMessagingService;
import id.datahub.ui.TextField8V;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J7: job 4341 with its survey 902 from stubs/server/data.json, stored in the job table the way the
 * job download stores it, opened by its id; Start needs the surveyee name and then opens the survey.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyPreStartTest {
    private static final int JOB_ID = 4341, SURVEY_ID = 902, HEAD_OF_HOUSEHOLD = 12001;

    @Test
    public void storedJobAsksForTheSurveyeeNameThenOpensTheSurvey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        VillagesDB db = new VillagesDB(app);
        db.open();
        long row = db.addJob(JOB_ID, "Farmer profile 2024", "<p>Profile of each farmer household.</p>",
                SurveyData.survey(SURVEY_ID).toString());
        db.editJob((int) row, SurveyData.content(SURVEY_ID), SURVEY_ID);
        db.close();

        Intent intent = new Intent(app, SurveyPreStartActivity.class)
                .putExtra(MyFirebaseMessagingService.INTENT_NOTIF_OBJECT_ID_KEY, JOB_ID);
        SurveyPreStartActivity activity = Robolectric.buildActivity(SurveyPreStartActivity.class, intent).setup().get();
        assertEquals("Farmer profile 2024", ((TextView) activity.findViewById(R.id.textViewTitle)).getText().toString());

        activity.findViewById(R.id.buttonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.message_check_input), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.editNameSurveyee)).setText("Pak Ahmad");
        activity.findViewById(R.id.buttonStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pak Ahmad", app.getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE)
                .getString("surveyeepref_username", ""));
        assertEquals(JOB_ID, app.getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE)
                .getInt("surveyeepref_job_id", 0));

        Intent survey = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SURVEY_ID, ((SurveyQuestionModel) survey.getSerializableExtra("questionmodel")).getId());
        Robolectric.buildActivity(MainSurveyActivity.class, survey).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextField8V first = GeneralSurveyFragment.getInstanceFragment().getView().findViewById(HEAD_OF_HOUSEHOLD);
        assertEquals("1. Head of the household", first.getTextCaption().getText().toString());
    }
}
