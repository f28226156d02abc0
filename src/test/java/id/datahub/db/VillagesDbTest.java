package id.datahub.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store the saved-job screens and the upload read: saved, completed and synced surveys of a job. */
@RunWith(RobolectricTestRunner.class)
public class VillagesDbTest {

    private static String names(Cursor cursor) {
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(cursor.getString(cursor.getColumnIndexOrThrow("surveyee_name"))).append(';');
        }
        cursor.close();
        return names.toString();
    }

    @Test
    public void queriesTellSavedCompletedAndSyncedSurveysApart() {
        VillagesDB db = new VillagesDB(RuntimeEnvironment.getApplication());
        db.open();
        db.addSurvey(4340, 901, "saved", "[]", 40, "", "", "", 0, "");
        db.addSurvey(4340, 901, "completed", "[]", 100, "", "", "", 1, "");
        int synced = (int) db.addSurvey(4340, 901, "synced", "[]", 100, "", "", "", 1, "");
        db.addSurvey(4341, 902, "other job", "[]", 100, "", "", "", 1, "");
        db.addSurvey(4340, 901, "child", "[]", 100, "", "", "", 1, 1, 0);
        assertEquals(1, db.editSurvey(synced));

        assertEquals("saved;", names(db.getSurveyesByIdNotCompleted(4340)));
        assertEquals("completed;", names(db.getSurveyesByIdCompleted(4340)));
        assertEquals("synced;", names(db.getSurveyesByIdSynced(4340)));
        // the upload takes every finished row not yet synced, children included, newest first
        assertEquals("child;other job;completed;", names(db.getSurveyesForSynchronize(10)));
        assertEquals("other job;completed;saved;", names(db.getAllSurveyesNotSync()));
        db.close();
    }
}
