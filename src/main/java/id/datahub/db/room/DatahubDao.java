/*
 * Declares the reads and writes on job and survey that Room implements in DatahubDao_Impl, which
 * AppDatabase.datahubDao() returns.
 */
package id.datahub.db.room;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import id.datahub.db.room.entities.Job;
import id.datahub.db.room.entities.Survey;

import java.util.List;

@Dao
public interface DatahubDao {

    @Query("select * from job")
    List<Job> getAllJobs();

    @Query("select count(*) from job")
    int getTotalJob();

    @Query("select * from survey")
    List<Survey> getALlSurvey();

    /**
     * Counts root survey rows whose last_sync is the empty string; rows with a NULL last_sync do
     * not match.
     */
    @Query("select count(*) from survey where last_sync = \"\" AND root = 1")
    int unSyncSurvey();

    /**
     * Here, completed means presentation_questioner of 100 or more, not the completed column.
     */
    @Query("select * from survey where _id = :id AND presentation_questioner >= 100 AND root = 1")
    List<Survey> getSurveyCompletedById(long id);

    /**
     * Only unsynced root rows, newest _id first.
     */
    @Query("select * from survey where jobId = :jobId  AND  presentation_questioner >= 100 AND last_sync  = '' AND root = 1 ORDER BY _id DESC")
    List<Survey> getSurveyCompletedByJobId(long jobId);

    /**
     * Updates match rows by the _id primary key and return how many rows changed.
     */
    @Update
    int updateSurvey(Survey... item) ;
    @Update
    int updateSuvey(Survey item);

    /**
     * Returns the new _id of each inserted row, in argument order.
     */
    @Insert
    long[] insertJob(Job... jobs);

    @Insert
    long[] insertSurvey(Survey... surveys);

    @Insert
    long insertSurvey(Survey survey);
}
