/*
 * Persists and reads back survey and job rows through Room for the id.datahub database layer. The
 * constructor builds three statement adapters once, two for inserts and one for survey updates,
 * and each write method wraps one adapter call in a transaction. Each read method acquires a
 * pooled RoomSQLiteQuery, runs it on the shared RoomDatabase, copies every cursor row into a new
 * Job or Survey, and closes the cursor and releases the query in a finally block. The survey
 * filters select root rows by presentation_questioner at or above 100 and by an empty last_sync
 * value, and the count queries turn a one-row result into an int.
 */
package id.datahub.db.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import id.datahub.db.room.entities.Job;
import id.datahub.db.room.entities.Survey;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DatahubDao on top of one RoomDatabase; the unchecked warning is silenced because the
 * adapter fields are declared with raw types while the constructor assigns typed anonymous
 * subclasses.
 */
@SuppressWarnings("unchecked")
public class DatahubDao_Impl implements DatahubDao {
  /**
   * Database handle shared by every adapter and query here; it supplies the transactions and
   * cursors, so all work in this class runs against the same connection pool.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter for Survey, created once in the constructor and reused by both insertSurvey
   * overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSurvey;

  /**
   * Insert adapter for Job, used only by insertJob.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJob;

  /**
   * Update adapter for Survey, shared by updateSurvey and updateSuvey; its WHERE clause matches
   * rows on _id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSurvey;

  /**
   * The adapters need the database in order to compile their statements, so they are created here,
   * after __db is assigned.
   */
  public DatahubDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds Survey fields to the 18 placeholders in the order the column list names them; a change
    // to that column list must be mirrored in bind below, or values land in the wrong columns.
    this.__insertionAdapterOfSurvey = new EntityInsertionAdapter<Survey>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound _id of 0 into NULL, so a new Survey left with _id 0 gets its key
        // from the database instead of storing 0. OR ABORT makes a constraint conflict, such as a
        // duplicate _id, throw instead of replacing the row.
        return "INSERT OR ABORT INTO `survey`(`_id`,`surveyId`,`jobId`,`content`,`surveyee_name`,`surveyee_phone`,`surveyee_image`,`surveyee_signature`,`track_movement`,`presentation_questioner`,`parentId`,`requiring`,`root`,`completed`,`track_location`,`created_at`,`updated_at`,`last_sync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Survey value) {
        // Numeric fields are bound directly with bindLong and are never NULL; for example surveyId
        // 7 binds as 7 at position 2.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.surveyId);
        stmt.bindLong(3, value.jobId);
        // Each text field goes through a null check, because binding a null Java string would
        // fail; a null field is stored as SQL NULL instead.
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        if (value.surveyee_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.surveyee_name);
        }
        if (value.surveyee_phone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.surveyee_phone);
        }
        if (value.surveyee_image == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.surveyee_image);
        }
        if (value.surveyee_signature == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.surveyee_signature);
        }
        if (value.track_movement == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.track_movement);
        }
        // Positions 10 to 14 hold the integer flags and counters, and the read queries test
        // presentation_questioner and root among them.
        stmt.bindLong(10, value.presentation_questioner);
        stmt.bindLong(11, value.parentId);
        stmt.bindLong(12, value.requiring);
        stmt.bindLong(13, value.root);
        stmt.bindLong(14, value.completed);
        if (value.track_location == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.track_location);
        }
        if (value.created_at == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.updated_at);
        }
        if (value.last_sync == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.last_sync);
        }
      }
    };
    // Binds Job fields to 12 placeholders; positions 2 to 10 are nullable text and positions 1, 11
    // and 12 are numbers.
    this.__insertionAdapterOfJob = new EntityInsertionAdapter<Job>(__db) {
      @Override
      public String createQuery() {
        // The same nullif rule applies as for surveys, so a Job with _id 0 receives a
        // database-assigned key.
        return "INSERT OR ABORT INTO `job`(`_id`,`jobName`,`jobDescription`,`survey`,`content`,`created_at`,`updated_at`,`startAt`,`jobDateEnd`,`last_sync`,`surveyId`,`jobId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Job value) {
        // Position 1 feeds nullif in the insert query, so 0 here means "assign a new key".
        stmt.bindLong(1, value._id);
        if (value.jobName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.jobName);
        }
        if (value.jobDescription == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.jobDescription);
        }
        if (value.survey == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.survey);
        }
        if (value.content == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.content);
        }
        if (value.created_at == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.updated_at);
        }
        if (value.startAt == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.startAt);
        }
        if (value.jobDateEnd == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.jobDateEnd);
        }
        if (value.last_sync == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.last_sync);
        }
        // surveyId and jobId close the column list, matching the last two placeholders of the
        // insert query.
        stmt.bindLong(11, value.surveyId);
        stmt.bindLong(12, value.jobId);
      }
    };
    // Update adapter that rewrites every survey column of the row whose _id equals the entity's
    // _id.
    this.__updateAdapterOfSurvey = new EntityDeletionOrUpdateAdapter<Survey>(__db) {
      @Override
      public String createQuery() {
        // SET lists all 18 columns, including _id itself, followed by a 19th placeholder for the
        // WHERE clause, so bind has to fill 19 positions.
        return "UPDATE OR ABORT `survey` SET `_id` = ?,`surveyId` = ?,`jobId` = ?,`content` = ?,`surveyee_name` = ?,`surveyee_phone` = ?,`surveyee_image` = ?,`surveyee_signature` = ?,`track_movement` = ?,`presentation_questioner` = ?,`parentId` = ?,`requiring` = ?,`root` = ?,`completed` = ?,`track_location` = ?,`created_at` = ?,`updated_at` = ?,`last_sync` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Survey value) {
        // Positions 1 to 18 repeat the insert binding exactly, so both adapters must change
        // together when a column is added.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.surveyId);
        stmt.bindLong(3, value.jobId);
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        if (value.surveyee_name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.surveyee_name);
        }
        if (value.surveyee_phone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.surveyee_phone);
        }
        if (value.surveyee_image == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.surveyee_image);
        }
        if (value.surveyee_signature == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.surveyee_signature);
        }
        if (value.track_movement == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.track_movement);
        }
        stmt.bindLong(10, value.presentation_questioner);
        stmt.bindLong(11, value.parentId);
        stmt.bindLong(12, value.requiring);
        stmt.bindLong(13, value.root);
        stmt.bindLong(14, value.completed);
        if (value.track_location == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.track_location);
        }
        if (value.created_at == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.updated_at);
        }
        if (value.last_sync == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.last_sync);
        }
        // The 19th placeholder is the WHERE key. Writing _id both in SET and here leaves the key
        // unchanged, and a Survey whose _id matches no row updates nothing.
        stmt.bindLong(19, value._id);
      }
    };
  }

  /**
   * Inserts all given surveys in one transaction and returns their new row ids in argument order.
   * If any insert aborts, the exception skips setTransactionSuccessful and the whole batch rolls
   * back.
   */
  @Override
  public long[] insertSurvey(Survey... surveys) {
    // Opens the transaction before the adapter runs, so the batch commits or fails as a unit.
    __db.beginTransaction();
    try {
      // One id per input element is returned; with an empty array the result is empty and nothing
      // is written.
      long[] _result = __insertionAdapterOfSurvey.insertAndReturnIdsArray(surveys);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; otherwise it rolls
      // back. It runs after the return value is computed, so the caller receives ids only from a
      // committed write.
      __db.endTransaction();
    }
  }

  /**
   * Single-entity insert that returns the new row id, wrapped in a transaction like the array
   * form.
   */
  @Override
  public long insertSurvey(Survey survey) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSurvey.insertAndReturnId(survey);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts jobs in one transaction and returns their row ids in argument order; a conflict on any
   * job aborts and rolls back all of them.
   */
  @Override
  public long[] insertJob(Job... jobs) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfJob.insertAndReturnIdsArray(jobs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each given survey by _id and returns the total number of rows changed. A survey with
   * no matching row adds 0 to the total rather than failing.
   */
  @Override
  public int updateSurvey(Survey... surveys) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity and sums the affected row counts, so
      // updating two existing surveys plus one unknown returns 2.
      _total += __updateAdapterOfSurvey.handleMultiple(surveys);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates a single survey by _id and returns 1 if its row existed, or 0 if it did not.
   */
  @Override
  public int updateSuvey(Survey survey) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the affected row count for this one entity, which _total passes on
      // unchanged.
      _total += __updateAdapterOfSurvey.handle(survey);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every job row into a new list, which is empty when the table is empty.
   */
  @Override
  public List<Job> getAllJobs() {
    final String _sql = "select * from job";
    // A query with no parameters is acquired with 0 arguments; the pooled object has to be
    // released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column, which surfaces a schema mismatch right away instead of yielding
      // wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfJobName = _cursor.getColumnIndexOrThrow("jobName");
      final int _cursorIndexOfJobDescription = _cursor.getColumnIndexOrThrow("jobDescription");
      final int _cursorIndexOfSurvey = _cursor.getColumnIndexOrThrow("survey");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfStartAt = _cursor.getColumnIndexOrThrow("startAt");
      final int _cursorIndexOfJobDateEnd = _cursor.getColumnIndexOrThrow("jobDateEnd");
      final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("last_sync");
      final int _cursorIndexOfSurveyId = _cursor.getColumnIndexOrThrow("surveyId");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      // The list is presized to the cursor's row count, so adding rows does not grow it.
      final List<Job> _result = new ArrayList<Job>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Job _item;
        _item = new Job();
        // getInt reads the integer columns, and a NULL in them comes back as 0. Text columns use
        // getString, which returns null for a NULL.
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.jobName = _cursor.getString(_cursorIndexOfJobName);
        _item.jobDescription = _cursor.getString(_cursorIndexOfJobDescription);
        _item.survey = _cursor.getString(_cursorIndexOfSurvey);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.startAt = _cursor.getString(_cursorIndexOfStartAt);
        _item.jobDateEnd = _cursor.getString(_cursorIndexOfJobDateEnd);
        _item.last_sync = _cursor.getString(_cursorIndexOfLastSync);
        _item.surveyId = _cursor.getInt(_cursorIndexOfSurveyId);
        _item.jobId = _cursor.getInt(_cursorIndexOfJobId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on every path, including one where
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every survey row, root rows and child rows alike, mapping all 18 columns into Survey
   * objects.
   */
  @Override
  public List<Survey> getALlSurvey() {
    final String _sql = "select * from survey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSurveyId = _cursor.getColumnIndexOrThrow("surveyId");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSurveyeeName = _cursor.getColumnIndexOrThrow("surveyee_name");
      final int _cursorIndexOfSurveyeePhone = _cursor.getColumnIndexOrThrow("surveyee_phone");
      final int _cursorIndexOfSurveyeeImage = _cursor.getColumnIndexOrThrow("surveyee_image");
      final int _cursorIndexOfSurveyeeSignature = _cursor.getColumnIndexOrThrow("surveyee_signature");
      final int _cursorIndexOfTrackMovement = _cursor.getColumnIndexOrThrow("track_movement");
      final int _cursorIndexOfPresentationQuestioner = _cursor.getColumnIndexOrThrow("presentation_questioner");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfRequiring = _cursor.getColumnIndexOrThrow("requiring");
      final int _cursorIndexOfRoot = _cursor.getColumnIndexOrThrow("root");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final int _cursorIndexOfTrackLocation = _cursor.getColumnIndexOrThrow("track_location");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("last_sync");
      // The loop below fills fields in the same order as the survey column list used by the
      // adapters.
      final List<Survey> _result = new ArrayList<Survey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Survey _item;
        _item = new Survey();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.surveyId = _cursor.getInt(_cursorIndexOfSurveyId);
        _item.jobId = _cursor.getInt(_cursorIndexOfJobId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.surveyee_name = _cursor.getString(_cursorIndexOfSurveyeeName);
        _item.surveyee_phone = _cursor.getString(_cursorIndexOfSurveyeePhone);
        _item.surveyee_image = _cursor.getString(_cursorIndexOfSurveyeeImage);
        _item.surveyee_signature = _cursor.getString(_cursorIndexOfSurveyeeSignature);
        _item.track_movement = _cursor.getString(_cursorIndexOfTrackMovement);
        _item.presentation_questioner = _cursor.getInt(_cursorIndexOfPresentationQuestioner);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.requiring = _cursor.getInt(_cursorIndexOfRequiring);
        _item.root = _cursor.getInt(_cursorIndexOfRoot);
        _item.completed = _cursor.getInt(_cursorIndexOfCompleted);
        _item.track_location = _cursor.getString(_cursorIndexOfTrackLocation);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.last_sync = _cursor.getString(_cursorIndexOfLastSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the root surveys of one job that have presentation_questioner at 100 or more and an
   * empty last_sync, with the highest _id first.
   */
  @Override
  public List<Survey> getSurveyCompletedByJobId(long jobId) {
    // The row with presentation_questioner 100 is included and the row with 99 is not. last_sync =
    // '' matches only empty text, so a row whose last_sync is NULL fails the comparison and is
    // left out.
    final String _sql = "select * from survey where jobId = ?  AND  presentation_questioner >= 100 AND last_sync  = '' AND root = 1 ORDER BY _id DESC";
    // The query is acquired with one argument slot, which must equal the number of placeholders in
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument indexes start at 1, so the job id fills the only placeholder.
    _statement.bindLong(_argIndex, jobId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSurveyId = _cursor.getColumnIndexOrThrow("surveyId");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSurveyeeName = _cursor.getColumnIndexOrThrow("surveyee_name");
      final int _cursorIndexOfSurveyeePhone = _cursor.getColumnIndexOrThrow("surveyee_phone");
      final int _cursorIndexOfSurveyeeImage = _cursor.getColumnIndexOrThrow("surveyee_image");
      final int _cursorIndexOfSurveyeeSignature = _cursor.getColumnIndexOrThrow("surveyee_signature");
      final int _cursorIndexOfTrackMovement = _cursor.getColumnIndexOrThrow("track_movement");
      final int _cursorIndexOfPresentationQuestioner = _cursor.getColumnIndexOrThrow("presentation_questioner");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfRequiring = _cursor.getColumnIndexOrThrow("requiring");
      final int _cursorIndexOfRoot = _cursor.getColumnIndexOrThrow("root");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final int _cursorIndexOfTrackLocation = _cursor.getColumnIndexOrThrow("track_location");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("last_sync");
      // The result is empty, not null, when no survey meets all four conditions.
      final List<Survey> _result = new ArrayList<Survey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Survey _item;
        _item = new Survey();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.surveyId = _cursor.getInt(_cursorIndexOfSurveyId);
        _item.jobId = _cursor.getInt(_cursorIndexOfJobId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.surveyee_name = _cursor.getString(_cursorIndexOfSurveyeeName);
        _item.surveyee_phone = _cursor.getString(_cursorIndexOfSurveyeePhone);
        _item.surveyee_image = _cursor.getString(_cursorIndexOfSurveyeeImage);
        _item.surveyee_signature = _cursor.getString(_cursorIndexOfSurveyeeSignature);
        _item.track_movement = _cursor.getString(_cursorIndexOfTrackMovement);
        _item.presentation_questioner = _cursor.getInt(_cursorIndexOfPresentationQuestioner);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.requiring = _cursor.getInt(_cursorIndexOfRequiring);
        _item.root = _cursor.getInt(_cursorIndexOfRoot);
        _item.completed = _cursor.getInt(_cursorIndexOfCompleted);
        _item.track_location = _cursor.getString(_cursorIndexOfTrackLocation);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.last_sync = _cursor.getString(_cursorIndexOfLastSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one survey by _id and returns it in a list only if it is a root with
   * presentation_questioner of 100 or more. Unlike the job query, this one ignores last_sync.
   */
  @Override
  public List<Survey> getSurveyCompletedById(long id) {
    // A matching _id with root 0, or with presentation_questioner below 100, yields an empty list,
    // the same as an unknown _id.
    final String _sql = "select * from survey where _id = ? AND presentation_questioner >= 100 AND root = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfSurveyId = _cursor.getColumnIndexOrThrow("surveyId");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("jobId");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfSurveyeeName = _cursor.getColumnIndexOrThrow("surveyee_name");
      final int _cursorIndexOfSurveyeePhone = _cursor.getColumnIndexOrThrow("surveyee_phone");
      final int _cursorIndexOfSurveyeeImage = _cursor.getColumnIndexOrThrow("surveyee_image");
      final int _cursorIndexOfSurveyeeSignature = _cursor.getColumnIndexOrThrow("surveyee_signature");
      final int _cursorIndexOfTrackMovement = _cursor.getColumnIndexOrThrow("track_movement");
      final int _cursorIndexOfPresentationQuestioner = _cursor.getColumnIndexOrThrow("presentation_questioner");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfRequiring = _cursor.getColumnIndexOrThrow("requiring");
      final int _cursorIndexOfRoot = _cursor.getColumnIndexOrThrow("root");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final int _cursorIndexOfTrackLocation = _cursor.getColumnIndexOrThrow("track_location");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfLastSync = _cursor.getColumnIndexOrThrow("last_sync");
      final List<Survey> _result = new ArrayList<Survey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Survey _item;
        _item = new Survey();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.surveyId = _cursor.getInt(_cursorIndexOfSurveyId);
        _item.jobId = _cursor.getInt(_cursorIndexOfJobId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.surveyee_name = _cursor.getString(_cursorIndexOfSurveyeeName);
        _item.surveyee_phone = _cursor.getString(_cursorIndexOfSurveyeePhone);
        _item.surveyee_image = _cursor.getString(_cursorIndexOfSurveyeeImage);
        _item.surveyee_signature = _cursor.getString(_cursorIndexOfSurveyeeSignature);
        _item.track_movement = _cursor.getString(_cursorIndexOfTrackMovement);
        _item.presentation_questioner = _cursor.getInt(_cursorIndexOfPresentationQuestioner);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.requiring = _cursor.getInt(_cursorIndexOfRequiring);
        _item.root = _cursor.getInt(_cursorIndexOfRoot);
        _item.completed = _cursor.getInt(_cursorIndexOfCompleted);
        _item.track_location = _cursor.getString(_cursorIndexOfTrackLocation);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.last_sync = _cursor.getString(_cursorIndexOfLastSync);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all job rows.
   */
  @Override
  public int getTotalJob() {
    // count(*) with no GROUP BY always returns exactly one row, so the result is the table size
    // and 0 for an empty table.
    final String _sql = "select count(*) from job";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The else branch returns 0 if the cursor has no first row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts root surveys whose last_sync is empty. Rows whose last_sync is NULL are not counted,
   * because an equality test against NULL is never true.
   */
  @Override
  public int unSyncSurvey() {
    // The empty text literal is written with escaped double quotes here, where
    // getSurveyCompletedByJobId uses single quotes; both queries combine that test with root = 1.
    final String _sql = "select count(*) from survey where last_sync = \"\" AND root = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The single aggregate row is read from column 0, so the count reaches the caller directly,
      // for example 3 when three root surveys have an empty last_sync.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
