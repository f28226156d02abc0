/*
 * Binds a list of saved survey answers to review rows in a RecyclerView, one row per SavedSurvey,
 * each inflated from the same item layout. onCreateViewHolder inflates a row and records the
 * question's default text colour, and bind, reached through onBindViewHolder, hides the optional
 * views and restores that colour before marking required questions and choosing a display by
 * type_data and then type_field. Answers whose type_data is "text" are formatted into the answer
 * text view, while other types are shown as audio controls, images or video thumbnails. Taps on
 * maps, images and videos start other activities with the answer in the intent extras, and audio
 * playback is handed to the hosting ReviewActivity.
 */
package screen.review

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import id.datahub.R
import id.datahub.config.PathConfig
import id.datahub.model.parceable.review.SavedSurvey
import id.datahub.util.Shortcut
import id.datahub.util.UtilTools

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONException

import screen.surveyComponent.GpxMapviewActivity
import screen.surveyComponent.MapviewActivity
import screen.surveyComponent.VideoPlayer
import screen.review.internalActivity.ImageActivity

/**
 * Adapter over a fixed list; positions map directly to indexes of listSavedSurvey, so the list
 * must not change without the adapter being notified.
 */
class ReviewAdapter(
    private val listSavedSurvey: List<SavedSurvey>
) : RecyclerView.Adapter<ReviewAdapter.Holder>() {
    /**
     * Question colour taken from a freshly inflated row, used by bind to undo the red highlight a
     * recycled row may still carry. It is set in onCreateViewHolder, which RecyclerView always
     * calls before the first bind of any holder.
     */
    private lateinit var defaultTextColor: ColorStateList

    /**
     * Delegates all view work to the holder, which reads its item from listSavedSurvey by
     * position.
     */
    override fun onBindViewHolder(
        holder: Holder,
        position: Int
    ) = holder.bind(position)

    /**
     * Inflates the row without attaching it, as RecyclerView requires, and refreshes
     * defaultTextColor from this row before any colour change is applied to it.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false))
        // Every row comes from the same layout, so overwriting this on each new holder keeps the
        // same colour list.
        defaultTextColor = holder.itemView.findViewById<TextView>(R.id.textViewQuestion).textColors

        return holder

    }

    /**
     * Uses the saved survey's id_field as the row id, which RecyclerView consults when stable ids
     * are turned on.
     */
    override fun getItemId(position: Int): Long {
        return listSavedSurvey[position].id_field
    }

    override fun getItemCount(): Int {
        return listSavedSurvey.size
    }

    /**
     * Inner class so bind can read listSavedSurvey and defaultTextColor from the adapter.
     */
    inner class Holder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row's context, used to build intents and resources; the audio branch casts it to
         * ReviewActivity.
         */
        private val context = itemView.context

        /**
         * Every field that any branch below sets must either be reset at the top or be set again
         * in each branch, otherwise a recycled row shows values from an earlier item.
         */
        internal fun bind(position: Int) {
            val savedSurvey = listSavedSurvey[position]

            // Reset views that may still hold state from a recycled item
            itemView.findViewById<RelativeLayout>(R.id.layTypeText).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.imageViewMap).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.imageView).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.imagePlay).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layoutPlay).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.lay_map).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layoutRating).visibility = View.GONE
            // Clears the video tap handler so a row reused for a non-video answer does not open
            // the old video.
            itemView.findViewById<ImageView>(R.id.imageView).setOnClickListener(null)
            // Restores the colour before the required check, which may turn the question red
            // again.
            itemView.findViewById<TextView>(R.id.textViewQuestion).setTextColor(defaultTextColor)
            itemView.findViewById<TextView>(R.id.textViewQuestion).text = savedSurvey.question

            // The answer image is handled apart from the type switch, so any answer type can show
            // it next to the question.
            if (savedSurvey.answerImage != null && savedSurvey.answerImage.isNotEmpty()) {
                itemView.findViewById<CircleImageView>(R.id.imageAnswer).visibility = View.VISIBLE
                Picasso.with(itemView.context)
                    .load(savedSurvey.answerImage)
                    .into(itemView.findViewById<CircleImageView>(R.id.imageAnswer))
                // Opens the image in ImageActivity, passing the URL under "urlimage" and "web"
                // under "type".
                itemView.findViewById<CircleImageView>(R.id.imageAnswer).setOnClickListener {
                    val intent = Intent(itemView.context, ImageActivity::class.java)
                    intent.putExtra("urlimage", savedSurvey.answerImage)
                    intent.putExtra("type", "web")
                    itemView.context.startActivity(intent)
                }
            } else {
                itemView.findViewById<CircleImageView>(R.id.imageAnswer).visibility = View.GONE
            }

            // A required value of 0 hides the marker; any other value shows a red asterisk and red
            // question while the answer is empty, and a green check once it has one.
            when (savedSurvey.required) {
                0 -> itemView.findViewById<ImageView>(R.id.imageViewRequired).visibility = View.GONE
                else -> {
                    itemView.findViewById<ImageView>(R.id.imageViewRequired).visibility = View.VISIBLE
                    if (savedSurvey.answer.isEmpty()) {
                        itemView.findViewById<ImageView>(R.id.imageViewRequired).setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_asterisk_red
                            )
                        )
                        itemView.findViewById<TextView>(R.id.textViewQuestion).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.red
                            )
                        )
                    } else {
                        itemView.findViewById<ImageView>(R.id.imageViewRequired).setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_green_check
                            )
                        )
                    }

                }
            }

            // "text" answers use the text layout and the type_field switch below; all other data
            // types hide the answer text and use the media branch.
            if (savedSurvey.type_data == "text") {
                itemView.findViewById<RelativeLayout>(R.id.layTypeText).visibility = View.VISIBLE
                // Default text of label plus raw answer. Every branch below replaces or hides it,
                // except autocomplete with an empty answer, which keeps "label " with nothing
                // after it.
                val answerText = String.format(
                    "%s %s",
                    itemView.context.getString(R.string.label_title_answer),
                    savedSurvey.answer
                )

                itemView.findViewById<TextView>(R.id.textViewAnswer).text = answerText

                when (savedSurvey.type_field) {
                    "singleselect", "singleselectimage" -> {
                        // Show the part after the first '|' separator
                        val selectedText = if (savedSurvey.answer != "") {
                            // Trailing empty parts are dropped, so "3|Yes" gives "Yes" while "3|"
                            // or "3" leave only one part and show nothing after the label.
                            val separated = savedSurvey.answer.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                            if (separated.size > 1) separated[1] else ""
                        } else {
                            ""
                        }

                        // Passed through Shortcut.fromHtml, so markup in the label or answer is
                        // rendered rather than shown as text.
                        itemView.findViewById<TextView>(R.id.textViewAnswer).text = Shortcut.fromHtml(
                            context.getString(R.string.label_title_answer) + " " + selectedText
                        )
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                    "multiselectimage", "multipleselect" -> {
                        // Starts as the raw answer so that, if parsing fails at any point, the
                        // unformatted answer is shown instead.
                        var formatted = savedSurvey.answer
                        try {
                            // Expects a JSON array of objects with a "value" key; for example
                            // [{"value":"Red"},{"value":"Blue"}] becomes "Red, Blue".
                            val jsonArr = JSONArray(formatted)
                            val sb = StringBuilder()
                            for (i in 0 until jsonArr.length()) {
                                sb.append(jsonArr.getJSONObject(i).get("value"))
                                // Adds a separator between items only, not after the last one.
                                if (i < jsonArr.length() - 1) {
                                    sb.append(", ")
                                }
                            }
                            formatted = sb.toString()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        itemView.findViewById<TextView>(R.id.textViewAnswer).text = Shortcut.fromHtml(
                            context.getString(R.string.label_title_answer) + " " + formatted
                        )

                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                    "selectlocation" -> {

                        // Stays empty on a parse failure, since every call that can throw runs
                        // before any text is added.
                        var formatted = ""
                        try {
                            // Expects at least three objects in order: province, city, district.
                            val jsonArr = JSONArray(savedSurvey.answer)
                            val province = jsonArr.getJSONObject(0)
                            val city = jsonArr.getJSONObject(1)
                            val district = jsonArr.getJSONObject(2)

                            // A missing "value" is skipped, but the later parts still start with
                            // ", "; for example values "A", "B", "C" give "A, B, C", and with no
                            // province value the result is ", B, C".
                            if (province.has("value")) {
                                formatted = province.getString("value")
                            }

                            if (city.has("value")) {
                                formatted += ", " + city.getString("value")
                            }

                            if (district.has("value")) {
                                formatted += ", " + district.getString("value")
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        itemView.findViewById<TextView>(R.id.textViewAnswer).text = Shortcut.fromHtml(
                            context.getString(R.string.label_title_answer) + " " + formatted
                        )
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                    "rating" -> {
                        // The answer string is parsed directly as the star count, for example
                        // "3.5". An empty answer shows no stars.
                        itemView.findViewById<RatingBar>(R.id.ratingbar).rating =
                            if (savedSurvey.answer != "") savedSurvey.answer.toFloat() else 0f
                        // The rating bar draws from a LayerDrawable; its third layer gets a fixed
                        // colour filter applied on top of its own pixels.
                        val stars = itemView.findViewById<RatingBar>(R.id.ratingbar).progressDrawable as LayerDrawable
                        stars.getDrawable(2).setColorFilter(
                            Color.parseColor("#FFD700"),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        // Ratings show only the stars, so the answer text is hidden.
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.GONE
                        itemView.findViewById<LinearLayout>(R.id.layoutRating).visibility = View.VISIBLE
                    }
                    "autocomplete" -> {
                        if (savedSurvey.answer == null) {
                            itemView.findViewById<TextView>(R.id.textViewAnswer).text = ""
                        } else if (savedSurvey.answer != "") {
                            var label = ""
                            // "[]" is treated as "no selection" and shows only the label. Any
                            // other non-empty answer is read as "id|label", and the label part is
                            // shown. When there is no label part, nothing is shown after the label.
                            if (savedSurvey.answer != "[]") {
                                // Same split as single select: "7|Jakarta" shows "Jakarta", and
                                // trailing empty parts are removed first.
                                val part = savedSurvey.answer.split("\\|".toRegex())
                                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                                label = if (part.size > 1) part[1] else ""
                            }

                            itemView.findViewById<TextView>(R.id.textViewAnswer).text = String.format(
                                "%s %s",
                                context.getString(R.string.label_title_answer),
                                label
                            )
                        }
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                    "statictext" -> {
                        itemView.findViewById<TextView>(R.id.textViewAnswer).text = savedSurvey.answer
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                    "GPS" -> {
                        // Coordinates are shown in their own view, so the generic answer text is
                        // hidden.
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.GONE
                        // An empty answer leaves both at 0.0, shown as "0.0 , 0.0".
                        var lat = 0.0
                        var long = 0.0
                        if (savedSurvey.answer != "") {
                            // Expects "lat,long"; for example "-6.2,106.8" gives lat -6.2 and long
                            // 106.8 and shows "-6.2 , 106.8".
                            val coor =
                                savedSurvey.answer.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            lat = coor[0].toDouble()
                            long = coor[1].toDouble()
                        }

                        itemView.findViewById<ImageView>(R.id.imageView).adjustViewBounds = true
                        itemView.findViewById<RelativeLayout>(R.id.lay_map).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.textLatLong).visibility = View.VISIBLE
                        // The map screen receives the raw answer string, not the parsed numbers.
                        itemView.findViewById<RelativeLayout>(R.id.lay_map).setOnClickListener {
                            context.startActivity(
                                Intent(
                                    context,
                                    MapviewActivity::class.java
                                ).putExtra(
                                    "latlong",
                                    savedSurvey.answer
                                )
                            )
                        }
                        itemView.findViewById<TextView>(R.id.textLatLong).text = String.format(
                            "%s , %s",
                            lat.toString(),
                            long.toString()
                        )
                    }
                    "GPX" -> {
                        // GPX answers show only the map area; no coordinates are written into the
                        // row.
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.GONE

                        itemView.findViewById<ImageView>(R.id.imageView).adjustViewBounds = true

                        itemView.findViewById<RelativeLayout>(R.id.lay_map).visibility = View.VISIBLE
                        // Passes the whole answer to the GPX map screen under the same "latlong"
                        // key the GPS branch uses.
                        itemView.findViewById<RelativeLayout>(R.id.lay_map).setOnClickListener {
                            context.startActivity(
                                Intent(
                                    context,
                                    GpxMapviewActivity::class.java
                                ).putExtra(
                                    "latlong",
                                    savedSurvey.answer
                                )
                            )
                        }
                    }
                    "date" -> {

                        // An empty answer shows nothing after the label.
                        itemView.findViewById<TextView>(R.id.textViewAnswer).text = Shortcut.fromHtml(
                            context.getString(R.string.label_title_answer) + " " +
                                    if (savedSurvey.answer != "") Shortcut.dateNow(savedSurvey.answer.toLong()) else ""
                        )
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                    "time" -> {

                        // Time reads answerReview rather than answer.
                        val answer = savedSurvey.answerReview

                        // A value without ":" gives a single part and is shown unchanged below.
                        val separated = answer.split(":")

                        // Reformat "hours:minutes" through a UTC date
                        var time = ""
                        if (separated.size > 1) {
                            val hours = separated[0].toLong()
                            val minutes = separated[1].toLong()

                            // Converts to seconds since midnight; for example "9:5" gives 9*3600 +
                            // 5*60 = 32700 seconds.
                            val ms = hours * 60 * 60 + minutes * 60

                            // 32700 seconds becomes a Date 32,700,000 ms after the epoch, which
                            // formatted in UTC reads "09:05".
                            val date = Date(ms * 1000)
                            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                            // UTC keeps the local time zone offset from shifting the hours.
                            sdf.timeZone = TimeZone.getTimeZone("UTC")
                            time = sdf.format(date)
                        } else {
                            time = savedSurvey.answerReview
                        }

                        itemView.findViewById<TextView>(R.id.textViewAnswer).text = Shortcut.fromHtml(
                            context.getString(R.string.label_title_answer) + " " + time
                        )
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                    "datetime" -> {

                        // An empty answer shows nothing after the label.
                        itemView.findViewById<TextView>(R.id.textViewAnswer).text = Shortcut.fromHtml(
                            context.getString(R.string.label_title_answer) + " " +
                                    if (savedSurvey.answer != "") Shortcut.dateWithMinutesNow(savedSurvey.answer.toLong()) else ""
                        )
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                    else -> {
                        itemView.findViewById<TextView>(R.id.textViewAnswer).text = Shortcut.fromHtml(
                            context.getString(R.string.label_title_answer) + " " + savedSurvey.answer
                        )
                        itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.VISIBLE
                    }
                }
            } else {
                // Media answers do not use the answer text; each branch below shows its own view.
                itemView.findViewById<TextView>(R.id.textViewAnswer).visibility = View.GONE
                when (savedSurvey.type_field) {
                    "audio" -> {
                        val uri: Uri
                        // The audio row stays hidden when there is no recording; it is also
                        // disabled in that case.
                        if (savedSurvey.answer != "") {
                            itemView.findViewById<LinearLayout>(R.id.layoutPlay).visibility = View.VISIBLE
                            val file = File(savedSurvey.answer)
                            // The authority is the package name plus ".provider", which has to
                            // match the FileProvider declared for the app.
                            uri = FileProvider.getUriForFile(
                                context,
                                context.applicationContext.packageName + ".provider",
                                file
                            )

                            // The uri is captured for the click; playback and progress updates are
                            // handed to ReviewActivity with the row's play layout.
                            itemView.findViewById<ImageView>(R.id.buttonAudio).setOnClickListener {
                                (context as ReviewActivity).playAudio(
                                    uri,
                                    itemView.findViewById<LinearLayout>(R.id.layoutPlay)
                                )
                            }

                            // Reads the duration once when binding so the seek bar and label are
                            // ready before playback.
                            val retriever = MediaMetadataRetriever()
                            retriever.setDataSource(context.applicationContext, uri)
                            val durationStr =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            // Released right after reading to free the retriever's native
                            // resources.
                            retriever.release()
                            // The duration metadata is in milliseconds, so it can serve directly
                            // as the seek bar maximum.
                            val duration = durationStr.toLong()

                            // The label starts at "0:00" followed by the formatted total length.
                            itemView.findViewById<SeekBar>(R.id.seekBarAudio).max = duration.toInt()
                            itemView.findViewById<TextView>(R.id.textViewAudio).text =
                                String.format("%s/%s", "0:00", UtilTools.milisToMinuteSecondsFormat(duration))
                        } else {
                            itemView.findViewById<LinearLayout>(R.id.layoutPlay).isEnabled = false
                        }
                    }
                    "photo" -> {
                        // Photo answers are read as a URI string and shown as is.
                        itemView.findViewById<ImageView>(R.id.imageView).setImageURI(Uri.parse(savedSurvey.answer))
                        itemView.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    }
                    "video" -> {

                        if (savedSurvey.answer.isNotEmpty() && savedSurvey.answer != "") {

                            itemView.findViewById<ImageView>(R.id.imageView)
                                .setImageURI(Uri.parse(savedSurvey.answer))
                            itemView.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                            itemView.findViewById<ImageView>(R.id.imagePlay).visibility = View.VISIBLE
                            val path = savedSurvey.answer

                            // Only the file name is kept; for example "/a/b/clip.mp4" gives
                            // "clip.mp4".
                            val i = path.lastIndexOf("/")
                            val filename = path.substring(i + 1)

                            // The thumbnail is read from the app's video folder under external
                            // storage, not from the answer path itself.
                            val bmThumbnail: Bitmap? = ThumbnailUtils.createVideoThumbnail(
                                Environment.getExternalStorageDirectory()
                                    .toString() + PathConfig.videos + "/" + filename,
                                MediaStore.Video.Thumbnails.MINI_KIND
                            )
                            // Replaces the URI image set above; a null thumbnail leaves the view
                            // empty.
                            itemView.findViewById<ImageView>(R.id.imageView).setImageBitmap(bmThumbnail)

                            // The image and the play icon both open VideoPlayer with the answer
                            // under "url".
                            itemView.findViewById<ImageView>(R.id.imageView).setOnClickListener {
                                val intent = Intent(context, VideoPlayer::class.java)
                                intent.putExtra("url", savedSurvey.answer)
                                context.startActivity(intent)
                            }
                            itemView.findViewById<ImageView>(R.id.imagePlay).setOnClickListener {
                                val intent = Intent(context, VideoPlayer::class.java)
                                intent.putExtra("url", savedSurvey.answer)
                                context.startActivity(intent)
                            }
                        }
                    }
                    "staticimage" -> {
                        // A static image always shows something: the answer image with a
                        // placeholder while it loads, or the placeholder drawable alone.
                        itemView.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                        if (savedSurvey.answerImage.isNotEmpty()) {
                            Picasso.with(context)
                                .load(savedSurvey.answerImage)
                                .placeholder(R.drawable.no_image).into(
                                    itemView.findViewById<ImageView>(R.id.imageView)
                                )
                        } else {
                            Picasso.with(context)
                                .load(R.drawable.no_image).into(
                                    itemView.findViewById<ImageView>(R.id.imageView)
                                )
                        }

                    }
                    "signature" -> {
                        // Signatures are stored as an image URI and shown the same way as photos.
                        itemView.findViewById<ImageView>(R.id.imageView).setImageURI(Uri.parse(savedSurvey.answer))
                        itemView.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    }
                    else -> {
                        // Any other non-text type is also treated as an image URI.
                        itemView.findViewById<ImageView>(R.id.imageView).setImageURI(Uri.parse(savedSurvey.answer))
                        itemView.findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
                    }
                }
            }
        }

    }
}
