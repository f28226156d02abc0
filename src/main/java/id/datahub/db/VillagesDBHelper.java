/*
 * Builds and migrates the two-table schema that VillagesDB reads and writes. SQLiteOpenHelper
 * calls onCreate for a new file, onUpgrade when the stored version is below the requested one and
 * onDowngrade when it is above, all during the first getWritableDatabase call. onCreate writes the
 * full current schema, while onUpgrade adds the columns an older file lacks, chosen by oldVersion.
 */
package id.datahub.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import id.datahub.provider.content.Constants;
import id.datahub.util.StaticVars;

/**
 *         DBHelper class creates and upgrades database tables when needed.
 */
public class VillagesDBHelper extends SQLiteOpenHelper {
    /**
     * Survey rows. content, surveyee_name, created_at, updated_at and last_sync are not null, so
     * an insert leaving any of them null fails. The defaults on parentId, requiring, root and
     * completed apply when an insert omits those columns, as the second addSurvey does with
     * completed.
     */
    private static final String CREATE_TABLE =
            "create table survey ("
                    + "_id integer primary key autoincrement, "
                    + "surveyId int,"
                    + "jobId int,"
                    + "content text not null, "
                    + "surveyee_name text not null, "
                    + "surveyee_phone text, "
                    + "surveyee_image text, "
                    + "surveyee_signature text, "
                    + "track_movement text, "
                    + "presentation_questioner int,"
                    + "parentId int DEFAULT 0 ,"
                    + "requiring INTEGER DEFAULT 0 ,"
                    + "root INTEGER DEFAULT 1 ,"
                    + "completed INTEGER DEFAULT 0 ,"
                    + "track_location text ,"
                    + "created_at text not null, "
                    + "updated_at text not null, "
                    + "last_sync text not null"
                    + ");";

    /**
     * Job rows. jobId is a separate, non-unique column from the autoincrement _id, and survey
     * holds either Gson JSON or the caller's text, depending on the addJob overload.
     */
    private static final String CREATE_TABLE_JOB =
            "create table job ("
                    + "_id integer primary key autoincrement, "
                    + "jobName text not null, "
                    + "jobDescription text not null, "
                    + "survey text not null, "
                    + "content text, "
                    + "created_at text not null, "
                    + "updated_at text not null, "
                    + "startAt text, "
                    + "jobDateEnd text, "
                    + "last_sync text not null, "
                    + "surveyId int,"
                    + "jobId int"
                    + ");";

    public VillagesDBHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Uses the same name and version constants that VillagesDB passes to the other constructor, so
     * both open the same file.
     */
    public VillagesDBHelper(Context context) {
        super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create the tables
        Log.v("DBHelper onCreate", "Creating all the tables");
        // Each create runs in its own try, so a failure on survey still attempts job; errors are
        // only logged, and the open can succeed with a table missing.
        try {
            db.execSQL(CREATE_TABLE);
        } catch (SQLiteException ex) {
            Log.v("Create table exception", ex.getMessage());
        }
        try {
            Log.d(StaticVars.TAG,"dam creating table sql");
            db.execSQL(CREATE_TABLE_JOB);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            Log.d(StaticVars.TAG,"dam error create table sql = "+ex.toString());
            Log.v("Create table exception", ex.getMessage());
        }
        // Room's AppDatabase opens the same file at the same version and checks this identity row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row. These statements sit
        // outside any try, so a failure here propagates and aborts the creation.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                new Object[]{"22b85694b2f495a10e9372d00e7c9b46"});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(
                "TaskDBAdapter",
                "Upgrading from version " + oldVersion + " to " + newVersion
                        + ", which will add new columns");

        // Each step runs for a database older than the version that added its columns, so a jump
        // straight to 9 adds every column it lacks.
        if (newVersion > oldVersion) {

            // Adding a column that already exists throws and fails the open, so this block must
            // run only once per database: version 5 added these columns.
            if (oldVersion < 5){
                // Example: a version 4 file runs this block and the version 8 block but skips the
                // version 2 one, while a version 1 file runs all three.
                String upgradeSurveyTable1 = "ALTER TABLE survey ADD COLUMN track_location VARCHAR";
                String upgradeSurveyTable2 = "ALTER TABLE survey ADD COLUMN surveyee_phone VARCHAR";

                String upgradeJobTable = "ALTER TABLE job ADD COLUMN jobDateEnd VARCHAR";

                db.execSQL(upgradeSurveyTable1);
                db.execSQL(upgradeSurveyTable2);

                db.execSQL(upgradeJobTable);

            }
            // An upgrade to any version below 5 added these, so only a version 1 database lacks them.
            if (oldVersion < 2){
                String upgradeSurveyTable1 = "ALTER TABLE survey ADD COLUMN parentId INTEGER DEFAULT 0 ";
                String upgradeSurveyTable2 = "ALTER TABLE survey ADD COLUMN requiring INTEGER DEFAULT 0";
                String upgradeSurveyTable3 = "ALTER TABLE survey ADD COLUMN root INTEGER DEFAULT 1";
                String upgradeSurveyTable4 = "ALTER TABLE survey ADD COLUMN completed INTEGER DEFAULT 0";

                db.execSQL(upgradeSurveyTable1);
                db.execSQL(upgradeSurveyTable2);
                db.execSQL(upgradeSurveyTable3);
                db.execSQL(upgradeSurveyTable4);

            }
            // Version 8 added startAt to the job table.
            if (oldVersion < 8){
                // None of these ALTERs is wrapped in a try, so a failure propagates out of
                // onUpgrade and the stored version is not advanced.
                db.execSQL("ALTER TABLE job ADD COLUMN startAt VARCHAR");
            }

        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
         // onUpgrade acts only when newVersion exceeds oldVersion, so this call changes no tables.
         // Overriding still keeps SQLiteOpenHelper's default onDowngrade, which throws, from
         // failing the open, and the stored version is set to the requested one.
         onUpgrade(db, oldVersion, newVersion);

    }
}
