package screen.surveyV2

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import id.datahub.R
import id.datahub.model.SurveyQuestionModel
import kotlinx.android.synthetic.main.activity_survey_question.*
import screen.surveyV2.component.ComponentViewBuilder

/**
 * Survey screen built from components: every question of the survey passed as "questionmodel" becomes one
 * ComponentViewBuilder view, in the order of its fields.
 */
class SurveyQuestionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey_question)

        // The extra is required: without "questionmodel" this cast throws and the screen never
        // opens.
        val model = intent.getSerializableExtra("questionmodel") as SurveyQuestionModel
        title = model.name
        // Views are added field by field, then child by child, so the page keeps the survey's
        // order.
        for (field in model.fields) {
            for (children in field.children) {
                layoutQuestions.addView(ComponentViewBuilder(layoutInflater, children).view)
            }
        }
    }
}
