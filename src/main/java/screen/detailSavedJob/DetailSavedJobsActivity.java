/*
 * Shows the locally stored survey records of one job, split into three groups: not completed,
 * completed and ready to sync, and synced. The job arrives as an intent extra, and its id keys
 * every VillagesDB query. Each group is read into its own list field and shown through its own
 * adapter, while a count of each group fills the header labels. Tapping a row opens
 * SurveyPreStartActivity, and a long press on an uncompleted row offers deletion. The sync button
 * hands the completed list to DialogSync, which reports back through completedReport so the lists
 * and counts are reloaded from the database.
 */
package screen.detailSavedJob;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.inf.SyncReportListener;
import id.datahub.model.SurveySavedModel;
import id.datahub.model.parceable.Jobs.JobModel;
import id.datahub.ui.DialogSync;
import id.datahub.util.Shortcut;
import id.loopj.android.image.SmartImageView;

import java.text.MessageFormat;
import java.util.ArrayList;

import screen.dashboard.MainActivity;
import screen.detailSavedJob.adapter.JobSavedCompletedAdapter;
import screen.detailSavedJob.adapter.JobSavedSyncedAdapter;
import screen.detailSavedJob.adapter.JobSavedUnCompletedAdapter;
import screen.surveyV1.SurveyPreStartActivity;

/**
 * Implements SyncReportListener so that DialogSync can call completedReport on this activity once
 * a sync run ends.
 */
public class DetailSavedJobsActivity extends AppCompatActivity implements SyncReportListener {

    /**
     * Holds the rows of the not-completed query. Click handlers look up rows by list position, so
     * this list must stay in the same order as the adapter built from it.
     */
    private ArrayList<SurveySavedModel> surveySavedModelsUnComplete = new ArrayList<>();
    /**
     * Holds the rows of the completed query. The sync button sends this list to DialogSync, and
     * the completed-list click handler reads from it.
     */
    private ArrayList<SurveySavedModel> surveySavedModelsComplete = new ArrayList<>();
    /**
     * Holds the rows of the synced query, which are shown in listViewSynced.
     */
    private ArrayList<SurveySavedModel> surveySavedModelsSynced = new ArrayList<>();
    private ListViewScrollable listViewComplete, listViewUnComplete, listViewSynced;
    private TextView textViewReadyToSync, textViewSaved, textViewSynced;
    private Button buttonSyncAll;
    /**
     * Set in onCreate from the "job" extra. Its id drives every count and load query, so every
     * other method depends on onCreate having run first.
     */
    private JobModel jobModel;

    /**
     * Builds the toolbar, reads the job, wires the row and label clicks, picks the visible panels,
     * fills the counters and the sync button, and loads the uncompleted list. onResume runs right
     * after this and reloads all three lists again.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_saved_job);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_holo_dark);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(getString(R.string.title_jobs_saved));
            supportActionBar.getThemedContext();
        }

        Intent intent = getIntent();
        // The caller must put a JobModel under "job". Without it the getId calls below throw a
        // NullPointerException.
        jobModel = intent.getParcelableExtra("job");

        listViewComplete = findViewById(R.id.listViewComplete);
        listViewUnComplete = findViewById(R.id.listViewNotComplete);
        listViewSynced = findViewById(R.id.listViewSynced);
        textViewReadyToSync = findViewById(R.id.textViewReadySync);
        textViewSaved = findViewById(R.id.textViewSavedJob);
        textViewSynced = findViewById(R.id.textViewSynced);
        TextView textViewTitleJob = findViewById(R.id.textViewTitleJob);
        TextView textViewTitle = findViewById(R.id.textViewTitle);
        buttonSyncAll = findViewById(R.id.buttonSyncNow);
        SmartImageView imageViewIconCompany = findViewById(R.id.imageViewIconCompany);

        listViewUnComplete.setExpanded(true);
        listViewComplete.setExpanded(true);
        listViewSynced.setExpanded(true);

        // A tap only opens a row whose completed value is below 1. For example, a row loaded with
        // completed 0 resumes its questionnaire, while a row with completed 1 does nothing.
        listViewUnComplete.setOnItemClickListener((parent, view, position, id) -> {
            SurveySavedModel surveySavedModel = surveySavedModelsUnComplete.get(position);

            /***** UN COMPLETED SURVEY *****/
            if (surveySavedModel.getCompleted() < 1) {
                openQuestionerSaved(surveySavedModel);
            }
        });

        // Returning true consumes the long press, so the normal click listener does not also fire
        // for the same gesture.
        listViewUnComplete.setOnItemLongClickListener((parent, view, position, id) -> {
            showDialogDeleteSurvey(surveySavedModelsUnComplete.get(position));
            return true;
        });

        // In the completed list a tap acts only when completed is below 1. A row with requiring 2
        // opens the pre-start screen in preview mode, a row with requiring 0 resumes like an
        // uncompleted one, and a row with completed 1 ignores the tap.
        listViewComplete.setOnItemClickListener((parent, view, position, id) -> {
            SurveySavedModel surveySavedModel = surveySavedModelsComplete.get(position);

            if (surveySavedModel.getCompleted() < 1) {
                /***** REQUIRING SURVEY *****/
                if (surveySavedModel.getRequiring() != 0) {
                    Intent intentPreview = new Intent(this, SurveyPreStartActivity.class);
                    intentPreview.putExtra("isPreview", true);
                    intentPreview.putExtra("savedModel", surveySavedModel);
                    startActivity(intentPreview);
                }

                /***** UN COMPLETED SURVEY *****/
                else {
                    openQuestionerSaved(surveySavedModel);
                }
            }
        });

        LinearLayout linearLayoutSaved = findViewById(R.id.panel_saved_job);
        RelativeLayout relativeLayoutReady = findViewById(R.id.panel_ready_job);
        LinearLayout linearLayoutSynced = findViewById(R.id.panel_synced_job);

        // The caller must send "konten_kind", because equals is called on it directly. The value
        // "finish" shows only the synced panel and list, and any other value shows the saved and
        // ready panels with their lists.
        if (intent.getStringExtra("konten_kind").equals("finish")) {
            linearLayoutSynced.setVisibility(View.VISIBLE);
            linearLayoutSaved.setVisibility(View.GONE);
            listViewUnComplete.setVisibility(View.GONE);
            relativeLayoutReady.setVisibility(View.GONE);
            listViewComplete.setVisibility(View.GONE);
            listViewSynced.setVisibility(View.VISIBLE);
        } else {
            linearLayoutSynced.setVisibility(View.GONE);
            linearLayoutSaved.setVisibility(View.VISIBLE);
            listViewUnComplete.setVisibility(View.VISIBLE);
            relativeLayoutReady.setVisibility(View.VISIBLE);
            listViewComplete.setVisibility(View.VISIBLE);
        }

        // This database pass only counts rows. The lists themselves are filled by the load
        // methods.
        VillagesDB villagesDB = new VillagesDB(this);
        villagesDB.open();
        Cursor savedCursor = villagesDB.getSurveyesByIdNotCompleted(jobModel.getId());
        int totalUnCompleted = savedCursor.getCount();
        savedCursor = villagesDB.getSurveyesByIdCompleted(jobModel.getId());
        int totalCompleted = savedCursor.getCount();
        savedCursor = villagesDB.getSurveyesByIdSynced(jobModel.getId());
        int totalSynced = savedCursor.getCount();
        villagesDB.close();

        // MessageFormat formats the count with the default locale's number format. For example, 3
        // gives "3 " followed by the label, and 1234 gives "1,234 …" in an English locale.
        textViewReadyToSync.setText(
                MessageFormat.format(
                        "{0} {1}",
                        totalCompleted,
                        getString(R.string.label_text_ready_to_sync)
                )
        );
        textViewSaved.setText(
                MessageFormat.format(
                        "{0} {1}",
                        totalUnCompleted,
                        getString(R.string.label_text_saved_jobs)
                )
        );
        textViewSynced.setText(
                MessageFormat.format(
                        "{0} {1}",
                        totalSynced,
                        getString(R.string.label_text_job_synced)
                )
        );

        // The button's background only signals whether there is anything to sync. The click
        // listener below makes its own check of the same count.
        if (totalCompleted > 0) {
            buttonSyncAll.setBackgroundResource(R.drawable.blue_bg_button_roundet);
        } else {
            buttonSyncAll.setBackgroundResource(R.drawable.cream_bg_button_roundet);
        }

        // Html.fromHtml turns the description's markup into displayable text, and toString then
        // keeps only the plain characters.
        String jobDescription = Html.fromHtml(jobModel.getSurvey().getDescription()).toString();
        textViewTitle.setText(jobModel.getName());
        textViewTitleJob.setText(jobDescription);
        SharedPreferences userPreferences = getSharedPreferences("userpref_key", MODE_PRIVATE);
        // The company avatar URL comes from the "userpref_key" preferences. An image is requested
        // only when a non-empty URL is stored.
        String urlAvatar = userPreferences.getString("userpref_com_avatar", "");
        if (!urlAvatar.equals("")) {
            imageViewIconCompany.setImageUrl(userPreferences.getString("userpref_com_avatar", ""));
        }

        loadJobsSavedUnComplete(jobModel);

        // The screen title joins "Jobs - " with the stored username, or with nothing if no
        // username is stored.
        setTitle("Jobs - " + getSharedPreferences("userpref_key", MODE_PRIVATE).getString("userpref_username", ""));

        // The three header labels switch which list is visible by passing 0 (saved), 1 (ready to
        // sync) or 2 (synced) to checkStatusShowListView.
        textViewSaved.setOnClickListener(v -> checkStatusShowListView(0));
        textViewReadyToSync.setOnClickListener(v -> checkStatusShowListView(1));
        textViewSynced.setOnClickListener(v -> checkStatusShowListView(2));
        // The lambda keeps totalCompleted as it was when onCreate ran. Syncing starts only when
        // that count is positive and Shortcut.isNetworkOnline reports a connection, and otherwise
        // an alert is shown. Once freshValue runs, it replaces this listener.
        buttonSyncAll.setOnClickListener(v -> {
            if (totalCompleted > 0) {
                if (Shortcut.isNetworkOnline(this)) {
                    syncEachData(surveySavedModelsComplete);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder (this);
                    builder.setTitle(getString(R.string.sync_gagal));
                    builder.setMessage(getString(R.string.sync_gagal_inet_message_periksa));
                    builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                    builder.show();
                }
            }
        });
    }

    /**
     * Request code 0 closes this screen. Every other result is only written to the log.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(
                getClass().getSimpleName(),
                "requestCode: " + requestCode
                        + "\nresultCode: " + resultCode
                        + "\nintent: " + data.getExtras()
        );
        if (0 == requestCode) {
            finish();
        }
    }

    /**
     * Recounts the three groups in a fresh database session and rewrites the labels and the button
     * background. It also replaces the sync button's click listener: with completed rows, a tap
     * calls syncEachData directly, and with none the listener is removed.
     */
    public void freshValue() {
        VillagesDB villagesDB = new VillagesDB(this);
        villagesDB.open();
        Cursor savedCursor = villagesDB.getSurveyesByIdNotCompleted(jobModel.getId());
        int totalUnCompleted = savedCursor.getCount();
        savedCursor = villagesDB.getSurveyesByIdCompleted(jobModel.getId());
        int totalCompleted = savedCursor.getCount();
        savedCursor = villagesDB.getSurveyesByIdSynced(jobModel.getId());
        int totalSynced = savedCursor.getCount();
        villagesDB.close();

        textViewReadyToSync.setText(
                MessageFormat.format(
                        "{0} {1}",
                        totalCompleted,
                        getString(R.string.label_text_ready_to_sync)
                )
        );
        textViewSaved.setText(
                MessageFormat.format(
                        "{0} {1}",
                        totalUnCompleted,
                        getString(R.string.label_text_saved_jobs)
                )
        );
        textViewSynced.setText(
                MessageFormat.format(
                        "{0} {1}",
                        totalSynced,
                        getString(R.string.label_text_job_synced)
                )
        );

        if (totalCompleted > 0) {
            buttonSyncAll.setBackgroundResource(R.drawable.blue_bg_button_roundet);
            // This listener passes the current completed list to syncEachData with no network
            // check.
            buttonSyncAll.setOnClickListener(v -> syncEachData(surveySavedModelsComplete));
        } else {
            buttonSyncAll.setBackgroundResource(R.drawable.cream_bg_button_roundet);
            // Removing the listener makes the button ignore taps while nothing is ready to sync.
            buttonSyncAll.setOnClickListener(null);
        }
    }

    /**
     * Shows exactly one of the three lists. The value 0 shows the saved list and 1 shows the
     * completed list; any other value, such as 2, shows the synced list.
     */
    private void checkStatusShowListView(int status) {
        if (status == 0) {
            //saved
            listViewSynced.setVisibility(View.GONE);
            listViewComplete.setVisibility(View.GONE);
            listViewUnComplete.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            //completed
            listViewSynced.setVisibility(View.GONE);
            listViewComplete.setVisibility(View.VISIBLE);
            listViewUnComplete.setVisibility(View.GONE);
        } else {
            //synced
            listViewSynced.setVisibility(View.VISIBLE);
            listViewComplete.setVisibility(View.GONE);
            listViewUnComplete.setVisibility(View.GONE);
        }
    }

    /**
     * The lists are cleared before loading because each load method appends to its list field.
     * Without the clear, returning to this screen would show every row twice.
     */
    @Override protected void onResume() {
        super.onResume();
        surveySavedModelsUnComplete.clear();
        surveySavedModelsComplete.clear();
        surveySavedModelsSynced.clear();

        // The synced, completed and uncompleted lists are loaded in that order. Each load opens
        // and closes its own database session.
        loadJobsSynced(jobModel);
        loadJobsSavedComplete(jobModel);
        loadJobsSavedUnComplete(jobModel);

        VillagesDB villagesDB = new VillagesDB(this);
        villagesDB.open();
        Cursor savedCursor = villagesDB.getSurveyesByIdNotCompleted(jobModel.getId());
        int totalUnCompleted = savedCursor.getCount();
        savedCursor = villagesDB.getSurveyesByIdCompleted(jobModel.getId());
        int totalCompleted = savedCursor.getCount();
        savedCursor = villagesDB.getSurveyesByIdSynced(jobModel.getId());
        int totalSynced = savedCursor.getCount();

        textViewReadyToSync.setText(
                MessageFormat.format(
                        "{0} {1}",
                        totalCompleted,
                        getString(R.string.label_text_ready_to_sync)
                )
        );
        textViewSaved.setText(
                MessageFormat.format(
                        "{0} {1}",
                        totalUnCompleted,
                        getString(R.string.label_text_saved_jobs)
                )
        );
        textViewSynced.setText(
                MessageFormat.format(
                    "{0} {1}",
                    totalSynced,
                    getString(R.string.label_text_job_synced)
                )
        );

        if (totalCompleted > 0) {
            buttonSyncAll.setBackgroundResource(R.drawable.blue_bg_button_roundet);
        } else {
            buttonSyncAll.setBackgroundResource(R.drawable.cream_bg_button_roundet);
        }

        // refreshListView clears and reloads all three lists a second time, then asks every list
        // view to redraw its rows.
        refreshListView();
        villagesDB.close();

        // freshValue recounts all groups and resets the sync button listener, so the listener set
        // in onCreate stops applying from here on.
        freshValue();
    }

    /**
     * Clears the three list fields and reloads them from the database, because the loaders append
     * rather than replace. It then calls invalidateViews so the rows already on screen are redrawn
     * with the new data.
     */
    public void refreshListView() {
        surveySavedModelsUnComplete.clear();
        surveySavedModelsComplete.clear();
        surveySavedModelsSynced.clear();

        loadJobsSynced(jobModel);
        loadJobsSavedComplete(jobModel);
        loadJobsSavedUnComplete(jobModel);

        listViewComplete.invalidateViews();
        listViewUnComplete.invalidateViews();
        listViewSynced.invalidateViews();
    }

    /**
     * Reads the job's not-completed rows into surveySavedModelsUnComplete. Column indexes are
     * resolved once before the loop, and getColumnIndexOrThrow throws an IllegalArgumentException
     * if the query lacks any of these columns.
     */
    private void loadJobsSavedUnComplete(JobModel modelJob) {
        VillagesDB villagesDB = new VillagesDB(this);
        villagesDB.open();
        Cursor savedCursor = villagesDB.getSurveyesByIdNotCompleted(modelJob.getId());
        int indexContent = savedCursor.getColumnIndexOrThrow("content");
        int indexUpdateAt = savedCursor.getColumnIndexOrThrow("updated_at");
        int indexId = savedCursor.getColumnIndexOrThrow("_id");
        int indexIdJob = savedCursor.getColumnIndexOrThrow("jobId");
        int indexIdSurvey = savedCursor.getColumnIndexOrThrow("surveyId");
        int indexCreateAt = savedCursor.getColumnIndexOrThrow("created_at");
        int indexSurveyeeName = savedCursor.getColumnIndexOrThrow("surveyee_name");
        int indexSurveyeeImage = savedCursor.getColumnIndexOrThrow("surveyee_image");
        int indexLastSync = savedCursor.getColumnIndexOrThrow("last_sync");
        int indexPresentation = savedCursor.getColumnIndexOrThrow("presentation_questioner");
        int indexRequiring = savedCursor.getColumnIndexOrThrow("requiring");
        int indexParent = savedCursor.getColumnIndexOrThrow("parentId");
        int indexRoot = savedCursor.getColumnIndexOrThrow("root");
        int indexCompleted = savedCursor.getColumnIndexOrThrow("completed");
        int indexSignature = savedCursor.getColumnIndexOrThrow("surveyee_signature");
        int indexTrackMovement = savedCursor.getColumnIndexOrThrow("track_movement");

        // The cursor starts before the first row, so moveToNext visits every row once. An empty
        // result adds nothing to the list.
        while (savedCursor.moveToNext()) {
            String surveyeeName = savedCursor.getString(indexSurveyeeName);
            String surveyeeImage = savedCursor.getString(indexSurveyeeImage);
            String surveyeeSignature = savedCursor.getString(indexSignature);
            String trackMovement = savedCursor.getString(indexTrackMovement);
            String createAt = savedCursor.getString(indexCreateAt);
            String updateAt = savedCursor.getString(indexUpdateAt);
            String lastSync = savedCursor.getString(indexLastSync);
            int idSurveySaved = savedCursor.getInt(indexId);
            int idSurvey = savedCursor.getInt(indexIdSurvey);
            int idJob = savedCursor.getInt(indexIdJob);
            int presentation = savedCursor.getInt(indexPresentation);
            String content = savedCursor.getString(indexContent);
            // each optional column keeps its default when it cannot be read
            int requiring = 0;
            try {
                requiring = savedCursor.getInt(indexRequiring);
            } catch (CursorIndexOutOfBoundsException coob) {}
            long parent = 0;
            try {
                parent = savedCursor.getLong(indexParent);
            } catch (CursorIndexOutOfBoundsException coob) {}
            // A root value of 1 is used whenever the column cannot be read, unlike the zero
            // defaults of the other optional fields.
            int root = 1;
            try {
                root = savedCursor.getInt(indexRoot);
            } catch (CursorIndexOutOfBoundsException coob) {}
            int completed = 0;
            try {
                completed = savedCursor.getInt(indexCompleted);
            } catch (CursorIndexOutOfBoundsException coob) {
                // A completed value is derived only when the column cannot be read. For example,
                // with presentation 100, id 7 and parent 0, completed becomes 1; with id 7 and
                // parent 7 it stays 0. The int id is widened to long for the comparison.
                if (  presentation == 100 && idSurveySaved != parent ) {
                    completed = 1;
                }
            }

            SurveySavedModel surveySavedModel = new SurveySavedModel();
            surveySavedModel.setContent(content);
            surveySavedModel.setCreatedAt(createAt);
            surveySavedModel.setId(idSurveySaved);
            surveySavedModel.setIdSurvey(idSurvey);
            surveySavedModel.setIdJob(idJob);
            surveySavedModel.setLastSync(lastSync);
            surveySavedModel.setPresentation(presentation);
            surveySavedModel.setSurveyeeName(surveyeeName);
            surveySavedModel.setUpdatedAt(updateAt);
            surveySavedModel.setSurveyeeImage(surveyeeImage);
            surveySavedModel.setSurveyeeSignature(surveyeeSignature);
            surveySavedModel.setTrackMovement(trackMovement);
            surveySavedModel.setRequiring(requiring);
            surveySavedModel.setParent(parent);
            surveySavedModel.setRoot(root);
            surveySavedModel.setCompleted(completed);
            surveySavedModelsUnComplete.add(surveySavedModel);
        }
        // The list is handed to the adapter only after the loop has added every row.
        fillDataToListUnComplete(surveySavedModelsUnComplete);
        villagesDB.close();
    }

    /**
     * Works like the uncompleted load on the completed query. It also reads track_location, so
     * that column must exist in this query's result.
     */
    private void loadJobsSavedComplete(JobModel modelJob) {
        VillagesDB villagesDB = new VillagesDB(this);
        villagesDB.open();

        Cursor savedCursor = villagesDB.getSurveyesByIdCompleted(modelJob.getId());
        int indexContent = savedCursor.getColumnIndexOrThrow("content");
        int indexUpdateAt = savedCursor.getColumnIndexOrThrow("updated_at");
        int indexId = savedCursor.getColumnIndexOrThrow("_id");
        int indexIdJob = savedCursor.getColumnIndexOrThrow("jobId");
        int indexIdSurvey = savedCursor.getColumnIndexOrThrow("surveyId");
        int indexCreateAt = savedCursor.getColumnIndexOrThrow("created_at");
        int indexSurveyeeName = savedCursor.getColumnIndexOrThrow("surveyee_name");
        int indexSurveyeeImage = savedCursor.getColumnIndexOrThrow("surveyee_image");
        int indexLastSync = savedCursor.getColumnIndexOrThrow("last_sync");
        int indexPresentation = savedCursor.getColumnIndexOrThrow("presentation_questioner");
        int indexRequiring = savedCursor.getColumnIndexOrThrow("requiring");
        int indexParent = savedCursor.getColumnIndexOrThrow("parentId");
        int indexRoot = savedCursor.getColumnIndexOrThrow("root");
        int indexCompleted = savedCursor.getColumnIndexOrThrow("completed");
        int indexSignature = savedCursor.getColumnIndexOrThrow("surveyee_signature");
        int indexTrackMovement = savedCursor.getColumnIndexOrThrow("track_movement");
        int indexTrackLocation = savedCursor.getColumnIndexOrThrow("track_location");

        while (savedCursor.moveToNext()) {
            String surveyeeName = savedCursor.getString(indexSurveyeeName);
            String surveyeeImage = savedCursor.getString(indexSurveyeeImage);
            String surveyeeSignature = savedCursor.getString(indexSignature);
            String trackMovement = savedCursor.getString(indexTrackMovement);
            String trackLocation = savedCursor.getString(indexTrackLocation);
            String createAt = savedCursor.getString(indexCreateAt);
            String updateAt = savedCursor.getString(indexUpdateAt);
            String lastSync = savedCursor.getString(indexLastSync);
            int idSurveySaved = savedCursor.getInt(indexId);
            int idSurvey = savedCursor.getInt(indexIdSurvey);
            int idJob = savedCursor.getInt(indexIdJob);
            int presentation = savedCursor.getInt(indexPresentation);
            String content = savedCursor.getString(indexContent);
            // The job's end time comes from the job model, not from the cursor, so every row of
            // this job receives the same value.
            String jobEndAt = modelJob.getEndAt();
            // each optional column keeps its default when it cannot be read
            int requiring = 0;
            try {
                requiring = savedCursor.getInt(indexRequiring);
            } catch (CursorIndexOutOfBoundsException coob) {}
            long parent = 0;
            try {
                parent = savedCursor.getLong(indexParent);
            } catch (CursorIndexOutOfBoundsException coob) {}
            int root = 1;
            try {
                root = savedCursor.getInt(indexRoot);
            } catch (CursorIndexOutOfBoundsException coob) {}
            int completed = 0;
            try {
                completed = savedCursor.getInt(indexCompleted);
            } catch (CursorIndexOutOfBoundsException coob) {
                if (  presentation == 100 && idSurveySaved != parent ) {
                    completed = 1;
                }
            }

            SurveySavedModel surveySavedModel = new SurveySavedModel();
            surveySavedModel.setContent(content);
            surveySavedModel.setCreatedAt(createAt);
            surveySavedModel.setId(idSurveySaved);
            surveySavedModel.setIdSurvey(idSurvey);
            surveySavedModel.setIdJob(idJob);
            surveySavedModel.setLastSync(lastSync);
            surveySavedModel.setPresentation(presentation);
            surveySavedModel.setSurveyeeName(surveyeeName);
            surveySavedModel.setUpdatedAt(updateAt);
            surveySavedModel.setSurveyeeImage(surveyeeImage);
            surveySavedModel.setSurveyeeSignature(surveyeeSignature);
            surveySavedModel.setTrackMovement(trackMovement);
            surveySavedModel.setTrackLocation(trackLocation);
            surveySavedModel.setJobEndAt(jobEndAt);
            surveySavedModel.setRequiring(requiring);
            surveySavedModel.setParent(parent);
            surveySavedModel.setRoot(root);
            surveySavedModel.setCompleted(completed);
            surveySavedModelsComplete.add(surveySavedModel);
        }
        fillDataToListComplete(surveySavedModelsComplete);
        villagesDB.close();
    }

    /**
     * Works like the uncompleted load but on the synced query, and fills surveySavedModelsSynced.
     */
    private void loadJobsSynced(JobModel modelJob) {
        VillagesDB villagesDB = new VillagesDB(this);
        villagesDB.open();
        Cursor savedCursor = villagesDB.getSurveyesByIdSynced(modelJob.getId());
        int indexContent = savedCursor.getColumnIndexOrThrow("content");
        int indexUpdateAt = savedCursor.getColumnIndexOrThrow("updated_at");
        int indexId = savedCursor.getColumnIndexOrThrow("_id");
        int indexIdJob = savedCursor.getColumnIndexOrThrow("jobId");
        int indexIdSurvey = savedCursor.getColumnIndexOrThrow("surveyId");
        int indexCreateAt = savedCursor.getColumnIndexOrThrow("created_at");
        int indexSurveyeeName = savedCursor.getColumnIndexOrThrow("surveyee_name");
        int indexSurveyeeImage = savedCursor.getColumnIndexOrThrow("surveyee_image");
        int indexLastSync = savedCursor.getColumnIndexOrThrow("last_sync");
        int indexPresentation = savedCursor.getColumnIndexOrThrow("presentation_questioner");
        int indexRequiring = savedCursor.getColumnIndexOrThrow("requiring");
        int indexParent = savedCursor.getColumnIndexOrThrow("parentId");
        int indexRoot = savedCursor.getColumnIndexOrThrow("root");
        int indexCompleted = savedCursor.getColumnIndexOrThrow("completed");
        int indexSignature = savedCursor.getColumnIndexOrThrow("surveyee_signature");
        int indexTrackMovement = savedCursor.getColumnIndexOrThrow("track_movement");

        while (savedCursor.moveToNext()) {
            String surveyeeName = savedCursor.getString(indexSurveyeeName);
            String surveyeeImage = savedCursor.getString(indexSurveyeeImage);
            String surveyeeSignature = savedCursor.getString(indexSignature);
            String trackMovement = savedCursor.getString(indexTrackMovement);
            String createAt = savedCursor.getString(indexCreateAt);
            String updateAt = savedCursor.getString(indexUpdateAt);
            String lastSync = savedCursor.getString(indexLastSync);
            int idSurveySaved = savedCursor.getInt(indexId);
            int idSurvey = savedCursor.getInt(indexIdSurvey);
            int idJob = savedCursor.getInt(indexIdJob);
            int presentation = savedCursor.getInt(indexPresentation);
            String content = savedCursor.getString(indexContent);
            // each optional column keeps its default when it cannot be read
            int requiring = 0;
            try {
                requiring = savedCursor.getInt(indexRequiring);
            } catch (CursorIndexOutOfBoundsException coob) {}
            long parent = 0;
            try {
                parent = savedCursor.getLong(indexParent);
            } catch (CursorIndexOutOfBoundsException coob) {}
            int root = 1;
            try {
                root = savedCursor.getInt(indexRoot);
            } catch (CursorIndexOutOfBoundsException coob) {}
            int completed = 0;
            try {
                completed = savedCursor.getInt(indexCompleted);
            } catch (CursorIndexOutOfBoundsException coob) {
                if (  presentation == 100 && idSurveySaved != parent ) {
                    completed = 1;
                }
            }

            SurveySavedModel surveySavedModel = new SurveySavedModel();
            surveySavedModel.setContent(content);
            surveySavedModel.setCreatedAt(createAt);
            surveySavedModel.setId(idSurveySaved);
            surveySavedModel.setIdSurvey(idSurvey);
            surveySavedModel.setIdJob(idJob);
            surveySavedModel.setLastSync(lastSync);
            surveySavedModel.setPresentation(presentation);
            surveySavedModel.setSurveyeeName(surveyeeName);
            surveySavedModel.setUpdatedAt(updateAt);
            surveySavedModel.setSurveyeeImage(surveyeeImage);
            surveySavedModel.setSurveyeeSignature(surveyeeSignature);
            surveySavedModel.setTrackMovement(trackMovement);
            surveySavedModel.setRequiring(requiring);
            surveySavedModel.setParent(parent);
            surveySavedModel.setRoot(root);
            surveySavedModel.setCompleted(completed);
            surveySavedModelsSynced.add(surveySavedModel);
        }
        fillDataToListSynced(surveySavedModelsSynced);
        villagesDB.close();
    }

    /**
     * A new adapter is attached only when the list has rows. When a group becomes empty, the list
     * view keeps the adapter it already has. The parameter is the same list object as the field,
     * and that object is given to the adapter.
     */
    private void fillDataToListUnComplete(ArrayList<SurveySavedModel> surveySavedModelsUnComplete) {
        if (surveySavedModelsUnComplete.size() > 0) {
            listViewUnComplete.setAdapter(new JobSavedUnCompletedAdapter(this, surveySavedModelsUnComplete));
        }
    }

    /**
     * Attaches a completed-rows adapter only when there is at least one row, just as the
     * uncompleted version does.
     */
    private void fillDataToListComplete(ArrayList<SurveySavedModel> surveySavedModelsComplete) {
        if (surveySavedModelsComplete.size() > 0) {
            listViewComplete.setAdapter(new JobSavedCompletedAdapter(this, surveySavedModelsComplete));
        }
    }

    /**
     * Attaches a synced-rows adapter only when there is at least one row.
     */
    private void fillDataToListSynced(ArrayList<SurveySavedModel> surveySavedModelsSynced) {
        if (surveySavedModelsSynced.size() > 0) {
            listViewSynced.setAdapter(new JobSavedSyncedAdapter(this, surveySavedModelsSynced));
        }
    }

    /**
     * Opens the pre-start screen with the saved record and without the "isPreview" extra, unlike
     * the preview path in the completed-list click handler.
     */
    private void openQuestionerSaved(SurveySavedModel surveySavedModel) {
        Intent intent = new Intent(this, SurveyPreStartActivity.class);
        intent.putExtra("savedModel", surveySavedModel);
        startActivity(intent);
    }

    /**
     * An empty list opens no dialog.
     */
    private void syncEachData(ArrayList<SurveySavedModel> surveySavedModels) {
        if (surveySavedModels.size() > 0) {
            showDialogSync(surveySavedModels);
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays up until it dismisses itself. It reports back
     * through completedReport on this activity.
     */
    private void showDialogSync(ArrayList<SurveySavedModel> surveySavedModels) {
        DialogSync dialogSync = new DialogSync();
        dialogSync.setModel(surveySavedModels);
        dialogSync.setSyncReportListener(this);
        dialogSync.setCancelable(false);
        dialogSync.show(getSupportFragmentManager(), "DialogSync");
    }

    /**
     * Untuk notifikasi refresh content adapterada DetailSavedJobsActivity setelah proses sinkronisasi selesai
     *
     * @param isReport bisa true atau false
     */
    @Override public void completedReport(boolean isReport) {
        /*
         * SELALU REFETCH SURVEY FROM LOCAL DATABASE
         */
        if (isReport) {
            // Lists are reloaded before the counters. A false report leaves the screen as it was.
            refreshListView();
            freshValue();
        }
    }

    // handle long click on Item UnCompleted
    private void showDialogDeleteSurvey(SurveySavedModel surveySavedModel) {
        // Deletion runs only after the user confirms with the yes button. The no button just
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.message_wanna_delete_survey)
                .setPositiveButton(getString(R.string.label_button_yes), (dialog, id) -> {
                    dialog.dismiss();
                    VillagesDB villagesDB = new VillagesDB(this);
                    villagesDB.open();
                    // The record is deleted by its saved-row id. The lists and counters are then
                    // rebuilt from the database, so the deleted row disappears from both.
                    villagesDB.deleteSurvey(surveySavedModel.getId());
                    villagesDB.close();
                    refreshListView();

                    /*
                     * UNTUK MENGUPDATE COUNTER VALUE PADA
                     * SAVED
                     * READY TO SYNC
                     * SYNCED
                     * */
                    villagesDB.open();
                    freshValue();
                    villagesDB.close();
                })
                .setNegativeButton(R.string.label_button_no, (dialog, id) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * The home button returns to MainActivity. With CLEAR_TOP and SINGLE_TOP, an existing
     * MainActivity in the task is reused and the activities above it, this one included, are
     * finished. The item is still passed to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
