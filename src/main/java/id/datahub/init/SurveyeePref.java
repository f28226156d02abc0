/*
 * Preferences file name and keys for the current surveyee's values. SubmitDataFragment clears the
 * whole file named by KEY on save or submit, so all of these keys are removed together.
 */
package id.datahub.init;

public class SurveyeePref {

    public static final String KEY = "surveyeepref_key";

    public static final String USERNAME = "surveyeepref_username";

    public static final String AVATAR = "surveyeepref_avatar";

    public static final String GPS = "surveyeepref_gps";

    public static final String SIGNATURE = "surveyeepref_signature";

    public static final String START_TIME = "surveyeepref_start_time";

    public static final String TOTAL_TIME = "surveyeepref_total_time";

    public static final String TRACK_MOVEMENT = "surveyeepref_track_movement";

    public static final String JOB_ID = "surveyeepref_job_id";

    public static final String ID_PARENT = "surveyeepref_id_parent";

}
