/*
 * Checks that the V2 survey question screen builds one row per question of a survey fetched from
 * the stub server. downloadSurvey logs a surveyor in, assigns the job to that surveyor and only
 * then fetches the survey, because the server refuses a survey that none of the caller's jobs
 * uses. The test parses the JSON into a model and lets SecretAppDebug start the screen from a bare
 * activity. It then takes the Intent that was started and builds SurveyQuestionActivity from it.
 */
package screen.surveyV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.model.v2.auth.Auth;
import id.datahub.restApi.ApiClientBuilder;
import id.datahub.restApi.ApiService;
import id.datahub.tools.secret.SecretAppDebug;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The V2 survey screen shows the questions of a survey downloaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class SurveyQuestionTest {

    /** Logs in as budi, takes the job as the login screen does and downloads its survey (GET surveys/{id}). */
    public static String downloadSurvey(int jobId, int surveyId) throws Exception {
        // Must run before any client is built, since shared() is what starts the server on a free
        // port and sets the datahub.host property to its URL.
        StubServer.shared();
        Auth auth = new ApiClientBuilder().build().create(ApiService.class).login("budi", "budi1234").execute().body();
        // Every route except the public lookups, login and registration answers 401 unless the
        // request carries a session id the server issued.
        ApiService api = new ApiClientBuilder().withToken(auth.data.sessionId).build().create(ApiService.class);
        HashMap<String, List<String>> surveyors = new HashMap<>();
        surveyors.put("surveyorId", Collections.singletonList(String.valueOf(auth.data.id)));
        // The server's survey route answers 403 unless a job that uses the survey is assigned to
        // the caller. Assignments are kept in a set, so a repeated call in the same JVM changes
        // nothing.
        assertEquals(200, api.assignJobs(jobId, surveyors).execute().code());
        return api.getSurveyById(surveyId).execute().body().string();
    }

    @Test
    public void showsEveryQuestionOfTheSurvey() throws Exception {
        // This passes only if job 4341 in the seed data uses survey 902, because the assignment
        // check looks at the job's surveyId.
        SurveyQuestionModel model = SurveyQuestionModel.newInstance(downloadSurvey(4341, 902));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SecretAppDebug.INSTANCE.goToSurveyQuestion(caller, model);
        // Robolectric records the Intent rather than starting the activity; it is passed to
        // buildActivity below so the screen receives its extras.
        Intent intent = shadowOf(caller).getNextStartedActivity();

        SurveyQuestionActivity screen = Robolectric.buildActivity(SurveyQuestionActivity.class, intent).setup().get();
        assertEquals("Farmer profile", screen.getTitle().toString());
        ViewGroup questions = screen.findViewById(R.id.layoutQuestions);
        assertEquals(6, questions.getChildCount());
        View first = questions.getChildAt(0);
        assertEquals("Head of the household", ((TextView) first.findViewById(R.id.textView_component_title)).getText().toString());
        // The answer field is looked up by the view id the screen gives it, not by a layout
        // resource id.
        EditText answer = first.findViewById(12001);
        answer.setText("Pak Harto");
        assertEquals("Pak Harto", answer.getText().toString());
        // a question kind the V2 screen has no widget for shows its caption on grey, without an input
        View gps = questions.getChildAt(4);
        assertEquals("Position of the farm", ((TextView) gps.findViewById(R.id.textView_component_title)).getText().toString());
        // An empty container shows that no input widget was added for this question.
        assertEquals(0, ((ViewGroup) gps.findViewById(R.id.layoutContainer)).getChildCount());
        assertTrue(questions.findViewById(12004) instanceof EditText);
    }
}
