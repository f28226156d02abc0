/*
 * Lists organizations in a RecyclerView, with one row per OrganizationModel showing its name, an
 * optional description and a logo loaded with Picasso. Tapping a row switches a single highlight,
 * tracked in currentPosition and shared by every holder through the inner class. The tap also
 * pushes a JobListFragment with that organization's jobs onto the hosting JobsListActivity's back
 * stack. The adapter must be attached to a RecyclerView before any tap or clearSelection call,
 * because both look up holders through mRecyclerView.
 */
package screen.joblist

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import id.datahub.R

class OrgsAdapter(view: View, private var orgGroupModel: List<OrgListFragment.OrganizationModel>, private val mListener: JobsCompanionObject.ClickListener) : RecyclerView.Adapter<OrgsAdapter.OrgsViewHolder>() {
    companion object {
        /**
         * Marks that no row is highlighted; no row has this adapter position, so looking it up
         * finds no holder.
         */
        const val UNSELECTED = -1
    }

    /**
     * Set in onAttachedToRecyclerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRecyclerView: RecyclerView
    /**
     * Must belong to a JobsListActivity, since the click handler casts it to one; Picasso also
     * loads through it.
     */
    val context: Context = view.context
    /**
     * Adapter position of the one highlighted row, or UNSELECTED when no row is highlighted.
     */
    var currentPosition = UNSELECTED


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgsAdapter.OrgsViewHolder {
        return OrgsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_orgs, parent, false), mListener)
    }

    /**
     * RecyclerView uses these ids only when stable ids are turned on for the adapter.
     */
    override fun getItemId(position: Int): Long {
        return orgGroupModel[position].id.toLong()
    }

    override fun onBindViewHolder(holder: OrgsAdapter.OrgsViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return orgGroupModel.size
    }

    /**
     * Inner, so each holder reads and writes the adapter's currentPosition, mRecyclerView and
     * orgGroupModel.
     */
    inner class OrgsViewHolder(itemView: View, val listener: JobsCompanionObject.ClickListener) : RecyclerView.ViewHolder(itemView) {
        val textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        val textViewDescription: TextView = itemView.findViewById(R.id.textViewDescription)
        val imgArrow: ImageView = itemView.findViewById(R.id.imgArrow)
        val imageViewIconCompany: ImageView = itemView.findViewById(R.id.imageViewIconCompany)
        /**
         * Read once when the holder is built, before any highlight is applied, so unhighlight
         * restores the layout's own color.
         */
        val defaultTextColor = textViewTitle.currentTextColor
        internal val layoutHeader: ConstraintLayout = itemView.findViewById(R.id.layoutHeader)

        /** Shows the row as not selected. */
        private fun unhighlight() {
            layoutHeader.isSelected = false
            textViewTitle.setTextColor(defaultTextColor)
            textViewDescription.setTextColor(defaultTextColor)
            imgArrow.setImageResource(R.drawable.ic_chevron_right)
        }

        internal fun bind(position: Int) {
            // Each bind sets a new listener, which replaces the one from the row's earlier data.
            itemView.setOnClickListener {

                val activity = context as JobsListActivity

                // reset the previously selected row, if it is still on screen
                val viewHolder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition) as OrgsViewHolder?
                viewHolder?.unhighlight()

                // Tapping the highlighted row again clears it. For example, with currentPosition
                // 3, tapping row 3 sets UNSELECTED, while tapping row 5 sets 5 and resets row 3 if
                // it is on screen.
                if (adapterPosition == currentPosition) {
                    currentPosition = UNSELECTED
                    unhighlight()
                } else {
                    currentPosition = adapterPosition
                    imgArrow.setImageResource(R.drawable.ic_chevron_right_white)
                    textViewTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    textViewDescription.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    layoutHeader.isSelected = true
                }

                // Runs on every tap, including one that removes the highlight.
                val jobListFragment = JobListFragment.newInstance(orgGroupModel[position].jobModels)

                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
                val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                // The first two animations play when the fragment is added, the last two when it
                // is popped off the back stack.
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                // Add, not replace, leaves the organization list under the new fragment; the back
                // stack entry lets Back remove it.
                fragmentTransaction.add(R.id.frameLayout, jobListFragment, JobsCompanionObject.TAG_JOBLIST)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }

            // a rebound row starts without the highlight, so drop its selection
            if (currentPosition == position) {
                currentPosition = UNSELECTED
            }
            unhighlight()

            textViewTitle.text = orgGroupModel[position].displayName
            // A null description throws here. An empty one hides the description, as the layout
            // does.
            if (orgGroupModel[position].description!!.isNotEmpty()) {
                textViewDescription.visibility = View.VISIBLE

                textViewDescription.text = orgGroupModel[position].description
            } else {
                textViewDescription.visibility = View.GONE
            }

            // An empty picture URL skips the Picasso load and shows the layout's logo.
            if (orgGroupModel[position].pic.isNotEmpty()) {
                Picasso.with(context).load(orgGroupModel[position].pic).into(imageViewIconCompany)
            } else {
                // Cancelling stops a pending load for this recycled view from later overwriting
                // the default logo.
                Picasso.with(context).cancelRequest(imageViewIconCompany)
                imageViewIconCompany.setImageResource(R.drawable.ic_launcher)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        mRecyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }
    /**
     * Resets the row only when its holder is on screen. Otherwise currentPosition is left as it is
     * until bind clears it when that row is shown again.
     */
    fun clearSelection() {
        val holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition) as OrgsViewHolder?
        if (holder != null) {
        currentPosition = UNSELECTED
        holder.layoutHeader.isSelected = false
        holder.textViewTitle.setTextColor(holder.defaultTextColor)
        holder.textViewDescription.setTextColor(holder.defaultTextColor)
        holder.imgArrow.setImageResource(R.drawable.ic_chevron_right)
            println("clear selection success")
        }
    }
}
