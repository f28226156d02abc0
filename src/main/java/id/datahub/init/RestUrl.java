/*
 * REST endpoint URLs, each formed at class initialisation by appending a path to BASE_URL.
 */
package id.datahub.init;

public class RestUrl {
    public static final String BASE_URL = "https://api.fieldsurvey.example/api/v2/";

    public static final String REGISTER = BASE_URL + "users";
    public static final String LOGIN = BASE_URL + "surveyors/login";
    public static final String LOGIN_OBSERVER = BASE_URL + "observers/login";
    public static final String LOGOUT = BASE_URL + "users/logout";
    public static final String SURVEYOR = BASE_URL + "users/info";
    public static final String JOBS = BASE_URL + "jobs/assign";
    /**
     * Unlike the others it ends with a slash, so appending an id yields a new path segment.
     */
    public static final String DETAIL_SURVEY = BASE_URL + "surveys/";
    public static final String REPORT = BASE_URL + "reports";
    /**
     * Holds the same URL as REPORT.
     */
    public static final String REPORT_REVISI = BASE_URL + "reports";
}
