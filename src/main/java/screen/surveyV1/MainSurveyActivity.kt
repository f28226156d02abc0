package screen.surveyV1

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView

import com.google.gson.Gson

import id.datahub.R
import id.datahub.adapter.QuestionerSavedPagerAdapter
import id.datahub.model.FieldModel
import id.datahub.model.SurveyQuestionModel
import id.datahub.model.parceable.SaveTemplateModel

import kotlinx.android.synthetic.main.activity_main_survey.*

import org.json.JSONArray

/**
 * The survey itself: a pager with one GeneralSurveyFragment page per field of the "questionmodel"
 * extra. The pages read "questionmodel" and "savedModel" from this activity's intent; the preview
 * flag and the observer ids are kept in the companion for them ("data_report_id" has no reader
 * here). The last page starts the review through this activity, and its "gohome" result is
 * passed back to SurveyPreStartActivity.
 */
class MainSurveyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_survey)

        // A missing extra leaves the title unset and the pager with no pages.
        val surveyQuestionModel = intent.getSerializableExtra("questionmodel") as SurveyQuestionModel?
        isExtraPreview = intent.getBooleanExtra("isPreview", false)
        extraObserverIds = intent.getStringExtra("observerIds")

        title = surveyQuestionModel?.name

        val fields: List<FieldModel> = surveyQuestionModel?.fields ?: ArrayList()
        viewPager.adapter = QuestionerSavedPagerAdapter(supportFragmentManager, fields)
    }

    fun setCurrentPage(position: Int) {
        viewPager.currentItem = position
    }

    /**
     * Turns the answer records a page built into SaveTemplateModels (the same JSON keys), which
     * the page then stores as its draft.
     */
    fun savedValue(array: JSONArray): List<SaveTemplateModel> {
        val gson = Gson()
        // One model per array entry, in array order; an empty array gives an empty list.
        return (0 until array.length()).map {
            gson.fromJson(array.getJSONObject(it).toString(), SaveTemplateModel::class.java)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the "gohome" action is passed back; any other result leaves this survey open.
        if (data != null && data.getStringExtra("action") == "gohome") {
            setResult(RESULT_OK, Intent().putExtra("action", "gohome"))
            finish()
        }
    }

    override fun onDestroy() {
        // Stops the shared answer player before the activity goes, so no clip plays on after the
        // survey closes.
        stopAudioPlayer()
        super.onDestroy()
    }

    companion object {
        var isExtraPreview: Boolean = false
        var extraObserverIds: String? = ""

        // The one player the Voice8v answers share, and the play button that owns it.
        var theLastAudioPlayer: MediaPlayer? = null
        var theLastAudioButton: ImageView? = null

        /**
         * stop() runs only while playing, but release() always runs. Both fields end null either
         * way, so no released player stays reachable through them.
         */
        fun stopAudioPlayer() {
            theLastAudioPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
            }
            theLastAudioPlayer = null
            // The owning button is set back to its play icon before it is let go.
            theLastAudioButton?.setImageResource(R.drawable.ic_play_circle_outline_black)
            theLastAudioButton = null
        }
    }
}
