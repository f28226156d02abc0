/*
 * Survey preferences file name and one value key within it.
 */
package id.datahub.init;

public class SurveyPref {

    public static final String KEY = "survey_pref_key";

    public static final String VALUE = "survey_pref_value";

}
