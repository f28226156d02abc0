/*
 * Shows an edit dialog for one survey question with autocomplete suggestions and reports the
 * answer to the current GeneralSurveyFragment as a type-3 result. onCreateDialog reads an
 * EditTextObject from the "object" argument, fills in the title, question, description and current
 * answer, and wires OK and Cancel. Both buttons clear statusDialogAutocomplete, report through
 * completedEditing and dismiss.
 */
package screen.surveyV1.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.adapter.NewAutocompleteAdapter;
import id.datahub.model.EditTextObject;
import id.datahub.ui.AutoCompleteField;

import screen.surveyV1.GeneralSurveyFragment;

public class AutoCompleteDialog extends DialogFragment {

    /**
     * The type code sent with every answer from this dialog.
     */
    private final int type = 3;
    private EditTextObject data;
    private AutoCompleteField editTextAnswer;
    /**
     * Cleared by both buttons; set to true only through the setter.
     */
    public boolean statusDialogAutocomplete = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        Bundle argument = getArguments();
        // The arguments must carry an EditTextObject under "object", because data is used right
        // away.
        data = argument != null ? (EditTextObject) argument.getSerializable("object") : null;
        dialogBuilder.setTitle(data.getTitle());

        View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.dialog_autocomplete, null, false);
        dialogBuilder.setView(view);

        Button buttonOk = view.findViewById(R.id.buttonOk);
        Button buttonCancel = view.findViewById(R.id.buttonCancel);
        TextView textViewDesc = view.findViewById(R.id.textViewDesc);
        TextView textViewQuestion = view.findViewById(R.id.textViewQuestion);
        editTextAnswer = view.findViewById(R.id.editTextAnswer);

        textViewQuestion.setText(data.getQuestion());
        editTextAnswer.setText(data.getAnswer());

        editTextAnswer.setAdapter(new NewAutocompleteAdapter(getContext(),R.layout.autocomplete_item,data.getItemsAutocomplete()));
        // A threshold of 1 shows suggestions from the first typed character.
        editTextAnswer.setThreshold(1);
        textViewDesc.setText(data.getDescription());

        buttonOk.setOnClickListener(view1 -> {
            statusDialogAutocomplete=false;
            // OK reports the text exactly as typed, including an empty string.
            completedEditing(type, editTextAnswer.getText().toString());
            dismiss();
        });

        buttonCancel.setOnClickListener(view12 -> {
            statusDialogAutocomplete=false;
            // Cancel discards edits unless the field was emptied: with "rice" as the stored
            // answer, typing "corn" then Cancel reports "rice", while clearing the field reports
            // "".
            if (editTextAnswer.getText().toString().equals("")) {
                completedEditing(type, "");
            } else {
                completedEditing(type, data.getAnswer());
            }

            dismiss();
        });

        return dialogBuilder.create();
    }

    /**
     * Goes through the static fragment instance, so that fragment must exist when a button is
     * tapped.
     */
    public void completedEditing(int type, String answer) {
        GeneralSurveyFragment.getInstanceFragment().completed(type, answer);
    }

    public boolean isStatusDialogAutocomplete() {
        return statusDialogAutocomplete;
    }

    public void setStatusDialogAutocomplete(boolean statusDialogAutocomplete) {
        this.statusDialogAutocomplete = statusDialogAutocomplete;
    }
}
