package screen.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity

import id.datahub.R
import id.datahub.inf.SyncJobListener
import id.datahub.init.sharedPreferences.UserPref
import id.datahub.provider.content.Contract
import id.datahub.tools.firebase.MyFirebaseMessagingService
import id.datahub.ui.DialogSyncJob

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
        applyLanguage()
        setContentView(R.layout.activity_main)

        setSupportActionBar(toolbar)
        supportActionBar?.title = getSharedPreferences(UserPref.KEY, Context.MODE_PRIVATE)
                .getString(UserPref.USERNAME, getString(R.string.app_name))

        buttonDownloadJobs.setOnClickListener { showDialogSyncJob(DialogSyncJob()) }
        buttonJobList.setOnClickListener { startActivity(Intent(this, JobsListActivity::class.java)) }
        buttonSettings.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        if (savedInstanceState == null) handleAction(intent)
    }

    /** The language chosen in the settings (SettingsActivity), which a new process starts without. */
    private fun applyLanguage() {
        val lang = PreferenceManager.getDefaultSharedPreferences(this).getString(UserPref.LANG, null) ?: return
        val conf = resources.configuration
        conf.locale = Locale(lang)
        resources.updateConfiguration(conf, resources.displayMetrics)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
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
        val jobId = if (intent.hasExtra(jobIdKey)) intent.getIntExtra(jobIdKey, 0).toString() else null
        if (intent.getStringExtra("action") == "sync-and-go" || (jobId != null && !hasJob(jobId))) {
            val dialogSyncJob = DialogSyncJob()
            dialogSyncJob.actionAfterSync = "sync-and-go"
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
     * The dialog shows its own failure message; nothing on the dashboard depends on the job table.
     */
    override fun completeJob(result: Boolean) {
    }
}
