/*
 * Wraps one writable SQLite handle over two tables, survey and job, whose schema VillagesDBHelper
 * builds. A caller constructs it, calls open() to get the handle, uses the add, edit, get and
 * delete methods, and finishes with close(); every table method goes through db, so nothing works
 * before open(). Inserts stamp created_at and updated_at with local "yyyy-MM-dd-HH-mm-ss" text and
 * store a blank last_sync. The read queries treat a blank last_sync as unsynced and a non-blank
 * one as synced. Read methods hand back live Cursors for the caller to close.
 */
package id.datahub.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;

import id.datahub.model.parceable.Jobs.JobModel;
import id.datahub.provider.content.Constants;
import id.datahub.util.StaticVars;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// Our data access layer
public class VillagesDB {
    /**
     * Null until open() runs, so calling any table method first throws a NullPointerException.
     */
    private SQLiteDatabase db;
    /**
     * Built once in the constructor; open() and close() both go through it, and closing the helper
     * closes the handle that open() returned.
     */
    private final VillagesDBHelper dbHelper;

    /**
     * Only builds the helper; the database file is not opened or created until open() calls
     * getWritableDatabase().
     */
    public VillagesDB(Context context) {
        dbHelper = new VillagesDBHelper(context, Constants.DATABASE_NAME, null,
                Constants.DATABASE_VERSION);
    }

    /**
     * db still refers to the closed handle afterwards, so open() must run again before any other
     * method is used.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * getWritableDatabase runs the helper's onCreate, onUpgrade or onDowngrade when the stored
     * schema version calls for it, and throws SQLiteException if the file cannot be opened for
     * writing.
     */
    public void open() throws SQLiteException {
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Inserts a root survey row, since parentId 0, requiring 0 and root 1 are fixed here, so the
     * root=1 queries below list it. Returns the new _id, or -1 on failure. SQLiteDatabase.insert
     * already returns -1 on a constraint error, such as a null nama or content against the
     * not-null columns; the catch handles other SQLiteExceptions.
     */
    public long addSurvey(
            //Survey is consists of contents(array of question)
            int id,
            int surveyId,
            String nama,
            String content,
            int presentationQuestioner,
            String image,
            String signature,
            String movement,
            int completed,
            String track_location) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        // HH gives a 24-hour clock, so 14:05:09 is written as "...-14-05-09". The other methods
        // use HH too, so timestamps from different methods sort together.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);
        // Only keep the signature path if it points to a decodable image
        String sig = "";
        // decodeFile decodes the whole image just to test it; a missing file or a non-image gives
        // null, so the column gets an empty string rather than the path.
        if (BitmapFactory.decodeFile(signature) != null) {
            sig = signature;
        }
        try {
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            newTaskValue.put("surveyId", surveyId);
            newTaskValue.put("jobId", id);
            newTaskValue.put("content", content);
            newTaskValue.put("surveyee_name", nama);
            newTaskValue.put("surveyee_image", image);
            newTaskValue.put("surveyee_signature", sig);
            newTaskValue.put("track_movement", movement);
            newTaskValue.put("presentation_questioner",
                    presentationQuestioner);
            newTaskValue.put("parentId",
                    0);
            newTaskValue.put("requiring",
                    0);
            newTaskValue.put("root",
                    1);
            newTaskValue.put("completed",
                    completed);
            newTaskValue.put("track_location",
                    track_location);
            newTaskValue.put("created_at", createDate);
            newTaskValue.put("updated_at", createDate);
            // Stored blank so that the unsynced queries, which compare last_sync with a blank
            // literal, pick this row up until editSurvey(int) writes a timestamp.
            newTaskValue.put("last_sync", "");
            Log.e("SIGNATURE INSERT DB", "" + signature);
            // Insert the row.
            System.out.println("SURVEY : "+newTaskValue.toString());
            return db.insert("survey", null, newTaskValue);
        } catch (SQLiteException ex) {
            Log.v("Insert into database", ex.getMessage());
            return -1;
        }
    }

    /**
     * Same insert as the first overload, but the caller supplies parentId, requiring and root.
     * Rows stored with root other than 1 are skipped by the root=1 queries, and
     * getSurveyesByParent finds them by parentId. completed and track_location are not set here,
     * so the schema default 0 and null apply.
     */
    public long addSurvey(
            //Survey is consists of contents(array of question)
            int id,
            int surveyId,
            String nama,
            String content,
            int presentationQuestioner,
            String image,
            String signature,
            String movement,
            int parentId,
            int requiring,
            int root) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        // HH is the 24-hour clock, so morning and evening times stay apart.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);
        // Only keep the signature path if it points to a decodable image
        String sig = "";
        if (BitmapFactory.decodeFile(signature) != null) {
            sig = signature;
        }
        try {
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            newTaskValue.put("jobId", id);
            newTaskValue.put("surveyId", surveyId);
            newTaskValue.put("surveyee_name", nama);
            newTaskValue.put("surveyee_image", image);
            newTaskValue.put("content", content);
            newTaskValue.put("created_at", createDate);
            newTaskValue.put("updated_at", createDate);
            newTaskValue.put("last_sync", "");
            newTaskValue.put("presentation_questioner",
                    presentationQuestioner);
            newTaskValue.put("surveyee_signature", sig);
            newTaskValue.put("track_movement", movement);
            // parentId is stored as given; the schema has no foreign key tying it to another row's
            // _id.
            newTaskValue.put("parentId", parentId);
            newTaskValue.put("requiring", requiring);
            newTaskValue.put("root", root);
            Log.e("SIGNATURE INSERT DB", "" + signature);
            // Insert the row.
            System.out.println("SURVEY : "+newTaskValue.toString());
            return db.insert("survey", null, newTaskValue);
        } catch (SQLiteException ex) {
            Log.v("Insert into database", ex.getMessage());
            return -1;
        }
    }

    /**
     * Inserts one job row from a JobModel and serializes getSurvey() to JSON with Gson into the
     * survey column. surveyId starts at 0; editJob(_id, content, surveyId) sets it later, and
     * getJobBySurveyId matches on it. Returns the new _id or -1.
     */
    public long addJob(
            JobModel jobModel) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);
        try {

            Gson gson = new Gson();
            // Gson writes a null survey as the text "null", so the not-null survey column still
            // accepts it.
            String survey = gson.toJson(jobModel.getSurvey());
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            // jobId is the caller's id. It is separate from the autoincrement _id that getJob,
            // editJob and deleteJob match on; getJobById and the survey joins use this column.
            newTaskValue.put("jobId", jobModel.getId());
            newTaskValue.put("jobName", jobModel.getName());
            newTaskValue.put("jobDescription", jobModel.getDescription());
            newTaskValue.put("survey", survey);
            newTaskValue.put("created_at", createDate);
            newTaskValue.put("updated_at", createDate);
            newTaskValue.put("jobDateEnd", jobModel.getEndAt());
            newTaskValue.put("last_sync", "");
            newTaskValue.put("surveyId", 0);
            // Insert the row.
            return db.insert("job", null, newTaskValue);
        } catch (SQLiteException ex) {
            Log.v("Insert into databas", ex.getMessage());
            return -1;
        }
    }

    /**
     * Same insert built from loose values. content goes into the survey column, not the job
     * table's content column, and jobDateEnd stays null.
     */
    public long addJob(
            int id,
            String name,
            String description,
            String content) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);
        try {
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            newTaskValue.put("jobId", id);
            newTaskValue.put("jobName", name);
            newTaskValue.put("jobDescription", description);
            newTaskValue.put("survey", content);
            newTaskValue.put("created_at", createDate);
            newTaskValue.put("updated_at", createDate); // at inser, update==create
            newTaskValue.put("last_sync", "");
            newTaskValue.put("surveyId", 0);
            // Insert the row.
            return db.insert("job", null, newTaskValue);
        } catch (SQLiteException ex) {
            Log.v("Insert into databas", ex.getMessage());
            return -1;
        }
    }

    /**
     * Overwrites the job row whose autoincrement _id matches, not its jobId, and resets last_sync
     * to blank so the job reads as unsynced again; created_at is left alone. Returns the number of
     * rows changed: 0 when no row has that _id, or -1 on an SQLiteException.
     */
    public long editJob(
            int _id,
            int id,
            String name,
            String description,
            String content) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);

        try {
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            newTaskValue.put("jobId", id);
            newTaskValue.put("jobName", name);
            newTaskValue.put("jobDescription", description);
            newTaskValue.put("survey", content);
            newTaskValue.put("updated_at", createDate);
            newTaskValue.put("last_sync", "");
            newTaskValue.put("surveyId", 0);

            // Update the row.
            return db.update("job", newTaskValue, "_id=" + _id, null);
        } catch (SQLiteException ex) {
            Log.v("Edit into database", ex.getMessage());
            return -1;
        }
    }

    /**
     * Same update built from a JobModel, including jobDateEnd, but it returns nothing, so to the
     * caller a missing row and a logged SQLiteException look alike.
     */
    public void editJob(
            int _id,
            JobModel jobModel) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);

        try {
            Gson gson = new Gson();
            String survey = gson.toJson(jobModel.getSurvey());
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            newTaskValue.put("jobId", jobModel.getId());
            newTaskValue.put("jobName", jobModel.getName());
            newTaskValue.put("jobDescription", jobModel.getDescription());
            newTaskValue.put("survey", survey);
            newTaskValue.put("updated_at", createDate);
            newTaskValue.put("jobDateEnd", jobModel.getEndAt());
            newTaskValue.put("last_sync", "");
            newTaskValue.put("surveyId", 0);

            // Update the row.
            db.update("job", newTaskValue, "_id=" + _id, null);
        } catch (SQLiteException ex) {
            Log.v("Edit into database", ex.getMessage());
        }
    }

    /**
     * Unlike the other job edits, this writes the job table's content column rather than survey,
     * and sets last_sync to the current time so the row counts as synced. surveyId becomes the
     * value that getJobBySurveyId searches for.
     */
    public long editJob(
            int _id,
            String content,
            int surveyId) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);

        try {
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            newTaskValue.put("content", content);
            newTaskValue.put("updated_at", createDate);
            newTaskValue.put("last_sync", createDate);
            newTaskValue.put("surveyId", surveyId);

            // Update the row.
            return db.update("job", newTaskValue, "_id=" + _id, null);
        } catch (SQLiteException ex) {
            Log.v("Edit into database", ex.getMessage());
            return -1;
        }
    }

    /**
     * Updates the surveyee fields, content and progress of one survey by _id, and leaves
     * completed, last_sync and created_at as they were. sig is always put, so a signature path
     * that does not decode clears a previously stored one. Returns rows changed: 0 for an unknown
     * id, or -1 on an SQLiteException.
     */
    public long editSurvey(
            int id,
            String nama,
            String content,
            int presentationQuestioner,
            String image,
            String signature,
            String movement
    ) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);

        // Only keep the signature path if it points to a decodable image
        String sig = "";
        if (BitmapFactory.decodeFile(signature) != null) {
            sig = signature;
        }
        try {
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            newTaskValue.put("surveyee_name", nama);
            newTaskValue.put("surveyee_image", image);
            newTaskValue.put("surveyee_signature", sig);
            newTaskValue.put("track_movement", movement);
            newTaskValue.put("content", content);
            newTaskValue.put("updated_at", createDate);
            newTaskValue.put("presentation_questioner",
                    presentationQuestioner);
            Log.e("SIGNATURE UPDATE DB", "" + signature);
            // Update the row.
            return db.update("survey", newTaskValue, "_id=" + id, null);
        } catch (SQLiteException ex) {
            Log.v("Edit into database", ex.getMessage());
            return -1;
        }
    }

    /**
     * Same as the seven-argument editSurvey, and also writes completed with the given value.
     */
    public long editSurvey(
            int id,
            String nama,
            String content,
            int presentationQuestioner,
            String image,
            String signature,
            String movement,
            int complete) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);

        // Only keep the signature path if it points to a decodable image
        String sig = "";
        if (BitmapFactory.decodeFile(signature) != null) {
            sig = signature;
        }
        try {
            // Create a new map of values, where column names are the keys
            ContentValues newTaskValue = new ContentValues();
            Log.d(StaticVars.TAG,"Cek contentvalue content "+content);
            newTaskValue.put("surveyee_name", nama);
            newTaskValue.put("surveyee_image", image);
            newTaskValue.put("surveyee_signature", sig);
            newTaskValue.put("track_movement", movement);
            newTaskValue.put("content", content);
            newTaskValue.put("updated_at", createDate);
            newTaskValue.put("presentation_questioner",
                    presentationQuestioner);
            newTaskValue.put("completed",
                    complete);
            Log.e("SIGNATURE UPDATE DB", "" + signature);
            // Update the row.
            Log.d(StaticVars.TAG,"Cek contentvalue newTaskValue "+newTaskValue.toString());
            return db.update("survey", newTaskValue, "_id=" + id, null);
        } catch (SQLiteException ex) {
            Log.v("Edit into database", ex.getMessage());
            return -1;
        }
    }

    /**
     * Sets only last_sync to now, which moves the row out of the unsynced queries and into the
     * last_sync != blank ones; updated_at is not touched. Returns rows changed or -1.
     */
    public long editSurvey(
            int id
    ) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);

        try {
            // Mark the survey as synchronized
            ContentValues newTaskValue = new ContentValues();
            newTaskValue.put("last_sync", createDate);

            // Update the row.
            return db.update("survey", newTaskValue, "_id=" + id, null);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.v("Edit DB exception", ex.getMessage());
            return -1;
        }
    }

    /**
     * Applies caller-built column values to one survey by _id, so every key must be a survey
     * column name. updated_at is added to the caller's own ContentValues object, which still holds
     * that key after the call.
     */
    public long editSurvey(
            long id,
            ContentValues contentValues) {

        // Get the current date and time with our dateFormat
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        String createDate = dateFormat.format(date);

        try {
            // Any updated_at the caller supplied is replaced with the current time.
            contentValues.put("updated_at", createDate);

            // Update the row.
            return db.update("survey", contentValues, "_id=" + id, null);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.v("Edit DB exception", ex.getMessage());
            return -1;
        }
    }

    /**
     * Every survey row, newest _id first.
     */
    public Cursor getSurveyes() {
        return db.query("survey", null, null, null, null, null,
                "_id DESC");
    }

    public Cursor getSurvey(int id) {
        return db.query("survey", null, "_id=" + id, null, null, null,
                "_id DESC");
    }

    /**
     * surveyId is the value passed as surveyId to addSurvey, unlike _id, which picks one row, and
     * parentId.
     */
    public Cursor getSurveyesById(int surveyId) {
        return db.query("survey", null, "surveyId=" + surveyId, null, null, null,
                "_id DESC");
    }

    public Cursor getSurveyesByParent(long parentId) {
        return db.query("survey", null, "parentId=" + parentId, null, null, null,
                "_id DESC");
    }

    /**
     * Root surveys not yet synced, across all jobs and survey ids.
     */
    public Cursor getAllSurveyesNotSync() {
        String sql = "select *"
                + " from survey"
                + " where last_sync = \""+""+"\" AND root=1 ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    public Cursor getSurveyesByIdNotSync(int surveyId) {
        String sql = "select *"
                + " from survey"
                + " where surveyId=" +surveyId +" AND last_sync = \""+""+"\" AND root=1 ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * Unsynced root surveys for one surveyId whose progress is below 100.
     */
    public Cursor getSurveyesByIdNotCompletedOld(int surveyId) {
        String sql = "select *"
                + " from survey"
                + " where surveyId=" +surveyId +" AND presentation_questioner < 100 AND last_sync = \""+""+"\" AND root=1 ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * Counts only progress of exactly 100. A row at 120 matches neither this query nor the
     * below-100 one, while the jobId-based getSurveyesByIdCompleted (>= 100) includes it.
     */
    public Cursor getSurveyesByIdCompletedOld(int surveyId) {
        String sql = "select *"
                + " from survey"
                + " where surveyId=" +surveyId +" AND presentation_questioner = 100 AND last_sync = \""+""+"\" AND root=1 ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * Root surveys for one surveyId that editSurvey(int) or another writer has already given a
     * last_sync value.
     */
    public Cursor getSurveyesByIdSyncedOld(int surveyId) {
        String sql = "select *"
                + " from survey"
                + " where surveyId=" +surveyId +" AND last_sync != \""+""+"\" AND root=1 ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * A section of "not_completed" selects unsynced root surveys; any other value selects synced
     * ones, and a null section throws at equals. The inner join drops surveys whose jobId has no
     * job row. GROUP BY job.jobId gives one row per job, and total counts that job's surveys with
     * a non-null surveyId. Example: three unsynced root surveys on job 7 give one row with total
     * 3.
     */
    public Cursor getAllSurveyList(String section) {
        String sql = null;
        if (section.equals("not_completed")) {
            sql = "select survey.*, job.*, count(survey.surveyId) as total"
                    + " from survey"
                    + " inner join job "
                    + " on survey.jobId = job.jobId where survey.last_sync = \""+""+"\" AND survey.root=1 GROUP BY job.jobId ORDER BY _id DESC";
        }else {
            sql = "select survey.*, job.*, count(survey.surveyId) as total"
                    + " from survey"
                    + " inner join job "
                    + " on survey.jobId = job.jobId where survey.last_sync != \""+""+"\" AND survey.root=1 GROUP BY job.jobId ORDER BY _id DESC";
        }
        return db.rawQuery(sql, null);
    }

    public Cursor getAllMySurvey() {
        String sql = "select *"
                + " from survey ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * The id is bound as a query argument; since _id is the primary key, at most one row comes
     * back.
     */
    public Cursor getAllMySurveyWithId(String id) {
        String sql = "select *"
                + " from survey where _id = ? ORDER BY _id DESC";
        Log.d(StaticVars.TAG,"dam soso = "+sql);
        return db.rawQuery(sql, new String[]{String.valueOf(id)});
    }

    /**
     * Per-job counterpart of the surveyId queries: unsynced root surveys for one jobId with
     * progress below 100. getSurveyesByIdCompleted takes 100 and above, so together the two cover
     * every unsynced root row of the job with a non-null progress.
     */
    public Cursor getSurveyesByIdNotCompleted(int jobId) {
        String sql = "select *"
                + " from survey"
                + " where jobId=" +jobId +" AND presentation_questioner < 100 AND last_sync = \""+""+"\" AND root=1 ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    public Cursor getSurveyesByIdCompleted(int jobId) {
        String sql = "select *"
                + " from survey"
                + " where jobId=" +jobId +" AND presentation_questioner >= 100 AND last_sync = \""+""+"\" AND root=1 ORDER BY _id DESC";
        Log.e("Completed cek ",sql);
        return db.rawQuery(sql, null);
    }

    /**
     * Looks up one survey by _id with progress of at least 100 and root 1, whatever its last_sync,
     * so synced rows come back too. An empty cursor means the row is missing, unfinished or not a
     * root.
     */
    public Cursor getRevisiSurveyByIdCompleted(int id) {
        String sql = "select *"
                + " from survey"
                + " where _id=" +id +" AND presentation_questioner >= 100 AND root=1 ORDER BY _id DESC";
        Log.e("Completed cek ",sql);
        return db.rawQuery(sql, null);
    }

    public Cursor getSurveyesByIdSynced(int jobId) {
        String sql = "select *"
                + " from survey"
                + " where jobId=" +jobId +" AND last_sync != \""+""+"\" AND root=1 ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * Every survey row of the job, with no root or sync filter.
     */
    public Cursor getSurveyesByJobId(int jobId) {
        String sql = "select *"
                + " from survey"
                + " where jobId=" +jobId +" ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * Exact match on progress, over every row regardless of root or sync state.
     */
    public Cursor getSurveyes(int parameterprogress) {
        return db.query("survey", null, "presentation_questioner=" + parameterprogress, null, null, null,
                "_id DESC");
    }

    /**
     * Strictly below the given value, so passing 100 lists every row with progress under 100.
     */
    public Cursor getSurveyesSaved(int parameterprogress) {
        return db.query("survey", null, "presentation_questioner<" + parameterprogress, null, null, null,
                "_id DESC");
    }

    /**
     * Unsynced rows at exactly 100 progress, with no root filter, so non-root rows are included.
     */
    public Cursor getSurveyesForSynchronize() {
        String sql = "Select * from survey where presentation_questioner = 100 AND last_sync = \""+""+"\" ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * Unsynced rows with progress of at least 100, newest first. LIMIT 0, limit skips none and
     * returns at most limit rows: 5 yields up to five, 0 yields none, and in SQLite a negative
     * limit means no upper bound.
     */
    public Cursor getSurveyesForSynchronize(int limit) {
        String sql = "Select * from survey where presentation_questioner >= 100 AND last_sync = \""+""+"\" ORDER BY _id DESC LIMIT 0, "+limit;
        return db.rawQuery(sql, null);
    }

    /**
     * Unsynced root surveys joined with their job row, one result row per survey; surveys without
     * a matching job are dropped.
     */
    public Cursor getSurveyesHasSynchronize() {
        String sql = "select *"
                + " from survey"
                + " inner join job "
                + " on survey.jobId = job.jobId where survey.last_sync = \""+""+"\" AND survey.root=1 ORDER BY _id DESC";
        return db.rawQuery(sql, null);
    }

    /**
     * LIMIT 1 leaves at most one row, so moveToLast lands on the highest _id. On an empty table it
     * returns false and the cursor has no current row, so the caller must check getCount before
     * reading.
     */
    public Cursor getLastRecord() {
        String sql = "SELECT * FROM survey ORDER BY _id DESC LIMIT 1;";
        Cursor data = db.rawQuery(sql, null);
        data.moveToLast();

        return data;
    }

    /**
     * Removes every survey row and returns true only when delete reports a positive count.
     */
    public boolean deleteSurveyes() {
        return db.delete("survey", null, null) > 0;
    }

    /**
     * Deletes by _id; job rows are not affected.
     */
    public boolean deleteSurvey(int id) {
        return db.delete("survey", "_id=" + id, null) > 0;
    }

    public Cursor getJobs() {
        return db.query("job", null, null, null, null, null,
                "_id DESC");
    }

    /**
     * Alphabetical by jobName under SQLite's default binary collation, so uppercase names sort
     * before lowercase ones.
     */
    public Cursor getJobsByName() {
        return db.query("job", null, null, null, null, null,
                "jobName ASC");
    }

    public Cursor getJobsSortDate() {
        // datetime() cannot parse the "yyyy-MM-dd-HH-mm-ss" format (it yields NULL), but that
        // fixed-width text sorts by time itself.
        return db.query("job", null, null, null, null, null,
                "updated_at Desc");
    }


    /**
     * Matches the autoincrement _id, so at most one row is returned.
     */
    public Cursor getJob(int id) {
        return db.query("job", null, "_id=" + id, null, null, null,
                "_id DESC");
    }

    public Cursor getJobBySurveyId(int surveyId) {
        return db.query("job", null, "surveyId=" + surveyId, null, null, null,
                "_id DESC");
    }
    /**
     * Same query taking a long surveyId.
     */
    public Cursor getJobBySurveyId(long surveyId) {
        return db.query("job", null, "surveyId=" + surveyId, null, null, null,
                "_id DESC");
    }

    /**
     * Matches the jobId column, which the schema does not make unique, so several rows can come
     * back, newest _id first.
     */
    public Cursor getJobById(int id) {
        return db.query("job", null, "jobId=" + id, null, null, null,
                "_id DESC");
    }

    public boolean deleteJobs() {
        return db.delete("job", null, null) > 0;
    }

    /**
     * Deletes by _id. Surveys that carry this job's jobId remain, and they drop out of the
     * inner-join queries.
     */
    public boolean deleteJob(int id) {
        return db.delete("job", "_id=" + id, null) > 0;
    }

    /**
     * Needs open() first; returns the file path of the open handle.
     */
    public String getPathDB() {
        return db.getPath();
    }

}
