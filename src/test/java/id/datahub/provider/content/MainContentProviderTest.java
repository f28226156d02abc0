/*
 * A Robolectric test of the provider's job URI, reached through the application's ContentResolver.
 * It inserts a job, queries it by jobId, updates it by _id and reads one row through the returned
 * URI with a projection. A projection naming a column the table does not expose must throw.
 */
package id.datahub.provider.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The job rows the job download writes through the provider registered in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MainContentProviderTest {

    @Test
    public void insertQueryAndUpdateJobsWithProjectionCheck() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri jobs = Contract.Entry.Companion.getJOB_CONTENT_URI();
        ContentValues cv = new ContentValues();
        cv.put("jobId", 4340);
        cv.put("jobName", "Trial: farm survey");
        cv.put("jobDescription", "Practice run");
        cv.put("survey", "{}");
        cv.put("updated_at", "2024-01-01-08-00-00");
        cv.put("created_at", "2024-01-01-08-00-00");
        cv.put("startAt", "2024-01-01T00:00:00.000Z");
        cv.put("last_sync", "");
        cv.put("surveyId", 0);

        Uri row = resolver.insert(jobs, cv);
        // The insert returns the job URI with the new row id appended, so the id is read back from
        // the last path segment.
        long id = Long.parseLong(row.getLastPathSegment());
        assertEquals(Uri.withAppendedPath(jobs, String.valueOf(id)), row);

        Cursor found = resolver.query(jobs, null, "jobId=4340", null, null);
        found.moveToFirst();
        assertEquals(id, found.getLong(found.getColumnIndexOrThrow("_id")));
        found.close();

        // The update reuses the same values with jobDateEnd added and selects the row by the _id
        // taken from the insert.
        cv.put("jobDateEnd", "2099-12-31T23:59:59.000Z");
        assertEquals(1, resolver.update(jobs, cv, "_id=" + id, null));
        // Querying the row URI itself, with no selection, returns just that row; the projection
        // puts jobDateEnd at index 1.
        Cursor one = resolver.query(row, new String[]{"_id", "jobDateEnd"}, null, null, null);
        one.moveToFirst();
        assertEquals("2099-12-31T23:59:59.000Z", one.getString(1));
        one.close();

        // A projection asking for password, a column the job table does not expose, is rejected
        // with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(jobs, new String[]{"_id", "password"}, null, null, null));
    }
}
