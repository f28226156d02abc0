package screen.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity

import id.datahub.R
import id.datahub.adapter.MySavedJobAdapter
import id.datahub.db.VillagesDB
import id.datahub.inf.SyncJobListener
import id.datahub.init.sharedPreferences.UserPref
import id.datahub.model.parceable.Jobs.JobModel
import id.datahub.model.parceable.Jobs.Survey
import id.datahub.provider.content.Contract
import id.datahub.tools.firebase.MyFirebaseMessagingService
import id.datahub.ui.DialogSyncJob
import id.datahub.util.UtilTools

import kotlinx.android.synthetic.main.activity_main.*

import screen.joblist.JobsListActivity
import screen.settings.SettingsActivity
import java.util.Locale

/**
 * The dashboard: a toolbar with the user's name over a content area (layoutContent) that holds
 * the dashboard's entries. Other screens come back to it with CLEAR_TOP|SINGLE_TOP, so a running
 * instance receives their intent in onNewIntent.
 */
class MainActivity : AppCompatActivity(), SyncJobListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView so the layout's strings inflate in the chosen language.
        applyLanguage()
        setContentView(R.layout.activity_main)

        setSupportActionBar(toolbar)
        // Falls back to the app name when no username is stored.
        supportActionBar?.title = getSharedPreferences(UserPref.KEY, Context.MODE_PRIVATE)
                .getString(UserPref.USERNAME, getString(R.string.app_name))

        buttonDownloadJobs.setOnClickListener { showDialogSyncJob(DialogSyncJob()) }
        buttonJobList.setOnClickListener { startActivity(Intent(this, JobsListActivity::class.java)) }
        buttonSettings.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        // Only the first creation acts on the intent. A recreated activity keeps the same intent
        // and would otherwise download or open the job list again.
        if (savedInstanceState == null) handleAction(intent)
    }

    /** The language chosen in the settings (SettingsActivity), which a new process starts without. */
    private fun applyLanguage() {
        // No saved language leaves the system locale.
        val lang = PreferenceManager.getDefaultSharedPreferences(this).getString(UserPref.LANG, null) ?: return
        val conf = resources.configuration
        conf.locale = Locale(lang)
        resources.updateConfiguration(conf, resources.displayMetrics)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the lists each time the dashboard comes back, e.g. after a survey is saved or
        // sent.
        showSavedJobs()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() on the latest intent, which a later recreation sees.
        setIntent(intent)
        handleAction(intent)
    }

    /**
     * "sync-and-go" (from a notification) downloads the jobs and then opens the job list, which
     * starts the job whose id came along under the notification's key (SplashActivity passes its
     * extras on). A job id alone (a job assignment) takes the same path where the job is not on the
     * phone yet, and otherwise opens the job list on that job straight away.
     */
    private fun handleAction(intent: Intent) {
        val jobIdKey = MyFirebaseMessagingService.INTENT_NOTIF_OBJECT_ID_KEY
        // The hasExtra check makes a missing key give null rather than "0". The int id is carried
        // on as text.
        val jobId = if (intent.hasExtra(jobIdKey)) intent.getIntExtra(jobIdKey, 0).toString() else null
        if (intent.getStringExtra("action") == "sync-and-go" || (jobId != null && !hasJob(jobId))) {
            val dialogSyncJob = DialogSyncJob()
            dialogSyncJob.actionAfterSync = "sync-and-go"
            // Null for a plain "sync-and-go" without a job id.
            dialogSyncJob.dataAction = jobId
            showDialogSyncJob(dialogSyncJob)
        } else if (jobId != null) {
            startActivity(Intent(this, JobsListActivity::class.java).putExtra("start-survey", jobId))
        }
    }

    private fun hasJob(jobId: String) = contentResolver.query(Contract.Entry.JOB_CONTENT_URI, null,
            "jobId=?", arrayOf(jobId), null)?.use { it.count > 0 } == true

    private fun showDialogSyncJob(dialogSyncJob: DialogSyncJob) {
        // Only the dialog's own Cancel ends the download, so the request is cancelled with it.
        dialogSyncJob.isCancelable = false
        dialogSyncJob.show(supportFragmentManager, "DialogSyncJob")
    }

    /**
     * The dialog shows its own failure message; the lists read the job rows it has just written.
     */
    override fun completeJob(result: Boolean) {
        // Runs whatever the result: a failed sync still redraws the lists from what is stored.
        showSavedJobs()
    }

    /**
     * The jobs with surveys not sent yet and the jobs with sent surveys; a row opens the job's
     * saved surveys (DetailSavedJobsActivity).
     */
    private fun showSavedJobs() {
        recyclerViewSavedJobs.adapter = MySavedJobAdapter(this, loadSavedJobs("not_completed"), "not_completed")
        recyclerViewFinishedJobs.adapter = MySavedJobAdapter(this, loadSavedJobs("finish"), "finish")
    }

    /**
     * One job per row of VillagesDB.getAllSurveyList(section), with its number of surveys.
     */
    private fun loadSavedJobs(section: String): List<JobModel> {
        val jobs = ArrayList<JobModel>()
        val villagesDB = VillagesDB(this)
        // The database stays open until the cursor has been read and closed.
        villagesDB.open()
        val cursor = villagesDB.getAllSurveyList(section)
        while (cursor.moveToNext()) {
            val jobModel = JobModel()
            jobModel.id = cursor.getInt(cursor.getColumnIndexOrThrow("jobId"))
            jobModel.name = cursor.getString(cursor.getColumnIndexOrThrow("jobName"))
            jobModel.description = cursor.getString(cursor.getColumnIndexOrThrow("jobDescription"))
            jobModel.endAt = cursor.getString(cursor.getColumnIndexOrThrow("jobDateEnd"))
            // Parsed with the @Expose-only Gson, like the server models.
            jobModel.survey = UtilTools.createGson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("survey")), Survey::class.java)
            jobModel.updated = cursor.getString(cursor.getColumnIndexOrThrow("updated_at"))
            jobModel.totalSavedByJob = cursor.getString(cursor.getColumnIndexOrThrow("total"))
            jobs.add(jobModel)
        }
        cursor.close()
        villagesDB.close()
        return jobs
    }
}
