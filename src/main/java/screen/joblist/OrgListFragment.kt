/*
 * Groups job models by their survey's organization and shows one row per organization in a
 * RecyclerView. Jobs arrive as a parcelable list in the arguments set by newInstance and are read
 * in onCreate. onCreateView then builds one OrganizationModel per organization, in first-seen
 * order, and hands them to OrgsAdapter. The host activity must implement the interaction listener,
 * which is told when the fragment detaches.
 */
package screen.joblist

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import id.datahub.R
import id.datahub.model.parceable.Jobs.JobModel
import kotlinx.android.synthetic.main.fragment_jobslist.view.*

class OrgListFragment : Fragment() {
    private var mListener: JobsCompanionObject.OnFragmentInteractionListener? = null
    lateinit var models: java.util.ArrayList<JobModel>
    lateinit var mAdapter: OrgsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        // Arguments win; the saved state is read under the same key only when no arguments exist,
        // and having neither throws.
        if (arguments != null) {
            models = arguments!!.getParcelableArrayList(ARG_MODEL)
        } else {
            if (savedInstanceState == null) {
                throw RuntimeException(context!!.toString() + " models is null")
            }
            models = savedInstanceState.getParcelableArrayList(ARG_MODEL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_jobslist, container, false)
        val listRV: RecyclerView = view.findViewById(R.id.recyclerView)
        listRV.layoutManager = LinearLayoutManager(context)

        // Distinct organization ids, in order of first appearance
        val cacheOrgIDs = arrayListOf<Int>()
        // Keeps the first appearance of each id, so organization ids 3, 5, 3 give [3, 5].
        models.asSequence()
                .map { it.survey.organization.id }
                .filter {
                    !cacheOrgIDs.contains(it)
                }
                .forEach { cacheOrgIDs.add(it) }

        val organizationModels = arrayListOf<OrganizationModel>()
        cacheOrgIDs.forEach { orgID ->
            val jobModels = models.filter { jobModel -> jobModel.survey.organization.id == orgID }
            // Indexing [0] cannot fail, since every orgID was taken from models and so matches at
            // least one job.
            val organization = jobModels[0].survey.organization
            organizationModels
                    .add(OrganizationModel
                    (
                            orgID,
                            jobModels,
                            if (organization.displayName.isNullOrEmpty()) "null" else organization.displayName,
                            organization.description,
                            organization.pic
                    )
            )
        }

        // Throws ClassCastException if the host activity is not a JobsListActivity.
        mAdapter = OrgsAdapter(view, organizationModels, activity as JobsListActivity)
        view.recyclerView.adapter = mAdapter

        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is JobsCompanionObject.OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        // The listener is notified before super.onDetach() and cleared afterwards.
        mListener?.onFragmentInteraction(this, JobsCompanionObject.FRAGMENT_ONDETACH)
        super.onDetach()
        mListener = null
    }

    companion object {
        private const val ARG_MODEL = "jobmodel"
        fun newInstance(jobs: List<JobModel>): OrgListFragment {
            val fragment = OrgListFragment()
            val args = Bundle()
            // The cast requires jobs to really be a java.util.ArrayList; any other List
            // implementation throws here.
            args.putParcelableArrayList(ARG_MODEL, jobs as java.util.ArrayList<out Parcelable>)
            fragment.arguments = args
            return fragment
        }
    }

    // Holds one organization's id, display fields and all of its jobs, as built in onCreateView.
    inner class OrganizationModel(val id: Int,
                                  val jobModels: List<JobModel>,
                                  val displayName: String?,
                                  val description: String?,
                                  val pic: String)

}
