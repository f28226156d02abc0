/*
 * Shows the final survey screen, with a caption and note taken from a fixed JSON string, and two
 * buttons that each wipe the surveyee SharedPreferences file, show a toast, open MainActivity and
 * finish the hosting activity. newInstance puts a QuestionModel into the argument bundle, and
 * onCreate reads it back into a field. onCreateView parses the JSON, fills the two text views and
 * wires the buttons. Save and submit run the same steps and differ only in their toast text.
 */
package id.datahub.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.init.SurveyeePref;
import id.datahub.model.QuestionModel;
import id.datahub.util.Shortcut;

import org.json.JSONException;
import org.json.JSONObject;

import screen.dashboard.MainActivity;

public class SubmitDataFragment extends Fragment {
    private static final String TAG = "DateTimeFragment";
    private static final String ARG_PARAM1 = "questionmodel";

    private QuestionModel questionModel;
    private Button btnSave, btnSubmit;

    /**
     * Built-in screen definition: data.caption fills the caption view and data.note fills the note
     * view.
     */
    private String jsonData = "{\"type\":\"submit_data\",\"data\":{\"caption\":\"Submit your questionnaire.\",\"note\":\"You can submit or save your questionnaire.\"}}";

    /**
     * The model goes into the arguments, not a constructor, because Android recreates fragments
     * through the empty public constructor and then restores the saved arguments.
     */
    public static SubmitDataFragment newInstance(QuestionModel questionModel) {
        SubmitDataFragment fragment = new SubmitDataFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, questionModel);
        fragment.setArguments(args);
        return fragment;
    }

    public SubmitDataFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionModel = (QuestionModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_submit_data, container, false);

        TextView caption = rootView.findViewById(R.id.textViewCaption);
        TextView note = rootView.findViewById(R.id.textViewNote);

        btnSave = rootView.findViewById(R.id.buttonSave);
        btnSubmit = rootView.findViewById(R.id.buttonSubmit);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String type = jsonObject.getString("type");
            JSONObject data = jsonObject.getJSONObject("data");
            caption.setText(data.getString("caption"));
            // The note is optional: a missing key is caught here, so the note view shows an empty
            // string and the caption set above is kept.
            String notes = "";
            try {
                notes = data.getString("note");
            } catch (JSONException e){
            }
            note.setText(notes);

        } catch (JSONException e) {
            // A failure on type, data or caption skips the rest of the block and leaves the
            // layout's default texts; the buttons below are still wired.
            e.printStackTrace();
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQuestionner();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitQuestionner();
            }
        });
        return rootView;
    }

    private void saveQuestionner() {
        // Clearing comes first, so any later read of the surveyee file finds none of this survey's
        // values.
        clearDataSurveyee();
        Shortcut.toastShort(getActivity(), "Data successfully saved");
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        startActivity(mainIntent);
        // Finishing the host after starting MainActivity takes the survey screen off the back
        // stack, so Back from MainActivity does not return here.
        getActivity().finish();
    }

    private void submitQuestionner() {
        clearDataSurveyee();
        Shortcut.toastShort(getActivity(), "Data successfully submitted");
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        startActivity(mainIntent);
        getActivity().finish();
    }

    private void clearDataSurveyee() {
        // Opens the private file named by SurveyeePref.KEY; clear() removes every key in that
        // file, not only the keys listed in SurveyeePref.
        SharedPreferences pref = getActivity().getSharedPreferences(SurveyeePref.KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        // commit() writes synchronously and returns after the write, so the file is already empty
        // before MainActivity starts.
        editor.commit();
    }

}
