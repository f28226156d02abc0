/*
 * Holds the string names of the local database, its tables and its columns, plus the schema
 * version number, so storage code can refer to them by constant. The job group and the survey
 * group share several column strings: created_at, updated_at, last_sync, content and surveyId. A
 * query built from either group's constant therefore names the same column.
 */
package id.datahub.provider.content;

public class Constants {
    /**
     * The leading slash lets this be concatenated directly onto a parent directory path string.
     */
    public static final String APP_DIR = "/.lisa";
    public static final String DATABASE_NAME = "villages_db";
    public static final int DATABASE_VERSION = 9;
    /**
     * Holds the same "_id" string as DB_ID in the survey group, so renaming one alone makes job
     * and survey code name different key columns.
     */
    public static final String KEY_ID = "_id";
    public static final String TABLE_NAME_SURVEY = "survey";
    public static final String ROOT_NAME = "root";
    public static final String TABLE_NAME_JOB = "job";
    /**
     * ID_NAME_JOB and JOB_ID_NAME hold the same string, so either constant names the same column,
     * and changing one without the other splits them.
     */
    public static final String ID_NAME_JOB = "jobId";
    public static final String JOB_ID_NAME = "jobId";
    public static final String TITLE_NAME_JOB = "jobName";
    public static final String TITLE_DESC_JOB = "jobDescription";
    public static final String DATE_START_JOB = "startAt";
    public static final String DATE_END_JOB = "jobDateEnd";
    public static final String CREATED_NAME_JOB = "created_at";
    public static final String UPDATED_NAME_JOB = "updated_at";
    public static final String CONTENT_NAME_JOB = "content";
    public static final String SURVEY_NAME_JOB = "survey";
    public static final String SURVEY_ID_NAME_JOB = "surveyId";
    public static final String LAST_SYNC_NAME_JOB = "last_sync";

    // survey
    public static final String DB_ID = "_id";
    public static final String PARENT_NAME = "parentId";

    public static final String CREATED_NAME = "created_at";
    public static final String LAST_SYNC_NAME = "last_sync";
    public static final String UPDATED_NAME = "updated_at";
    public static final String REQUIRING_NAME = "requiring";
    public static final String SURVEY_ID_NAME = "surveyId";
    public static final String CONTENT_NAME = "content";
    public static final String USER_UUID = "user_uuid";
    public static final String TRACKLOCATION = "track_location";
    public static final String TRACKMOVEMENT_NAME = "track_movement";
    public static final String SURVEYEE_NAME = "surveyee_name";
    public static final String SURVEYEE_PHONE = "surveyee_phone";
    public static final String SURVEYEE_SIGNATURE_NAME = "surveyee_signature";
    public static final String SURVEYEE_IMAGE_NAME = "surveyee_image";
    public static final String PRESENTATION_QUESTIONNER_NAME = "presentation_questioner";
    public static final String COMPLETED_NAME = "completed";
}
