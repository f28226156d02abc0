package id.datahub.db.room.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Room table "survey"; _id is generated per row, while surveyId and jobId are plain columns with
 * no uniqueness enforced.
 */
@Entity(tableName = "survey")
public class Survey {

    @PrimaryKey(autoGenerate = true)
    public int _id;

    public int surveyId;

    public int jobId;

    public int parentId;

    public int root;

    public int requiring;

    public int presentation_questioner;

    public int completed;

    public String surveyee_name;

    public String surveyee_phone;

    public String surveyee_image;

    public String surveyee_signature;

    public String track_movement;

    public String track_location;

    public String created_at;

    public String updated_at;

    public String last_sync;

    public String content;

}
