/*
 * Runs MainSurveyActivity on survey 901 from the seed file under Robolectric and works its pages
 * as a user would. open builds the activity from the survey JSON and keeps the activity and its
 * controller in fields; page, next and pick act on the fragment on screen, and draftAnswer reads
 * the draft the survey saves to shared preferences. Some tests first rewrite the survey JSON with
 * condition, question and showWhen, adding display conditions or slider answers, before opening
 * it. Opening again within a test reads back the draft that earlier pages saved.
 */
package screen.surveyV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.ui.AutoCompleteField8V;
import id.datahub.ui.DateField;
import id.datahub.ui.MultiSelectionField8V;
import id.datahub.ui.NumberField8V;
import id.datahub.ui.SingleSelectImageField8V;
import id.datahub.ui.SliderNumber8V;
import id.datahub.ui.SliderText8V;
import id.datahub.ui.TextField8V;

import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import screen.review.ReviewActivity;

/**
 * The pages of the trial farm survey (stubs/server/data.json, survey 901): answers typed and
 * picked, conditions that show and hide questions, the draft restored when the survey is opened again,
 * and the review opened from the last page; slider drafts, the index a searched picker stores and the
 * day a date answer holds; a text slider at its end and the conditions a page checks again when it
 * resumes, and the search text of a picker, which is no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    /**
     * Question ids, which are also the view ids of their fields; the hundreds follow the page:
     * 110xx on page 1, 111xx on page 2 and 112xx on page 3.
     */
    private static final int FULL_NAME = 11001, VILLAGE = 11002, AGE = 11003, MAIN_CROP = 11008, OWN_LAND = 11101,
            OWNER = 11102, FERTILISERS = 11104, HARVEST = 11106, SOLD = 11107, PLANTING_DATE = 11201, LOCATION = 11204,
            FARM_HOUSE = 11205;

    /**
     * Set by each open and used by the helpers; the controller lets a test pause and resume the
     * activity.
     */
    private MainSurveyActivity activity;
    private ActivityController<MainSurveyActivity> controller;

    private MainSurveyActivity open() throws Exception {
        return open(SurveyData.survey(901));
    }

    /**
     * The survey is wrapped under data as the job content holds it; idling afterwards lets posted
     * main-looper work run before the page is read.
     */
    private MainSurveyActivity open(JSONObject survey) throws Exception {
        Intent intent = new Intent().putExtra("questionmodel",
                SurveyQuestionModel.newInstance(new JSONObject().put("data", survey).toString()));
        controller = Robolectric.buildActivity(MainSurveyActivity.class, intent);
        activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page on screen. */
    private View page() {
        // Read through the fragment's static instance, so after next it gives the new page's view.
        return GeneralSurveyFragment.getInstanceFragment().getView();
    }

    private void next() {
        // View 217 on the page is the button that moves on; on the last page the same click opens
        // the review.
        page().findViewById(217).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the field's dialog, clicks each given item position in turn and confirms with the
     * positive button.
     */
    private void pick(View field, int... items) {
        field.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        for (int item : items) {
            shadowOf(dialog).clickOnItem(item);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersConditionDraftAndReview() throws Exception {
        open();
        ((TextField8V) page().findViewById(FULL_NAME)).getTextField().setText("Budi Santoso");
        ((NumberField8V) page().findViewById(AGE)).getTextField().setText("42");
        next();

        View owner = page().findViewById(OWNER);
        // Owner starts hidden and shows once own land is No, by the seed survey's own rules.
        assertEquals(View.GONE, owner.getVisibility());
        SingleSelectImageField8V ownLand = page().findViewById(OWN_LAND);
        pick(ownLand.getSingleSelectImageField(), 2); // "No" (0 is the prompt)
        assertEquals(View.VISIBLE, owner.getVisibility());
        MultiSelectionField8V fertilisers = page().findViewById(FERTILISERS);
        pick(fertilisers.getMultiSelectionField(), 0, 2); // Urea, Compost
        // Moving on saves the page's answers to the draft, which the reopened activity below
        // restores.
        next();
        activity.finish();

        // opened again: the draft comes back on both pages
        open();
        assertEquals("Budi Santoso", ((TextField8V) page().findViewById(FULL_NAME)).getTextField().getText().toString());
        assertEquals("42", ((NumberField8V) page().findViewById(AGE)).getTextField().getText().toString());
        next();
        ownLand = page().findViewById(OWN_LAND);
        assertEquals("No", ownLand.getSingleSelectImageField().getSingleImageModel().getValue().getValue());
        assertEquals(View.VISIBLE, page().findViewById(OWNER).getVisibility());
        fertilisers = page().findViewById(FERTILISERS);
        assertEquals(Arrays.asList(0, 2), fertilisers.getMultiSelectionField().getSelectedIndicies());

        // the last page (5) opens the review with the answers
        next();
        next();
        next();
        next();
        Intent review = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        ReviewActivity reviewActivity = Robolectric.buildActivity(ReviewActivity.class, review).setup().get();
        RecyclerView list = reviewActivity.findViewById(R.id.recyclerView);
        // The list is measured and laid out tall so its adapter binds every row; texts only sees
        // rows that exist as views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        String texts = texts(list);
        assertTrue(texts, texts.contains("Budi Santoso"));
        // The review shows the multiple choice as its labels joined by a comma.
        assertTrue(texts, texts.contains("Urea, Compost"));
    }

    @Test
    public void hideConditionAndAnsweredRuleFollowTheAnswers() throws Exception {
        JSONObject survey = SurveyData.survey(901);
        // Village is shown only once full name has any answer; owner is hidden, not shown, while
        // own land is Yes.
        condition(survey, VILLAGE, true, FULL_NAME, "answered", ""); // shown once the full name is answered
        condition(survey, OWNER, false, OWN_LAND, "is", "Yes"); // hidden while the land is one's own
        open(survey);
        View village = page().findViewById(VILLAGE);
        assertEquals(View.GONE, village.getVisibility());
        ((TextField8V) page().findViewById(FULL_NAME)).getTextField().setText("Budi Santoso");
        assertEquals(View.VISIBLE, village.getVisibility());
        next();

        View owner = page().findViewById(OWNER);
        assertEquals(View.VISIBLE, owner.getVisibility());
        SingleSelectImageField8V ownLand = page().findViewById(OWN_LAND);
        pick(ownLand.getSingleSelectImageField(), 1); // "Yes"
        assertEquals(View.GONE, owner.getVisibility());
        // Switching back to No lifts the hide condition again, so the field follows each new
        // answer.
        pick(ownLand.getSingleSelectImageField(), 2); // "No"
        assertEquals(View.VISIBLE, owner.getVisibility());
    }

    /** Gives a question of the survey a display condition of one rule on another question. */
    private static void condition(JSONObject survey, int question, boolean show, int on, String is, String optional)
            throws Exception {
        JSONArray pages = survey.getJSONArray("fields");
        for (int i = 0; i < pages.length(); i++) {
            JSONArray children = pages.getJSONObject(i).getJSONArray("children");
            for (int j = 0; j < children.length(); j++) {
                if (children.getJSONObject(j).getInt("id") == question) {
                    children.getJSONObject(j).getJSONObject("options").put("condition", new JSONObject()
                            .put("show", show).put("bool", "AND").put("conditions", new JSONArray().put(new JSONObject()
                                    .put("id", on).put("not", false).put("is", is).put("optional", optional))));
                }
            }
        }
    }

    @Test
    public void sliderDraftsSurviveReopening() throws Exception {
        open();
        next();
        ((SliderNumber8V) page().findViewById(SOLD)).getSeekBar().setProgress(75); // initial value 50
        ((SliderText8V) page().findViewById(HARVEST)).getSeekBar().setProgress(80); // step 20: "Good"
        next();
        activity.finish();

        open();
        next();
        // After reopening, both the progress and the middle label come back: the number slider
        // shows the value itself, the text slider the answer for that step.
        SliderNumber8V sold = page().findViewById(SOLD);
        assertEquals(75, sold.getSeekBar().getProgress());
        assertEquals("75", sold.getLabelValueTengah().getText().toString());
        SliderText8V harvest = page().findViewById(HARVEST);
        assertEquals(80, harvest.getSeekBar().getProgress());
        assertEquals("Good", harvest.getLabelValueTengah().getText().toString());
    }

    /** The question's record in the survey: page from 1. */
    private static JSONObject question(JSONObject survey, int page, int id) throws Exception {
        // Page numbers start at 1; an id not on that page gives null, on which the callers' next
        // call fails.
        JSONArray children = survey.getJSONArray("fields").getJSONObject(page - 1).getJSONArray("children");
        for (int i = 0; i < children.length(); i++) {
            if (children.getJSONObject(i).getInt("id") == id) {
                return children.getJSONObject(i);
            }
        }
        return null;
    }

    /** A condition that shows a question when the answer of question id is optional. */
    private static JSONObject showWhen(int id, String optional) throws Exception {
        // A show condition with one is rule, met only while the answer of question id equals
        // optional.
        return new JSONObject().put("show", true).put("bool", "AND").put("conditions", new JSONArray()
                .put(new JSONObject().put("id", id).put("not", false).put("is", "is").put("optional", optional)));
    }

    @Test
    public void textSliderEndAndConditionsOnResume() throws Exception {
        JSONObject survey = SurveyData.survey(901);
        JSONArray grades = new JSONArray();
        for (int i = 1; i <= 13; i++) {
            grades.put("Grade " + i);
        }
        question(survey, 2, HARVEST).getJSONObject("options").put("answers", grades); // step 7
        question(survey, 2, SOLD).getJSONObject("options").put("condition", showWhen(HARVEST, "Grade 13"));
        // A location answer is a JSON list of three records with the province first; this
        // condition expects the first province picked and the two other levels empty.
        question(survey, 3, FARM_HOUSE).getJSONObject("options").put("condition",
                showWhen(LOCATION, "[{\"type\":\"provinsi\",\"index\":0,\"value\":\"Jawa Barat\"},{},{}]"));
        open(survey);
        next();

        SliderText8V harvest = page().findViewById(HARVEST);
        harvest.getSeekBar().setProgress(100); // 100 / 7 rounds to 14, past the 13 options
        // The label falls back to the last answer instead of failing on index 14, and the
        // condition on Grade 13 showing Sold proves conditions see that same answer.
        assertEquals("Grade 13", harvest.getLabelValueTengah().getText().toString());
        View sold = page().findViewById(SOLD);
        assertEquals(View.VISIBLE, sold.getVisibility());
        // back from another screen: the page checks its conditions again
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sold.getVisibility());

        // the next page's condition on its location question, unanswered and then answered
        next();
        View farmHouse = page().findViewById(FARM_HOUSE);
        assertEquals(View.GONE, farmHouse.getVisibility());
        // Opening the province spinner and picking the first list row answers the location
        // question.
        page().findViewById(LOCATION).findViewById(R.id.spinner_province).performClick();
        ((ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.simpleListView)).performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, farmHouse.getVisibility());
    }

    @Test
    public void searchTextIsNoAnswerUntilAnItemIsChosen() throws Exception {
        JSONObject survey = SurveyData.survey(901);
        question(survey, 1, VILLAGE).getJSONObject("options").put("condition", showWhen(MAIN_CROP, "Cocoa"));
        open(survey);
        View village = page().findViewById(VILLAGE);
        assertEquals(View.GONE, village.getVisibility());

        ((AutoCompleteField8V) page().findViewById(MAIN_CROP)).getAutoCompleteField().performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_auto_complete)).setText("Cocoa");
        // Typing into the search box alone sets no answer, so Village stays hidden.
        assertEquals(View.GONE, village.getVisibility());
        ListView list = dialog.findViewById(R.id.simpleListView);
        // Polls up to 100 times, 20 ms apart, until the filter leaves one row; each idle delivers
        // the filter result posted back to the main looper.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) { // the filter runs on its own thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.performItemClick(null, 0, 0);
        // Only picking the row answers main crop with Cocoa and so shows Village.
        assertEquals(View.VISIBLE, village.getVisibility());
    }

    @Test
    public void searchedPickerChoiceStoresItsFullListIndex() throws Exception {
        open();
        ((AutoCompleteField8V) page().findViewById(MAIN_CROP)).getAutoCompleteField().performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_auto_complete)).setText("Co"); // Coffee, Cocoa
        ListView list = dialog.findViewById(R.id.simpleListView);
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 2; i++) { // the filter runs on its own thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.performItemClick(null, 1, 1); // Cocoa, option 5
        next();

        // The draft stores index|label, with the index in the full answer list, 5 here, not the
        // filtered position 1.
        assertEquals("5|Cocoa", draftAnswer(MAIN_CROP));
    }

    @Test
    public void pickedDateIsStoredAsEpochSecondsOfThatDay() throws Exception {
        open();
        next();
        next();
        ((DateField) page().findViewById(PLANTING_DATE)).getMyDatePicker().updateDate(2024, Calendar.FEBRUARY, 29);
        next();

        Calendar stored = Calendar.getInstance();
        // The draft holds seconds, so multiplying by 1000 gives the milliseconds Calendar reads,
        // in the default time zone.
        stored.setTimeInMillis(Long.parseLong(draftAnswer(PLANTING_DATE)) * 1000);
        assertEquals(Arrays.asList(2024, Calendar.FEBRUARY, 29), Arrays.asList(stored.get(Calendar.YEAR),
                stored.get(Calendar.MONTH), stored.get(Calendar.DAY_OF_MONTH)));
    }

    /** The answer a question's record holds in the survey draft. */
    private String draftAnswer(int id) throws Exception {
        // The draft is a JSON array of records with id_field and answer; the last record with the
        // id wins, and null means none matched.
        JSONArray draft = new JSONArray(activity.getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE)
                .getString("survey_pref_value", ""));
        String answer = null;
        for (int i = 0; i < draft.length(); i++) {
            if (draft.getJSONObject(i).getInt("id_field") == id) {
                answer = draft.getJSONObject(i).getString("answer");
            }
        }
        return answer;
    }

    private static String texts(View view) {
        // Depth-first, each TextView's text followed by a newline; a TextView is not searched
        // further, and views that are neither add nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
