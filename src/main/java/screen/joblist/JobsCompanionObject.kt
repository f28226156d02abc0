/*
 * Holds string and id constants shared by the job list screens, a builder for placeholder jobs,
 * and the callback interfaces through which the list reports back. JobsAdapter calls
 * ClickListener.onStartClick with the job of the row whose start button was pressed.
 */
package screen.joblist

import android.support.v4.app.Fragment

import id.datahub.model.parceable.Jobs.JobModel
import id.datahub.model.parceable.Jobs.Organization
import id.datahub.model.parceable.Jobs.Survey

object JobsCompanionObject {

    val INTENT_JOBS = "jobs"

    val POPSTACK_SEARCH = "popstack_search"

    val TAG_JOBLIST = "joblist"

    val TAG_SEARCHLIST = "search"

    val TAG_ORGLIST = "orglist"

    val FRAGMENT_ONDETACH = "detach"

    val LOADER_ID_JOBS = 0

    /**
     * The counter goes into the organization id and into the names, so each placeholder can be
     * told apart. The fixed dates make JobsAdapter show "17 November 2017" as the created date.
     * From 23 November 2018 on, the adapter marks the job expired.
     */
    internal fun createDummyModel(counter: Int): JobModel {
        val model = JobModel()
        model.survey = Survey()
        model.survey.organization = Organization()
        model.survey.organization.setId(counter)
        model.survey.organization.setName("organisasi nomer: $counter")
        model.survey.organization.setDisplayName("organisasi nomer: $counter")
        model.survey.organization.setDescription("organisasi lorem ipsum dolor")
        // An empty pic string.
        model.survey.organization.setPic("")
        model.survey.createdAt = "2017-11-17T09:52:44.000Z"
        model.survey.updatedAt = "2017-11-17T09:52:44.000Z"
        model.endAt = "2018-11-23T04:06:01.000Z"
        model.name = "survey dummy nomer: $counter"
        model.survey.name = "survey dummy nomer: $counter"
        model.description = "lorem ipsum dolor"
        return model
    }

    interface ClickListener {
        fun onStartClick(jobModel: JobModel)
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(fragment: Fragment, interaction: String)
    }
}
