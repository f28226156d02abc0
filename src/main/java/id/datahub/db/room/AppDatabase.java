/*
 * Defines the Room database over the job and survey tables and hands out one shared instance of
 * it. getInstance builds the database on first use with three schema migrations registered. Room
 * then finds AppDatabase_Impl by its _Impl suffix and uses it as the concrete class, so
 * datahubDao() is served there. Migrations chain by version: a version 5 file runs 5 to 6, then 6
 * to 8, then 8 to 9, in that order. The static instance field is the only state that getInstance
 * and destroyInstance share.
 */
package id.datahub.db.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import id.datahub.db.room.entities.Job;
import id.datahub.db.room.entities.Survey;
import id.datahub.provider.content.Constants;

/**
 * The entity list and version must agree with the tables AppDatabase_Impl creates and validates.
 * If a column is added to Job or Survey without a new version and migration, Room refuses to open
 * existing files because the schema hash no longer matches.
 */
@Database(entities = {Job.class, Survey.class}, version = Constants.DATABASE_VERSION)
public abstract class AppDatabase extends RoomDatabase {

    // Holds the single database once getInstance has built it. destroyInstance closes it and sets
    // it back to null, so the next getInstance call builds a fresh one.
    private static AppDatabase INSTANCE;

    public abstract DatahubDao datahubDao();

    // Returns the shared database, building it on the first call. The application context is used
    // so the instance does not keep the caller's Activity or Service alive. allowMainThreadQueries
    // lets the DAO's blocking calls run on the UI thread, which Room otherwise rejects.
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class,
                    Constants.DATABASE_NAME
            ).allowMainThreadQueries()
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_8)
                    .addMigrations(MIGRATION_8_9)
                    .build();
        }
        return INSTANCE;
    }

    // Closes the shared database and forgets it; call this only after getInstance has created an
    // instance, because the field is dereferenced directly.
    public static void destroyInstance() {
        INSTANCE.close();
        INSTANCE = null;
    }

    // Rebuilds both tables by renaming, creating, copying and dropping, so their columns end up
    // exactly in the version 6 shape. Every old column is read by name with getColumnIndexOrThrow,
    // so a version 5 table that lacks any of them makes the migration throw
    // IllegalArgumentException. Rows keep their original _id, so ids seen before the migration
    // still identify the same rows afterwards.
    public static final Migration MIGRATION_5_6 = new Migration(5,6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The old table must be renamed first because the new one reuses the name job. The
            // version 6 job shape created next has no startAt column yet.
            database.execSQL("ALTER TABLE job RENAME TO `job_old`;");
            database.execSQL("CREATE TABLE IF NOT EXISTS `job` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jobName` TEXT, `jobDescription` TEXT, `survey` TEXT, `content` TEXT, `created_at` TEXT, `updated_at` TEXT, `jobDateEnd` TEXT, `last_sync` TEXT, `surveyId` INTEGER NOT NULL, `jobId` INTEGER NOT NULL)");

            // Copies rows one at a time: each column value is read by name and put under the same
            // name into ContentValues for the new table.
            Cursor cursor = database.query("SELECT * FROM job_old");
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String jobName = cursor.getString(cursor.getColumnIndexOrThrow("jobName"));
                String jobDescription = cursor.getString(cursor.getColumnIndexOrThrow("jobDescription"));
                String survey = cursor.getString(cursor.getColumnIndexOrThrow("survey"));
                String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                String createdAt = cursor.getString(cursor.getColumnIndexOrThrow("created_at"));
                String updatedAt = cursor.getString(cursor.getColumnIndexOrThrow("updated_at"));
                String jobDateEnd = cursor.getString(cursor.getColumnIndexOrThrow("jobDateEnd"));
                String lastSync = cursor.getString(cursor.getColumnIndexOrThrow("last_sync"));
                int surveyId = cursor.getInt(cursor.getColumnIndexOrThrow("surveyId"));
                int jobId = cursor.getInt(cursor.getColumnIndexOrThrow("jobId"));

                ContentValues values = new ContentValues();
                values.put("_id", id);
                values.put("jobName", jobName);
                values.put("jobDescription", jobDescription);
                values.put("survey", survey);
                values.put("content", content);
                values.put("created_at", createdAt);
                values.put("updated_at", updatedAt);
                values.put("jobDateEnd", jobDateEnd);
                values.put("last_sync", lastSync);
                values.put("surveyId", surveyId);
                values.put("jobId", jobId);

                // CONFLICT_FAIL aborts with an exception on a constraint clash, such as a
                // duplicate _id, instead of replacing or skipping the row.
                database.insert("job", SQLiteDatabase.CONFLICT_FAIL, values);
            }

            database.execSQL("DROP TABLE job_old");
            cursor.close();


            // Survey gets the same treatment. Its CREATE already equals the final version 9 survey
            // shape, and the later migrations only touch job.
            database.execSQL("ALTER TABLE survey RENAME TO 'survey_old';");
            database.execSQL("CREATE TABLE IF NOT EXISTS `survey` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `surveyId` INTEGER NOT NULL, `jobId` INTEGER NOT NULL, `content` TEXT, `surveyee_name` TEXT, `surveyee_phone` TEXT, `surveyee_image` TEXT, `surveyee_signature` TEXT, `track_movement` TEXT, `presentation_questioner` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `requiring` INTEGER NOT NULL, `root` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `track_location` TEXT, `created_at` TEXT, `updated_at` TEXT, `last_sync` TEXT)");

            Cursor surveyCursor = database.query("SELECT * FROM survey_old");
            while (surveyCursor.moveToNext()) {
                int id = surveyCursor.getInt(surveyCursor.getColumnIndexOrThrow("_id"));
                int surveyId = surveyCursor.getInt(surveyCursor.getColumnIndexOrThrow("surveyId"));
                int jobId = surveyCursor.getInt(surveyCursor.getColumnIndexOrThrow("jobId"));
                String content = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("content"));

                String surveyeeName = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("surveyee_name"));
                String surveyeePhone = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("surveyee_phone"));
                String surveyeeImage = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("surveyee_image"));
                String surveyeeSignature = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("surveyee_signature"));
                String trackMovement = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("track_movement"));

                int presentationQuestioner =  surveyCursor.getInt(surveyCursor.getColumnIndexOrThrow("presentation_questioner"));
                int parentId =  surveyCursor.getInt(surveyCursor.getColumnIndexOrThrow("parentId"));
                int requiring =  surveyCursor.getInt(surveyCursor.getColumnIndexOrThrow("requiring"));
                int root =  surveyCursor.getInt(surveyCursor.getColumnIndexOrThrow("root"));
                int completed =  surveyCursor.getInt(surveyCursor.getColumnIndexOrThrow("completed"));

                String trackLocation = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("track_location"));
                String createdAt = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("created_at"));
                String updatedAt = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("updated_at"));
                String lastSync = surveyCursor.getString(surveyCursor.getColumnIndexOrThrow("last_sync"));

                ContentValues values = new ContentValues();
                values.put("_id", id);
                values.put("surveyId", surveyId);
                values.put("jobId", jobId);
                values.put("content", content);
                values.put("surveyee_name", surveyeeName);
                values.put("surveyee_phone", surveyeePhone);
                values.put("surveyee_image", surveyeeImage);
                values.put("surveyee_signature", surveyeeSignature);
                values.put("track_movement", trackMovement);
                values.put("presentation_questioner", presentationQuestioner);
                values.put("parentId", parentId);
                values.put("requiring", requiring);
                values.put("root", root);
                values.put("completed", completed);
                values.put("track_location", trackLocation);
                values.put("created_at", createdAt);
                values.put("updated_at", updatedAt);
                values.put("last_sync", lastSync);

                database.insert("survey", SQLiteDatabase.CONFLICT_FAIL, values);
            }

            database.execSQL("DROP TABLE survey_old");
            surveyCursor.close();

        }
    };

    // Drops job and recreates it empty with the new startAt column, so every job row is discarded
    // rather than copied; survey rows are left as they are. No migration starts at version 7, so a
    // version 7 file has no path registered here.
    private static final Migration MIGRATION_6_8 = new Migration(6, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE job");
            database.execSQL("CREATE TABLE IF NOT EXISTS `job` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jobName` TEXT, `jobDescription` TEXT, `survey` TEXT, `content` TEXT, `created_at` TEXT, `updated_at` TEXT, `startAt` TEXT, `jobDateEnd` TEXT, `last_sync` TEXT, `surveyId` INTEGER NOT NULL, `jobId` INTEGER NOT NULL)");
        }
    };

    // Repeats the drop and create of MIGRATION_6_8 and produces an identical, empty job table. A
    // version 8 file therefore loses its job rows, while survey is kept.
    private static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE job");
            database.execSQL("CREATE TABLE IF NOT EXISTS `job` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jobName` TEXT, `jobDescription` TEXT, `survey` TEXT, `content` TEXT, `created_at` TEXT, `updated_at` TEXT, `startAt` TEXT, `jobDateEnd` TEXT, `last_sync` TEXT, `surveyId` INTEGER NOT NULL, `jobId` INTEGER NOT NULL)");
        }
    };

}
