/*
 * Shows a list of jobs, each row with a title, a plain-text description, created, start and end
 * dates, and an expired label that disables the start button once the end date has passed.
 * onCreateViewHolder inflates a row and onBindViewHolder hands it to JobsViewHolder.bind, which
 * fills the texts and always resets the row to collapsed. Clicking a row collapses the previously
 * expanded row and expands the clicked one, so that at most one row is open. All holders share the
 * adapter's currentPosition and mRecyclerView. The RecyclerView must attach the adapter before any
 * click, because only attaching sets mRecyclerView.
 */
package screen.joblist

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import id.datahub.R
import id.datahub.model.parceable.Jobs.JobModel
import id.loopj.android.image.SmartImageView

import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import net.cachapa.expandablelayout.ExpandableLayout

class JobsAdapter(private var jobModels: List<JobModel>, private val mListener: JobsCompanionObject.ClickListener) : RecyclerView.Adapter<JobsAdapter.JobsViewHolder>() {

    /**
     * Adapter position of the expanded row, or UNSELECTED; holders are inner classes, so every row
     * reads and writes this one value.
     */
    private var currentPosition = UNSELECTED
    /**
     * Set only in onAttachedToRecyclerView; onClick and onExpansionUpdate read it, and reading it
     * before attachment throws UninitializedPropertyAccessException.
     */
    lateinit var mRecyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobsViewHolder {
        return JobsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_jobs, parent, false), mListener)
    }

    /**
     * Swaps in the whole list and redraws every row; currentPosition is left as is, and bind
     * clears it only for the row rebound at that position.
     */
    internal fun updateList(list: List<JobModel>) {
        this.jobModels = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: JobsViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemId(position: Int): Long {
        // The job's Int id widened to Long, so the item id follows the job rather than its
        // position.
        return jobModels[position].getId().toLong()
    }

    override fun getItemCount(): Int {
        return jobModels.size
    }

    /**
     * Inner class, so it can read jobModels, currentPosition and mRecyclerView directly.
     */
    inner class JobsViewHolder constructor(itemView: View, val listener: JobsCompanionObject.ClickListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {

        private val textViewTitleJob: TextView = itemView.findViewById(R.id.textViewTitleJob)
        internal val textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        private val textViewDate: TextView = itemView.findViewById(R.id.textViewDate)
        private val textStartDate: TextView = itemView.findViewById(R.id.textStartDate)
        private val textEndDate: TextView = itemView.findViewById(R.id.textEndDate)
        private val lyDate: LinearLayout = itemView.findViewById(R.id.lyDate)
        private val imageViewIconCompany: SmartImageView = itemView.findViewById(R.id.imageViewIconCompany)
        private val defaultTextColor: Int
        internal val layoutHeader: ConstraintLayout = itemView.findViewById(R.id.layoutHeader)
        private val textViewExpired: TextView = itemView.findViewById(R.id.textViewExpired)
        private val imgArrow: ImageView
        private val expandableLayout: ExpandableLayout
        private val buttonStart: Button
        private val anim: ObjectAnimator

        init {
            imgArrow = itemView.findViewById(R.id.imgArrow)
            expandableLayout = itemView.findViewById(R.id.expandableLayout)
            expandableLayout.setInterpolator(DecelerateInterpolator())

            // Captured once at creation, before any selection turns the title white, so collapsing
            // can restore the layout's own colour.
            defaultTextColor = textViewTitle.currentTextColor
            buttonStart = itemView.findViewById(R.id.buttonStart)
            // Rotates the arrow from 0 to 90 degrees: start() plays it for expanding and reverse()
            // turns it back for collapsing.
            anim = ObjectAnimator.ofFloat(imgArrow, "rotation", 0f, 90f)
        }

        internal fun bind(position: Int) {

            // add listener for the whole item view
            itemView.setOnClickListener(this)

            // add listener for start button
            buttonStart.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Uses the position given to bind, not adapterPosition, so it sends the job
                    // that was at that index when the row was bound.
                    listener.onStartClick(jobModels[position])
                }
            })

            // read the company avatar from the user preferences
            val userPrefs = itemView.context.getSharedPreferences("userpref_key", Context.MODE_PRIVATE)
            val jobModel = jobModels[position]

            // The avatar comes from preferences, not from the job, so every row requests the same
            // image; with no stored value the view keeps whatever image it already had.
            if (userPrefs.getString("userpref_com_avatar", "") != "") {
                imageViewIconCompany.setImageUrl(userPrefs.getString("userpref_com_avatar", ""))
            }

            // handling html tags
            val description = Html.fromHtml(jobModel.getDescription()).toString()

            // set the text
            textViewTitle.setText(jobModel.getName())
            textViewTitleJob.text = description
            val currentDate: String
            // The updated date is used unless it is a single space; a job without a survey has
            // no date, which the parse below rejects.
            if (jobModel.getSurvey() != null && jobModel.getSurvey().getUpdatedAt() != " ") {
                currentDate = jobModel.getSurvey().getUpdatedAt()
            } else {
                currentDate = jobModel.getSurvey()?.getCreatedAt() ?: ""
            }

            // parse date
            val substringDate = currentDate.take(10)
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Non-lenient parsing rejects impossible dates such as "2017-13-45" instead of rolling
            // them into the next year.
            sdf.isLenient = false
            val sdfs = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            sdfs.isLenient = false
            try {
                val date = sdf.parse(substringDate)
                textViewDate.text = itemView.context.getString(R.string.created) + " " + sdfs.format(date)
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }


            if (jobModel.getEndAt() != null) {
                try {
                    // parse to timestamp object from String ymd format
                    val sdff = SimpleDateFormat("yyyy-MM-dd")
                    // A value shorter than 10 characters throws here, and the outer catch then
                    // hides all the dates.
                    val sDate1 = jobModel.getEndAt().substring(0, 10)
                    val date1 = sdff.parse(sDate1)
                    // Midnight at the start of the end day in the device time zone; the expiry
                    // check below compares against this.
                    val timestamp = Timestamp(date1.getTime())

                    // prepare for formating the date
                    val sdfrom = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    sdfrom.isLenient = false
                    val sdto = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                    sdto.isLenient = false
                    try {
                        // parsed variable
                        val endAt = jobModel.getEndAt().substring(0, 10)
                        val startAt = jobModel.getStartAt().substring(0, 10)

                        // parse value
                        val endDate = sdfrom.parse(endAt)
                        val startDate = sdfrom.parse(startAt)

                        // format and set date text for end and start date
                        textEndDate.text = itemView.context.getString(R.string.endat) + " " + sdto.format(endDate)
                        // Reuses sdfs from the created date, which has the same pattern as sdto.
                        textStartDate.text = itemView.context.getString(R.string.startdate) + " " + sdfs.format(startDate)
                        lyDate.visibility = View.VISIBLE
                        textStartDate.visibility = View.VISIBLE
                        textEndDate.visibility = View.VISIBLE
                    } catch (ex: ParseException) {
                        ex.printStackTrace()
                        textStartDate.visibility = View.GONE
                        textEndDate.visibility = View.GONE
                        lyDate.visibility = View.GONE
                    }

                    // hide the expired label
                    textViewExpired.visibility = View.GONE
                    buttonStart.isEnabled = true
                    // the job's end date has passed
                    if (timestamp.before(Timestamp(System.currentTimeMillis()))) {
                        println("timestamp job : $timestamp timestap curent : " + Timestamp(System.currentTimeMillis()))

                        // make it appear
                        textViewExpired.visibility = View.VISIBLE
                        buttonStart.isEnabled = false
                    }
                } catch (e: Exception) {
                    Log.d("parseFailed", e.message + "\n" + jobModel.getEndAt())
                    e.printStackTrace()
                    // update UI
                    textViewExpired.visibility = View.INVISIBLE
                    textStartDate.visibility = View.GONE
                    textEndDate.visibility = View.GONE
                    lyDate.visibility = View.GONE
                    buttonStart.isEnabled = true
                }

            } else {
                // hide the date
                lyDate.visibility = View.GONE

                // make it not appear
                textViewExpired.visibility = View.INVISIBLE
                textStartDate.visibility = View.GONE
                textEndDate.visibility = View.GONE
                buttonStart.isEnabled = true
            }


            // a rebound item starts collapsed, so drop its selection
            if (currentPosition == position) {
                currentPosition = UNSELECTED
            }

            // Holders are recycled, so a row can arrive still looking like the row that was
            // selected before.
            itemView.isSelected = false
            textViewTitle.setTextColor(defaultTextColor)
            imgArrow.setImageResource(R.drawable.ic_chevron_right)
            layoutHeader.setSelected(false)

            // A duration of 0 makes the collapse and the arrow reset jump with no visible
            // animation while binding; the durations go back to 300 ms afterwards, so clicks
            // animate.
            expandableLayout.setDuration(0)
            anim.duration = 0
            expandableLayout.collapse(false)
            anim.reverse()

            anim.setDuration(300)
            expandableLayout.setDuration(300)
        }

        override fun onClick(v: View) {
            (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let {
                // The cast needs the row's context to be an Activity; any other context throws
                // ClassCastException.
                it.hideSoftInputFromWindow((v.context as Activity).currentFocus?.windowToken, 0)
            }

            // the currently expanded item, if visible
            val holder = mRecyclerView.findViewHolderForAdapterPosition(currentPosition) as JobsViewHolder?

            // collapse the previously expanded item
            if (holder != null) {
                holder.layoutHeader.setSelected(false)
                holder.expandableLayout.collapse()
                holder.textViewTitle.setTextColor(defaultTextColor)
                holder.imgArrow.setImageResource(R.drawable.ic_chevron_right)
                anim.reverse()
                holder.anim.reverse()
            }
            // If this row was the expanded one, the block above has already collapsed it, so the
            // row only has to clear its selection.
            if (adapterPosition == currentPosition) {
                // clicked the expanded item: deselect it
                currentPosition = UNSELECTED

                layoutHeader.setSelected(false)
                textViewTitle.setTextColor(defaultTextColor)
                imgArrow.setImageResource(R.drawable.ic_chevron_right)
                anim.reverse()
            } else {
                // select and expand this item
                currentPosition = adapterPosition

                textViewTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                imgArrow.setImageResource(R.drawable.ic_chevron_right_white)
                layoutHeader.setSelected(true)

                expandableLayout.expand()
                anim.start()
            }
        }

        override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
            // For any state other than 0, scrolls so that this row comes into view.
            if (state != 0) {
                mRecyclerView.smoothScrollToPosition(adapterPosition)
            }
        }

    }

    companion object {

        /**
         * -1 can never be an adapter position, so it means that no row is expanded.
         */
        private val UNSELECTED = -1
    }
}
