/*
 * Shows a multiple-choice question as a list of checkboxes built from the answer array in
 * jsonData, whose caption goes into the caption view. onCreateView parses each answer into an
 * AnswerModel and then adds one CheckBox per model to the main layout. Pressing save runs
 * saveAnswers, which walks the layout tree and reports every checked box through storeAnswer as a
 * log line and a toast. The QuestionModel passed to newInstance is read in onCreate, but the
 * questions come from jsonData.
 */
package id.datahub.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import id.datahub.R;
import id.datahub.model.AnswerModel;
import id.datahub.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MultiSelectedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MultiSelectedFragment extends Fragment {

    /**
     * Bundle key used by both newInstance and onCreate; the two must match.
     */
    private static final String ARG_PARAM1 = "questionmodel";

    /**
     * Question definition as JSON: each answer has a value and a display text.
     */
    private String jsonData = "{\"type\":\"multi_selected\",\"data\":{\"caption\":\"2. What is your hobby?\",\"answer\":[{\"value\":\"fishing\",\"text\":\"Fishing\"},{\"value\":\"cooking\",\"text\":\"Cooking\"},{\"value\":\"reading\",\"text\":\"Reading\"},{\"value\":\"playing\",\"text\":\"Playing\"},{\"value\":\"sleeping\",\"text\":\"Sleeping\"}]}}";

    private QuestionModel mQuestionModel;

    public MultiSelectedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MultiSelectedFragment.
     */
    public static MultiSelectedFragment newInstance(QuestionModel questionModel) {
        MultiSelectedFragment fragment = new MultiSelectedFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, questionModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQuestionModel = (QuestionModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_multi_selected, container, false);
        TextView textViewCaption = view.findViewById(R.id.textViewCaption);
        final LinearLayout mainLay = view.findViewById(R.id.layMain);
        final Button buttonSave = view.findViewById(R.id.btnSave);

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject dataObj = jsonObject.getJSONObject("data");

            textViewCaption.setText(dataObj.getString("caption"));

            // getJSONArray throws when answer is missing, jumping to the catch and leaving the
            // list empty.
            JSONArray jsonArray = dataObj.getJSONArray("answer");
            List<AnswerModel> answerModels = new ArrayList<>();
            JSONObject answerObj;
            AnswerModel answerModel;
            // An empty answer array adds no checkboxes, so save later finds nothing to report.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    answerObj = jsonArray.getJSONObject(i);
                    answerModel = new AnswerModel();
                    answerModel.setText(answerObj.getString("text"));
                    // The value is kept in the model, but only the text reaches the screen.
                    answerModel.setValue(answerObj.getString("value"));
                    answerModels.add(answerModel);
                }

                for (int z = 0; z < answerModels.size(); z++) {
                    AnswerModel am = answerModels.get(z);
                    CheckBox checkBox = new CheckBox(getActivity().getApplicationContext());
                    // Ids start at 10 in answer order: Fishing gets 10 and Sleeping gets 14. These
                    // ids are what storeAnswer reports as the question number.
                    checkBox.setId(z + 10);
                    checkBox.setText(am.getText());
                    checkBox.setTextColor(getResources().getColor(R.color.black));
                    mainLay.addView(checkBox);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is registered outside the try, so save still works after a parse failure
        // and just finds no checked boxes.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAnswers(mainLay);
            }
        });

        return view;
    }

    public void saveAnswers(LinearLayout root) {
        loopQuestions(root);
    }

    /**
     * Depth-first walk over every child, so checkboxes nested in inner containers are also found.
     * With Fishing and Reading checked, it calls storeAnswer(10, "Fishing") and then
     * storeAnswer(12, "Reading").
     */
    private void loopQuestions(ViewGroup mainLayout) {
        for (int z = 0; z < mainLayout.getChildCount(); z++) {
            View child = mainLayout.getChildAt(z);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                if (checkBox.isChecked()) {
                    storeAnswer(checkBox.getId(),checkBox.getText().toString());
                }
            }
            // A CheckBox is not a ViewGroup, so the recursion only goes into container views.
            if (child instanceof ViewGroup) {
                loopQuestions((ViewGroup) child);
            }
        }
    }

    private void storeAnswer(int qId, int aId) {
        // Logs and toasts both ids as numbers, in the same format as the String overload.
        Log.w("ANDROID DYNAMIC VIEWS:", "Question: " + String.valueOf(qId) + " * Answer: " + String.valueOf(aId));
        Toast toast = Toast.makeText(getActivity(), String.valueOf(qId) + " * Answer: " + String.valueOf(aId), Toast.LENGTH_SHORT);
        // Pins the toast near the top of the screen, offset 25 pixels horizontally and 400 pixels
        // vertically.
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();
    }

    /**
     * Reports the checkbox id as the question and its label as the answer.
     */
    private void storeAnswer(int qId, String aId) {
        // The same text goes to the log at warning level and to a short toast, so each checked box
        // produces its own toast.
        Log.w("ANDROID DYNAMIC VIEWS:", "Question: " + String.valueOf(qId) + " * Answer: " + aId);
        Toast toast = Toast.makeText(getActivity(), String.valueOf(qId) + " * Answer: " + aId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 25, 400);
        toast.show();
    }

}
