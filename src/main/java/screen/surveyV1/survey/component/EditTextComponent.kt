package screen.surveyV1.survey.component

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.EditText
import id.datahub.model.ChildrenModel

/**
 * Text input of a "text" question; it carries the question id and shows the answer already given.
 */
class EditTextComponent(val context: Context) {

    fun initView(model: ChildrenModel): View {
        val editText = EditText(context)
        // The view id is the question id, so two questions sharing an id give two views with one
        // id.
        editText.id = model.id
        editText.setTextColor(Color.BLACK)
        // A null answer leaves the field empty; any other value shows as its toString().
        if (model.answer != null) {
            editText.setText(model.answer.toString())
        }
        return editText
    }
}
