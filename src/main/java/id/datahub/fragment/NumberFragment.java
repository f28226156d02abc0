/*
 * Shows a numeric question. The caption and note come from jsonData, and an EditText with the
 * number input type and the JSON hint is added to the main layout. newInstance passes a
 * QuestionModel through the arguments bundle and onCreate reads it back, but the layout is built
 * only from the JSON literal. Pressing save trims the entered text and shows it in a short toast
 * when it is not empty.
 */
package id.datahub.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.QuestionModel;
import id.datahub.util.Shortcut;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NumberFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NumberFragment extends Fragment {
    /**
     * Bundle key that newInstance writes and onCreate reads; changing one without the other loses
     * the model.
     */
    private static final String ARG_PARAM1 = "questionModel";

    /**
     * Question definition as JSON; only the data object is read, so the type field has no effect
     * here.
     */
    private String jsonData = "{\"type\":\"free_text\",\"data\":{\"caption\":\"4. How many children?\",\"note\":\"Required question.\",\"hint\":\"Insert number here\"}}";

    private QuestionModel mQuestionModel;

    public NumberFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NumberFragment.
     */
    public static NumberFragment newInstance(QuestionModel questionModel) {
        NumberFragment fragment = new NumberFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, questionModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the bare constructor is used, mQuestionModel stays
        // null.
        if (getArguments() != null) {
            mQuestionModel = (QuestionModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_number, container, false);
        TextView textViewcaption = view.findViewById(R.id.textViewCaption);
        TextView textViewNote = view.findViewById(R.id.textViewNote);
        LinearLayout linearLayout = view.findViewById(R.id.layMain);
        final Button buttonSave = view.findViewById(R.id.btnSave);

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject dataObj = jsonObject.getJSONObject("data");

            // A missing caption throws to the outer catch, so the input field and save listener
            // are never created.
            textViewcaption.setText(dataObj.getString("caption"));
            String note = "";
            // A missing note only blanks the note view and does not stop the rest of the setup.
            try {
                note = dataObj.getString("note");
            } catch (JSONException jsonException) {
                note = "";
            }
            textViewNote.setText(note);

            String hint = "";
            try {
                hint = dataObj.getString("hint");
            } catch (JSONException jsonException) {
                hint = "";
            }

            final EditText editText = new EditText(getActivity());
            editText.setId(111);
            // The number class keeps the soft keyboard to digits. The value is still read back as
            // text, so the toast shows it unparsed.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setGravity(Gravity.TOP);
            editText.setTextColor(getResources().getColor(R.color.black));
            editText.setHint(hint);
            linearLayout.addView(editText);

            buttonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimming means input made only of spaces is treated as empty and shows
                    // nothing.
                    String result = editText.getText().toString().trim();
                    if (!result.equals("")) {
                        Shortcut.toastShort(getActivity(), result);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }
}
