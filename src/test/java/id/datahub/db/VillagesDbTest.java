/*
 * Robolectric tests of VillagesDB, the survey and job store, opened on the application context.
 * One test writes surveys that differ in job, completion and synced state and reads each list back
 * through the names helper. One builds older schema versions by hand, then checks that a survey
 * and a job can still be written after opening. One moves the default time zone to check that
 * stored times use the 24-hour clock and that getJobsSortDate orders jobs by them. Jobs go in
 * through the content resolver's job URI.
 */
package id.datahub.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import id.datahub.provider.content.Contract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store the saved-job screens and the upload read: saved, completed and synced surveys of a job. */
@RunWith(RobolectricTestRunner.class)
public class VillagesDbTest {

    /**
     * Joins the surveyee_name of every row in cursor order, each followed by a semicolon, and
     * closes the cursor, so a whole list compares to one string such as "saved;".
     */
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
        // The draft differs from the completed row only in the fifth and ninth arguments: 40 and 0
        // against 100 and 1.
        db.addSurvey(4340, 901, "saved", "[]", 40, "", "", "", 0, "");
        db.addSurvey(4340, 901, "completed", "[]", 100, "", "", "", 1, "");
        // addSurvey returns the new row id as a long, cast here for editSurvey, which returns the
        // number of rows it changed (1) and moves this row into the synced list.
        int synced = (int) db.addSurvey(4340, 901, "synced", "[]", 100, "", "", "", 1, "");
        db.addSurvey(4341, 902, "other job", "[]", 100, "", "", "", 1, "");
        // This overload takes two trailing ints in place of the last string; the resulting child
        // row stays out of the per-job lists below, yet the upload takes it.
        db.addSurvey(4340, 901, "child", "[]", 100, "", "", "", 1, 1, 0);
        assertEquals(1, db.editSurvey(synced));

        assertEquals("saved;", names(db.getSurveyesByIdNotCompleted(4340)));
        assertEquals("completed;", names(db.getSurveyesByIdCompleted(4340)));
        assertEquals("synced;", names(db.getSurveyesByIdSynced(4340)));
        // the upload takes every finished row not yet synced, children included, newest first
        assertEquals("child;other job;completed;", names(db.getSurveyesForSynchronize(10)));
        // Unlike the upload list, this one keeps the unfinished draft and drops the child row,
        // still newest first, and it also skips the synced row.
        assertEquals("other job;completed;saved;", names(db.getAllSurveyesNotSync()));
        db.close();
    }

    /** A job row as the job download writes it, with the given update time. */
    private static ContentValues job(int jobId, String updatedAt) {
        ContentValues job = new ContentValues();
        job.put("jobId", jobId);
        job.put("jobName", "job " + jobId);
        job.put("jobDescription", "");
        job.put("survey", "{}");
        // Times use the yyyy-MM-dd-HH-mm-ss layout, so sorting the strings orders jobs by time.
        job.put("created_at", updatedAt);
        job.put("updated_at", updatedAt);
        job.put("startAt", "2024-01-01T00:00:00.000Z");
        job.put("jobDateEnd", "2030-01-01T00:00:00.000Z");
        job.put("last_sync", "");
        job.put("surveyId", 0);
        return job;
    }

    @Test
    public void anOlderDatabaseTakesSurveysAndJobsAfterTheUpgrade() {
        Context app = RuntimeEnvironment.getApplication();
        // version 1 had none of the later columns; versions 2 to 4 had parentId, requiring, root and completed
        for (int version : new int[]{1, 4}) {
            // Each pass starts without a file, so VillagesDB opens the hand-built tables and not
            // the previous pass's upgraded ones.
            app.deleteDatabase("villages_db");
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("villages_db"), null);
            old.execSQL("create table survey (_id integer primary key autoincrement, surveyId int, jobId int,"
                    + " content text not null, surveyee_name text not null, surveyee_image text, surveyee_signature text,"
                    + " track_movement text, presentation_questioner int,"
                    + (version == 4 ? " parentId int DEFAULT 0, requiring INTEGER DEFAULT 0, root INTEGER DEFAULT 1,"
                    + " completed INTEGER DEFAULT 0," : "")
                    + " created_at text not null, updated_at text not null, last_sync text not null)");
            old.execSQL("create table job (_id integer primary key autoincrement, jobName text not null,"
                    + " jobDescription text not null, survey text not null, content text, created_at text not null,"
                    + " updated_at text not null, last_sync text not null, surveyId int, jobId int)");
            // setVersion stores the SQLite user_version, so the file looks as if it was written at
            // that version when VillagesDB opens it.
            old.setVersion(version);
            old.close();

            VillagesDB db = new VillagesDB(app);
            db.open();
            // A positive row id shows the insert succeeded against the upgraded table; the message
            // names the version that failed.
            assertTrue("version " + version, db.addSurvey(4340, 901, "kept", "[]", 100, "", "", "", 1, "-6.9,107.6") > 0);
            assertEquals("kept;", names(db.getSurveyesByIdCompleted(4340)));
            Uri job = app.getContentResolver().insert(Contract.Entry.Companion.getJOB_CONTENT_URI(), job(4340, "2024-03-05-09-30-00"));
            // A job insert the table rejects comes back with -1 as the URI's last segment.
            assertNotEquals("version " + version, "-1", job.getLastPathSegment());
            db.close();
        }
    }

    @Test
    public void timesAreStoredOnTheTwentyFourHourClockAndJobsSortByThem() {
        // The default zone is global to the JVM, so it is saved here and restored in the finally
        // block for the tests that follow.
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is now afternoon
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // The offset moves local time to 14:00 or 15:00. For UTC hour 10 the zone is GMT+5,
            // giving 15. For UTC hours 0 to 3 it uses 14 minus the hour: UTC hour 2 gives GMT+12,
            // so 14. This keeps the offset at most +14.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", utcHour <= 3 ? 14 - utcHour : 15 - utcHour)));
            // With HH, the afternoon hour reads 14 or 15; a 12-hour clock would write 02 or 03,
            // and the prefix check below would fail.
            String hour = new SimpleDateFormat("yyyy-MM-dd-HH").format(Calendar.getInstance().getTime());
            assertTrue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 12);

            VillagesDB db = new VillagesDB(RuntimeEnvironment.getApplication());
            db.open();
            long child = db.addSurvey(4340, 901, "child", "[]", 100, "", "", "", 1, 1, 0);
            // getSurvey takes an int, so the long row id from addSurvey is cast.
            Cursor row = db.getSurvey((int) child);
            row.moveToFirst();
            assertTrue(row.getString(row.getColumnIndexOrThrow("created_at")), row.getString(row.getColumnIndexOrThrow("created_at")).startsWith(hour + "-"));
            row.close();

            // the job updated in the afternoon comes before the one updated in the morning
            ContentValues morning = job(4340, "2024-03-05-09-30-00"), afternoon = job(4341, "2024-03-05-14-07-09");
            // The morning job goes in first, so the expected order can only come from sorting on
            // updated_at, not from insertion order.
            RuntimeEnvironment.getApplication().getContentResolver().insert(Contract.Entry.Companion.getJOB_CONTENT_URI(), morning);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Contract.Entry.Companion.getJOB_CONTENT_URI(), afternoon);
            Cursor jobs = db.getJobsSortDate();
            StringBuilder order = new StringBuilder();
            while (jobs.moveToNext()) {
                order.append(jobs.getString(jobs.getColumnIndexOrThrow("jobName"))).append(';');
            }
            jobs.close();
            assertEquals("job 4341;job 4340;", order.toString());
            db.close();
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
