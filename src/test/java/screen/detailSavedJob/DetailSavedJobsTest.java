/*
 * Saves three surveys for one job, marks one as synced through the database, and checks that the
 * detail screen puts each survey in its own list with matching counters. The survey still in the
 * saved list is then resumed through the pre-start screen, and its answer reappears in the survey
 * fragment. A long press with Yes removes it from the list and the database, and leaves the other
 * two.
 */
package screen.detailSavedJob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static screen.detailSavedJob.SavedSurveys.answer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.model.SurveySavedModel;
import id.datahub.ui.TextField8V;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import screen.dashboard.MainActivity;
import screen.surveyV1.GeneralSurveyFragment;
import screen.surveyV1.MainSurveyActivity;
import screen.surveyV1.SurveyPreStartActivity;

/**
 * The saved surveys of a job in their three lists (saved, ready to sync, synced); a saved one
 * is resumed with its answers, and a long press deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailSavedJobsTest {

    /**
     * Surveyee names, each followed by ";". An empty string means no adapter or no rows.
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // A list that never got an adapter counts as empty instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.append(((SurveySavedModel) list.getAdapter().getItem(i)).getSurveyeeName()).append(';');
        }
        return names.toString();
    }

    private static String text(DetailSavedJobsActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void listsResumesAndDeletesSavedSurveys() throws Exception {
        ActivityController<MainActivity> dashboard = SavedSurveys.downloadJobs("budi");
        SavedSurveys.save(4341, "Ani", answer(12001, 1, "Ani"), answer(12003, 1, "1|Yes"));
        // Bayu's required answer to 12003 is empty, and he is the one listed as saved rather than
        // ready to sync.
        SavedSurveys.save(4341, "Bayu", answer(12001, 1, "Bayu Aji"), answer(12003, 1, ""));
        SavedSurveys.save(4341, "Citra", answer(12001, 1, "Citra"), answer(12003, 1, "2|No"));
        VillagesDB db = new VillagesDB(RuntimeEnvironment.getApplication());
        db.open();
        // editSurvey is called on the first row the job's cursor gives; the lists below show that
        // this row is Citra's, who ends up synced.
        Cursor citra = db.getSurveyesByJobId(4341);
        citra.moveToFirst();
        db.editSurvey(citra.getInt(citra.getColumnIndexOrThrow("_id")));
        citra.close();
        db.close();

        // Opens the detail through the dashboard's first saved job, which is job 4341.
        DetailSavedJobsActivity detail = SavedSurveys.openDetail(dashboard);
        ListView saved = detail.findViewById(R.id.listViewNotComplete);
        assertEquals("Bayu;", names(saved));
        assertEquals("Ani;", names(detail.findViewById(R.id.listViewComplete)));
        assertEquals("Citra;", names(detail.findViewById(R.id.listViewSynced)));
        assertEquals("1 saved", text(detail, R.id.textViewSavedJob));
        assertEquals("1 ready to sync", text(detail, R.id.textViewReadySync));
        assertEquals("1 synced", text(detail, R.id.textViewSynced));

        // resume: the survey opens again with its answers
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The click needs a row view, so one is made from the adapter for position 0.
        saved.performItemClick(saved.getAdapter().getView(0, null, saved), 0, 0);
        // Resuming goes through the pre-start screen first.
        Intent preStart = shadowOf(detail).getNextStartedActivity();
        SurveyPreStartActivity start = Robolectric.buildActivity(SurveyPreStartActivity.class, preStart).setup().get();
        start.findViewById(R.id.buttonStart).performClick();
        // Idling lets work posted by the start click run before the next screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The survey screen is started for a result, so its intent comes from the
        // started-for-result record.
        Robolectric.buildActivity(MainSurveyActivity.class, shadowOf(start).getNextStartedActivityForResult().intent).setup();
        // Lets the survey fragment be created and filled in.
        shadowOf(Looper.getMainLooper()).idle();
        // Each field view has its question id as its view id, so 12001 finds the name question.
        TextField8V head = GeneralSurveyFragment.getInstanceFragment().getView().findViewById(12001);
        // The saved answer is put back into the field.
        assertEquals("Bayu Aji", head.getTextField().getText().toString());

        // delete: a long press asks, Yes removes the row
        saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
        // The confirm dialog opened by the long press.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the delete and the list refresh run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", names(saved));
        // The counter follows the list.
        assertEquals("0 saved", text(detail, R.id.textViewSavedJob));
        db.open();
        Cursor left = db.getSurveyesByJobId(4341);
        // Only the deleted row is gone: the other two surveys remain.
        assertEquals(2, left.getCount());
        left.close();
        db.close();
    }
}
