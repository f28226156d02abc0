/*
 * Supplies the concrete database that Room instantiates for AppDatabase. It creates and checks the
 * SQLite schema, tracks changes to job and survey, wipes both tables on request, and hands out one
 * DAO implementation. createOpenHelper wires a RoomOpenHelper whose delegate creates the tables on
 * a fresh file, runs callbacks on create and open, and validates the tables after migrations. The
 * volatile _datahubDao field is the only state this class adds, and it is filled once under the
 * instance lock.
 */
package id.datahub.db.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO. It is volatile so that a thread which sees it non-null outside the lock also sees
   * the fully built DatahubDao_Impl.
   */
  private volatile DatahubDao _datahubDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 9 is the schema version the helper opens and migrates to. The hash passed at the end
    // must equal the one stored in room_master_table, or Room refuses to open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a file with no tables yet. These statements must match the columns
        // validateMigration expects, since upgraded files are held to the same shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jobName` TEXT, `jobDescription` TEXT, `survey` TEXT, `content` TEXT, `created_at` TEXT, `updated_at` TEXT, `startAt` TEXT, `jobDateEnd` TEXT, `last_sync` TEXT, `surveyId` INTEGER NOT NULL, `jobId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `survey` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `surveyId` INTEGER NOT NULL, `jobId` INTEGER NOT NULL, `content` TEXT, `surveyee_name` TEXT, `surveyee_phone` TEXT, `surveyee_image` TEXT, `surveyee_signature` TEXT, `track_movement` TEXT, `presentation_questioner` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `requiring` INTEGER NOT NULL, `root` INTEGER NOT NULL, `completed` INTEGER NOT NULL, `track_location` TEXT, `created_at` TEXT, `updated_at` TEXT, `last_sync` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the hash that later opens compare with the one passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"22b85694b2f495a10e9372d00e7c9b46\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes both entity tables but leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `job`");
        _db.execSQL("DROP TABLE IF EXISTS `survey`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run after the tables exist. The list can be null, so it is checked before
        // looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up before the callbacks
        // run, so a callback that queries or observes already sees a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after the migrations finish. It rebuilds the expected shape of each table and
      // compares it with what TableInfo.read finds in the file. Any difference throws
      // IllegalStateException listing both shapes, which aborts the open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsJob = new HashMap<String, TableInfo.Column>(12);
        // The Column arguments are name, declared type, NOT NULL flag and primary key position.
        // _id is INTEGER, not null and at position 1; every other column has position 0. For
        // example, a migration that created surveyId without NOT NULL would read back as notNull
        // false and fail the comparison.
        _columnsJob.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsJob.put("jobName", new TableInfo.Column("jobName", "TEXT", false, 0));
        _columnsJob.put("jobDescription", new TableInfo.Column("jobDescription", "TEXT", false, 0));
        _columnsJob.put("survey", new TableInfo.Column("survey", "TEXT", false, 0));
        _columnsJob.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsJob.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsJob.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsJob.put("startAt", new TableInfo.Column("startAt", "TEXT", false, 0));
        _columnsJob.put("jobDateEnd", new TableInfo.Column("jobDateEnd", "TEXT", false, 0));
        _columnsJob.put("last_sync", new TableInfo.Column("last_sync", "TEXT", false, 0));
        _columnsJob.put("surveyId", new TableInfo.Column("surveyId", "INTEGER", true, 0));
        _columnsJob.put("jobId", new TableInfo.Column("jobId", "INTEGER", true, 0));
        // Neither table declares foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJob = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJob = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJob = new TableInfo("job", _columnsJob, _foreignKeysJob, _indicesJob);
        final TableInfo _existingJob = TableInfo.read(_db, "job");
        if (! _infoJob.equals(_existingJob)) {
          throw new IllegalStateException("Migration didn't properly handle job(id.datahub.db.room.entities.Job).\n"
                  + " Expected:\n" + _infoJob + "\n"
                  + " Found:\n" + _existingJob);
        }
        // The same check for survey's 18 columns; the expected shape is the one MIGRATION_5_6
        // already creates.
        final HashMap<String, TableInfo.Column> _columnsSurvey = new HashMap<String, TableInfo.Column>(18);
        _columnsSurvey.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsSurvey.put("surveyId", new TableInfo.Column("surveyId", "INTEGER", true, 0));
        _columnsSurvey.put("jobId", new TableInfo.Column("jobId", "INTEGER", true, 0));
        _columnsSurvey.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSurvey.put("surveyee_name", new TableInfo.Column("surveyee_name", "TEXT", false, 0));
        _columnsSurvey.put("surveyee_phone", new TableInfo.Column("surveyee_phone", "TEXT", false, 0));
        _columnsSurvey.put("surveyee_image", new TableInfo.Column("surveyee_image", "TEXT", false, 0));
        _columnsSurvey.put("surveyee_signature", new TableInfo.Column("surveyee_signature", "TEXT", false, 0));
        _columnsSurvey.put("track_movement", new TableInfo.Column("track_movement", "TEXT", false, 0));
        _columnsSurvey.put("presentation_questioner", new TableInfo.Column("presentation_questioner", "INTEGER", true, 0));
        _columnsSurvey.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsSurvey.put("requiring", new TableInfo.Column("requiring", "INTEGER", true, 0));
        _columnsSurvey.put("root", new TableInfo.Column("root", "INTEGER", true, 0));
        _columnsSurvey.put("completed", new TableInfo.Column("completed", "INTEGER", true, 0));
        _columnsSurvey.put("track_location", new TableInfo.Column("track_location", "TEXT", false, 0));
        _columnsSurvey.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsSurvey.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        _columnsSurvey.put("last_sync", new TableInfo.Column("last_sync", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurvey = new TableInfo("survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey);
        final TableInfo _existingSurvey = TableInfo.read(_db, "survey");
        if (! _infoSurvey.equals(_existingSurvey)) {
          throw new IllegalStateException("Migration didn't properly handle survey(id.datahub.db.room.entities.Survey).\n"
                  + " Expected:\n" + _infoSurvey + "\n"
                  + " Found:\n" + _existingSurvey);
        }
      }
    }, "22b85694b2f495a10e9372d00e7c9b46");
    // The factory from the configuration opens the file named by the builder and routes create,
    // upgrade and open events through the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the tables whose writes notify observers of queries on them.
    return new InvalidationTracker(this, "job","survey");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction. If either throws, setTransactionSuccessful is never
      // reached and endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `job`");
      _db.execSQL("DELETE FROM `survey`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction whether or not the deletes succeeded. A FULL checkpoint moves
      // logged pages into the main file, then VACUUM shrinks the file; SQLite only allows VACUUM
      // outside a transaction, hence the inTransaction test.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DatahubDao datahubDao() {
    // Double-checked lazy creation: the fast path returns the cached DAO without locking, and the
    // second null test under the lock stops two threads from each building a DatahubDao_Impl.
    if (_datahubDao != null) {
      return _datahubDao;
    } else {
      synchronized(this) {
        if(_datahubDao == null) {
          _datahubDao = new DatahubDao_Impl(this);
        }
        return _datahubDao;
      }
    }
  }
}
