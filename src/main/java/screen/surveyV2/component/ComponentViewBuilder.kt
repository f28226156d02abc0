/*
 * Builds one survey question's view from a ChildrenModel by inflating a generic container,
 * choosing its inner content by the model's meta name, then setting the title and description. All
 * the work runs in the constructor, so the view is complete once the object exists.
 */
package screen.surveyV2.component

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import id.datahub.R
import id.datahub.model.ChildrenModel
import screen.surveyV1.survey.component.EditTextComponent

class ComponentViewBuilder(val inflater: LayoutInflater, val model: ChildrenModel) {
    var view = inflater.inflate(R.layout.component_generic, null)!!

    init {
        val layoutContainer = view.findViewById<LinearLayout>(R.id.layoutContainer)
        // Only "text" gets an input component; names other than "text" and "selectlocation" are
        // shown on a gray background.
        when (model.meta.name) {
            "text" -> {
                layoutContainer.addView(EditTextComponent(view.context).initView(model))
            }
            "selectlocation" -> {
                // No component is added yet; the default background is kept.
            }
            else -> {
                view.setBackgroundColor(Color.GRAY)
            }
        }

        view.findViewById<TextView>(R.id.textView_component_title).text = model.caption

        // A null or empty note sets the description to GONE, so it takes no space in the layout.
        if (model.note != null && model.note != "") {
            view.findViewById<TextView>(R.id.textView_component_desc).text = model.note
        } else {
            view.findViewById<TextView>(R.id.textView_component_desc).visibility = View.GONE
        }
    }
}
