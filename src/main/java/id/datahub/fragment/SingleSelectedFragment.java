/*
 * Shows a single-choice question as a RadioGroup built from the answer array in jsonData, with the
 * caption and note shown above it. Pressing save runs getAnswer, which finds the checked button,
 * copies its label into the static valueSelected and toasts it. getValueSelected lets other code
 * read that label without holding a fragment reference. onCreate also opens a private
 * SharedPreferences file and keeps an editor for it. The QuestionModel from newInstance is read in
 * onCreate, but the options come from the JSON literal.
 */
package id.datahub.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import id.datahub.R;
import id.datahub.model.AnswerModel;
import id.datahub.model.QuestionModel;
import id.datahub.util.Shortcut;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SingleSelectedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SingleSelectedFragment extends Fragment {
    /**
     * Bundle key that must match between newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "questionmodel";

    private QuestionModel questionModel;

    private static final String TAG = "SingleSelectedFragment";

    /**
     * Opened in onCreate through initPref, which needs getActivity to be non-null at that point.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Question definition as JSON; each answer pairs a value with the display text used as the
     * button label.
     */
    private String jsonData = "{\"type\":\"single_selected\",\"data\":{\"caption\":\"1. Please select gender\",\"note\":\"I hope u not chose unclear.\",\"answer\":[{\"value\":\"male\",\"text\":\"Male\"},{\"value\":\"female\",\"text\":\"Female\"},{\"value\":\"unclear\",\"text\":\"Unclear\"}]}}";

    public SingleSelectedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SingleSelectedFragment.
     */
    public static SingleSelectedFragment newInstance(QuestionModel questionModel) {
        SingleSelectedFragment fragment = new SingleSelectedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, questionModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionModel = (QuestionModel) getArguments().getSerializable(ARG_PARAM1);
        }

        initPref();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_single_selected, container, false);
        TextView textViewcaption = view.findViewById(R.id.textViewCaption);
        TextView textViewNote = view.findViewById(R.id.textViewNote);
        LinearLayout linearLayout = view.findViewById(R.id.layMain);
        final Button buttonSave = view.findViewById(R.id.btnSave);

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject dataObj = jsonObject.getJSONObject("data");

            textViewcaption.setText(dataObj.getString("caption"));
            String note = "";
            try {
                note = dataObj.getString("note");
            } catch (JSONException jsonException) {
                note = "";
            }
            textViewNote.setText(note);

            // A missing answer array throws to the catch, so no radio group is added and save is
            // never wired.
            JSONArray jsonArray = dataObj.getJSONArray("answer");
            List<AnswerModel> answerModels = new ArrayList<>();
            JSONObject answerObj;
            AnswerModel answerModel;
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    answerObj = jsonArray.getJSONObject(i);
                    answerModel = new AnswerModel();
                    answerModel.setText(answerObj.getString("text"));
                    answerModel.setValue(answerObj.getString("value"));
                    answerModels.add(answerModel);
                }

                // The RadioGroup keeps at most one button checked, which is what makes the
                // question single-choice.
                final RadioGroup radioGroup = new RadioGroup(getActivity().getApplicationContext());

                for (int z = 0; z < answerModels.size(); z++) {
                    AnswerModel am = answerModels.get(z);
                    RadioButton radioButton = new RadioButton(getActivity().getApplicationContext());
                    radioButton.setText(am.getText());
                    // Ids start at 10 in answer order, so Male is 10, Female 11 and Unclear 12.
                    radioButton.setId(z + 10);
                    radioButton.setTextColor(getResources().getColor(R.color.black));
                    radioGroup.addView(radioButton);
                }

                linearLayout.addView(radioGroup);

                // The save listener is set only when there is at least one answer; with an empty
                // array the button does nothing.
                buttonSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getAnswer(radioGroup);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Static, so the value is shared by every instance and outlives the fragment. The last save
     * from any instance wins, and it stays null until a first save.
     */
    private static String valueSelected = null;

    private void getAnswer(RadioGroup radioGroup) {
        // getCheckedRadioButtonId returns -1 while no button is checked.
        int selectedID = radioGroup.getCheckedRadioButtonId();
        Log.e(TAG, "ID SELECTED : " + selectedID);
        // Nothing selected yet
        if (selectedID == -1) {
            return;
        }
        // Maps the id back to a child position: with Female checked, id 11 resolves to index 1,
        // and that button is then read.
        int position = radioGroup.indexOfChild(radioGroup.findViewById(selectedID));
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);

        // Stores the button's label, such as "Female", not the JSON value "female".
        valueSelected = (String) radioButton.getText();

        Shortcut.toastShort(getActivity(), valueSelected);

    }

    /**
     * Returns an empty string instead of null before any answer has been saved.
     */
    public static String getValueSelected() {
        String val = "";
        if (valueSelected != null) {
            val = valueSelected;
        }
        return val;
    }

    private void storeAnswer(int qId, int aId) {
        Log.w("ANDROID DYNAMIC VIEWS:", "Question: " + String.valueOf(qId) + " * Answer: " + String.valueOf(aId));
        // Same report as the multi-select fragment, but with a long toast duration.
        Toast toast = Toast.makeText(getActivity(), String.valueOf(qId) + " * Answer: " + String.valueOf(aId), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();
    }

    private void initPref() {
        // Private preference file for this app; the editor is kept for writes made through it.
        preferences = getActivity().getSharedPreferences("SinggleFref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Prints the last saved label when the view is torn down; it can come from another
        // instance because the field is static.
        System.out.println("VALUE : " + valueSelected);
    }
}
