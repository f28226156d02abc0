package id.datahub.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * Text field of an autocomplete answer. It is built in code by AutoCompleteField8V and inflated
 * from XML by the autocomplete edit dialog; the suggestions come from the adapter its caller sets.
 */
public class AutoCompleteField extends AppCompatAutoCompleteTextView {

    public AutoCompleteField(Context context) {
        super(context);
    }

    /**
     * XML inflation uses this constructor. Without it the autocomplete dialog layout cannot
     * inflate the field.
     */
    public AutoCompleteField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
