package screen.joblist

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

import id.datahub.R
import id.datahub.db.VillagesDB
import id.datahub.model.parceable.Jobs.JobModel
import id.datahub.model.parceable.Jobs.Survey
import id.datahub.tools.firebase.MyFirebaseMessagingService
import id.datahub.util.UtilTools
import screen.surveyV1.SurveyPreStartActivity

/**
 * The downloaded jobs grouped by organisation (OrgListFragment); tapping an organisation adds its
 * JobListFragment on top, and Start opens SurveyPreStartActivity with the job.
 */
class JobsListActivity : AppCompatActivity(), JobsCompanionObject.ClickListener, JobsCompanionObject.OnFragmentInteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jobs_list)

        // After a re-creation the fragment manager restores the fragments, and the survey is
        // already started.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.frameLayout, OrgListFragment.newInstance(loadJobs()), JobsCompanionObject.TAG_ORGLIST)
                    .commit()
            // DialogSyncJob hands on the job id to start as "start-survey"; SurveyPreStartActivity
            // reads it under the notification's key.
            intent.getStringExtra("start-survey")?.let {
                // The extra must be a decimal integer, or toInt throws NumberFormatException.
                startActivityForResult(Intent(this, SurveyPreStartActivity::class.java).putExtra(MyFirebaseMessagingService.INTENT_NOTIF_OBJECT_ID_KEY, it.toInt()), 0)
            }
        }
    }

    /**
     * The rows of the job table, newest first.
     */
    private fun loadJobs(): ArrayList<JobModel> {
        // Each cursor row becomes one JobModel. A missing column throws from
        // getColumnIndexOrThrow.
        val jobs = ArrayList<JobModel>()
        val villagesDB = VillagesDB(this)
        villagesDB.open()
        val cursor = villagesDB.getJobs()
        while (cursor.moveToNext()) {
            val jobModel = JobModel()
            jobModel.id = cursor.getInt(cursor.getColumnIndexOrThrow("jobId"))
            jobModel.idDB = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
            jobModel.name = cursor.getString(cursor.getColumnIndexOrThrow("jobName"))
            jobModel.description = cursor.getString(cursor.getColumnIndexOrThrow("jobDescription"))
            jobModel.startAt = cursor.getString(cursor.getColumnIndexOrThrow("startAt"))
            jobModel.endAt = cursor.getString(cursor.getColumnIndexOrThrow("jobDateEnd"))
            // The survey column holds JSON parsed by Gson; a null column gives a null survey.
            jobModel.survey = UtilTools.createGson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("survey")), Survey::class.java)
            jobs.add(jobModel)
        }
        // The cursor is read from the open database, so both are closed only after the loop.
        cursor.close()
        villagesDB.close()
        return jobs
    }

    override fun onStartClick(jobModel: JobModel) {
        // Uses the same request code as the notification start, so onActivityResult treats both
        // the same way.
        startActivityForResult(Intent(this, SurveyPreStartActivity::class.java).putExtra(JobsCompanionObject.INTENT_JOBS, jobModel), 0)
    }

    override fun onFragmentInteraction(fragment: Fragment, interaction: String) {
        // Closing an organisation's job list takes the highlight off that organisation.
        if (fragment is JobListFragment && interaction == JobsCompanionObject.FRAGMENT_ONDETACH) {
            (supportFragmentManager.findFragmentByTag(JobsCompanionObject.TAG_ORGLIST) as OrgListFragment?)?.mAdapter?.clearSelection()
        }
    }

    /**
     * A saved survey answers "gohome" through SurveyPreStartActivity, which closes this list too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result keeps the list open, including a back press that returns no data.
        if (data?.getStringExtra("action") == "gohome") finish()
    }
}
