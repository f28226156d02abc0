package screen.surveyV1;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import id.datahub.adapter.QuestionerSavedPagerAdapter;
import id.datahub.db.LisaDbHelper;
import id.datahub.inf.EditTextDialogListener;
import id.datahub.model.ChildrenModel;
import id.datahub.model.City;
import id.datahub.model.FieldModel;
import id.datahub.model.Location;
import id.datahub.model.State;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.model.SurveySavedModel;
import id.datahub.ui.AutoCompleteField8V;
import id.datahub.ui.Barcode8v;
import id.datahub.ui.Gps8v;
import id.datahub.ui.Gpx8v;
import id.datahub.ui.Image8v;
import id.datahub.ui.NumberField8V;
import id.datahub.ui.Signature8v;
import id.datahub.ui.TextField8V;
import id.datahub.ui.Video8v;
import id.datahub.ui.Voice8v;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralSurveyFragment extends Fragment implements EditTextDialogListener {

    private static final String ARG_PARAM1 = "questionmodel";
    private static final String ARG_PARAM2 = "f_position";

    private long startTime2;
    public static GeneralSurveyFragment fragment;

    private int fragmentPosition;
    private int fragmentTotal;
    private FieldModel fieldModel;
    private String toast;
    private ScrollView scrollView;

    private List<ChildrenModel> childrenModels;
    private SurveyQuestionModel surveyQuestionModel;
    private SurveySavedModel surveySavedModel;
    private LisaDbHelper lisaDbHelper;

    private TextField8V textField8V;
    private NumberField8V numberField8V;
    private Gps8v gps8v;
    private Gpx8v gpx8v;
    private Image8v image8v;
    private Barcode8v barcode8v;
    private Voice8v voice8v;
    private Video8v video8v;
    private Signature8v signature8v;
    private AutoCompleteField8V autoCompleteField8V;
    private static boolean statusDialogEditText;

    private Uri picUri;
    private Uri videoUri;

    private JSONArray arrayAnswer;
    private JSONObject answerProvinsi;
    private JSONObject answerKota;
    private JSONObject answerKecamatan;

    private ArrayList<String> arrayProvince;
    private ArrayList<String> arrayKota;
    private ArrayList<String> arrayKecamatan;
    private ArrayList<State> listProvinsi;
    private ArrayList<City> listKabupaten;
    private ArrayList<Location> listKecamatan;
    private AutoCompleteTextView spinnerProvince;
    private AutoCompleteTextView spinnerKota;
    private AutoCompleteTextView spinnerKecamatan;
    private int positionLocation;

    public GeneralSurveyFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a fragment for the given field model at the given page position.
     */
    public static GeneralSurveyFragment newInstance(FieldModel fieldModel, int position) {
        GeneralSurveyFragment fragment1 = new GeneralSurveyFragment();
        Bundle args = new Bundle();
        // The literal keys must match ARG_PARAM1 and ARG_PARAM2, which onCreate uses to read the
        // arguments back.
        args.putSerializable("questionmodel", fieldModel);
        args.putInt("f_position", position);
        fragment1.setArguments(args);
        // Keeps the newest instance reachable through getInstanceFragment(), so a later
        // newInstance call replaces it even when the earlier fragment is still shown.
        fragment = fragment1;
        return fragment1;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    // True only when the GPS location provider is switched on.
    private boolean checkGpsEnabled() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }
        return false;
    }

    public static GeneralSurveyFragment getInstanceFragment() {
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is built from getActivity(), which is attached by the time onCreate runs.
        lisaDbHelper = new LisaDbHelper(getActivity());
        try {
            lisaDbHelper.createDataBase();
            lisaDbHelper.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (getArguments() != null) {
            fieldModel = (FieldModel) getArguments().getSerializable(ARG_PARAM1);
            // Defaults to 0 when the position key is absent.
            fragmentPosition = getArguments().getInt(ARG_PARAM2);

        }

        // The total comes from the pager adapter's static count, not from this fragment's
        // arguments, so it reflects whatever the adapter reports when onCreate runs.
        fragmentTotal = QuestionerSavedPagerAdapter.totalFragment();
        childrenModels = new ArrayList<>();
        // Replaces the empty list from the line above; fieldModel is null when no arguments were
        // set, and this call would then throw.
        childrenModels = fieldModel.getChildren();
        // Both extras are read from the hosting activity's intent, so every page shares the same
        // question and saved models.
        Intent intent = getActivity().getIntent();
        surveyQuestionModel = (SurveyQuestionModel) intent.getSerializableExtra("questionmodel");
        surveySavedModel = (SurveySavedModel) intent.getSerializableExtra("savedModel");

    }

}
