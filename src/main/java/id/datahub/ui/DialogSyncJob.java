/*
 * Shows a progress dialog that downloads the user's job list, stores each job through the jobs
 * content provider, then fetches each job's survey in turn and writes it to VillagesDB. onAttach
 * must run first, since it opens the database and reads the session token that every request
 * sends. onCreateDialog wires the views, keeps the screen on and starts the job-list request. The
 * call field holds the request in flight, so dismiss() and onDestroy() can cancel it. dismiss()
 * reports isCompleted to the host activity's SyncJobListener.
 */
package id.datahub.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.inf.SyncJobListener;
import id.datahub.init.sharedPreferences.UserPref;
import id.datahub.model.parceable.Jobs.JobModel;
import id.datahub.model.parceable.Jobs.JobResponseBody;
import id.datahub.provider.content.Contract;
import id.datahub.restApi.ApiClientBuilder;
import id.datahub.restApi.ApiService;
import id.datahub.restApi.Progress;
import id.datahub.util.Shortcut;
import id.datahub.util.UtilTools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import screen.joblist.JobsListActivity;

public class DialogSyncJob extends DialogFragment {

    private ProgressBar progressBar;
    private TextView textViewCurrent, textViewProgress;
    private Call<ResponseBody> call;
    private SyncJobListener syncJobListener;
    /**
     * After fillToJobsDB runs, this field refers to the same list object as the downloaded jobs,
     * so setIdDB and the iterator act on one list.
     */
    private List<JobModel> jobModels = new ArrayList<>();
    /**
     * Walks the downloaded jobs. Each job is removed as it is taken, so the list keeps only the
     * jobs still to fetch.
     */
    private Iterator<JobModel> iterator;
    /**
     * Set by the caller before showing. The value "sync-and-go" makes the end of the sync open
     * JobsListActivity, passing dataAction as the "start-survey" extra when it is non-null.
     */
    public String actionAfterSync;
    public String dataAction;
    /**
     * Reported through completeJob on dismiss. It is set true for a finished sync, an empty job
     * list or a failed survey download, and false by the cancel button.
     */
    private boolean isCompleted = false;
    /**
     * The totalCount from the job list response; it is the progress bar maximum and the divisor of
     * the percent text.
     */
    private int progressLength = 0;

    private VillagesDB villagesDB;

    private String sessionId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The database is opened here and also reopened around each survey write in
        // downloadJobById.
        villagesDB = new VillagesDB(context);
        villagesDB.open();
        sessionId = UserPref.INSTANCE.getSessionId(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement SyncJobListener, or this cast throws
        // ClassCastException.
        if (getActivity() != null) syncJobListener = (SyncJobListener) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        builder.setTitle(R.string.title_sync_data_dialog);

        if (getActivity() != null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_sync_job, null, false);
            progressBar = view.findViewById(R.id.progressBar);
            textViewCurrent = view.findViewById(R.id.textViewCurrent);
            textViewProgress = view.findViewById(R.id.textViewProgress);
            builder.setView(view);
        }

        // Keeps the screen awake during the download; dismiss() clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The only button cancels: it marks the sync as not complete, and dismiss() cancels the
        // request in flight.
        builder.setPositiveButton(getString(R.string.label_button_cancel), (dialog, which) -> {
            isCompleted = false;
            dismiss();
        });

        // The request starts while the dialog is being built, so call is set before dismiss() or
        // onDestroy() can cancel it.
        startSync();
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        // Cancels whatever request call holds at this moment: the job list, a retry clone or a
        // survey request.
        call.cancel();
        syncJobListener.completeJob(isCompleted);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.dismiss();
    }

    /**
     * A dialog that goes with its screen (a rotation) stops its request; the dialog made again
     * with the new screen downloads anew.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        call.cancel();
    }

    /**
     * Prints the percent of bytes read as the body is read; for example, 512 of 2048 bytes prints
     * "25% done".
     */
    Progress.ProgressListener listener = (bytesRead, contentLength, done) -> System.out.format("%d%% done\n", (100 * bytesRead) / contentLength);

    /**
     * Number of surveys stored so far; drives the progress bar and the percent text.
     */
    int progress = 0;
    /**
     * Counts 502 retries of the job list request; startSync() resets it.
     */
    private int syncTry = 0;

    private Callback<ResponseBody> callback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
            // A cancelled call falls through to onFailure, which then does nothing: dismiss() or
            // onDestroy() cancelled it, and the dialog is over.
            if (!call.isCanceled()) {
                // Retry the same request on a bad gateway response
                if (response.code() == HttpURLConnection.HTTP_BAD_GATEWAY && syncTry < 1000){
                    syncTry++;
                    Log.e(call.getClass().getSimpleName(), "response 502, try attempt = " + syncTry);
                    // Retrofit calls can run only once, so a clone is enqueued for each retry,
                    // and it becomes the call that dismiss() and onDestroy() cancel. This callback
                    // is reused, so the shared syncTry counter caps the retries at 1000.
                    DialogSyncJob.this.call = call.clone();
                    DialogSyncJob.this.call.enqueue(callback);
                }
                else {
                    Gson gson = UtilTools.createGson();
                    if (response.body() != null) {
                        // Parses the stream straight into JobResponseBody with the Gson set up by
                        // UtilTools. data holds the job list and totalCount sizes the bar.
                        JobResponseBody jobResponse = gson.fromJson(response.body().charStream(), JobResponseBody.class);
                        if (jobResponse != null){
                            List<JobModel> downloadedJobs = jobResponse.data;

                            progressLength = jobResponse.totalCount;
                            progressBar.setMax(progressLength);
                            // The bar leaves indeterminate mode only once the total is known.
                            progressBar.setIndeterminate(false);
                            textViewProgress.setText(R.string.downloading);

                            fillToJobsDB(downloadedJobs);
                        } else onFailure(call, new Throwable("jobResponse is null"));
                    } else onFailure(call, new Throwable("Response body is null"));
                }
            } else onFailure(call, new Throwable("call is canceled"));
        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull final Throwable t) {
            t.printStackTrace();
            // A cancelled call ends silently, since whoever cancelled it has already dismissed the
            // dialog, or the dialog is being destroyed.
            if (call.isCanceled()) return;
            Shortcut.toastShort(getActivity(), getString(R.string.message_failed_network));
            dismiss();
        }
    };

    private void startSync() {
        // Builds a client carrying the session token and the progress listener, then requests the
        // job list.
        call = new ApiClientBuilder()
                .withToken(sessionId)
                .withProgressListener(listener).build()
                .create(ApiService.class)
                .getJobs();

        // Resets the 502 retry count, so each sync gets its own allowance.
        syncTry = 0;
        call.enqueue(callback);
    }

    private void fillToJobsDB(List<JobModel> downloadedJobs) {
        // An empty job list leaves nothing to download, so the sync counts as complete at once.
        if (downloadedJobs.size() > 0) {
            // jobModels and downloadedJobs are the same list. index therefore follows the for-each
            // order, and setIdDB reaches the model being iterated.
            jobModels = downloadedJobs;
            int jobDbId;
            int index = 0;

            for (JobModel jobModel : downloadedJobs) {
                Log.d(getTag(), "Fill jobs: " + jobModel.getId() + " " + jobModel.getName());
                // 0 means no existing local row has been found, which selects the insert branch
                // below.
                jobDbId = 0;

                Cursor jobCursor = null;

                // Looks up an existing row by the server job id, so a repeated sync updates that
                // row instead of adding a second one.
                if (getContext() != null)
                    jobCursor = getContext().getContentResolver().query(Contract.Entry.Companion.getJOB_CONTENT_URI(),
                            null,
                            "jobId=" + jobModel.getId(),
                            null,
                            null);

                if (jobCursor != null) {
                    if (jobCursor.getCount() > 0) {
                        jobCursor.moveToFirst();
                        jobDbId = jobCursor.getInt(jobCursor.getColumnIndexOrThrow("_id"));
                    }

                    jobCursor.close();
                }

                Date date = Calendar.getInstance().getTime();
                // The same timestamp text goes into updated_at, and also into created_at when a
                // row is inserted.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
                String timeFormat = sdf.format(date);

                // The survey object is stored as a JSON string.
                String survey = new Gson().toJson(jobModel.getSurvey());

                ContentValues cv = new ContentValues();
                cv.put("jobId", jobModel.getId());
                cv.put("jobName", jobModel.getName());
                cv.put("jobDescription", jobModel.getDescription());
                cv.put("survey", survey);
                cv.put("updated_at", timeFormat);
                cv.put("startAt", jobModel.getStartAt());
                cv.put("jobDateEnd", jobModel.getEndAt());
                // last_sync is cleared and surveyId set to 0 on every write. The survey id is
                // later passed to villagesDB.editJob along with the downloaded survey JSON.
                cv.put("last_sync", "");
                cv.put("surveyId", 0);

                if (jobDbId != 0) {
                    getContext().getContentResolver()
                            .update(Contract.Entry.Companion.getJOB_CONTENT_URI(),
                                    cv,
                                    "_id=" + jobDbId,
                                    null);
                } else {
                    cv.put("created_at", timeFormat);
                    Uri uri = getContext().getContentResolver().insert(Contract.Entry.Companion.getJOB_CONTENT_URI(), cv);

                    // The new row id is the last path segment of the returned Uri, so a Uri ending
                    // in /17 gives 17.
                    jobDbId = Integer.parseInt(uri.getLastPathSegment());
                    Log.d(getTag(), "DB ID: " + jobDbId);
                }
                // Saved on the model so downloadJobById can pass the local row id to editJob.
                jobModels.get(index).setIdDB(jobDbId);
                index++;
            }

            if (downloadedJobs.size() > 0) {
                if (downloadedJobs.size() > 0) {
                    // Starts the survey downloads over the same list; downloadEachJob takes and
                    // removes one job each time.
                    iterator = downloadedJobs.iterator();
                    downloadEachJob();
                } else {
                    Shortcut.toastShort(getActivity(), getString(R.string.message_data_has_sync));
                    dismiss();
                }
            } else {
                Shortcut.toastShort(getActivity(), getString(R.string.message_data_has_sync));
                dismiss();
            }
        } else {
            isCompleted = true;
            dismiss();
        }
    }

    private void downloadEachJob() {
        // Takes and removes the next job. With none left, the dialog is dismissed and the listener
        // is told true.
        if (iterator.hasNext()) {
            JobModel jobModel = iterator.next();
            iterator.remove();
            downloadJobById(jobModel);
        } else {
            dismiss();
            syncJobListener.completeJob(true);
        }
    }

    /**
     * Requests the job's survey by its survey id. Each success chains to the next job, so only one
     * survey request is in flight at a time.
     */
    private void downloadJobById(JobModel jobModel) {
        Log.e("Download Job", "Lanjut: " + jobModel.getId() + " " + jobModel.getName());
        call = new ApiClientBuilder()
                .withToken(sessionId)
                .withProgressListener(listener)
                .build()
                .create(ApiService.class).getSurveyById(jobModel.getSurvey().getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                if (!call.isCanceled()) {
                    try {
                        if (response.body() != null) {
                            // string() reads the whole body into memory and can throw the
                            // IOException that is handled below.
                            final String jsondata = response.body().string();
                            if (jsondata != null) {
                                // The survey's images are queued for caching before its JSON is
                                // saved.
                                prefetchImages(jsondata);
                                // The database is opened and closed around each single write.
                                villagesDB.open();
                                villagesDB.editJob(jobModel.getIdDB(), jsondata, jobModel.getSurvey().getId());
                                villagesDB.close();

                                if (iterator.hasNext()) {
                                    downloadEachJob();
                                } else {
                                    Log.e("Download Job", "Berhenti");
                                    // With "sync-and-go", the last survey opens the job list
                                    // screen instead of dismissing the dialog here.
                                    if (actionAfterSync != null && actionAfterSync.equals("sync-and-go")) {
                                        Intent jobActIntent = new Intent(getContext(), JobsListActivity.class);
                                        if (dataAction != null) jobActIntent.putExtra("start-survey", dataAction);
                                        Context context = getContext();
                                        if (context != null) context.startActivity(jobActIntent);
                                    } else {
                                        isCompleted = true;
                                        dismiss();
                                    }
                                }
                            }

                            // Post-increment: the bar gets the old count and the percent uses the
                            // new one. With 4 jobs, the first success sets the bar to 0 and shows
                            // 25%.
                            progressBar.setProgress(progress++);
                            textViewCurrent.setText(progress * 100 / progressLength + "%");

                        } else {
                            // An empty body skips the job without saving and moves on. After the
                            // last job it ends the same way as a successful download.
                            if (iterator.hasNext()) downloadEachJob();
                            else {
                                Log.e("Download Job", "Berhenti");
                                if (actionAfterSync != null && actionAfterSync.equals("sync-and-go")) {
                                    Intent jobActIntent = new Intent(getContext(), JobsListActivity.class);
                                    if (dataAction != null) jobActIntent.putExtra("start-survey", dataAction);
                                    Context context = getContext();
                                    if (context != null) context.startActivity(jobActIntent);
                                } else {
                                    isCompleted = true;
                                    dismiss();
                                }
                            }
                        }
                    } catch (IOException e) {
                        Log.e(getTag(), "IOException: " + e.getMessage());
                        e.printStackTrace();
                        // A read error is handled like a network failure: toast, then dismiss.
                        onFailure(call, e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call.isCanceled()) return;
                Shortcut.toastShort(getActivity(), getString(R.string.message_failed_load_page));
                t.printStackTrace();
                // A survey failure stops the remaining downloads but still reports the sync as
                // completed.
                isCompleted = true;
                dismiss();
            }
        });
    }

    // Prefetches the images used by image fields of the survey into the Picasso cache
    private void prefetchImages(String jsondata) {
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            // Expects data.fields[].children[] with meta.name. A missing key throws JSONException,
            // which stops the whole scan and is only logged.
            JSONArray fields = jsonObject.getJSONObject("data").getJSONArray("fields");
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                JSONArray children = field.getJSONArray("children");
                for (int j = 0; j < children.length(); j++) {
                    JSONObject child = children.getJSONObject(j);
                    String name = child.getJSONObject("meta").getString("name");
                    switch (name) {
                        case "staticimage":
                        case "singleselectimage":
                        case "multiselectimage":
                            // Only the three image field kinds are read for options.images. Each
                            // URL is fetched into Picasso's cache without being shown.
                            JSONArray images = child.getJSONObject("options").getJSONArray("images");
                            for (int k = 0; k < images.length(); k++) {
                                System.out.println("cek images " + images.getString(k));
                                Picasso.with(getActivity()).load(images.getString(k)).fetch();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
