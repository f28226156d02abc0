/*
 * Shows one free-text question. newInstance puts a QuestionModel into the arguments bundle and
 * onCreate reads it back, but the screen itself is built from the JSON literal in jsonData.
 * onCreateView sets the caption and note, then adds a seven-line EditText that shows the JSON
 * hint. Pressing save trims the typed text and shows it in a short toast when it is not empty.
 */
package id.datahub.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Use the {@link FreeTextFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FreeTextFragment extends Fragment {
    /**
     * Bundle key shared by newInstance and onCreate; both must use the same string or the model is
     * not found.
     */
    private static final String ARG_PARAM1 = "questionModel";

    /**
     * Question definition as JSON: caption is required, while note and hint are optional and fall
     * back to empty strings.
     */
    private String jsonData = "{\"type\":\"free_text\",\"data\":{\"caption\":\"3. Address\",\"note\":\"Required question.\",\"hint\":\"Insert the adress here\"}}";

    private QuestionModel mQuestionModel;

    public FreeTextFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FreeTextFragment.
     */
    public static FreeTextFragment newInstance(QuestionModel questionModel) {
        FreeTextFragment fragment = new FreeTextFragment();
        Bundle args = new Bundle();
        // Storing the model with putSerializable requires QuestionModel to implement Serializable.
        args.putSerializable(ARG_PARAM1, questionModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, and mQuestionModel then stays null.
        if (getArguments() != null) {
            mQuestionModel = (QuestionModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_free_text, container, false);
        TextView textViewcaption = view.findViewById(R.id.textViewCaption);
        TextView textViewNote = view.findViewById(R.id.textViewNote);
        LinearLayout linearLayout = view.findViewById(R.id.layMain);
        final Button buttonSave = view.findViewById(R.id.btnSave);

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject dataObj = jsonObject.getJSONObject("data");

            // A missing caption throws to the outer catch, which skips the editor and the save
            // listener, so the screen appears with no input field and save does nothing.
            textViewcaption.setText(dataObj.getString("caption"));
            String note = "";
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
            // Every instance gives its editor the fixed id 111.
            editText.setId(111);
            editText.setLines(7);
            editText.setGravity(Gravity.TOP);
            editText.setTextColor(getResources().getColor(R.color.black));
            editText.setHint(hint);
            linearLayout.addView(editText);

            buttonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Trimming makes whitespace-only input count as empty, so no toast is shown
                    // for it.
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
