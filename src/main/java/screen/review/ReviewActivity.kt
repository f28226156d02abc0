package screen.review

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar

import com.google.gson.Gson

import id.datahub.R
import id.datahub.db.VillagesDB
import id.datahub.init.SurveyPref
import id.datahub.init.SurveyeePref
import id.datahub.model.SurveyQuestionModel
import id.datahub.model.SurveySavedModel
import id.datahub.model.parceable.review.SavedSurvey
import id.datahub.util.Shortcut
import id.datahub.util.UtilTools

import java.io.IOException

import kotlinx.android.synthetic.main.activity_review.*
import kotlinx.android.synthetic.main.item_review.view.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Last step of a survey: lists the answers kept in the survey preferences, plays audio answers,
 * and on Save writes the survey row (a new one, or the resumed saved one) and returns
 * action=gohome so every screen of the survey closes.
 */
class ReviewActivity : AppCompatActivity() {
    private var surveyQuestionModel: SurveyQuestionModel? = null
    private var surveySavedModel: SurveySavedModel? = null
    private var statusCompleted = false
    private var isPreview = false

    /**
     * The answer records, ordered by page and by position on the page.
     */
    private lateinit var answers: List<JSONObject>

    private var mediaPlayer: MediaPlayer? = null
    private var playingLayout: LinearLayout? = null
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review)

        // Null when the screen is started without a question model; Save then does nothing.
        surveyQuestionModel = intent.getSerializableExtra("questionmodel") as SurveyQuestionModel?
        statusCompleted = intent.getBooleanExtra("STATUS_COMPLETED", false)
        // A non-null saved model means a resumed survey. Save edits its row instead of adding one.
        surveySavedModel = intent.getSerializableExtra("savedModel") as SurveySavedModel?
        isPreview = intent.getBooleanExtra("isPreview", false)

        answers = readAnswers()
        val gson = Gson()
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Each record is used twice: as a JSONObject for saving and as a SavedSurvey for the rows.
        recyclerView.adapter = ReviewAdapter(answers.map { gson.fromJson(it.toString(), SavedSurvey::class.java) })

        // A preview only shows an already finished survey, so there is nothing to save.
        buttonSave.visibility = if (isPreview) View.GONE else View.VISIBLE
        buttonSave.setOnClickListener { saveSurvey() }
    }

    private fun readAnswers(): List<JSONObject> {
        val list = ArrayList<JSONObject>()
        // Missing or empty data gives an empty list. A malformed array keeps only the records read
        // before the error.
        val data = getSharedPreferences(SurveyPref.KEY, Context.MODE_PRIVATE).getString(SurveyPref.VALUE, "")
        try {
            if (data != null && data != "") {
                val array = JSONArray(data)
                for (i in 0 until array.length()) {
                    list.add(array.getJSONObject(i))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Pages store their records in the order they were left, so going back to an earlier page
        // puts its answers last.
        return list.sortedWith(compareBy({ it.optInt("position_fragment") }, { it.optInt("position_children") }))
    }

    /**
     * Plays the audio answer of one row, or pauses/resumes it when that row is already playing.
     * The row's seek bar and "position/duration" label follow the playback.
     */
    fun playAudio(uri: Uri, layout: LinearLayout) {
        val current = mediaPlayer
        // Identity check on the row: a second tap on the playing row pauses or resumes instead of
        // restarting.
        if (current != null && playingLayout === layout) {
            if (current.isPlaying) {
                current.pause()
                handler.removeCallbacks(updateProgress)
                layout.buttonAudio.setImageResource(android.R.drawable.ic_media_play)
            } else {
                current.start()
                handler.post(updateProgress)
                layout.buttonAudio.setImageResource(android.R.drawable.ic_media_pause)
            }
            return
        }

        // Only one player exists at a time. The previous row is reset before the new one starts.
        stopAudio()
        val player = MediaPlayer()
        try {
            player.setDataSource(this, uri)
            player.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            // An unreadable file releases the new player. The old one is already stopped, so no
            // row is left playing.
            player.release()
            return
        }
        // The player is released at the end, so the next tap on the row plays from zero.
        player.setOnCompletionListener { stopAudio() }
        layout.seekBarAudio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Seeks only for drags by the user on the row that owns the player. Progress set
                // by showProgress is ignored.
                if (fromUser && playingLayout === layout) mediaPlayer?.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        mediaPlayer = player
        playingLayout = layout
        player.start()
        layout.buttonAudio.setImageResource(android.R.drawable.ic_media_pause)
        handler.post(updateProgress)
    }

    private val updateProgress = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            val layout = playingLayout ?: return
            showProgress(layout, player.currentPosition.toLong(), player.duration.toLong())
            // Repeats every 200 ms. It stops on its own once the player or row has been cleared.
            handler.postDelayed(this, 200)
        }
    }

    private fun showProgress(layout: LinearLayout, position: Long, duration: Long) {
        // Progress is in milliseconds, the same unit seekTo receives in the seek listener.
        layout.seekBarAudio.progress = position.toInt()
        layout.textViewAudio.text = String.format(
            "%s/%s",
            UtilTools.milisToMinuteSecondsFormat(position),
            UtilTools.milisToMinuteSecondsFormat(duration)
        )
    }

    /**
     * Releases the player and puts its row back to the start.
     */
    private fun stopAudio() {
        handler.removeCallbacks(updateProgress)
        val player = mediaPlayer ?: return
        val layout = playingLayout
        // Duration is read before release, because a released player can no longer report it.
        val duration = player.duration.toLong()
        player.release()
        mediaPlayer = null
        playingLayout = null
        if (layout != null) {
            layout.buttonAudio.setImageResource(android.R.drawable.ic_media_play)
            showProgress(layout, 0, duration)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops and releases playback; it does not resume on return.
        stopAudio()
    }

    /**
     * Writes the answers into the survey content and saves the row: a new row for a new survey,
     * the same row for a resumed one. presentation_questioner is the share of required questions
     * answered, so 100 marks the survey ready to sync; only such a survey counts as completed, and
     * the saved-job detail reopens the others.
     */
    private fun saveSurvey() {
        val questionModel = surveyQuestionModel ?: return
        val saved = surveySavedModel
        val pref = getSharedPreferences(SurveyeePref.KEY, Context.MODE_PRIVATE)
        val name = pref.getString(SurveyeePref.USERNAME, "")
        val image = pref.getString(SurveyeePref.AVATAR, "")
        // Signature and movement fall back to the resumed row's values when the preferences hold
        // none.
        val signature = pref.getString(SurveyeePref.SIGNATURE, saved?.surveyeeSignature ?: "")
        val movement = pref.getString(SurveyeePref.TRACK_MOVEMENT, saved?.trackMovement ?: "")
        // Needs both the caller's completed flag and every required answer. With 3 of 4 answered,
        // presentation is 75, so this is 0.
        val completed = if (statusCompleted && presentation() == 100) 1 else 0

        val villagesDB = VillagesDB(this)
        villagesDB.open()
        // A resumed survey keeps filling its own content. A new one starts from its job's survey
        // content.
        val content = answeredContent(saved?.content ?: jobContent(villagesDB, questionModel.id))
        if (saved == null) {
            villagesDB.addSurvey(
                pref.getInt(SurveyeePref.JOB_ID, 0), questionModel.id, name, content, presentation(),
                image, signature, movement, completed, pref.getString(SurveyeePref.GPS, "")
            )
        } else {
            villagesDB.editSurvey(saved.id, name, content, presentation(), image, signature, movement, completed)
        }
        villagesDB.close()

        // The answers now live in the survey row; the next survey starts without them.
        getSharedPreferences(SurveyPref.KEY, Context.MODE_PRIVATE).edit().clear().commit()
        // This removes every surveyee key, including job id, GPS and signature.
        pref.edit().clear().commit()

        Shortcut.toastShort(this, getString(R.string.message_survey_saved))
        // JobsListActivity finishes on "gohome", so the survey flow closes back past the job list.
        setResult(RESULT_OK, Intent().putExtra("action", "gohome"))
        finish()
    }

    private fun jobContent(villagesDB: VillagesDB, surveyId: Int): String {
        var content = ""
        val cursor = villagesDB.getJobBySurveyId(surveyId)
        // Empty when no job matches. answeredContent cannot parse "" and returns it unchanged.
        if (cursor.moveToFirst()) {
            content = cursor.getString(cursor.getColumnIndexOrThrow("content"))
        }
        cursor.close()
        return content
    }

    /**
     * The survey JSON ({"data":{"fields":[{"children":[...]}]}}) with each question's answer, time
     * and typeData taken from its answer record (matched by surveyFieldId), the shape the upload
     * and the resume of a saved survey read.
     */
    private fun answeredContent(content: String): String {
        try {
            val root = JSONObject(content)
            val fields = root.getJSONObject("data").getJSONArray("fields")
            for (i in 0 until fields.length()) {
                val children = fields.getJSONObject(i).getJSONArray("children")
                for (j in 0 until children.length()) {
                    val child = children.getJSONObject(j)
                    // If a field has several records, the one from the latest page and position
                    // wins. Fields with no record keep their stored answer.
                    val record = answers.lastOrNull { it.optInt("surveyFieldId") == child.getInt("id") } ?: continue
                    child.put("answer", record.optString("answer"))
                    child.put("time", record.optLong("time_field"))
                    child.put("typeData", record.optString("type_data"))
                }
            }
            return root.toString()
        } catch (e: JSONException) {
            // On any parse error the original content is returned, and every change made to root
            // is dropped.
            e.printStackTrace()
        }
        return content
    }

    private fun presentation(): Int {
        // A missing "required" counts as optional, and a missing answer as unanswered. Integer
        // division rounds down: 2 of 3 gives 66, 3 of 4 gives 75.
        val required = answers.filter { it.optInt("required") != 0 }
        if (required.isEmpty()) return 100
        return required.count { it.optString("answer") != "" } * 100 / required.size
    }
}
