/*
 * Declares the REST routes as a Retrofit interface. The path constants at the top combine with
 * each method's annotations, relative to the base URL that ApiClientBuilder sets. Most methods
 * return the raw ResponseBody for callers to parse, while the two login methods returning Auth are
 * mapped by the Gson converter. Bodies are form-encoded, multipart or JSON as each method's
 * annotations say. The routes cover login and logout, jobs, reports and their reviews, the
 * profile, registration, and organizations.
 */
package id.datahub.restApi;

import id.datahub.model.v2.auth.Auth;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.RegisterRequest;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    String LOGIN = "surveyors/login";
    String LOGIN_OBSERVER = "observers/login";
    String REPORT = "reports";
    String JOBS = "jobs/assign";
    /**
     * Ends with a slash, so getSurveyById appends the id directly: id 12 gives surveys/12. The
     * other routes add their own slash, as in REPORT + "/{id}".
     */
    String DETAIL_SURVEY = "surveys/";
    String REPORT_REVISI = "reports/review";
    String SURVEYOR = "users/info";
    String LOGOUT = "users/logout";
    String REGISTER = "users";
    String ORGANIZATIONS = "organizations";
    String DATA_USERS = "public/users";
    String DATA_ORGANIZATIONS = "public/organizations";

    /**
     * Each list element is sent as its own multipart part, and the caller builds the part names
     * and bodies.
     */
    @Multipart
    @POST(REPORT)
    Call<ResponseBody> postReport(@Part List<MultipartBody.Part> params);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST(LOGIN)
    Call<ResponseBody> loginV1(@Field("identifier") String username, @Field("password") String password, @Field("token") String token);

    /**
     * Overloads the same route as the method below it, but omits the token field, so the form
     * carries only identifier and password.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST(LOGIN)
    Call<Auth> login(@Field("identifier") String username, @Field("password") String password);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST(LOGIN)
    Call<Auth> login(@Field("identifier") String username, @Field("password") String password, @Field("token") String token);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST(LOGIN_OBSERVER)
    Call<ResponseBody> loginObserver(@Field("identifier") String username, @Field("password") String password, @Field("token") String token);

    @FormUrlEncoded
    @POST(LOGOUT)
    Call<ResponseBody> logout(@Field("token") RequestParams params);

    @FormUrlEncoded
    @POST(LOGOUT)
    Call<ResponseBody> logout(@Field("token") String token);

    @GET(JOBS)
    Call<ResponseBody> getJobs();

    /**
     * Resolves to reports/assign, which is distinct from the reports/{id} route below.
     */
    @GET(REPORT + "/assign")
    Call<ResponseBody> getJobReport();

    @GET(REPORT + "/{id}")
    Call<ResponseBody> getJobReportDetail(@Path("id") String surveyId);

    @GET(DETAIL_SURVEY + "{id}")
    Call<ResponseBody> getSurveyById(@Path("id") int id);

    /**
     * Sends both query parameters, for example ?status=x&hasRevisied=true, with the boolean
     * written as true or false.
     */
    @GET(REPORT_REVISI)
    Call<ResponseBody> getReviewListRevisi(@Query("status") String status, @Query("hasRevisied") boolean hasRevised);

    @GET(REPORT_REVISI)
    Call<ResponseBody> getReviewList(@Query("status") String status);

    /**
     * Shares its path with getReviewDetailByObserver, which also adds a status query.
     */
    @GET(REPORT_REVISI + "/{id}")
    Call<ResponseBody> getReviewDetail(@Path("id") String id);

    @FormUrlEncoded
    @POST(REPORT_REVISI)
    Call<ResponseBody> sendReviewAction(@Field("dataSurveyId") String dataSurveyId, @Field("note") String note, @Field("status") String status);

    @GET(REPORT_REVISI + "/{id}")
    Call<ResponseBody> getReviewDetailByObserver(@Path("id") String surveyId, @Query("status") String status);

    /**
     * Gson serializes the map as a JSON object whose values are string arrays, e.g.
     * {"key":["a","b"]}.
     */
    @POST("jobs/{id}/assign")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> assignJobs(@Path("id") int id, @Body HashMap<String, List<String>> assignment);

    @Multipart
    @POST("users/{id}/avatar")
    Call<ResponseBody> updateAvatar(@Path("id") String idKey, @Part MultipartBody.Part avatar);

    /**
     * Each map entry becomes one form field in the PUT body.
     */
    @FormUrlEncoded
    @PUT("users/{id}")
    Call<ResponseBody> updateProfile(@Path("id") String idKey, @FieldMap Map<String, String> dataReqs);

    @GET(SURVEYOR)
    Call<ResponseBody> getProfile();

    @POST(REGISTER)
    @Headers("Content-Type: application/json")
    Call<ResponseBody> postUser(@Body RegisterRequest registerRequest);

    @GET(DATA_USERS + "/{username}")
    Call<ResponseBody> getDataUser(@Path("username") String username);

    @FormUrlEncoded
    @POST(ORGANIZATIONS)
    Call<ResponseBody> postOrg(@FieldMap Map<String, String> dataReqs);

    @GET(DATA_ORGANIZATIONS + "/{username}")
    Call<ResponseBody> getDataOrg(@Path("username") String username);
}
