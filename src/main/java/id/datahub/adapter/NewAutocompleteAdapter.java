package id.datahub.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Suggestion list of the autocomplete answer field: one text row (a TextView layout) per answer
 * option, filtered by the typed prefix.
 */
public class NewAutocompleteAdapter extends ArrayAdapter<String> {

    /**
     * resource must be a layout whose root is a TextView, because ArrayAdapter binds each string
     * into it.
     */
    public NewAutocompleteAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }
}
