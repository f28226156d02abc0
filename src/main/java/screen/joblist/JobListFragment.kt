/*
 * A Fragment listing JobModels in a RecyclerView through JobsAdapter. newInstance stores the list
 * in the arguments, onCreate reads it back into models, and onCreateView builds the adapter with
 * the host cast to JobsListActivity. onAttach insists that the host implements
 * OnFragmentInteractionListener, and onDetach reports FRAGMENT_ONDETACH to it before dropping the
 * reference.
 */
package screen.joblist

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import id.datahub.R
import id.datahub.model.parceable.Jobs.JobModel
import kotlinx.android.synthetic.main.fragment_jobslist.view.*

/**
 * The jobs of one organisation in a JobsAdapter; OrgsAdapter adds it over the organisation list.
 */
class JobListFragment : Fragment() {
    private var mListener: JobsCompanionObject.OnFragmentInteractionListener? = null
    lateinit var models: java.util.ArrayList<JobModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list comes from the arguments, so it is there again after a re-creation; a fragment
        // built without newInstance fails here on the null arguments.
        models = arguments!!.getParcelableArrayList(ARG_MODEL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_jobslist, container, false)
        view.recyclerView.layoutManager = LinearLayoutManager(context)
        // Any host other than JobsListActivity throws a ClassCastException here.
        view.recyclerView.adapter = JobsAdapter(models, activity as JobsListActivity)
        return view
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is JobsCompanionObject.OnFragmentInteractionListener) {
            mListener = context
        } else {
            // This fails at attach time, so a host without the listener is found at once rather
            // than on detach.
            throw RuntimeException(context!!.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        // Tells the host that the job list is closed, so it can clear the organisation highlight.
        mListener?.onFragmentInteraction(this, JobsCompanionObject.FRAGMENT_ONDETACH)
        super.onDetach()
        mListener = null
    }

    companion object {
        private const val ARG_MODEL = "jobmodel"
        fun newInstance(jobs: List<JobModel>): JobListFragment {
            val fragment = JobListFragment()
            val args = Bundle()
            // The cast only succeeds when the caller passes a java.util.ArrayList; any other List
            // implementation throws a ClassCastException.
            args.putParcelableArrayList(ARG_MODEL, jobs as java.util.ArrayList<out Parcelable>)
            fragment.arguments = args
            return fragment
        }
    }
}
