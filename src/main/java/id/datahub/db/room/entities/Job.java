package id.datahub.db.room.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room table "job"; each row gets its own generated _id, separate from jobId, so one jobId may
 * appear in several rows.
 */
@Entity(tableName = "job")
public class Job {
    @PrimaryKey(autoGenerate = true)
    public int _id;

    public int jobId;
    public String jobName;
    public String jobDescription;
    public int surveyId;
    public String survey;
    public String startAt;
    public String jobDateEnd;
    public String updated_at;
    public String created_at;
    public String last_sync;
    public String content;

}
