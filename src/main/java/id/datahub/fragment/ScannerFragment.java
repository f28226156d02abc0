/*
 * Handles a scan question. The caption and note come from jsonData, and the scan button starts a
 * barcode scan through IntentIntegrator bound to this fragment. The scan result arrives in
 * onActivityResult, which stores the contents in valueScanner, shows them in labelResultScanner
 * and queues a toast message that displayToast shows once. Pressing save toasts the last scanned
 * value, or does nothing if no scan has succeeded yet.
 */
package id.datahub.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import id.datahub.R;
import id.datahub.model.QuestionModel;
import id.datahub.util.Shortcut;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ScannerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ScannerFragment extends Fragment {

    private static final String ARG_PARAM1 = "questionmodel";

    private String jsonData = "{\"type\":\"scanner\",\"data\":{\"caption\":\"6. Scan member card\",\"note\":\"Required question.\"}}";

    /**
     * Read from the arguments in onCreate, but the screen is built from jsonData.
     */
    private QuestionModel questionModel;
    private TextView labelResultScanner;
    /**
     * One-shot message set by onActivityResult and cleared by displayToast after it is shown.
     */
    private String toastMessage;

    /**
     * Starts empty so the save check works before any scan. After a cancelled scan it keeps the
     * previous successful value.
     */
    private String valueScanner = "";

    private static final String TAG = "DateTimeFragment";

    public ScannerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ScannerFragment.
     */
    public static ScannerFragment newInstance(QuestionModel questionModel) {
        ScannerFragment fragment = new ScannerFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        TextView textViewCaption = view.findViewById(R.id.textViewCaption);
        TextView textViewNote = view.findViewById(R.id.textViewNote);
        labelResultScanner = view.findViewById(R.id.textViewResultScanner);
        Button buttonScanner = view.findViewById(R.id.buttonScanner);
        final Button buttonSave = view.findViewById(R.id.btnSave);

        try {
            // Only caption and note are shown; a parse failure leaves both views at their layout
            // defaults, and the buttons still work because their listeners are set after the try.
            JSONObject jsonObject = new JSONObject(jsonData);
            String type = jsonObject.getString("type");
            JSONObject dataObj = jsonObject.getJSONObject("data");

            textViewCaption.setText(dataObj.getString("caption"));

            String note;
            try {
                note = dataObj.getString("note");
            } catch (JSONException jsonException) {
                note = "";
            }
            textViewNote.setText(note);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        buttonScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanning();
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!valueScanner.equals("")){
                    Shortcut.toastShort(getActivity(), valueScanner);
                }
            }
        });

        return view;
    }

    private void startScanning() {
        // Binding to the support fragment makes the scan result come back to this fragment's
        // onActivityResult instead of only to the activity.
        IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
        intentIntegrator.setPrompt("Scanning Bar Code");
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns null for results that did not come from the scanner request, so unrelated
        // activity results are ignored here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled; the label and valueScanner then stay
            // unchanged.
            if (result.getContents() == null) {
                toastMessage = "Cancelled from fragment";
            } else {
                toastMessage = "Scanned " + result.getContents();
                valueScanner = result.getContents();
                // labelResultScanner is assigned in onCreateView, so a result must arrive while
                // the view exists.
                labelResultScanner.setText(result.getContents());
            }

            displayToast();
        }
    }

    private void displayToast() {
        // Skips the toast when the fragment is detached. Clearing the message afterwards stops a
        // later call from showing it again.
        if (getActivity() != null && toastMessage != null) {
            Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG).show();

            toastMessage = null;
        }
    }

}
