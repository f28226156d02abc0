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
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import component.ReferralInput;
import id.datahub.R;
import id.datahub.component.EmailInput;
import id.datahub.config.PathConfig;
import id.datahub.config.RequestCode;
import id.datahub.model.EditTextObject;
import id.datahub.model.RatingObjectValue;
import id.datahub.model.SliderObjectValue;
import id.datahub.model.ValueSpinnerImage;
import id.datahub.ui.AutoCompleteField;
import id.datahub.ui.DateField;
import id.datahub.ui.DateTimeField;
import id.datahub.ui.FieldMultiImage;
import id.datahub.ui.MultiSelectionField;
import id.datahub.ui.MultiSelectionField8V;
import id.datahub.ui.MultiSelectionImage;
import id.datahub.ui.NumberField;
import id.datahub.ui.RatingBar8V;
import id.datahub.ui.SelectLocation8v;
import id.datahub.ui.SingleSelectImageField;
import id.datahub.ui.SingleSelectImageField8V;
import id.datahub.ui.SliderNumber8V;
import id.datahub.ui.SliderText8V;
import id.datahub.ui.StaticImageField;
import id.datahub.ui.StaticTextField;
import id.datahub.ui.TextField;
import id.datahub.ui.TimeField;
import id.datahub.util.Shortcut;
import id.datahub.util.StaticVars;
import id.datahub.util.UtilTools;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import org.json.JSONException;
import screen.review.ReviewActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import id.datahub.model.ConditionRuleModel;
import id.datahub.model.Condition;
import id.datahub.ui.SingleSelectField8V;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import id.datahub.ui.SingleSelectField;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.ActivityCompat;
import com.google.zxing.integration.android.IntentIntegrator;
import id.datahub.ui.customcamera.CameraActivity;
import id.datahub.util.FileUtil;
import screen.surveyComponent.SignatureForFragmentActivity;
import screen.surveyComponent.VoiceRecordingActivity;
import android.app.Dialog;
import android.database.Cursor;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.Toast;
import com.google.zxing.integration.android.IntentResult;
import id.datahub.model.parceable.SaveTemplateModel;
import id.datahub.util.ImageUtil;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;
import screen.surveyComponent.GpxMapviewActivity;
import screen.surveyComponent.MapviewActivity;
import screen.surveyV1.dialog.GpsDialog;
import screen.surveyV1.dialog.GpxDialog;

/**
 * Survey page fragment that builds one question group entirely in code. There is no XML layout:
 * each child question of fieldModel becomes a caption TextView, an optional description TextView
 * and an input widget, and they are stacked in one vertical LinearLayout inside a ScrollView. A
 * header shows the group caption and note, and a footer holds back and next buttons. Answers come
 * from two places: the answer stored on each ChildrenModel, and draft answers kept in shared
 * preferences for this fragment's position.
 */
@SuppressWarnings("ALL")
public class GeneralSurveyFragment extends Fragment implements EditTextDialogListener {

    private static final String ARG_PARAM1 = "questionmodel";
    private static final String ARG_PARAM2 = "f_position";

    private long shortTextStartTime;
    public static GeneralSurveyFragment fragment;

    private int fragmentPosition;
    private int fragmentTotal;
    private FieldModel fieldModel;
    private String toast;
    private ScrollView scrollView;

    private List<ChildrenModel> childrenModels;
    // SURVEY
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
    /**
     * Static, so every instance of this fragment shares the value. Each edit-button handler passes
     * it straight to showEditTextDialog.
     * Shared by every instance of this class. It is set when the edit dialog opens and cleared
     * only by that dialog's OK or Cancel button.
     */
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
    /**
     * Only read here to print a debug line while a selectlocation question is being built.
     */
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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Draft answers for this page only, filled from the shared-preferences array below. If
        // nothing is stored, or the stored text fails to parse, it stays empty. Every widget then
        // falls back to model.getAnswer().
        JSONArray data_temp_lopping = new JSONArray();

        String KEY = "survey_pref_value";
        String temp_answer = getContext().getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE).getString(KEY, "");
        // An empty stored string means no draft exists. It is skipped here so that new
        // JSONArray("") never runs.
        if (!temp_answer.equals("")) {
            try {
                JSONArray data_temp = new JSONArray(temp_answer);

                if (data_temp.length() > 0) {
                    for (int i = 0; i < data_temp.length(); i++) {
                        JSONObject a = data_temp.getJSONObject(i);
                        // Drafts from all pages share one array. Only entries whose
                        // position_fragment equals this page's index are kept. Any JSONException
                        // inside the loop ends the filtering, so entries already copied stay and
                        // later ones are lost.
                        if (a.getInt("position_fragment") == fragmentPosition) {
                            data_temp_lopping.put(a);
                        }
                    }
                    System.out.println("data-temp-lopping: " + data_temp_lopping.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //utama
        FrameLayout parent = new FrameLayout(getActivity());
        RelativeLayout questionLayout = new RelativeLayout(getActivity());
        //navigation - header
        LinearLayout linearLayoutHeader = new LinearLayout(getActivity());
        // Hard-coded id so the ScrollView can be placed BELOW this header through its
        // RelativeLayout rule further down.
        linearLayoutHeader.setId(248);
        int padding = 15;
        linearLayoutHeader.setPadding(padding, padding, padding, padding);
        linearLayoutHeader.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        linearLayoutHeader.setLayoutParams(linearLayoutParams);
        linearLayoutHeader.setBackgroundColor(Color.BLACK);
        TextView textViewHeaderTitle = new TextView(getActivity());
        LinearLayout.LayoutParams textViewTitleLayoutParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewTitleLayoutParam.setMargins(15, 15, 15, 0);
        textViewHeaderTitle.setLayoutParams(textViewTitleLayoutParam);
        textViewHeaderTitle.setTypeface(Typeface.DEFAULT_BOLD);
        textViewHeaderTitle.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
        textViewHeaderTitle.setTextColor(Color.WHITE);
        textViewHeaderTitle.setText(fieldModel.getCaption());
        TextView textViewHeaderNote = new TextView(getActivity());
        LinearLayout.LayoutParams textViewNoteLayoutParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewNoteLayoutParam.setMargins(15, 0, 15, 0);
        textViewHeaderNote.setLayoutParams(textViewNoteLayoutParam);
        textViewHeaderNote.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        textViewHeaderNote.setTextColor(Color.WHITE);
        textViewHeaderNote.setText(Html.fromHtml(fieldModel.getNote()));
        linearLayoutHeader.addView(textViewHeaderTitle);
        linearLayoutHeader.addView(textViewHeaderNote);

        //scrollview question
        scrollView = new ScrollView(getActivity());
        // A fixed id is assigned to the ScrollView container.
        scrollView.setId(8770);
        scrollView.setBackgroundColor(Color.parseColor("#ffffff"));

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setPadding(0, 0, 0, 40);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 20;
        layoutParams.rightMargin = 20;
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 20;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setId(124);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Widgets are added in list order, so on screen each question follows its position in
        // childrenModels. An empty list leaves the page showing only the header and footer.
        if (childrenModels.size() > 0) {
            for (int position = 0; position < childrenModels.size(); position++) {
                ChildrenModel model = childrenModels.get(position);
                // The meta name chooses which widget to build. Any name not handled below falls
                // through to the default case, which shows the caption as static text.
                String MODULE = model.getMeta().getName();
                switch (MODULE) {
                    case "number": {
                        final EditTextObject valueEditText = new EditTextObject();
                        valueEditText.setTitle(fieldModel.getCaption());
                        valueEditText.setQuestion(model.getName() + ". " + model.getCaption());

                        valueEditText.setDescription(Html.fromHtml(model.getNote()).toString());
                        LinearLayout number_linear = new LinearLayout(getActivity());
                        // Container ids are 890 + position, caption ids are 456 + position and
                        // description ids are 556 + position. The ranges can collide once there
                        // are more than about 100 children, for example 456 + 100 = 556. The input
                        // widget itself takes model.getId().
                        number_linear.setId(890 + position);
                        number_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView number_tv_question = new TextView(getActivity());
                        number_tv_question.setId(456 + position);
                        number_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        number_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams5.topMargin = 40;
                        number_tv_question.setLayoutParams(layoutParams5);

                        // A missing type is written back into the model as "alphanumerik", so
                        // later reads of the model see that value as well.
                        if (model.getOptions().getType() == null)
                            model.getOptions().setType("alphanumerik");
                        valueEditText.setType(model.getOptions().getType());

                        final NumberField8V numberField8V = new NumberField8V(getActivity());
                        numberField8V.setId(model.getId());
                        // Restoring the draft comes first. The model's stored answer below runs
                        // afterwards and replaces it whenever that answer is a non-empty String.
                        // The same order holds for most text-type cases.
                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    // Ids are compared after setId(model.getId()). Because of
                                    // that, each draft's id_field has to equal the child's model
                                    // id.
                                    if (b.getInt("id_field") == numberField8V.getId()) {
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            numberField8V.getTextField().setText(ans);
                                        }
                                        // The search stops at the first matching entry, even when
                                        // that entry's answer is empty. A later duplicate for the
                                        // same field is never read.
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        final NumberField textFieldAnswer = numberField8V.getTextField();
                        ImageButton imageButton1 = numberField8V.getButtonEdit();
                        numberField8V.setChildrenModel(model);
                        numberField8V.setPositionChildren(position);

                        Object object = model.getAnswer();
                        if (object instanceof String) {
                            if (!object.toString().equals("")) {
                                textFieldAnswer.setText(object.toString());
                            }
                        }

                        // Opening the editor dialog first copies the current text into
                        // valueEditText and registers this field as the one the dialog edits. Mode
                        // 1 is passed for number fields and 2 for text fields.
                        imageButton1.setOnClickListener(view -> {
                            valueEditText.setAnswer(textFieldAnswer.getText().toString());
                            setNumberField8V(numberField8V);
                            showEditTextDialog(statusDialogEditText, valueEditText, 1);
                        });

                        LinearLayout.LayoutParams param25 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param25.setMargins(0, 5, 10, 10);
                        TextView number_tv_desc = new TextView(getActivity());
                        number_tv_desc.setId(556 + position);
                        String desc = Html.fromHtml(model.getNote()).toString();
                        // Newlines are removed after HTML is converted to plain text. The text is
                        // then parsed as HTML again for display, so markup that was escaped inside
                        // the note can render at this point.
                        String descNoNewlines = desc.replaceAll("\n", "");
                        number_tv_desc.setText(Html.fromHtml(descNoNewlines));
                        number_tv_desc.setLayoutParams(param25);

                        numberField8V.setTextCaption(number_tv_question);
                        numberField8V.setTextDescription(number_tv_desc);
                        numberField8V.setTextDescriptionReview(descNoNewlines);
                        linearLayout.addView(number_tv_question);

                        // Notes that become empty after conversion are not added at all, so they
                        // take up no space in the layout.
                        if (!number_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(number_tv_desc);
                        }
                        linearLayout.addView(numberField8V);
                        break;
                    }
                    case "email": {
                        final EditTextObject valueEditText2 = new EditTextObject();
                        valueEditText2.setTitle(fieldModel.getCaption());
                        valueEditText2.setQuestion(model.getName() + ". " + model.getCaption());

                        valueEditText2.setDescription(Html.fromHtml(model.getNote()).toString());
                        LinearLayout email_linear = new LinearLayout(getActivity());
                        email_linear.setId(890 + position);
                        email_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView email_tv_question = new TextView(getActivity());
                        email_tv_question.setId(456 + position);
                        email_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        email_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams7.topMargin = 40;
                        email_tv_question.setLayoutParams(layoutParams7);

                        final EmailInput emailInput = new EmailInput(getContext());
                        emailInput.setId(model.getId());
                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == emailInput.getId()) {
                                        System.out.println("data-temp-answer => " + emailInput.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + ans);
                                            emailInput.getTextField().setText(ans);
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        emailInput.setChildrenModel(model);
                        emailInput.setPositionChildren(position);

                        Object object2 = model.getAnswer();
                        if (object2 instanceof String) {
                            if (!object2.toString().equals("")) {
                                emailInput.getTextField().setText(object2.toString());
                            }
                        }

                        LinearLayout.LayoutParams param29 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param29.setMargins(0, 5, 10, 10);
                        TextView email_tv_desc = new TextView(getContext());
                        email_tv_desc.setId(556 + position);
                        String desc9 = Html.fromHtml(model.getNote()).toString();
                        String desc10 = desc9.replaceAll("\n", "");
                        email_tv_desc.setText(desc10);
                        email_tv_desc.setLayoutParams(param29);

                        emailInput.setTextCaption(email_tv_question);
                        emailInput.setTextDescription(email_tv_desc);
                        emailInput.setTextDescriptionReview(desc10);
                        linearLayout.addView(email_tv_question);

                        if (!email_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(email_tv_desc);
                        }
                        linearLayout.addView(emailInput);
                        break;
                    }
                    case "codereferral": {
                        final EditTextObject valueEditText6 = new EditTextObject();
                        valueEditText6.setTitle(fieldModel.getCaption());
                        valueEditText6.setQuestion(model.getName() + ". " + model.getCaption());

                        valueEditText6.setDescription(Html.fromHtml(model.getNote()).toString());
                        LinearLayout referral_linear = new LinearLayout(getContext());
                        referral_linear.setId(890 + position);
                        referral_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView referral_tv_question = new TextView(getContext());
                        referral_tv_question.setId(456 + position);
                        referral_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        referral_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams8.topMargin = 40;
                        referral_tv_question.setLayoutParams(layoutParams8);

                        // For referral fields, unlike number and email, the model answer is
                        // applied before the draft. Here a non-empty draft wins.
                        final ReferralInput referralInput = new ReferralInput(getContext());
                        Object object8 = model.getAnswer();
                        if (object8 instanceof String) {
                            if (!object8.toString().equals("")) {
                                referralInput.getTextField().setText(object8.toString());
                            }
                        }
                        referralInput.setId(model.getId());
                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == referralInput.getId()) {
                                        System.out.println("data-temp-answer => " + referralInput.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + ans);
                                            referralInput.getTextField().setText(ans);
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        referralInput.setChildrenModel(model);
                        referralInput.setPositionChildren(position);

                        LinearLayout.LayoutParams param33 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param33.setMargins(0, 5, 10, 10);
                        TextView referral_tv_desc = new TextView(getContext());
                        referral_tv_desc.setId(556 + position);
                        // Referral has no setTextDescriptionReview call, unlike the number, email
                        // and text cases.
                        referral_tv_desc.setText(Html.fromHtml(model.getNote()).toString().replaceAll("\n", ""));
                        referral_tv_desc.setLayoutParams(param33);

                        referralInput.setTextCaption(referral_tv_question);
                        referralInput.setTextDescription(referral_tv_desc);

                        linearLayout.addView(referral_tv_question);

                        if (!referral_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(referral_tv_desc);
                        }
                        linearLayout.addView(referralInput);
                        break;
                    }
                    case "text": {
                        final EditTextObject valueEditText3 = new EditTextObject();
                        valueEditText3.setTitle(fieldModel.getCaption());
                        valueEditText3.setQuestion(model.getName() + ". " + model.getCaption());

                        valueEditText3.setDescription(Html.fromHtml(model.getNote()).toString());
                        LinearLayout text_linear = new LinearLayout(getContext());
                        text_linear.setId(890 + position);
                        text_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView text_tv_question = new TextView(getContext());
                        text_tv_question.setId(456 + position);
                        text_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        text_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams8.topMargin = 40;
                        text_tv_question.setLayoutParams(layoutParams8);

                        // The timer starts when the view is built, not when the user first types.
                        // The default text case reads its duration from this list.
                        List<Long> arrayTime = new ArrayList<>();
                        arrayTime.add(System.currentTimeMillis());

                        // The same fallback as in the number case. A null type becomes
                        // "alphanumerik", which goes to the default TextField8V branch below.
                        if (model.getOptions().getType() == null)
                            model.getOptions().setType("alphanumerik");
                        valueEditText3.setType(model.getOptions().getType());
                        switch (model.getOptions().getType()) {
                            case "shorttext":
                                final TextField8V textField8V1 = new TextField8V(getContext());
                                textField8V1.setId(model.getId());
                                if (data_temp_lopping.length() > 0) {
                                    try {
                                        for (int a = 0; a < data_temp_lopping.length(); a++) {
                                            JSONObject b = data_temp_lopping.getJSONObject(a);
                                            if (b.getInt("id_field") == textField8V1.getId()) {
                                                if (!b.getString("answer").equals("")) {
                                                    String ans = b.getString("answer");
                                                    textField8V1.getTextField().setText(ans);
                                                }
                                                break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                final TextField textFieldAnswer2 = textField8V1.getTextField();
                                ImageButton imageButton2 = textField8V1.getButtonEdit();
                                // Short text answers are capped at 150 characters.
                                textFieldAnswer2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

                                // This list begins empty, unlike arrayTime. Its first entry is the
                                // first text change, so the time covers the first edit up to the
                                // latest one. Programmatic setText calls after this point also add
                                // entries.
                                List<Long> arrayTime2 = new ArrayList<>();

                                textFieldAnswer2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        System.out.println("cektime  " + arrayTime2.toString());
                                    }
                                });

                                textFieldAnswer2.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // ambil waktu pertama kali mulai ngisi sampai sekarang
                                        arrayTime2.add(System.currentTimeMillis());

                                        // The first timestamp is stored in a field shared by the
                                        // whole fragment. Two shorttext fields on the same page
                                        // overwrite each other's value, although each
                                        // durationFinal is computed from its own list before the
                                        // overwrite.
                                        shortTextStartTime = arrayTime2.get(0);

                                        long endTime = arrayTime2.get(arrayTime2.size() - 1);
                                        // Duration is newest timestamp minus first timestamp. For
                                        // example, edits at 1000 ms and 4500 ms give 3500 ms. A
                                        // single edit gives 0.
                                        long durationFinal = endTime - shortTextStartTime;

                                        textField8V1.setTime(durationFinal);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Runs after every change, including the restore setText
                                        // calls below, because this listener is attached before
                                        // the model answer is applied.
                                        checkingComponens(scrollView, textField8V1, s.toString());
                                    }
                                });

                                textField8V1.setChildrenModel(model);
                                textField8V1.setPositionChildren(position);

                                Object object8 = model.getAnswer();
                                if (object8 instanceof String) {
                                    if (!object8.toString().equals("")) {
                                        textFieldAnswer2.setText(object8.toString());
                                    }
                                }

                                imageButton2.setOnClickListener(view -> {
                                    valueEditText3.setAnswer(textFieldAnswer2.getText().toString());
                                    setTextField8V(textField8V1);
                                    showEditTextDialog(statusDialogEditText, valueEditText3, 2);
                                });

                                LinearLayout.LayoutParams param27 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param27.setMargins(10, 10, 10, 10);
                                TextView text_tv_desc = new TextView(getContext());
                                text_tv_desc.setId(556 + position);
                                String desc2 = Html.fromHtml(model.getNote()).toString();
                                String desc3 = desc2.replaceAll("\n", "");
                                text_tv_desc.setText(Html.fromHtml(desc3));
                                text_tv_desc.setLayoutParams(param27);

                                textField8V1.setTextCaption(text_tv_question);
                                textField8V1.setTextDescription(text_tv_desc);
                                textField8V1.setTextDescriptionReview(desc3);
                                linearLayout.addView(text_tv_question);

                                if (!text_tv_desc.getText().toString().equals("")) {
                                    linearLayout.addView(text_tv_desc);
                                }
                                linearLayout.addView(textField8V1);
                                break;
                            case "decimal":
                                final NumberField8V numberField8V2 = new NumberField8V(getContext());
                                numberField8V2.setId(model.getId());
                                numberField8V2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (!hasFocus) {
                                            Log.e("NumberField", "NumberField - Focus");
                                        }
                                    }
                                });

                                if (data_temp_lopping.length() > 0) {
                                    try {
                                        for (int a = 0; a < data_temp_lopping.length(); a++) {
                                            JSONObject b = data_temp_lopping.getJSONObject(a);
                                            if (b.getInt("id_field") == numberField8V2.getId()) {
                                                System.out.println("data-temp-answer => " + numberField8V2.getId() + " = " + b.getString("answer"));
                                                if (!b.getString("answer").equals("")) {
                                                    String ans = b.getString("answer");
                                                    Log.e("data-temp-answer", "=>> " + ans);
                                                    numberField8V2.getTextField().setText(ans);
                                                }
                                                break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                final NumberField textFieldAnswer3 = numberField8V2.getTextField();
                                // Allows a decimal point and a leading minus sign in the decimal
                                // field.
                                textFieldAnswer3.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                                ImageButton imageButton3 = numberField8V2.getButtonEdit();
                                numberField8V2.setChildrenModel(model);
                                numberField8V2.setPositionChildren(position);

                                Object object3 = model.getAnswer();
                                if (object3 instanceof String) {
                                    if (!object3.toString().equals("")) {
                                        textFieldAnswer3.setText(object3.toString());
                                    }
                                }

                                imageButton3.setOnClickListener(view -> {
                                    valueEditText3.setAnswer(textFieldAnswer3.getText().toString());
                                    setNumberField8V(numberField8V2);
                                    showEditTextDialog(statusDialogEditText, valueEditText3, 1);
                                });

                                LinearLayout.LayoutParams param28 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param28.setMargins(0, 5, 10, 10);
                                TextView text_tv_desc2 = new TextView(getContext());
                                text_tv_desc2.setId(556 + position);
                                String desc5 = Html.fromHtml(model.getNote()).toString();
                                String desc6 = desc5.replaceAll("\n", "");
                                text_tv_desc2.setText(desc6);
                                text_tv_desc2.setLayoutParams(param28);

                                numberField8V2.setTextCaption(text_tv_question);
                                numberField8V2.setTextDescription(text_tv_desc2);
                                numberField8V2.setTextDescriptionReview(desc6);
                                linearLayout.addView(text_tv_question);

                                if (!text_tv_desc2.getText().toString().equals("")) {
                                    linearLayout.addView(text_tv_desc2);
                                }
                                linearLayout.addView(numberField8V2);
                                break;
                            case "numeric":
                                final NumberField8V numberField8V3 = new NumberField8V(getContext());
                                numberField8V3.setId(model.getId());
                                if (data_temp_lopping.length() > 0) {
                                    try {
                                        System.out.println("data-temp-length => " + data_temp_lopping.length());
                                        for (int a = 0; a < data_temp_lopping.length(); a++) {
                                            JSONObject b = data_temp_lopping.getJSONObject(a);
                                            if (b.getInt("id_field") == numberField8V3.getId()) {
                                                if (!b.getString("answer").equals("")) {
                                                    String ans = b.getString("answer");
                                                    numberField8V3.getTextField().setText(ans);
                                                }
                                                break;
                                            }

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                                }

                                final NumberField textFieldAnswer4 = numberField8V3.getTextField();
                                ImageButton imageButton4 = numberField8V3.getButtonEdit();
                                numberField8V3.setChildrenModel(model);
                                numberField8V3.setPositionChildren(position);

                                Object object4 = model.getAnswer();
                                if (object4 instanceof String) {
                                    if (!object4.toString().equals("")) {
                                        textFieldAnswer4.setText(object4.toString());
                                        Log.d(StaticVars.TAG, "kit general saved text answer = " + object4.toString());
                                    }
                                }

                                imageButton4.setOnClickListener(view -> {
                                    valueEditText3.setAnswer(textFieldAnswer4.getText().toString());
                                    setNumberField8V(numberField8V3);
                                    showEditTextDialog(statusDialogEditText, valueEditText3, 1);
                                });

                                LinearLayout.LayoutParams param31 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param31.setMargins(0, 5, 10, 10);
                                TextView text_tv_desc4 = new TextView(getContext());
                                text_tv_desc4.setId(556 + position);
                                String desc11 = Html.fromHtml(model.getNote()).toString();
                                String desc12 = desc11.replaceAll("\n", "");
                                text_tv_desc4.setText(desc12);
                                text_tv_desc4.setLayoutParams(param31);

                                numberField8V3.setTextCaption(text_tv_question);
                                numberField8V3.setTextDescription(text_tv_desc4);
                                numberField8V3.setTextDescriptionReview(desc12);
                                linearLayout.addView(text_tv_question);

                                if (!text_tv_desc4.getText().toString().equals("")) {
                                    linearLayout.addView(text_tv_desc4);
                                }
                                linearLayout.addView(numberField8V3);
                                break;
                            default:
                                final TextField8V textField8V2 = new TextField8V(getContext());
                                textField8V2.setId(model.getId());
                                if (data_temp_lopping.length() > 0) {
                                    try {
                                        for (int a = 0; a < data_temp_lopping.length(); a++) {
                                            JSONObject b = data_temp_lopping.getJSONObject(a);
                                            if (b.getInt("id_field") == textField8V2.getId()) {
                                                if (!b.getString("answer").equals("")) {
                                                    String ans = b.getString("answer");
                                                    textField8V2.getTextField().setText(ans);
                                                }
                                                break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                                }

                                final TextField textFieldAnswer5 = textField8V2.getTextField();
                                ImageButton imageButton5 = textField8V2.getButtonEdit();

                                textFieldAnswer5.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // This list was seeded when the view was built, so the
                                        // reported time counts from page creation, not from the
                                        // first keystroke.
                                        arrayTime.add(System.currentTimeMillis());
                                        long durationTime = arrayTime.get(0);
                                        long endTime = arrayTime.get(arrayTime.size() - 1);
                                        long durationFinal = endTime - durationTime;

                                        System.out.println("cektime long  " + durationFinal);

                                        textField8V2.setTime(durationFinal);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        checkingComponens(scrollView, textField8V2, s.toString());
                                    }
                                });

                                textField8V2.setChildrenModel(model);
                                textField8V2.setPositionChildren(position);

                                Object object5 = model.getAnswer();
                                if (object5 instanceof String) {
                                    if (!object5.toString().equals("")) {
                                        textFieldAnswer5.setText(object5.toString());
                                    }
                                }

                                imageButton5.setOnClickListener(view -> {
                                    valueEditText3.setAnswer(textFieldAnswer5.getText().toString());
                                    setTextField8V(textField8V2);
                                    showEditTextDialog(statusDialogEditText, valueEditText3, 2);
                                });

                                LinearLayout.LayoutParams param30 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param30.setMargins(10, 10, 10, 10);
                                TextView text_tv_desc5 = new TextView(getContext());
                                text_tv_desc5.setId(556 + position);
                                String desc13 = Html.fromHtml(model.getNote()).toString();
                                String desc14 = desc13.replaceAll("\n", "");
                                text_tv_desc5.setText(Html.fromHtml(desc14));
                                text_tv_desc5.setLayoutParams(param30);

                                textField8V2.setTextCaption(text_tv_question);
                                textField8V2.setTextDescription(text_tv_desc5);
                                textField8V2.setTextDescriptionReview(desc14);
                                linearLayout.addView(text_tv_question);

                                if (!text_tv_desc5.getText().toString().equals("")) {
                                    linearLayout.addView(text_tv_desc5);
                                }
                                linearLayout.addView(textField8V2);
                                break;
                        }
                        break;
                    }
                    case "selectlocation": {
                        final EditTextObject valueEditText4 = new EditTextObject();
                        valueEditText4.setTitle(fieldModel.getCaption());
                        valueEditText4.setQuestion(model.getName() + ". " + model.getCaption());

                        valueEditText4.setDescription(Html.fromHtml(model.getNote()).toString());
                        LinearLayout location_linear = new LinearLayout(getContext());
                        location_linear.setId(890 + position);
                        location_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView location_tv_question = new TextView(getContext());
                        location_tv_question.setId(456 + position);
                        location_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        location_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams6.topMargin = 40;
                        location_tv_question.setLayoutParams(layoutParams6);

                        List<Long> arrayTime3 = new ArrayList<>();
                        arrayTime3.add(System.currentTimeMillis());

                        valueEditText4.setType(model.getOptions().getType());

                        SelectLocation8v selectLocation8v = new SelectLocation8v(getContext());
                        selectLocation8v.setId(model.getId());
                        // The time starts at 0. showDialogLocation receives arrayTime3 and is what
                        // updates it.
                        selectLocation8v.setTime(0L);
                        selectLocation8v.setChildrenModel(model);
                        selectLocation8v.setPositionChildren(position);

                        spinnerProvince = selectLocation8v.getSpinnerProvince();
                        spinnerKota = selectLocation8v.getSpinnerKota();
                        spinnerKecamatan = selectLocation8v.getSpinnerKecamatan();

                        // The city and district pickers stay hidden until a province exists. They
                        // only appear here when a saved answer is present.
                        spinnerKecamatan.setVisibility(View.GONE);
                        spinnerKota.setVisibility(View.GONE);

                        // With focus turned off, tapping opens the picker dialog through the click
                        // listener and the soft keyboard does not appear.
                        spinnerKota.setFocusableInTouchMode(false);
                        spinnerKota.setFocusable(false);
                        spinnerProvince.setFocusableInTouchMode(false);
                        spinnerProvince.setFocusable(false);
                        spinnerKecamatan.setFocusableInTouchMode(false);
                        spinnerKecamatan.setFocusable(false);

                        // The answer is always a three-element array in province, city, district
                        // order. These shared fields are replaced for every selectlocation
                        // question, so the pickers are handed this question's array and views.
                        arrayAnswer = new JSONArray();
                        answerProvinsi = new JSONObject();
                        answerKota = new JSONObject();
                        answerKecamatan = new JSONObject();
                        arrayAnswer.put(answerProvinsi);
                        arrayAnswer.put(answerKota);
                        arrayAnswer.put(answerKecamatan);

                        System.out.println("cek position 3 " + positionLocation);

                        arrayProvince = new ArrayList<>();
                        arrayKota = new ArrayList<>();
                        arrayKecamatan = new ArrayList<>();

                        listProvinsi = lisaDbHelper.getStates();
                        for (int i = 0; i < listProvinsi.size(); i++) {
                            arrayProvince.add(listProvinsi.get(i).getName());
                        }

                        final JSONArray locationAnswer = arrayAnswer;
                        spinnerProvince.setOnClickListener(v -> showDialogLocation(arrayProvince, arrayTime3, selectLocation8v, selectLocation8v.getSpinnerProvince(), locationAnswer));

                        // Any non-null answer is treated as that three-element JSON array. If it
                        // holds fewer than three objects, getJSONObject throws, the exception is
                        // caught, and the spinners that were already set keep their text.
                        if (model.getAnswer() != null) {

                            selectLocation8v.setAnswer(model.getAnswer().toString());

                            spinnerProvince.setVisibility(View.VISIBLE);
                            spinnerKecamatan.setVisibility(View.VISIBLE);
                            spinnerKota.setVisibility(View.VISIBLE);

                            try {
                                JSONArray data_temp_answers = new JSONArray(model.getAnswer().toString());

                                JSONObject data_temp_answer1 = data_temp_answers.getJSONObject(0);
                                JSONObject data_temp_answer2 = data_temp_answers.getJSONObject(1);
                                JSONObject data_temp_answer3 = data_temp_answers.getJSONObject(2);

                                // An element without "value" leaves its spinner empty but still
                                // visible.
                                if (data_temp_answer1.has("value")) {
                                    spinnerProvince.setText(data_temp_answer1.getString("value"));
                                }

                                if (data_temp_answer2.has("value")) {
                                    spinnerKota.setText(data_temp_answer2.getString("value"));
                                }

                                if (data_temp_answer3.has("value")) {
                                    spinnerKecamatan.setText(data_temp_answer3.getString("value"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        LinearLayout.LayoutParams param34 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param34.setMargins(0, 5, 10, 20);
                        TextView location_tv_desc = new TextView(getContext());
                        location_tv_desc.setId(556 + position);
                        String desc17 = Html.fromHtml(model.getNote()).toString();
                        String desc18 = desc17.replaceAll("\n", "");
                        location_tv_desc.setText(Html.fromHtml(desc18));
                        location_tv_desc.setLayoutParams(param34);
                        selectLocation8v.setTextCaption(location_tv_question);
                        selectLocation8v.setTextDescription(location_tv_desc);
                        linearLayout.addView(location_tv_question);

                        if (!location_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(location_tv_desc);
                        }
                        linearLayout.addView(selectLocation8v);
                        break;
                    }
                    case "statictext": {
                        LinearLayout statictext_linear = new LinearLayout(getContext());
                        statictext_linear.setId(890 + position);
                        statictext_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView statictext_tv_question = new TextView(getContext());
                        statictext_tv_question.setId(456 + position);
                        statictext_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        statictext_tv_question.setVisibility(View.VISIBLE);
                        statictext_tv_question.setTextColor(Color.BLACK);

                        StaticTextField staticTextField = new StaticTextField(getContext());
                        staticTextField.setId(model.getId());
                        staticTextField.setTime(0L);
                        staticTextField.setChildrenModel(model);
                        staticTextField.setPositionChildren(position);

                        LinearLayout.LayoutParams param35 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param35.setMargins(10, 10, 10, 20);
                        TextView statictext_tv_desc = new TextView(getContext());
                        statictext_tv_desc.setId(556 + position);
                        String desc20 = Html.fromHtml(model.getNote()).toString();
                        String desc21 = desc20.replaceAll("\n", "");
                        statictext_tv_desc.setText(desc21);
                        statictext_tv_desc.setLayoutParams(param35);

                        linearLayout.addView(statictext_tv_question);
                        staticTextField.setTextDescription(statictext_tv_desc);

                        if (!statictext_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(statictext_tv_desc);
                        }
                        linearLayout.addView(staticTextField);
                        break;
                    }
                    // Nothing at all is added for a gpscheckin question whose options type is
                    // null: no caption, no widget.
                    case "gpscheckin": {

                        if (model.getOptions().getType() != null) {
                            // Only the exact string "GPX" selects the track widget. Every other
                            // non-null type builds the single-point GPS widget.
                            if (model.getOptions().getType().equals("GPX")) {

                                LinearLayout gpx_linear = new LinearLayout(getContext());
                                gpx_linear.setId(890 + position);
                                gpx_linear.setOrientation(LinearLayout.VERTICAL);

                                TextView gpx_tv_question = new TextView(getContext());
                                gpx_tv_question.setId(456 + position);
                                gpx_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                                gpx_tv_question.setTextColor(Color.BLACK);
                                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams7.topMargin = 40;
                                gpx_tv_question.setLayoutParams(layoutParams7);

                                final Gpx8v gpx8v = new Gpx8v(getContext());
                                gpx8v.setId(model.getId());
                                gpx8v.setChildrenModel(model);
                                gpx8v.setPositionChildren(position);

                                gpx8v.setTime(model.getTime());

                                Object object5 = model.getAnswer();
                                if (object5 instanceof String) {
                                    if (!object5.toString().equals("")) {
                                        try {
                                            // The stored answer is a bare JSON array. It is
                                            // wrapped as {"data": ...} so that JSONObject can
                                            // parse it, and the array is then read back out.
                                            String data = "{\"data\":" + object5 + "}";
                                            JSONObject jsonObject = new JSONObject(data);

                                            JSONArray jsonArray1 = jsonObject.getJSONArray("data");

                                            gpx8v.setLocations(jsonArray1);
                                            gpx8v.initMap(jsonArray1);

                                            checkingComponens(scrollView, gpx8v, jsonArray1.toString());

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                final ImageView imageGpxCapture = gpx8v.getImageCapture();
                                final ImageView imageDelete = gpx8v.getImageDelete();
                                final ImageView imageMarker = gpx8v.getImageMarker();

                                imageGpxCapture.setOnClickListener(view -> {
                                    // When GPS is off, the system location settings screen opens
                                    // and nothing is captured. The user has to tap again after
                                    // turning GPS on.
                                    if (checkGpsEnabled()) {
                                        gpx8v.setTimestamp(System.currentTimeMillis());
                                        setGpx8v(gpx8v);
                                        showGpxDialog();
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    }
                                });


                                imageDelete.setOnClickListener(view -> {
                                    // Deleting clears the track, the recorded time and the map
                                    // together.
                                    gpx8v.setLocations(null);
                                    gpx8v.setTime(0L);
                                    gpx8v.initMap(null);
                                });
                                // Once the track has been deleted, getLocations() may return null,
                                // and calling toString on it would then throw.
                                imageMarker.setOnClickListener(view -> gotoGpxMapView(gpx8v.getLocations().toString()));

                                if (data_temp_lopping.length() > 0) {
                                    try {
                                        for (int a = 0; a < data_temp_lopping.length(); a++) {
                                            JSONObject b = data_temp_lopping.getJSONObject(a);
                                            if (b.getInt("id_field") == gpx8v.getId()) {
                                                if (!b.getString("answer").equals("")) {
                                                    String ans = b.getString("answer");
                                                    try {
                                                        String data = "{\"data\":" + ans + "}";
                                                        JSONObject jsonObject = new JSONObject(data);

                                                        JSONArray jsonArray1 = jsonObject.getJSONArray("data");

                                                        gpx8v.setLocations(jsonArray1);
                                                        gpx8v.initMap(jsonArray1);

                                                        checkingComponens(scrollView, gpx8v, jsonArray1.toString());

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                                }

                                LinearLayout.LayoutParams param45 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param45.setMargins(10, 10, 10, 10);
                                TextView gpx_tv_desc = new TextView(getContext());
                                gpx_tv_desc.setId(556 + position);
                                String desc35 = Html.fromHtml(model.getNote()).toString();
                                gpx_tv_desc.setText(desc35);
                                gpx_tv_desc.setLayoutParams(param45);
                                gpx8v.setTextCaption(gpx_tv_question);
                                gpx8v.setTextDescription(gpx_tv_desc);
                                linearLayout.addView(gpx_tv_question);

                                if (!gpx_tv_desc.getText().toString().equals("")) {
                                    linearLayout.addView(gpx_tv_desc);
                                }
                                linearLayout.addView(gpx8v);
                            } else {
                                LinearLayout gps_linear = new LinearLayout(getContext());
                                gps_linear.setId(890 + position);
                                gps_linear.setOrientation(LinearLayout.VERTICAL);

                                TextView gps_tv_question = new TextView(getContext());
                                gps_tv_question.setId(456 + position);
                                gps_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                                gps_tv_question.setTextColor(Color.BLACK);
                                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams7.topMargin = 40;
                                gps_tv_question.setLayoutParams(layoutParams7);

                                final Gps8v gps8v = new Gps8v(getContext());
                                gps8v.setId(model.getId());
                                gps8v.setChildrenModel(model);
                                gps8v.setPositionChildren(position);

                                gps8v.setTime(model.getTime());

                                Object object5 = model.getAnswer();
                                if (object5 instanceof String) {
                                    if (!object5.toString().equals("")) {
                                        // The answer is expected as "lat,lng", for example
                                        // "-6.2,106.8" giving latitude -6.2 and longitude 106.8. A
                                        // value without a comma, or with non-numeric parts, throws
                                        // here and is not caught.
                                        String latlon[] = object5.toString().split(",");
                                        LatLng latLng = new LatLng(Double.parseDouble(latlon[0]), Double.parseDouble(latlon[1]));

                                        // This object is filled but never read.
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("lat", latLng.latitude);
                                            jsonObject.put("lng", latLng.longitude);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        gps8v.setTime(model.getTime());

                                        gps8v.initMap(latLng);
                                        checkingComponens(scrollView, gps8v, latLng.toString());
                                    }
                                }

                                final ImageView imageCapture = gps8v.getImageCapture();
                                final ImageView imageDelete = gps8v.getImageDelete();
                                final ImageView imageMarker = gps8v.getImageMarker();
                                final ImageView imageMaps = gps8v.getImageMap();

                                imageCapture.setOnClickListener(view -> {
                                    if (checkGpsEnabled()) {
                                        setGps8v(gps8v);
                                        showGpsDialog();
                                    } else {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivity(intent);
                                    }
                                });


                                imageDelete.setOnClickListener(view -> {
                                    gps8v.setLatlon("");
                                    gps8v.initMap(null);
                                });
                                imageMarker.setOnClickListener(view -> gotoGpsMapView(gps8v.getLatlon()));
                                imageMaps.setOnClickListener(view -> gotoGpsMapView(gps8v.getLatlon()));

                                if (data_temp_lopping.length() > 0) {
                                    try {
                                        for (int a = 0; a < data_temp_lopping.length(); a++) {
                                            JSONObject b = data_temp_lopping.getJSONObject(a);
                                            if (b.getInt("id_field") == gps8v.getId()) {
                                                if (!b.getString("answer").equals("")) {
                                                    String ans = b.getString("answer");
                                                    // Same "lat,lng" format as above. Only JSONException
                                                    // is caught, so a NumberFormatException or an
                                                    // ArrayIndexOutOfBoundsException still escapes.
                                                    String latlon[] = ans.split(",");
                                                    LatLng latLng = new LatLng(Double.parseDouble(latlon[0]), Double.parseDouble(latlon[1]));

                                                    gps8v.initMap(latLng);
                                                    checkingComponens(scrollView, gps8v, latLng.toString());
                                                }
                                                break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                                }

                                LinearLayout.LayoutParams param45 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param45.setMargins(10, 10, 10, 10);
                                TextView gps_tv_desc = new TextView(getContext());
                                gps_tv_desc.setId(556 + position);
                                String desc35 = Html.fromHtml(model.getNote()).toString();
                                gps_tv_desc.setText(desc35);
                                gps_tv_desc.setLayoutParams(param45);
                                gps8v.setTextCaption(gps_tv_question);
                                gps8v.setTextDescription(gps_tv_desc);
                                linearLayout.addView(gps_tv_question);

                                if (!gps_tv_desc.getText().toString().equals("")) {
                                    linearLayout.addView(gps_tv_desc);
                                }
                                linearLayout.addView(gps8v);
                            }
                        }
                        break;
                    }
                    case "signature": {
                        LinearLayout signature_linear = new LinearLayout(getContext());
                        signature_linear.setId(890 + position);
                        signature_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView signature_tv_question = new TextView(getContext());
                        signature_tv_question.setId(456 + position);
                        signature_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        signature_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams18 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams18.topMargin = 40;
                        signature_tv_question.setLayoutParams(layoutParams18);

                        final Signature8v signature8v1 = new Signature8v(getContext());
                        signature8v1.setId(model.getId());
                        signature8v1.setChildrenModel(model);
                        signature8v1.setPositionChildren(position);

                        signature8v1.setTime(model.getTime());

                        Object objSign = model.getAnswer();
                        if (objSign instanceof String) {
                            if (!objSign.toString().equals("")) {
                                String pathSIgn = objSign.toString();
                                File fileSign = new File(pathSIgn);
                                // A saved signature path is shown only if the file still exists on
                                // disk. Stale paths leave the placeholder in place.
                                if (fileSign.isFile()) {
                                    Log.e("SIGNATURE", pathSIgn);
                                    if (!pathSIgn.equals("")) {

                                        signature8v1.setImageCapture(pathSIgn);
                                        checkingComponens(scrollView, signature8v1, pathSIgn);

                                        ImageView imageCapture = signature8v1.getImageCapture();
                                        imageCapture.setAdjustViewBounds(true);    // set the ImageView bounds to match the Drawable's dimensions
                                        imageCapture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        System.out.println("ID Image : onActivityResult " + signature8v1.getId());

                                    }
                                }
                            }
                        }


                        final ImageView imageDelete = signature8v1.getImageDelete();
                        final ImageView imageCapture = signature8v1.getImageCapture();

                        List<Long> arrayTime5 = new ArrayList<>();
                        arrayTime5.add(System.currentTimeMillis());

                        // click
                        imageCapture.setOnClickListener(view -> {

                            setSignature8v(signature8v1);

                            // The duration counts from view creation to this tap, not to the
                            // moment the signature is finished.
                            arrayTime5.add(System.currentTimeMillis());
                            long durationTime = arrayTime5.get(0);
                            long endTime = arrayTime5.get(arrayTime5.size() - 1);
                            long durationFinal = endTime - durationTime;


                            actionSignature();
                            signature8v1.setTime(durationFinal);
                            System.out.println("ID Image : click " + signature8v1.getId());
                        });

                        imageDelete.setOnClickListener(view -> {
                            signature8v1.setImageCapture("");
                            // Delete brings back the placeholder icon and fit-center scaling. The
                            // photo delete handler below resets scaling but sets no placeholder.
                            imageCapture.setImageResource(R.drawable.ic_rate_review_black_48dp);
                            imageCapture.setAdjustViewBounds(false);
                            imageCapture.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            System.out.println("delete image");
                        });


                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == signature8v1.getId()) {
                                        System.out.println("data-temp-answer => " + signature8v1.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String pathPhoto = b.getString("answer");
                                            Log.e("VALUE_PHOTO_PATH", "VALUE_PHOTO_PATH : " + pathPhoto);
                                            File file = new File(pathPhoto);
                                            if (file.isFile()) {
                                                signature8v1.setImageCapture(pathPhoto);
                                                checkingComponens(scrollView, signature8v1, pathPhoto);

                                                ImageView imageCapture2 = signature8v1.getImageCapture();
                                                imageCapture2.setAdjustViewBounds(true);    // set the ImageView bounds to match the Drawable's dimensions
                                                imageCapture2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            }
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        LinearLayout.LayoutParams param54 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param54.setMargins(0, 5, 10, 10);
                        TextView signature_tv_desc = new TextView(getContext());
                        signature_tv_desc.setId(556 + position);
                        String desc62 = Html.fromHtml(model.getNote()).toString();
                        String desc63 = desc62.replaceAll("\n", "");
                        signature_tv_desc.setText(Html.fromHtml(desc63));
                        signature_tv_desc.setLayoutParams(param54);
                        signature8v1.setTextCaption(signature_tv_question);
                        signature8v1.setTextDescription(signature_tv_desc);
                        linearLayout.addView(signature_tv_question);

                        if (!signature_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(signature_tv_desc);
                        }
                        linearLayout.addView(signature8v1);
                        break;
                    }
                    case "photo": {
                        LinearLayout photo_linear = new LinearLayout(getContext());
                        photo_linear.setId(890 + position);
                        photo_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView photo_tv_question = new TextView(getContext());
                        photo_tv_question.setId(456 + position);
                        photo_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        photo_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams19 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams19.topMargin = 40;
                        photo_tv_question.setLayoutParams(layoutParams19);

                        final Image8v image8v1 = new Image8v(getContext());
                        image8v1.setId(model.getId());
                        image8v1.setChildrenModel(model);
                        image8v1.setPositionChildren(position);

                        image8v1.setTime(model.getTime());

                        Object objPhoto = model.getAnswer();
                        // Unlike the signature case there is no empty-string check. new
                        // File("").isFile() is false, so an empty path just skips the display
                        // step.
                        if (objPhoto instanceof String) {
                            String pathPhoto = objPhoto.toString();
                            Log.e("VALUE_PHOTO_PATH", "VALUE_PHOTO_PATH : " + pathPhoto);

                            File filePhoto = new File(pathPhoto);
                            if (filePhoto.isFile()) {

                                image8v1.setImageCapture(pathPhoto);
                                checkingComponens(scrollView, image8v1, pathPhoto);

                                ImageView imageCapture = image8v1.getImageCapture();
                                imageCapture.setAdjustViewBounds(true);    // set the ImageView bounds to match the Drawable's dimensions
                                imageCapture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                System.out.println("ID Image : onActivityResult " + image8v1.getId());
                            }

                        }


                        final ImageView imageDelete2 = image8v1.getImageDelete();
                        final ImageView imageCapture2 = image8v1.getImageCapture();

                        List<Long> arrayTime6 = new ArrayList<>();
                        arrayTime6.add(System.currentTimeMillis());

                        // click
                        imageCapture2.setOnClickListener(view -> {

                            setImage8v(image8v1);

                            arrayTime6.add(System.currentTimeMillis());
                            long durationTime = arrayTime6.get(0);
                            long endTime = arrayTime6.get(arrayTime6.size() - 1);
                            long durationFinal = endTime - durationTime;

                            image8v1.setTime(durationFinal);

                            // The image source comes from options settings. "camera", "storage"
                            // and "all" are handled. Any other non-null source does nothing on
                            // tap, and when no settings exist the chooser dialog opens.
                            if (model.getOptions().getSettings() != null) {
                                switch (model.getOptions().getSettings().getSource()) {
                                    case "camera":
                                        camera();
                                        break;
                                    case "storage":
                                        gallery();
                                        break;
                                    case "all":
                                        dialogPhoto();
                                        break;
                                }
                            } else {
                                dialogPhoto();
                            }

                        });

                        imageDelete2.setOnClickListener(view -> {
                            image8v1.setImageCapture("");
                            imageCapture2.setAdjustViewBounds(false);
                            imageCapture2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            System.out.println("delete image");
                        });


                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == image8v1.getId()) {
                                        System.out.println("data-temp-answer => " + image8v1.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String pathPhoto = b.getString("answer");
                                            Log.e("VALUE_PHOTO_PATH", "VALUE_PHOTO_PATH : " + pathPhoto);

                                            File file = new File(pathPhoto);
                                            if (file.isFile()) {
                                                image8v1.setImageCapture(pathPhoto);
                                                checkingComponens(scrollView, image8v1, pathPhoto);

                                                ImageView imageCapture1 = image8v1.getImageCapture();
                                                imageCapture1.setAdjustViewBounds(true);    // set the ImageView bounds to match the Drawable's dimensions
                                                imageCapture1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            }
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }


                        LinearLayout.LayoutParams param55 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param55.setMargins(0, 5, 10, 10);
                        TextView photo_tv_desc = new TextView(getContext());
                        photo_tv_desc.setId(556 + position);
                        String desc65 = Html.fromHtml(model.getNote()).toString();
                        String desc66 = desc65.replaceAll("\n", "");
                        photo_tv_desc.setText(Html.fromHtml(desc66));
                        photo_tv_desc.setLayoutParams(param55);
                        image8v1.setTextCaption(photo_tv_question);
                        image8v1.setTextDescription(photo_tv_desc);
                        linearLayout.addView(photo_tv_question);

                        if (!photo_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(photo_tv_desc);
                        }
                        linearLayout.addView(image8v1);
                        break;
                    }
                    case "video": {
                        LinearLayout video_linear = new LinearLayout(getContext());
                        video_linear.setId(890 + position);
                        video_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView video_tv_question = new TextView(getContext());
                        video_tv_question.setId(456 + position);
                        video_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        video_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams21.topMargin = 40;
                        video_tv_question.setLayoutParams(layoutParams21);

                        final Video8v video8v = new Video8v(getContext());
                        video8v.setId(model.getId());
                        video8v.setChildrenModel(model);
                        video8v.setPositionChildren(position);

                        final ImageView imageCapture9 = video8v.getImageCapture();
                        final ImageView imageDelete9 = video8v.getImageDelete();

                        // click
                        imageCapture9.setOnClickListener(view -> {
                            video8v.setStartTime(System.currentTimeMillis());
                            setVideo8v(video8v);
                            actionVideo(view);
                        });

                        imageDelete9.setOnClickListener(view -> {

                            imageCapture9.setAdjustViewBounds(false);
                            imageCapture9.setScaleType(ImageView.ScaleType.FIT_CENTER);

                            video8v.setVideoCapture("");
                            video8v.getImageCapture().setOnClickListener(null);
                            video8v.getImagePlay().setOnClickListener(null);
                            // After delete, the capture listener is set again so that tapping
                            // records a new video, because the restore code may have turned this
                            // view into a play button.
                            imageCapture9.setOnClickListener(v -> {
                                video8v.setStartTime(System.currentTimeMillis());
                                setVideo8v(video8v);
                                actionVideo(v);
                            });
                        });

                        Object objVid = model.getAnswer();

                        if (objVid instanceof String){
                            String vidPath = objVid.toString();
                            // Only the file name of the stored path is used. The file is then
                            // looked for under external storage plus PathConfig.videos, so a path
                            // from another directory still resolves when a file with the same name
                            // exists there.
                            String fileName = vidPath.substring(vidPath.lastIndexOf("/") + 1);
                            File getFile = new File(Environment.getExternalStorageDirectory() + PathConfig.videos + "/" + fileName);

                            if (getFile.isFile()) {
                                Log.d(StaticVars.TAG, "kit general saved video 2 if " + model.getName() + ". " + model.getCaption() + " -answer- " + vidPath);
                                video8v.setVideoCapture(vidPath);
                                video8v.setTime(model.getTime());
                                checkingComponens(scrollView, video8v, vidPath);
                                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + PathConfig.videos + "/" + fileName,
                                        MediaStore.Video.Thumbnails.MINI_KIND);
                                ImageView imageCapture = video8v.getImageCapture();
                                imageCapture.setAdjustViewBounds(true);    // set the ImageView bounds to match the Drawable's dimensions
                                imageCapture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageCapture.setImageBitmap(thumb);
                                imageCapture.setOnClickListener(v -> {
                                    Shortcut.playVideoIntent(getContext(), objVid.toString());
                                });
                                TextView textViewDuration = video8v.getTextViewDuration();
                                textViewDuration.setVisibility(TextView.VISIBLE);
                                textViewDuration.setText(UtilTools.milliSecondsToTimer(model.getTime()));
                                ImageView imagePlay = video8v.getImagePlay();
                                imagePlay.setVisibility(ImageView.VISIBLE);
                                imagePlay.setOnClickListener(v -> {
                                    Shortcut.playVideoIntent(getContext(), vidPath);
                                });
                            }

                        }

                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == video8v.getId()) {
                                        if (!b.getString("answer").equals("")) {
                                            // file name video
                                            String vidPath = b.getString("answer");

                                            String fileName = vidPath.substring(vidPath.lastIndexOf("/") + 1);
                                            File file = new File(Environment.getExternalStorageDirectory() + PathConfig.videos + "/" + fileName);

                                            // The FileProvider authority is the package name plus
                                            // ".provider". It has to match a provider declared for
                                            // the app, or getUriForFile throws.
                                            Uri uriOnSdCard = FileProvider.getUriForFile(getContext(),
                                                        getContext().getApplicationContext().getPackageName() + ".provider",
                                                        file);

                                            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + PathConfig.videos + "/" + fileName,
                                                        MediaStore.Video.Thumbnails.MINI_KIND);

                                            // A player is created only to read the duration. A
                                            // null result, for example when the file is missing,
                                            // gives a duration of 0.
                                            MediaPlayer mp = MediaPlayer.create(getContext(), uriOnSdCard);

                                            if (mp == null) {
                                                Log.d(StaticVars.TAG, "MediPlayer = null");
                                            } else {
                                                Log.d(StaticVars.TAG, "MediPlayer = is not null");
                                            }

                                            int vidDuration = mp != null ? mp.getDuration() : 0;
                                            Log.e("DURATION", vidDuration + " ms");

                                            // RELEASE
                                            if (mp != null) {
                                                // Released right away because the player is only
                                                // used to read metadata.
                                                mp.release();
                                            }
                                            // The stored time_field is read with getInt, so it has
                                            // to fit into an int before it is widened to long.
                                            long getTimeFromDb = b.getInt("time_field");
                                                video8v.setVideoCapture(vidPath);
                                                video8v.setDuration(vidDuration);
                                                video8v.setTime(getTimeFromDb);

                                                ImageView imageCapture2 = video8v.getImageCapture();
                                                imageCapture2.setAdjustViewBounds(true);    // set the ImageView bounds to match the Drawable's dimensions
                                                imageCapture2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                imageCapture2.setImageBitmap(thumb);
                                                imageCapture2.setOnClickListener(v -> {
                                                    if (uriOnSdCard != null) {
                                                        Shortcut.playVideoIntent(getContext(), uriOnSdCard.toString());
                                                    }
                                                });
                                                TextView textViewDuration = video8v.getTextViewDuration();
                                                textViewDuration.setVisibility(TextView.VISIBLE);
                                                textViewDuration.setText(UtilTools.milliSecondsToTimer(video8v.getDuration()));
                                                ImageView imagePlay = video8v.getImagePlay();
                                                imagePlay.setVisibility(ImageView.VISIBLE);
                                                imagePlay.setOnClickListener(v -> {
                                                    Shortcut.playVideoIntent(getContext(), vidPath);
                                                });
                                                checkingComponens(scrollView, video8v, vidPath);
                                            }

                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        LinearLayout.LayoutParams param67 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param67.setMargins(10, 10, 10, 10);
                        TextView video_tv_desc = new TextView(getContext());
                        video_tv_desc.setId(556 + position);
                        String descVid = Html.fromHtml(model.getNote()).toString();
                        video_tv_desc.setText(descVid.replaceAll("\n", ""));
                        video_tv_desc.setLayoutParams(param67);
                        video8v.setTextCaption(video_tv_question);
                        video8v.setTextDescription(video_tv_desc);
                        linearLayout.addView(video_tv_question);

                        if (!video_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(video_tv_desc);
                        }
                        linearLayout.addView(video8v);
                        break;
                    }
                    case "barcode": {
                        LinearLayout barcode_linear = new LinearLayout(getContext());
                        barcode_linear.setId(890 + position);
                        barcode_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView barcode_tv_question = new TextView(getContext());
                        barcode_tv_question.setId(456 + position);
                        barcode_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        barcode_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams20.topMargin = 40;
                        barcode_tv_question.setLayoutParams(layoutParams20);

                        final Barcode8v barcode8v = new Barcode8v(getContext());
                        barcode8v.setId(model.getId());
                        barcode8v.setChildrenModel(model);
                        barcode8v.setPositionChildren(position);


                        Object objBar = model.getAnswer();
                        if (objBar instanceof String) {
                            String barcodePath = objBar.toString();
                            Log.e("VALUE_SCANNER", "VALUE_SCANNER : " + barcodePath);

                                if (!barcodePath.equals("")) {

                                    barcode8v.setImageCapture(barcodePath);
                                    checkingComponens(scrollView, barcode8v, barcodePath);

                                    ImageView imageCapture = barcode8v.getImageCapture();
                                    imageCapture.setAdjustViewBounds(true);    // set the ImageView bounds to match the Drawable's dimensions
                                    imageCapture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }

                        }

                        final ImageView imageDelete3 = barcode8v.getImageDelete();
                        final ImageView imageCapture3 = barcode8v.getImageCapture();

                        List<Long> arrayTime8 = new ArrayList<>();
                        arrayTime8.add(System.currentTimeMillis());

                        // click
                        imageCapture3.setOnClickListener(view -> {

                            setBarcode8v(barcode8v);

                            arrayTime8.add(System.currentTimeMillis());
                            long durationTime = arrayTime8.get(0);
                            long endTime = arrayTime8.get(arrayTime8.size() - 1);
                            long durationFinal = endTime - durationTime;


                            actionScan();
                            barcode8v.setTime(durationFinal);
                            System.out.println("ID Image : click " + barcode8v.getId());
                        });

                        imageDelete3.setOnClickListener(view -> {
                            barcode8v.setImageCapture("");
                            imageCapture3.setAdjustViewBounds(false);
                            imageCapture3.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            System.out.println("delete image");
                        });


                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == barcode8v.getId()) {
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            barcode8v.setImageCapture(ans);
                                            ImageView imageCapture2 = barcode8v.getImageCapture();
                                            imageCapture2.setAdjustViewBounds(true);    // set the ImageView bounds to match the Drawable's dimensions
                                            imageCapture2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            checkingComponens(scrollView, barcode8v, ans);
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        LinearLayout.LayoutParams param56 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param56.setMargins(0, 5, 10, 10);
                        TextView barcode_tv_desc = new TextView(getContext());
                        barcode_tv_desc.setId(556 + position);
                        String desc72 = Html.fromHtml(model.getNote()).toString();
                        String desc73 = desc72.replaceAll("\n", "");
                        barcode_tv_desc.setText(desc73);
                        barcode_tv_desc.setLayoutParams(param56);
                        barcode8v.setTextCaption(barcode_tv_question);
                        barcode8v.setTextDescription(barcode_tv_desc);
                        linearLayout.addView(barcode_tv_question);

                        if (!barcode_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(barcode_tv_desc);
                        }
                        linearLayout.addView(barcode8v);
                        break;
                    }
                    case "audio": {
                        LinearLayout audio_linear = new LinearLayout(getContext());
                        audio_linear.setId(890 + position);
                        audio_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView audio_tv_question = new TextView(getContext());
                        audio_tv_question.setId(456 + position);
                        audio_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        audio_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams23.topMargin = 40;
                        audio_tv_question.setLayoutParams(layoutParams23);

                        final Voice8v voice8v = new Voice8v(getContext());
                        voice8v.setId(model.getId());
                        voice8v.setChildrenModel(model);
                        voice8v.setPositionChildren(position);

                        // The created view is never attached.
                        new TextView(getContext()).setId(356 + position);

                        Object objAud = model.getAnswer();
                        if (objAud instanceof String) {
                            String audioPath = objAud.toString();
                            File audioFile = new File(audioPath);
                            if (audioFile.isFile()) {
                                long getTimeFromDbAud = model.getTime();
                                voice8v.setTime(getTimeFromDbAud);
                                voice8v.setVoiceCapture(audioPath, getTimeFromDbAud);
                                checkingComponens(scrollView, voice8v, audioPath);

                                final ImageView imagePlay2 = voice8v.getImagePlay();
                                imagePlay2.setOnClickListener(v -> {
                                    voice8v.play(getContext(), audioPath);
                                });
                            }
                        }

                        final ImageView imageCapture4 = voice8v.getImageCapture();
                        final ImageView imageDelete4 = voice8v.getImageDelete();

                        imageCapture4.setOnClickListener(view -> {
                            setVoice8v(voice8v);
                            actionVoice();
                        });


                        imageDelete4.setOnClickListener(view -> {

                            voice8v.stopPlaying();
                            voice8v.setVoiceCapture("", 0L);
                        });


                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == voice8v.getId()) {
                                        System.out.println("data-temp-answer => " + voice8v.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String audioPath = b.getString("answer");

                                            // As in the video case, a path that MediaPlayer
                                            // cannot open makes create return null, which gives a
                                            // duration of 0.
                                            MediaPlayer mp = MediaPlayer.create(getContext(), Uri.parse(audioPath));
                                            int audioDuration = mp != null ? mp.getDuration() : 0;
                                            Log.e("DURATION", audioDuration + " ms");
                                            // RELEASE
                                            if (mp != null) mp.release();
                                            voice8v.setVoiceCapture(audioPath, audioDuration);
                                            // The recorded time is set to the clip's length in
                                            // milliseconds, not to the time the user spent on the
                                            // question.
                                            voice8v.setTime(audioDuration);

                                            final ImageView imagePlay2 = voice8v.getImagePlay();
                                            imagePlay2.setOnClickListener(v -> {
                                                voice8v.play(getContext(), audioPath);
                                            });


                                            checkingComponens(scrollView, voice8v, audioPath);

                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        LinearLayout.LayoutParams param60 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param60.setMargins(0, 5, 10, 10);
                        TextView audio_tv_desc = new TextView(getContext());
                        audio_tv_desc.setId(556 + position);
                        String desc80 = Html.fromHtml(model.getNote()).toString();
                        String desc81 = desc80.replaceAll("\n", "");
                        audio_tv_desc.setText(desc81);
                        audio_tv_desc.setLayoutParams(param60);

                        voice8v.setTextCaption(audio_tv_question);
                        voice8v.setTextDescription(audio_tv_desc);
                        linearLayout.addView(audio_tv_question);

                        if (!audio_tv_desc.getText().toString().equals("")) {
                            linearLayout.addView(audio_tv_desc);
                        }
                        linearLayout.addView(voice8v);

                        break;
                    }
                    case "datetime": {
                        LinearLayout datetime_linear = new LinearLayout(getContext());
                        datetime_linear.setId(890 + position);
                        datetime_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView datetime_tv_question = new TextView(getContext());
                        datetime_tv_question.setId(456 + position);
                        datetime_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        datetime_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams25 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams25.topMargin = 40;
                        datetime_tv_question.setLayoutParams(layoutParams25);

                            Calendar calendar;

                        // A null options type throws a NullPointerException in the string switch.
                        // Unknown types use the combined date-time field.
                        switch (model.getOptions().getType()) {
                            case "date": {
                                calendar = Calendar.getInstance();

                                if (model.getAnswer() != null) {

                                    Object object = model.getAnswer();

                                    // The answer is compared as an Object, so a non-String answer
                                    // never equals "" and always goes on to parsing.
                                    if (!object.equals("")) {
                                        Log.e("DateTime", "date: " + object.toString());

                                        // Stored answers are Unix seconds, and multiplying by 1000
                                        // gives milliseconds. For example, 1000 becomes 1000000
                                        // ms. A value that is not numeric throws
                                        // NumberFormatException, which is not caught.
                                        long time = Long.parseLong(object.toString()) * 1000;
                                        calendar.setTimeInMillis(time);
                                    }
                                }
                                DateField dateField = new DateField(getContext(), calendar);
                                dateField.setId(model.getId());
                                // Validation runs at once with the field's timestamp. With no
                                // answer, that is the calendar's current time.
                                checkingComponens(scrollView, dateField, "" + dateField.getTimestamp());
                                dateField.setChildrenModel(model);
                                dateField.setPositionChildren(position);

                                LinearLayout.LayoutParams param61 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param61.setMargins(0, 5, 10, 10);
                                TextView datetime_tv_desc = new TextView(getContext());
                                datetime_tv_desc.setId(556 + position);
                                String desc83 = Html.fromHtml(model.getNote()).toString();
                                String desc84 = desc83.replaceAll("\n", "");
                                datetime_tv_desc.setText(desc84);
                                datetime_tv_desc.setLayoutParams(param61);
                                dateField.setTextCaption(datetime_tv_question);
                                dateField.setTextDescription(datetime_tv_desc);
                                linearLayout.addView(datetime_tv_question);

                                if (!datetime_tv_desc.getText().toString().equals("")) {
                                    linearLayout.addView(datetime_tv_desc);
                                }
                                linearLayout.addView(dateField);
                                break;
                            }
                            case "time": {
                                calendar = Calendar.getInstance();

                                if (model.getAnswer() != null) {

                                    Object object = model.getAnswer();

                                    if (!object.equals("")) {
                                        long time = Long.parseLong(object.toString()) * 1000;
                                        Date date = new Date(time);
                                        calendar.setTime(date);
                                    }
                                }
                                TimeField timeField = new TimeField(getContext(), calendar);
                                timeField.setId(model.getId());
                                checkingComponens(scrollView, timeField, timeField.getTimeSelected());
                                timeField.setChildrenModel(model);
                                timeField.setPositionChildren(position);

                                LinearLayout.LayoutParams param63 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param63.setMargins(0, 5, 10, 10);
                                TextView time_tv_desc = new TextView(getContext());
                                time_tv_desc.setId(556 + position);
                                String desc86 = Html.fromHtml(model.getNote()).toString();
                                String desc87 = desc86.replaceAll("\n", "");
                                time_tv_desc.setText(desc87);
                                time_tv_desc.setLayoutParams(param63);
                                timeField.setTextCaption(datetime_tv_question);
                                timeField.setTextDescription(time_tv_desc);
                                linearLayout.addView(datetime_tv_question);

                                if (!time_tv_desc.getText().toString().equals("")) {
                                    linearLayout.addView(time_tv_desc);
                                }
                                linearLayout.addView(timeField);
                                break;
                            }
                            default: {
                                calendar = Calendar.getInstance();
                                System.out.println("cek answer " + model.getAnswer());
                                if (model.getAnswer() != null) {

                                    Object object = model.getAnswer();

                                    if (!object.equals("")) {

                                        String a = object.toString();

                                        Log.e("DateTime", "data-time: "+a);
                                        long time = Long.parseLong(object.toString()) * 1000;
                                        calendar.setTimeInMillis(time);
                                    }
                                }
                                DateTimeField dateTimeField = new DateTimeField(getContext(), calendar);
                                dateTimeField.setId(model.getId());
                                checkingComponens(scrollView, dateTimeField, "" + dateTimeField.getTimestamp());
                                dateTimeField.setChildrenModel(model);
                                dateTimeField.setPositionChildren(position);

                                LinearLayout.LayoutParams param63 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                param63.setMargins(0, 5, 10, 10);
                                TextView date_tv_desc = new TextView(getContext());
                                date_tv_desc.setId(556 + position);
                                String desc90 = Html.fromHtml(model.getNote()).toString();
                                String desc91 = desc90.replaceAll("\n", "");
                                date_tv_desc.setText(desc91);
                                date_tv_desc.setLayoutParams(param63);
                                dateTimeField.setTextCaption(datetime_tv_question);
                                dateTimeField.setTextDescription(date_tv_desc);
                                linearLayout.addView(datetime_tv_question);

                                // This checks the caption text, which is always at least ". ", so
                                // the description is added even when it is empty. The same caption
                                // check appears in the select, slider, rating and static image
                                // cases below.
                                if (!datetime_tv_question.getText().toString().equals("")) {
                                    linearLayout.addView(date_tv_desc);
                                }
                                linearLayout.addView(dateTimeField);
                                break;
                            }
                        }

                        break;
                    }
                    case "singleselectimage":
                    case "singleselect": {
                        LinearLayout single_select_linear = new LinearLayout(getContext());
                        single_select_linear.setId(890 + position);
                        single_select_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView single_select_question = new TextView(getContext());
                        single_select_question.setId(456 + position);
                        single_select_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        single_select_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams26 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams26.topMargin = 40;
                        single_select_question.setLayoutParams(layoutParams26);


                        final SingleSelectImageField8V singleSelectImage8v = new SingleSelectImageField8V(getContext());
                        singleSelectImage8v.setId(model.getId());
                        singleSelectImage8v.setChildrenModel(model);
                        singleSelectImage8v.setPositionChildren(position);

                        // Index 0 is always the "pick one" prompt item, so option j sits at list
                        // position j + 1. When there are fewer images than answers, the remaining
                        // options get an empty image.
                        List<ValueSpinnerImage> valueSpinnerImageList = new ArrayList<>();
                        if (model.getOptions() != null) {

                            ValueSpinnerImage valueSpinnerImage = new ValueSpinnerImage();
                            valueSpinnerImage.setImage("");
                            valueSpinnerImage.setValue(getResources().getText(R.string.single_select_pilih).toString());

                            valueSpinnerImageList.add(valueSpinnerImage);
                            for (int j = 0; j < model.getOptions().getAnswers().size(); j++) {
                                ValueSpinnerImage valueSpinnerImage2 = new ValueSpinnerImage();
                                String image = "";
                                if (model.getOptions().getImages() != null
                                        && j < model.getOptions().getImages().size()) {
                                    image = model.getOptions().getImages().get(j);
                                }
                                valueSpinnerImage2.setImage(image);
                                valueSpinnerImage2.setValue(model.getOptions().getAnswers().get(j));
                                valueSpinnerImageList.add(valueSpinnerImage2);
                            }

                        }
                        final SingleSelectImageField sp = singleSelectImage8v.getSingleSelectImageField();
                        ImageButton imageButton12 = singleSelectImage8v.getButtonEdit();
                        sp.setItems(valueSpinnerImageList);

                        String answer = "";
                        if (model.getAnswer() != null) {
                            Object oSelect = model.getAnswer();

                            Log.e("Selected Answer", oSelect.toString());
                            if (oSelect instanceof String) {
                                String strSelect = (String) oSelect;
                                if (!strSelect.equals("[]")) {
                                    // The saved answer looks like "position|text", and only the
                                    // part before the bar is used. For example, "2|Yes" selects
                                    // list position 2. "[]" means nothing is selected.
                                    answer = strSelect.split("\\|")[0];
                                }
                            }
                        }

                        int position2 = 0;

                        if (!answer.equals("")) {
                            // A prefix that is not numeric throws NumberFormatException, which is
                            // not caught.
                            position2 = Integer.parseInt(answer);
                            Log.i("Position", "" + position2 + " position");
                        }


                        sp.setSelected(position2);

                        if (sp.getSingleImageModel() != null) {
                            checkingComponens(scrollView, singleSelectImage8v, sp.getSingleImageModel().getValue());
                        } else {
                            checkingComponens(scrollView, singleSelectImage8v, "");
                        }

                        sp.setOnClose(() -> {
                            Log.e("TAG", "ON CLOSE");
                            if (sp.getSingleImageModel() != null) {
                                if (sp.getSingleImageModel().getValue() != null) {
                                    if (sp.getSingleImageModel().getValue().getValue() != null) {
                                        // A real value re-selects the item at its position. A
                                        // model whose inner value is null resets the selection to
                                        // the prompt at index 0.
                                        sp.setSelected(sp.getSingleImageModel().getPosition());
                                        checkingComponens(scrollView, singleSelectImage8v, sp.getSingleImageModel().getValue().getValue());
                                    } else {
                                        checkingComponens(scrollView, singleSelectImage8v, "");
                                        sp.setSelected(0);
                                    }
                                } else {
                                    checkingComponens(scrollView, singleSelectImage8v, "");
                                }
                            }
                        });

                        imageButton12.setOnClickListener(view -> {
                            sp.performClick();
                        });

                        if (data_temp_lopping.length() > 0) {
                            System.out.println("data-temp-length => " + data_temp_lopping.length());
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == singleSelectImage8v.getId()) {
                                        if (!b.getString("answer").equals("")) {
                                            String selectedInt = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + selectedInt);
                                            String valSelect = "";
                                            if (!selectedInt.equals("[]")) {
                                                valSelect = selectedInt.split("\\|")[0];
                                            }
                                            if (!valSelect.equals("")) {
                                                Log.i("Position", "" + Integer.parseInt(valSelect) + " position");
                                            }
                                            sp.setSelected(valSelect.equals("") ? position2 : Integer.parseInt(valSelect));
                                        }
                                        break;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        LinearLayout.LayoutParams param66 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param66.setMargins(0, 5, 10, 10);
                        String desc61 = Html.fromHtml(model.getNote()).toString();
                        String desc70 = desc61.replaceAll("\n", "");
                        TextView multiselect_tv_desc = new TextView(getContext());
                        multiselect_tv_desc.setId(556 + position);
                        multiselect_tv_desc.setText(desc70);
                        multiselect_tv_desc.setLayoutParams(param66);
                        singleSelectImage8v.setTextCaption(single_select_question);
                        singleSelectImage8v.setTextDescription(multiselect_tv_desc);
                        linearLayout.addView(single_select_question);

                        if (!single_select_question.getText().toString().equals("")) {
                            linearLayout.addView(multiselect_tv_desc);
                        }
                        linearLayout.addView(singleSelectImage8v);
                        break;
                    }
                    case "multipleselect": {
                        LinearLayout multiselect_linear = new LinearLayout(getContext());
                        multiselect_linear.setId(890 + position);
                        multiselect_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView multiselect_question = new TextView(getContext());
                        multiselect_question.setId(456 + position);
                        multiselect_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        multiselect_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams30 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams30.topMargin = 40;
                        multiselect_question.setLayoutParams(layoutParams30);

                        // A plain cast. An answer that is not a String throws ClassCastException.
                        String answerAnswer = (String) model.getAnswer();

                        final MultiSelectionField8V multiSelectionField8V = new MultiSelectionField8V(getContext());
                        final TextView textViewChoose = multiSelectionField8V.getTextChoose();
                        List<String> mlMultiSelect = new ArrayList<>(model.getOptions().getAnswers());
                        Log.e("Answer Length : ", "" + mlMultiSelect.size());

                        // One flag per option, and all start unselected. Each saved entry's
                        // "index" marks one of them. An index outside the option count throws
                        // ArrayIndexOutOfBoundsException, which is not caught.
                        boolean[] selectedItems = new boolean[mlMultiSelect.size()];

                        if (answerAnswer != null && !answerAnswer.isEmpty()) {
                            textViewChoose.setVisibility(View.GONE);
                            try {
                                JSONArray mlSelectedArray = new JSONArray(answerAnswer);

                                for (int i = 0; i < mlSelectedArray.length(); i++) {
                                    JSONObject selectedJsonObject = mlSelectedArray.getJSONObject(i);
                                    int idx = selectedJsonObject.getInt("index");
                                    selectedItems[idx] = true;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                        multiSelectionField8V.setId(model.getId());
                        multiSelectionField8V.setChildrenModel(model);
                        multiSelectionField8V.setPositionChildren(position);

                        List<String> multiSelectList = new ArrayList<>();
                        multiSelectList.addAll(model.getOptions().getAnswers());

                        final MultiSelectionField sp2 = multiSelectionField8V.getMultiSelectionField();

                        ImageButton imageButton15 = multiSelectionField8V.getButtonEdit();
                        imageButton15.setVisibility(View.GONE);

                        sp2.setItems(multiSelectList);
                        sp2.setSelection(selectedItems);
                        sp2.refreshDisplayItems();

                        sp2.setOnClose(() -> {
                            Log.e("TAG", "ON CLOSE");
                            if (sp2.getSelectedItemsAsJsonObjectList().size() > 0) {
                                textViewChoose.setVisibility(View.GONE);
                                checkingComponens(scrollView, multiSelectionField8V, sp2.getSelectedItemsAsString());
                            } else {
                                textViewChoose.setVisibility(View.VISIBLE);
                                checkingComponens(scrollView, multiSelectionField8V, "");
                            }

                        });

                        imageButton15.setOnClickListener(view -> {
                            sp2.performClick();
                        });

                        if (data_temp_lopping.length() > 0) {
                            System.out.println("data-temp-length => " + data_temp_lopping.length());
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);

                                    if (b.getInt("id_field") == multiSelectionField8V.getId()) {
                                        if (!b.getString("answer").equals("")) {
                                            String selectedInt = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + selectedInt);

                                            List<String> answerMulti = new ArrayList<>(model.getOptions().getAnswers());

                                            Log.e("Answer Length : ", "" + mlMultiSelect.size());

                                            List<Integer> selectedPositions = new ArrayList<>();
                                            List<String> stringMultiselect = new ArrayList<>();

                                            try {
                                                JSONArray mlSelectedArray = new JSONArray(selectedInt);
                                                if (mlSelectedArray.length() > 0) {
                                                    for (int k = 0; k < mlSelectedArray.length(); k++) {
                                                        stringMultiselect.add(mlSelectedArray.getJSONObject(k).getString("value"));
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Drafts store {"index","value"} entries. Each stored "value"
                                            // text is matched against the option list, so renaming
                                            // an option drops that selection, and duplicate option
                                            // texts select every match.
                                            for (int i = 0; i < stringMultiselect.size(); i++) {
                                                for (int j = 0; j < answerMulti.size(); j++) {
                                                    if (stringMultiselect.get(i).equals(answerMulti.get(j))) {
                                                        selectedPositions.add(j);
                                                    }
                                                }
                                            }

                                            int[] finalSelectedPositions = Shortcut.convertIntegers(selectedPositions);
                                            sp2.setSelection(finalSelectedPositions);

                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }
                        LinearLayout.LayoutParams param93 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param93.setMargins(0, 5, 10, 10);
                        TextView multiselect_tv_desc = new TextView(getContext());
                        multiselect_tv_desc.setId(556 + position);
                        String desc97 = Html.fromHtml(model.getNote()).toString();
                        String desc98 = desc97.replaceAll("\n", "");
                        multiselect_tv_desc.setText(Html.fromHtml(desc98));
                        multiselect_tv_desc.setLayoutParams(param93);
                        multiSelectionField8V.setTextCaption(multiselect_question);
                        multiSelectionField8V.setTextDescription(multiselect_tv_desc);
                        linearLayout.addView(multiselect_question);

                        if (!multiselect_question.getText().toString().equals("")) {
                            linearLayout.addView(multiselect_tv_desc);
                        }
                        linearLayout.addView(multiSelectionField8V);
                        break;
                    }
                    case "multiselectimage": {
                        LinearLayout multiI_linear = new LinearLayout(getContext());
                        multiI_linear.setId(890 + position);
                        multiI_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView multiI_question = new TextView(getContext());
                        multiI_question.setId(456 + position);
                        multiI_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        multiI_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams31 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams31.topMargin = 40;
                        multiI_question.setLayoutParams(layoutParams31);

                        String answerofAnswer = (String) model.getAnswer();

                        final MultiSelectionImage multiSelectionImage = new MultiSelectionImage(getContext());
                        final TextView textViewChooseAnswer = multiSelectionImage.getTextChoose();
                        List<String> mlMulti = new ArrayList<>(model.getOptions().getAnswers());

                        boolean[] selected = new boolean[mlMulti.size()];

                        if (answerofAnswer != null && !answerofAnswer.isEmpty()) {
                            textViewChooseAnswer.setVisibility(View.GONE);
                            Log.e(getClass().getSimpleName(), "answer: " + answerofAnswer);
                            Log.e(getClass().getSimpleName(), "options: " + mlMulti);
                            JSONArray ansMulti = null;
                            try {
                                ansMulti = new JSONArray(answerofAnswer);

                                for (int i = 0; i < ansMulti.length(); i++) {
                                    JSONObject indexJson = ansMulti.getJSONObject(i);
                                    int idx = indexJson.getInt("index");
                                    selected[idx] = true;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        multiSelectionImage.setChildrenModel(model);
                        multiSelectionImage.setId(model.getId());
                        multiSelectionImage.setPositionChildren(position);

                        ArrayList<String> multiList = new ArrayList<>();
                        multiList.addAll(model.getOptions().getAnswers());

                        ArrayList<String> multiImgList = new ArrayList<>();
                        // This copy of the image list is never used. Because addAll is called on
                        // it, a null image list throws here.
                        multiImgList.addAll(model.getOptions().getImages());

                        final FieldMultiImage sp3 = multiSelectionImage.getFieldMultiImage();
                        ImageButton imageButton8 = multiSelectionImage.getButtonEdit();
                        imageButton8.setVisibility(View.GONE);

                        sp3.setItems(multiList);

                        sp3.setSelection(selected);
                        sp3.refreshDisplayItems();

                        sp3.setOnClose(() -> {
                            if (sp3.getSelectedItemsAsJsonObjectList().size() > 0) {
                                textViewChooseAnswer.setVisibility(View.GONE);
                                checkingComponens(scrollView, multiSelectionImage, sp3.getSelectedItemsAsString());
                            } else {
                                textViewChooseAnswer.setVisibility(View.VISIBLE);
                                checkingComponens(scrollView, multiSelectionImage, "");
                            }

                        });
                        imageButton8.setOnClickListener(view -> {
                            sp3.performClick();
                        });


                        if (data_temp_lopping.length() > 0) {
                            System.out.println("data-temp-length => " + data_temp_lopping.length());
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == multiSelectionImage.getId()) {
                                        if (!b.getString("answer").equals("")) {
                                            String selectedInt = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + selectedInt);

                                            List<String> answerMulti = new ArrayList<>(model.getOptions().getAnswers());

                                            Log.e("Answer Length : ", "" + mlMulti.size());

                                            List<Integer> selectedPositions = new ArrayList<>();
                                            List<String> stringMultiselect = new ArrayList<>();

                                            try {
                                                JSONArray mlSelectedArray = new JSONArray(selectedInt);
                                                if (mlSelectedArray.length() > 0) {
                                                    for (int k = 0; k < mlSelectedArray.length(); k++) {
                                                        stringMultiselect.add(mlSelectedArray.getJSONObject(k).getString("value"));
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            for (int i = 0; i < stringMultiselect.size(); i++) {
                                                for (int j = 0; j < answerMulti.size(); j++) {
                                                    if (stringMultiselect.get(i).equals(answerMulti.get(j))) {
                                                        selectedPositions.add(j);
                                                    }
                                                }
                                            }

                                            int[] finalSelectedPositions = Shortcut.convertIntegers(selectedPositions);
                                            multiSelectionImage.getFieldMultiImage().setSelection(finalSelectedPositions);
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }
                        LinearLayout.LayoutParams param100 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param100.setMargins(0, 5, 10, 10);
                        TextView multiI_tv_desc = new TextView(getContext());
                        multiI_tv_desc.setId(556 + position);
                        String desc104 = Html.fromHtml(model.getNote()).toString();
                        String desc105 = desc104.replaceAll("\n", "");
                        multiI_tv_desc.setText(Html.fromHtml(desc105));
                        multiI_tv_desc.setLayoutParams(param100);
                        multiSelectionImage.setTextCaption(multiI_question);
                        multiSelectionImage.setTextDescription(multiI_tv_desc);
                        linearLayout.addView(multiI_question);

                        if (!multiI_question.getText().toString().equals("")) {
                            linearLayout.addView(multiI_tv_desc);
                        }
                        linearLayout.addView(multiSelectionImage);

                        break;
                    }
                    case "autocomplete": {
                        final EditTextObject valueEditText8 = new EditTextObject();
                        valueEditText8.setTitle(fieldModel.getCaption());
                        valueEditText8.setQuestion(model.getName() + ". " + model.getCaption());

                        valueEditText8.setDescription(Html.fromHtml(model.getNote()).toString());
                        LinearLayout autocomplete_linear = new LinearLayout(getContext());
                        autocomplete_linear.setId(890 + position);
                        autocomplete_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView autocomplete_tv_question = new TextView(getContext());
                        autocomplete_tv_question.setId(456 + position);
                        autocomplete_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        autocomplete_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams11.topMargin = 40;
                        autocomplete_tv_question.setLayoutParams(layoutParams11);

                        List<Long> arrayTime9 = new ArrayList<>();
                        arrayTime9.add(System.currentTimeMillis());

                        valueEditText8.setType(model.getOptions().getType());

                        final AutoCompleteField8V autoCompleteField8V = new AutoCompleteField8V(getContext());
                        autoCompleteField8V.setId(model.getId());

                        autoCompleteField8V.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    Log.e("TextField", "TextField - Focus");
                                }
                            }
                        });


                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == autoCompleteField8V.getId()) {
                                        System.out.println("data-temp-answer => " + autoCompleteField8V.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + ans);
                                            autoCompleteField8V.getAutoCompleteField().setText(ans.split("\\|", 2)[1]);
                                            autoCompleteField8V.setPosition(Integer.parseInt(ans.split("\\|")[0]));
                                        }

                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        final AutoCompleteField auto = autoCompleteField8V.getAutoCompleteField();
                        ImageButton imageButton10 = autoCompleteField8V.getButtonEdit();

                        // Focus is off so that tapping opens the picker dialog instead of typing
                        // into the field.
                        auto.setFocusableInTouchMode(false);
                        auto.setFocusable(false);

                        auto.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                arrayTime9.add(System.currentTimeMillis());
                                long durationTime = arrayTime9.get(0);
                                long endTime = arrayTime9.get(arrayTime9.size() - 1);
                                long durationFinal = endTime - durationTime;

                                autoCompleteField8V.setTime(durationFinal);

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Both branches do the same thing.
                                if (MainSurveyActivity.Companion.isExtraPreview()) {
                                    autoCompleteField8V.setAnswerReview(s.toString());
                                    checkingComponens(scrollView, autoCompleteField8V, s.toString());
                                } else {
                                    autoCompleteField8V.setAnswerReview(s.toString());
                                    checkingComponens(scrollView, autoCompleteField8V, s.toString());
                                }
                            }
                        });
                        autoCompleteField8V.setChildrenModel(model);
                        autoCompleteField8V.setPositionChildren(position);

                        List autoCompleteList = new ArrayList<>();

                        auto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialogAutoComplete(autoCompleteList, arrayTime9, autoCompleteField8V, auto);
                            }
                        });

                        if (model.getOptions() != null) {
                            autoCompleteList.addAll(model.getOptions().getAnswers());
                        }
                        valueEditText8.setItemsAutocomplete(autoCompleteList);
                        auto.setThreshold(1);

                        String answerAutoComplete = "";
                        Object objAutoCompl = model.getAnswer();
                        if (objAutoCompl instanceof String) {
                            if (!objAutoCompl.toString().equals("")) {
                                String answerText;
                                // The answer is "position|text", for example "3|Jakarta", which
                                // selects position 3 and shows "Jakarta". A non-"[]" value without
                                // a bar throws ArrayIndexOutOfBoundsException at index 1.
                                if (!objAutoCompl.equals("[]")) {
                                    answerAutoComplete = objAutoCompl.toString().split("\\|")[0];
                                    answerText = objAutoCompl.toString().split("\\|")[1];
                                } else {
                                    answerAutoComplete = "";
                                    answerText = "";
                                }
                                auto.setText(answerText);
                            }
                        }

                        int positionAutoComplete = autoCompleteField8V.getPosition();

                        if (!answerAutoComplete.equals("")) {
                            positionAutoComplete = Integer.parseInt(answerAutoComplete);
                        }

                        autoCompleteField8V.setPosition(positionAutoComplete);

                        imageButton10.setOnClickListener(view -> showDialogAutoComplete(autoCompleteList, arrayTime9, autoCompleteField8V, auto));

                        LinearLayout.LayoutParams param37 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param37.setMargins(0, 5, 10, 10);
                        TextView autocomplete_tv_desc = new TextView(getContext());
                        autocomplete_tv_desc.setId(556 + position);
                        String desc25 = Html.fromHtml(model.getNote()).toString();
                        String desc26 = desc25.replaceAll("\n", "");
                        autocomplete_tv_desc.setText(desc26);
                        autocomplete_tv_desc.setLayoutParams(param37);
                        autoCompleteField8V.setTextCaption(autocomplete_tv_question);
                        autoCompleteField8V.setTextDescription(autocomplete_tv_desc);
                        linearLayout.addView(autocomplete_tv_question);

                        if (!autocomplete_tv_question.getText().toString().equals("")) {
                            linearLayout.addView(autocomplete_tv_desc);
                        }
                        linearLayout.addView(autoCompleteField8V);
                        break;
                    }
                    case "slidernumber": {
                        SliderObjectValue sliderNumberObject = new SliderObjectValue();

                        LinearLayout slidernumber_linear = new LinearLayout(getContext());
                        slidernumber_linear.setId(890 + position);
                        slidernumber_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView slidernumber_tv_question = new TextView(getContext());
                        slidernumber_tv_question.setId(456 + position);
                        slidernumber_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        slidernumber_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams27 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams27.topMargin = 40;
                        slidernumber_tv_question.setLayoutParams(layoutParams27);

                        List<Long> arrayTime10 = new ArrayList<>();
                        arrayTime10.add(System.currentTimeMillis());

                        final SliderNumber8V sliderNumber8V = new SliderNumber8V(getContext());
                        sliderNumber8V.setId(model.getId());

                        Object objSlider = model.getAnswer();
                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == sliderNumber8V.getId()) {
                                        System.out.println("data-temp-answer => " + sliderNumber8V.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + ans);
                                            // The draft takes the model answer's place, so
                                            // setValueFromData below applies it.
                                            objSlider = ans;
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }
                        sliderNumber8V.setChildrenModel(model);
                        sliderNumber8V.setPositionChildren(position);

                        if (model.getOptions() != null) {
                            sliderNumberObject.setValueTextKanan(model.getOptions().getRightlabel());
                            sliderNumberObject.setValueTextKiri(model.getOptions().getLeftlabel());
                            sliderNumberObject.setSeekBarMax(model.getOptions().getMaxvalue());
                            sliderNumberObject.setSeekBarInterval(model.getOptions().getStepvalue());

                            if (objSlider instanceof String) {
                                if (!objSlider.toString().equals("")) {
                                    sliderNumberObject.setSeekBarProgress(Integer.valueOf(objSlider.toString()));
                                    sliderNumberObject.setValueTextTengah(objSlider.toString());
                                } else {
                                    sliderNumberObject.setSeekBarProgress(model.getOptions().getInitialvalue());
                                    sliderNumberObject.setValueTextTengah(String.valueOf(model.getOptions().getInitialvalue()));
                                }
                            } else if (objSlider instanceof Integer){
                                if (!objSlider.toString().equals("")) {
                                    sliderNumberObject.setSeekBarProgress((Integer) objSlider);
                                    sliderNumberObject.setValueTextTengah(objSlider.toString());
                                } else {
                                    sliderNumberObject.setSeekBarProgress(model.getOptions().getInitialvalue());
                                    sliderNumberObject.setValueTextTengah(String.valueOf(model.getOptions().getInitialvalue()));
                                }
                            }
                        }

                        sliderNumber8V.setValueFromData(sliderNumberObject);

                        TextView labelvalueTengahNumber = sliderNumber8V.getLabelValueTengah();
                        SeekBar seekBarNumber = sliderNumber8V.getSeekBar();

                        seekBarNumber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                arrayTime10.add(System.currentTimeMillis());
                                long durationTime = arrayTime10.get(0);
                                long endTime = arrayTime10.get(arrayTime10.size() - 1);
                                long durationFinal = endTime - durationTime;

                                sliderNumber8V.setTime(durationFinal);

                                // snap the progress down to a multiple of the step interval
                                int prog = progress / sliderNumberObject.getSeekBarInterval() * sliderNumberObject.getSeekBarInterval();
                                sliderNumberObject.setSeekBarProgress(prog);

                                labelvalueTengahNumber.setText(String.valueOf(prog));
                                checkingComponens(scrollView, sliderNumber8V, prog);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        LinearLayout.LayoutParams param51 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param51.setMargins(0, 5, 10, 10);
                        TextView slidernumber_tv_desc = new TextView(getContext());
                        slidernumber_tv_desc.setId(556 + position);
                        String desc55 = Html.fromHtml(model.getNote()).toString();
                        slidernumber_tv_desc.setText(desc55);
                        slidernumber_tv_desc.setLayoutParams(param51);
                        sliderNumber8V.setTextCaption(slidernumber_tv_question);
                        sliderNumber8V.setTextDescription(slidernumber_tv_desc);
                        linearLayout.addView(slidernumber_tv_question);

                        if (!slidernumber_tv_question.getText().toString().equals("")) {
                            linearLayout.addView(slidernumber_tv_desc);
                        }
                        linearLayout.addView(sliderNumber8V);
                        break;
                    }
                    case "slider": {
                        SliderObjectValue sliderObjectValue = new SliderObjectValue();

                        LinearLayout slidertext_linear = new LinearLayout(getContext());
                        slidertext_linear.setId(890 + position);
                        slidertext_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView slidertext_tv_question = new TextView(getContext());
                        slidertext_tv_question.setId(456 + position);
                        slidertext_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        slidertext_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams29 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams29.topMargin = 40;
                        slidertext_tv_question.setLayoutParams(layoutParams29);

                        List<Long> arrayTime12 = new ArrayList<>();
                        arrayTime12.add(System.currentTimeMillis());

                        final SliderText8V sliderText8V = new SliderText8V(getContext());
                        sliderText8V.setId(model.getId());

                        Object objSlider = model.getAnswer();
                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == sliderText8V.getId()) {
                                        System.out.println("data-temp-answer => " + sliderText8V.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + ans);
                                            // The draft ("progress|label") takes the model
                                            // answer's place, so setValueFromData below applies it.
                                            objSlider = ans;
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }
                        sliderText8V.setChildrenModel(model);
                        sliderText8V.setPositionChildren(position);

                        if (model.getOptions() != null) {
                            List<String> listOption = model.getOptions().getAnswers();
                            sliderObjectValue.setValues(listOption);

                            // initial kiri - kanan value
                            String firstOption = sliderObjectValue.getValues().get(0);
                            String lastOption = sliderObjectValue.getValues().get(sliderObjectValue.getValues().size() - 1);

                            if (objSlider instanceof String) {
                                if (!objSlider.toString().equals("")) {
                                    // The saved answer is "progress|label", for example "50|Good".
                                    String[] seekBarData = objSlider.toString().trim().split("\\|");
                                    int seekProgress = 0;
                                    seekProgress = Integer.valueOf(seekBarData[0].trim());
                                    sliderObjectValue.setSeekBarProgress(seekProgress);
                                    if (seekBarData.length > 1) {
                                        sliderObjectValue.setValueTextTengah(seekBarData[1].trim());
                                    } else {
                                        sliderObjectValue.setValueTextTengah("");
                                    }
                                } else {
                                    sliderObjectValue.setSeekBarProgress(0);
                                    sliderObjectValue.setValueTextTengah(firstOption);
                                }
                            }

                            sliderObjectValue.setValueTextKanan(lastOption);
                            sliderObjectValue.setValueTextKiri(firstOption);
                            sliderObjectValue.setSeekBarMax(100);
                            // The 0-100 bar is divided into equal steps, one per option. With 4
                            // options the step is 25. More than 100 options makes the step 0, and
                            // the division in the listener then gives Infinity or NaN.
                            sliderObjectValue.setSeekBarInterval(100 / listOption.size());
                        }

                        sliderText8V.setValueFromData(sliderObjectValue);

                        TextView labelValueTengah = sliderText8V.getLabelValueTengah();
                        SeekBar seekBar2 = sliderText8V.getSeekBar();

                        labelValueTengah.setText(sliderObjectValue.getValueTextTengah());
                        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                arrayTime12.add(System.currentTimeMillis());
                                long durationTime = arrayTime12.get(0);
                                long endTime = arrayTime12.get(arrayTime12.size() - 1);
                                long durationFinal = endTime - durationTime;

                                sliderText8V.setTime(durationFinal);

                                // progress / step, rounded, gives a 1-based option number. For
                                // example, progress 60 with step 25 gives 2.4, which rounds to 2
                                // and shows option index 1. A result of 0 clears the label. A
                                // result above the option count shows the last option.
                                float intervalData = Math.round((progress / (float) sliderObjectValue.getSeekBarInterval()));
                                sliderObjectValue.setSeekBarProgress(progress);
                                String labelText = "";
                                if (intervalData > 0) {
                                    labelText = sliderObjectValue.getValues().get(Math.min(Math.round(intervalData), sliderObjectValue.getValues().size()) - 1);
                                }
                                labelValueTengah.setText(labelText);
                                checkingComponens(scrollView, sliderText8V, labelText);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        LinearLayout.LayoutParams param52 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param52.setMargins(0, 5, 10, 10);
                        TextView slidertext_tv_desc = new TextView(getContext());
                        slidertext_tv_desc.setId(556 + position);
                        String desc56 = Html.fromHtml(model.getNote()).toString();
                        String desc57 = desc56.replaceAll("\n", "");
                        slidertext_tv_desc.setText(desc57);
                        slidertext_tv_desc.setLayoutParams(param52);
                        sliderText8V.setTextCaption(slidertext_tv_question);
                        sliderText8V.setTextDescription(slidertext_tv_desc);
                        linearLayout.addView(slidertext_tv_question);

                        if (!slidertext_tv_question.getText().toString().equals("")) {
                            linearLayout.addView(slidertext_tv_desc);
                        }
                        linearLayout.addView(sliderText8V);
                        break;
                    }
                    case "rating": {
                        // RATING
                        Log.d("TAG", "Anda di sini" );
                        final RatingObjectValue valueRating = new RatingObjectValue();
                        valueRating.setTitle(fieldModel.getCaption());
                        valueRating.setQuestion(model.getName() + ". " + model.getCaption());

                        valueRating.setDescription(Html.fromHtml(model.getNote()).toString());
                        LinearLayout rating_linear = new LinearLayout(getContext());
                        rating_linear.setId(890 + position);
                        rating_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView rating_tv_question = new TextView(getContext());
                        rating_tv_question.setId(456 + position);
                        rating_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        rating_tv_question.setTextColor(Color.BLACK);
                        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams15.topMargin = 40;
                        rating_tv_question.setLayoutParams(layoutParams15);

                        List<Long> arrayTime4 = new ArrayList<>();
                        arrayTime4.add(System.currentTimeMillis());

                        final RatingBar8V ratingBar8V = new RatingBar8V(getContext());
                        ratingBar8V.setId(model.getId());

                        valueRating.setType(model.getOptions().getType());
                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == ratingBar8V.getId()) {
                                        System.out.println("data-temp-answer => " + ratingBar8V.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + ans);
                                            // A draft answer that is not numeric throws
                                            // NumberFormatException. Only JSONException is caught.
                                            ratingBar8V.getRatingBar().setRating(Float.parseFloat(ans));
                                        }
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("data-length", "Panjang: " + data_temp_lopping.length());
                        }

                        final RatingBar ratingBar = ratingBar8V.getRatingBar();

                        Object object6 = model.getAnswer();

                        if (object6 instanceof String) {
                            if (!object6.toString().equals("")) {
                                ratingBar.setRating(Float.parseFloat(object6.toString()));
                            }
                        }

                        ratingBar8V.setChildrenModel(model);
                        ratingBar8V.setPositionChildren(position);

                        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
                            arrayTime4.add(System.currentTimeMillis());
                            long durationTime = arrayTime4.get(0);
                            long endTime = arrayTime4.get(arrayTime4.size() - 1);
                            long durationFinal = endTime - durationTime;

                            ratingBar8V.setTime(durationFinal);

                            Log.d("TAG", "cek rating " + ratingBar1.getRating());
                            checkingComponens(scrollView, ratingBar8V, ratingBar1.getRating());
                        });
                        LinearLayout.LayoutParams param33 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param33.setMargins(0, 5, 10, 10);
                        TextView rating_tv_desc = new TextView(getContext());
                        rating_tv_desc.setId(556 + position);
                        String desc31 = Html.fromHtml(model.getNote()).toString();
                        rating_tv_desc.setText(desc31);
                        rating_tv_desc.setLayoutParams(param33);
                        ratingBar8V.setTextCaption(rating_tv_question);
                        ratingBar8V.setTextDescription(rating_tv_desc);
                        linearLayout.addView(rating_tv_question);

                        if (!rating_tv_question.getText().toString().equals("")) {
                            linearLayout.addView(rating_tv_desc);
                        }
                        linearLayout.addView(ratingBar8V);
                        break;
                    }
                    case "staticimage": {
                        LinearLayout staticimage_linear = new LinearLayout(getContext());
                        staticimage_linear.setId(890 + position);
                        staticimage_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView staticimage_tv_question = new TextView(getContext());
                        staticimage_tv_question.setId(456 + position);
                        staticimage_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        staticimage_tv_question.setTextColor(Color.BLACK);

                        StaticImageField staticImageField = new StaticImageField(getContext());
                        staticImageField.setId(model.getId());
                        staticImageField.setTime(0L);

                        if (model.getOptions() != null) {
                            String answerImage = "";
                            String img = "";
                            if (model.getOptions().getImages() != null) {
                                // only the last image in the list is shown
                                for (int i = 0; i < model.getOptions().getImages().size(); i++) {
                                    img = model.getOptions().getImages().get(i).toString();
                                }
                                answerImage = img;
                            }
                            staticImageField.setAnswer(answerImage);
                            if (answerImage.equals("")) {
                                // An empty image is handled by loading the no_image drawable
                                // directly.
                                Picasso.with(getContext()).load(R.drawable.no_image).placeholder(R.drawable.no_image).into(staticImageField);
                            } else {
                                Picasso.with(getContext()).load(answerImage).placeholder(R.drawable.no_image).into(staticImageField);
                            }

                        }


                        staticImageField.setChildrenModel(model);
                        staticImageField.setPositionChildren(position);

                        LinearLayout.LayoutParams param50 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param50.setMargins(0, 5, 10, 20);
                        TextView staticimage_tv_desc = new TextView(getContext());
                        staticimage_tv_desc.setId(556 + position);
                        String desc52 = Html.fromHtml(model.getNote()).toString();
                        String desc53 = desc52.replaceAll("\n", "");
                        staticimage_tv_desc.setText(desc53);
                        staticimage_tv_desc.setLayoutParams(param50);

                        linearLayout.addView(staticimage_tv_question);

                        if (!staticimage_tv_question.getText().toString().equals("")) {
                            linearLayout.addView(staticimage_tv_desc);
                        }
                        linearLayout.addView(staticImageField);
                        break;
                    }
                    default: {

                        LinearLayout question_linear = new LinearLayout(getContext());
                        question_linear.setId(890 + position);
                        question_linear.setOrientation(LinearLayout.VERTICAL);

                        TextView default_tv_question = new TextView(getContext());
                        default_tv_question.setId(456 + position);
                        default_tv_question.setText(String.format("%s. %s", model.getName(), model.getCaption()));

                        // The caption view is hidden because the StaticTextField shows the same
                        // "name. caption" text itself.
                        default_tv_question.setVisibility(View.GONE);
                        default_tv_question.setTextColor(Color.BLACK);

                        StaticTextField staticTextField2 = new StaticTextField(getContext());
                        staticTextField2.setId(model.getId());
                        staticTextField2.setTime(0L);
                        staticTextField2.setText(String.format("%s. %s", model.getName(), model.getCaption()));
                        staticTextField2.setChildrenModel(model);
                        staticTextField2.setPositionChildren(position);

                        LinearLayout.LayoutParams param35_2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        param35_2.setMargins(0, 5, 10, 20);
                        TextView statictext_tv_desc2 = new TextView(getContext());
                        statictext_tv_desc2.setId(556 + position);
                        String desc20_2 = Html.fromHtml(model.getNote()).toString();
                        String desc21_2 = desc20_2.replaceAll("\n", "");
                        statictext_tv_desc2.setText(desc21_2);
                        statictext_tv_desc2.setLayoutParams(param35_2);

                        linearLayout.addView(default_tv_question);
                        staticTextField2.setTextDescription(statictext_tv_desc2);

                        if (!statictext_tv_desc2.getText().toString().equals("")) {
                            linearLayout.addView(statictext_tv_desc2);
                        }
                        linearLayout.addView(staticTextField2);

                        break;
                    }
                }
            }
        }

        scrollView.addView(linearLayout);
        //navigation - footer
        RelativeLayout linearLayoutFooter = new RelativeLayout(getContext());
        linearLayoutFooter.setId(785);
        RelativeLayout.LayoutParams linearLayoutParamsFooter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParamsFooter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayoutFooter.setLayoutParams(linearLayoutParamsFooter);
        linearLayoutFooter.setBackgroundColor(Color.TRANSPARENT);

        // hide the footer while the keyboard is open
        KeyboardVisibilityEvent.setEventListener(
                getActivity(),
                isOpen -> {
                    if (isOpen) {
                        linearLayoutFooter.setVisibility(View.GONE);
                    } else {
                        linearLayoutFooter.setVisibility(View.VISIBLE);
                    }
                });

        //next button
        ImageButton next_button = new ImageButton(getContext());
        next_button.setImageResource(R.drawable.ic_arrow_forward_white_48dp);
        next_button.setId(217);
        next_button.setPadding(10, 10, 10, 10);
        next_button.setBackgroundColor(getResources().getColor(R.color.green_button));
        RelativeLayout.LayoutParams next_button_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        next_button_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        next_button.setLayoutParams(next_button_params);
        next_button.setOnClickListener(v -> {

            // The answers are saved before navigating in either direction, so moving between pages
            // does not lose input.
            saveAnswers(scrollView);

            // On the last page, which is index fragmentTotal - 1, the next button opens the review
            // screen instead of swiping.
            if (fragmentPosition < fragmentTotal - 1) {
                swipePager(fragmentPosition + 1);
            } else {
                Intent intent = new Intent(getActivity(), ReviewActivity.class);
                intent.putExtra("questionmodel", surveyQuestionModel);
                intent.putExtra("STATUS_COMPLETED", true);
                intent.putExtra("savedModel", surveySavedModel);
                if (MainSurveyActivity.Companion.isExtraPreview()) {
                    intent.putExtra("isPreview", MainSurveyActivity.Companion.isExtraPreview());
                }
                intent.putExtra("observerIds", MainSurveyActivity.Companion.getExtraObserverIds());
                ((Activity)getContext()).startActivityForResult(intent, 0);
            }
            MainSurveyActivity.Companion.stopAudioPlayer();
        });
        //back button
        ImageButton back_button = new ImageButton(getContext());
        back_button.setImageResource(R.drawable.ic_arrow_back_white_48dp);
        back_button.setId(287);
        back_button.setBackgroundColor(getResources().getColor(R.color.green_button));
        back_button.setPadding(10, 10, 10, 10);
        RelativeLayout.LayoutParams back_button_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        back_button_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        back_button.setLayoutParams(back_button_params);
        back_button.setOnClickListener(v -> {
            saveAnswers(scrollView);
            if (fragmentPosition > 0) {
                swipePager(fragmentPosition - 1);
            }
            MainSurveyActivity.Companion.stopAudioPlayer();
        });


        RelativeLayout.LayoutParams paramButton = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These rules are built but never applied to any view.
        paramButton.addRule(RelativeLayout.LEFT_OF, next_button.getId());
        paramButton.addRule(RelativeLayout.RIGHT_OF, back_button.getId());

        if (fragmentPosition == 0) back_button.setVisibility(View.GONE);
        else back_button.setVisibility(View.VISIBLE);

        linearLayoutFooter.addView(back_button);
        linearLayoutFooter.addView(next_button);

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(10, 0, 10, 0);
        // The ScrollView fills the space between the header (id 248) and the footer (id 785). Both
        // need their ids set before this point.
        param.addRule(RelativeLayout.BELOW, linearLayoutHeader.getId());
        param.addRule(RelativeLayout.ABOVE, linearLayoutFooter.getId());
        scrollView.setLayoutParams(param);

        questionLayout.addView(linearLayoutHeader);
        questionLayout.addView(scrollView);
        questionLayout.addView(linearLayoutFooter);
        parent.addView(questionLayout);
        Log.e("Lifecicle", "CreateView Created");
        // In preview mode the next button is clicked automatically as soon as the view is built.
        // That saves the answers and moves to the following page, and on the last page it opens
        // the review.
        if (MainSurveyActivity.Companion.isExtraPreview()) {
            next_button.performClick();
        }
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString(RequestCode.CameraImageUri) != null) {
                picUri = Uri.parse(savedInstanceState.getString(RequestCode.CameraImageUri));
            }

            if (savedInstanceState.getString(RequestCode.CameraVideoUri) != null) {
                videoUri = Uri.parse(savedInstanceState.getString(RequestCode.CameraVideoUri));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("FRAGMENT DESTROY", "DESTROY VIEW FRAGMENT");
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {

        // To log the extra incoming data
        if (intent != null) {
            // Check if there is any extra bundled
            Bundle extras = intent.getExtras();

            if (extras != null) {
                // Only proceed if the bundle extra is not null
                Set<String> keys = extras.keySet();
                for (String key : keys) {
                    Object val = extras.get(key);
                    Log.d(getClass().getSimpleName(), "EXTRAS: " + String.format("%s %s (%s)", key, val, val != null ? val.getClass().getName() : null));
                }
            } else {
                Log.e(getClass().getSimpleName(), "Extras: is null");
            }
        } else {
            Log.e(getClass().getSimpleName(), "Intent: is null");
        }

        // Only successful results are handled. A cancelled camera, picker, recorder or scanner
        // returns nothing to a component.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 125: { // Take picture from gallery
                    if (intent != null) {
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getApplicationContext().getContentResolver(), intent.getData());

                            // Save the bitmap to the output file
                            File outputFile = getOutputMediaFile();
                            // picUri is set here so that onSaveInstanceState keeps it if the
                            // fragment is recreated.
                            picUri = Uri.fromFile(outputFile);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The bitmap is written once as JPEG at quality 90, then passed
                            // through ImageUtil.compressImage again.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                            FileOutputStream fo = new FileOutputStream(outputFile);
                            fo.write(baos.toByteArray());
                            fo.close();

                            // From here on the compressed path is used, not outputFile.
                            String compressFilePath = ImageUtil.compressImage(outputFile.getAbsolutePath(), picUri.toString(), getContext());

                            Image8v image8v = getImage8v();
                            image8v.setImageCapture(compressFilePath);

                            ImageView imageView = image8v.getImageCapture();
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            System.out.println("ID Image : onActivityResult " + image8v.getId());
                            // checking questions
                            checkingComponens(scrollView, image8v, compressFilePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                }
                case RequestCode.USE_VIDEO: { // Video recorded to videoUri
                    Video8v video8v = getVideo8v();
                    if (videoUri != null) {
                        Uri uriData = videoUri;

                        MediaPlayer mp = MediaPlayer.create(getContext(), uriData);
                        int duration = mp != null ? mp.getDuration() : 0;
                        // The duration comes from the file itself, not from the elapsed time
                        // measured below; a file the player cannot open gives 0.
                        video8v.setDuration(duration);
                        if (mp != null) mp.release();

                        // Elapsed time since the recording was started, in milliseconds.
                        long time = System.currentTimeMillis() - video8v.getStartTime();

                        video8v.setVideoCapture(uriData.getPath());
                        video8v.setEndTime(System.currentTimeMillis());
                        video8v.setTime(time);

                        final Bitmap videoThumb;
                        String videoUrl = uriData.toString();
                        // The file name is the text after the last slash, so ".../v1.mp4" gives
                        // "v1.mp4". The thumbnail is then looked up by that name in the videos
                        // directory, so the recorded file must be stored there.
                        String videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);

                        videoThumb = ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + PathConfig.videos + "/" + videoFileName, MediaStore.Images.Thumbnails.MINI_KIND);

                        ImageView relativeImg = video8v.getImageCapture();
                        relativeImg.setAdjustViewBounds(true);
                        relativeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        relativeImg.setImageBitmap(videoThumb);

                        relativeImg.setOnClickListener(v -> Shortcut.playVideoIntent(getContext(), uriData.toString()));

                        TextView textViewDur = video8v.getTextViewDuration();
                        textViewDur.setVisibility(View.VISIBLE);
                        textViewDur.setText(UtilTools.milliSecondsToTimer(video8v.getDuration()));

                        ImageView imageView = video8v.getImagePlay();
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(v -> Shortcut.playVideoIntent(getContext(), uriData.toString()));

                        // checking questions
                        String videoPath = uriData.getPath();
                        checkingComponens(scrollView, video8v, videoPath);

                    }
                    break;
                }
                case 126: { // Picked video: copy it to videoUri

                    if (intent != null && intent.getData() != null && getContext() != null) {
                        Uri uriData = intent.getData();
                        String[] whatWeWant = {MediaStore.Video.Media.DATA,};
                        Cursor cursor = getContext().getContentResolver().query(uriData, whatWeWant, null, null, null);

                        if (cursor != null) {
                            // Only the first row of the query is read. A query with no row, or
                            // no file path in it, leaves no file to copy.
                            int indexDATA = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                            cursor.moveToFirst();

                            String path = cursor.getCount() > 0 ? cursor.getString(indexDATA) : null;
                            if (path == null) {
                                cursor.close();
                                break;
                            }
                            uriData = Uri.parse(path);
                            cursor.close();

                            File sourceLocation = new File(uriData.getPath());
                            // The picked video is copied over the file at videoUri, so videoUri
                            // must already be set before the picker returns.
                            File targetLocation = new File(videoUri.getPath());

                            try {
                                InputStream in = new FileInputStream(sourceLocation);
                                OutputStream out = new FileOutputStream(targetLocation);

                                byte[] buf = new byte[1024];
                                int len;

                                // read returns -1 at end of stream. The loop stops on 0 as well.
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }

                                out.close();
                                in.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), "Something is wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Log.e(getClass().getSimpleName(), "data is null");
                    }

                    Log.d(getClass().getSimpleName(), "videoUri = " + videoUri);
                    break;
                }
                case 999: { // Picture path returned by the camera screen

                    // The image path comes from the "path" extra, but the result is only handled
                    // when picUri was set before the camera was launched.
                    if (intent != null && picUri != null) {
                        String file_path = intent.getStringExtra("path");
                        String compressFile = getFilename(file_path);
                        String compressFilePath = ImageUtil.compressImage(compressFile, file_path, getContext());

                        Image8v image8v = getImage8v();
                        image8v.setImageCapture(compressFilePath);

                        ImageView imageView = image8v.getImageCapture();
                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        System.out.println("ID Image : onActivityResult " + image8v.getId());
                        // checking questions
                        checkingComponens(scrollView, image8v, compressFilePath);
                    }

                    break;
                }
                case RequestCode.USE_VOICE: {
                    Log.e("GENERAL SAVED", "DATA DARI VOICE");
                    // The result is handled only when a "voice" extra is present. Its "duration"
                    // falls back to 0 when missing.
                    if (intent.getStringExtra("voice") != null) {
                        String value = intent.getStringExtra("voice");
                        Log.e("GENERAL SAVED - Value", value);
                        long duration = intent.getLongExtra("duration", 0);

                        Voice8v voice8v = getVoice8v();
                        voice8v.setVoiceCapture(value, duration);
                        voice8v.setTime(duration);

                        //button play voice
                        voice8v.getImagePlay().setOnClickListener(v -> voice8v.play(getContext(), value));

                        // checking questions
                        checkingComponens(scrollView, voice8v, value);
                    }
                    break;
                }
                case RequestCode.USE_SIGNATURE: { // Signature image received
                    if (intent.getStringExtra("signature") != null) {
                        String value = intent.getStringExtra("signature");
                        Log.e("SIGNATURE", value);
                        // An empty signature path leaves the component unchanged.
                        if (!value.equals("")) {
                            Signature8v signature8v = getSignature8v();
                            signature8v.setImageCapture(value);

                            ImageView imageView = signature8v.getImageCapture();
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            System.out.println("ID Image : onActivityResult " + signature8v.getId());
                            // checking questions
                            checkingComponens(scrollView, signature8v, value);
                        }
                    }

                    break;
                }
                // Any request code without its own case is treated as a barcode scan result. Java
                // matches case labels exactly, so placing default before case 99 does not stop 99
                // from reaching its own case.
                default: { // Scan barcode
                    IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

                    if (scanningResult != null) {
                        String contents;
                        // Null contents means the scan produced no code, so only the toast is
                        // shown.
                        if (scanningResult.getContents() == null) {
                            toast = "Cancelled";
                        } else {
                            toast = "Success";
                            contents = scanningResult.getContents();
                            Barcode8v barcode8v = getBarcode8v();
                            barcode8v.setImageCapture(contents);

                            ImageView imageView = barcode8v.getImageCapture();
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            System.out.println("ID Image : onActivityResult " + barcode8v.getId());
                            // checking questions
                            checkingComponens(scrollView, barcode8v, contents);
                        }

                        displayToast();
                    }
                    break;
                }

                case RequestCode.USE_CRCODE: {
                    IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

                    if (scanningResult != null) {
                        String contents;
                        if (scanningResult.getContents() == null) {
                            toast = "Cancelled from fragment";
                        } else {
                            toast = "Success";
                            contents = scanningResult.getContents();
                            Barcode8v barcode8v = getBarcode8v();
                            barcode8v.setImageCapture(contents);

                            ImageView imageView = barcode8v.getImageCapture();
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            System.out.println("ID Image : onActivityResult " + barcode8v.getId());
                            // checking questions
                            checkingComponens(scrollView, barcode8v, contents);
                        }

                        displayToast();
                    }

                    break;
                }


            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Conditional visibility is rolled back from the scroll view each time the fragment
        // resumes.
        this.rollBackConditional(scrollView);
    }

    /**
     * Callback from a text dialog: key 1 fills the number field, 2 the text field and 3 the
     * autocomplete field. Any other key is ignored.
     */
    @Override
    public void completed(int key, String result) {
        if(key == 1)
            getNumberField8V().getTextField().setText(result);
        else if(key == 2)
            getTextField8V().getTextField().setText(result);
        else if(key == 3)
            getAutoCompleteField8V().getAutoCompleteField().setText(result);
    }

    @Override
    public void completed(String answer) {

    }

    private void dialogPhoto(){

        final CharSequence[] items={
                getString(R.string.dialog_take_photo_from_camera),getString(R.string.dialog_take_from_Gallery)};
        AlertDialog.Builder takePhotoDialog=new AlertDialog.Builder(getContext());
        takePhotoDialog.setTitle(getString(R.string.title_activity_take_picture));
        takePhotoDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen item is matched by its text rather than by index, so both options
                // must keep distinct strings.
                if(items[which].equals(getString(R.string.dialog_take_photo_from_camera))){
                    camera();
                }else if(items[which].equals(getString(R.string.dialog_take_from_Gallery))){
                    gallery();
                }else
                    Log.d(getClass().getSimpleName(),"NOT IMPLEMENTED");
            }

        });
        takePhotoDialog.show();
    }

    /*Click from Autocomplete*/
    private void showDialogAutoComplete(List<String> list, final List<Long> arrayTime, final AutoCompleteField8V autoCompleteField, final AutoCompleteField t) {

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_dropdown, null);

        final AlertDialog.Builder dialogClick = new AlertDialog.Builder(getActivity());
        dialogClick.setView(view);
        final AlertDialog dialog = dialogClick.create();


        TextView tv_title = view.findViewById(R.id.tv_title);

        final TextView tvDataNotFound = view.findViewById(R.id.tvDataNotFound);


        final EditText searchInput = view.findViewById(R.id.search_auto_complete);
        final ListView simpleList = view.findViewById(R.id.simpleListView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_adapter, R.id.tv_title, list);
        simpleList.setAdapter(adapter);

        ImageView cancelButton = view.findViewById(R.id.iv_cancle);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(view1 -> dialog.dismiss());

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke appends a timestamp; the reported time is last minus first, so
                // after stamps 1000, 1400 and 2500 it is 1500 ms. The list is shared by the
                // caller, so it keeps growing across dialog openings and the first stamp stays the
                // reference.
                arrayTime.add(System.currentTimeMillis());
                long startTime = arrayTime.get(0);
                long endTime = arrayTime.get(arrayTime.size() - 1);
                long estimate = endTime - startTime;
                autoCompleteField.setTime(estimate);
                // Filtering runs asynchronously; the not-found label is toggled only once the
                // result count arrives.
                adapter.getFilter().filter(s.toString(), resultCount -> {
                    if (resultCount == 0) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every edit of the search text re-runs the condition check with the field's
                // answer; the chosen item reaches it through the field's own text watcher.
                checkingComponens(scrollView, autoCompleteField, t.getText().toString());
            }
        });
        simpleList.setOnItemClickListener((parent, view1, position, id) -> {
            // The value comes from the filtered adapter; its index in the full list is stored.
            String value = simpleList.getAdapter().getItem(position).toString();
            position = list.indexOf(value);
            t.setText(value);
            autoCompleteField.setPosition(position);
            dialog.dismiss();
        });


        dialog.show();
    }

    /*Click from Location Field*/
    private void showDialogLocation(List<String> list, final List<Long> arrayTime, final SelectLocation8v field, final AutoCompleteTextView locationInput, final JSONArray arrayAnswer) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_dropdown, null);

        final AlertDialog.Builder dialogClick = new AlertDialog.Builder(getActivity());
        dialogClick.setView(view);
        final AlertDialog dialog = dialogClick.create();


        TextView tv_title = view.findViewById(R.id.tv_title);
        final TextView tvDataNotFound = view.findViewById(R.id.tvDataNotFound);


        final EditText searchInput = view.findViewById(R.id.search_auto_complete);
        searchInput.setHint(getString(R.string.search));
        final ListView simpleList = view.findViewById(R.id.simpleListView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_adapter, R.id.tv_title, list);
        simpleList.setAdapter(adapter);

        ImageView cancelButton = view.findViewById(R.id.iv_cancle);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(view1 -> dialog.dismiss());

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrayTime.add(System.currentTimeMillis());
                long startTime = arrayTime.get(0);
                long endTime = arrayTime.get(arrayTime.size() - 1);
                long estimate = endTime - startTime;
                field.setTime(estimate);
                adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        if (count == 0) {
                            tvDataNotFound.setVisibility(View.VISIBLE);
                        } else {
                            tvDataNotFound.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        simpleList.setOnItemClickListener((parent, view1, position, id) -> {
            String value = simpleList.getAdapter().getItem(position).toString();
            position = list.indexOf(value);
            locationInput.setText(value);
            field.setPosition(position);
             // The chosen province index is also kept on the fragment in addition to being set on
             // the field.
             positionLocation=position;
            System.out.println("cek position "+positionLocation);

            try {
                // arrayAnswer holds province at index 0, city at 1 and district at 2; it must
                // already contain objects at these slots or getJSONObject throws and the answer is
                // not saved.
                arrayAnswer.getJSONObject(0).put("type","provinsi");
                arrayAnswer.getJSONObject(0).put("index",position);
                arrayAnswer.getJSONObject(0).put("value",value);
                field.setAnswer(arrayAnswer.toString());
                checkingComponens(scrollView, field, arrayAnswer.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }


            // Picking a province hides the district picker and loads cities for that name, so an
            // earlier district choice is no longer offered until a city is picked again.
            field.getSpinnerKecamatan().setVisibility(View.GONE);
            field.getSpinnerKota().setVisibility(View.VISIBLE);
            listKabupaten=lisaDbHelper.getCities(value);
            City city=new City();
            // A new arrayKota is filled for this question, so its city dialog opened later shows
            // the cities of its latest province.
            ArrayList<String> arrayKota = new ArrayList<>();
            for (int a=0;a<listKabupaten.size();a++){
                arrayKota.add(listKabupaten.get(a).getName());
            }
            // The city click handler is installed only after a province is chosen, so the city
            // dialog cannot open before that.
            field.getSpinnerKota().setOnClickListener(view15 -> showDialogLocationKota(arrayKota,arrayTime,field,field.getSpinnerKota(),arrayAnswer));
            dialog.dismiss();
        });


        dialog.show();

    }


    private void showDialogLocationKota(List<String> list, final List<Long> arrayTime, final SelectLocation8v field, final AutoCompleteTextView locationInput, final JSONArray arrayAnswer) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_dropdown, null);

        final AlertDialog.Builder dialogClick = new AlertDialog.Builder(getActivity());
        dialogClick.setView(view);
        final AlertDialog dialog = dialogClick.create();


        TextView tv_title = view.findViewById(R.id.tv_title);
        final TextView tvDataNotFound = view.findViewById(R.id.tvDataNotFound);


        final EditText searchInput = view.findViewById(R.id.search_auto_complete);
        searchInput.setHint(getString(R.string.search));
        final ListView simpleList = view.findViewById(R.id.simpleListView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_adapter, R.id.tv_title, list);
        simpleList.setAdapter(adapter);

        ImageView cancelButton = view.findViewById(R.id.iv_cancle);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(view1 -> dialog.dismiss());

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrayTime.add(System.currentTimeMillis());
                long startTime = arrayTime.get(0);
                long endTime = arrayTime.get(arrayTime.size() - 1);
                long estimate = endTime - startTime;
                field.setTime(estimate);
                adapter.getFilter().filter(s.toString(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                        if (count == 0) {
                            tvDataNotFound.setVisibility(View.VISIBLE);
                        } else {
                            tvDataNotFound.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        simpleList.setOnItemClickListener((parent, view1, position, id) -> {
            String value = simpleList.getAdapter().getItem(position).toString();
            position = list.indexOf(value);
            locationInput.setText(value);
            field.setPosition(position);

            try {
                // The city choice overwrites slot 1 only; slot 2 keeps any earlier district until
                // a new district is chosen.
                arrayAnswer.getJSONObject(1).put("type","kota");
                arrayAnswer.getJSONObject(1).put("index",position);
                arrayAnswer.getJSONObject(1).put("value",value);
                field.setAnswer(arrayAnswer.toString());
                checkingComponens(scrollView, field, arrayAnswer.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
            dialog.dismiss();


          // Choosing a city reveals the district picker and reloads its list from the city name.
          field.getSpinnerKecamatan().setVisibility(View.VISIBLE);
          listKecamatan=lisaDbHelper.getKecamatan(value);

          ArrayList<String> arrayKecamatan = new ArrayList<>();
            for (int a=0;a<listKecamatan.size();a++){
                arrayKecamatan.add(listKecamatan.get(a).getName());
            }
            // As with cities, the district dialog becomes reachable only after a city is selected.
            field.getSpinnerKecamatan().setOnClickListener(view13 -> showDialogLocationKecamatan(arrayKecamatan,arrayTime,field,field.getSpinnerKecamatan(),arrayAnswer));

        });


        dialog.show();

    }

    private void showDialogLocationKecamatan(List<String> list, final List<Long> arrayTime, final SelectLocation8v field, final AutoCompleteTextView locationInput, final JSONArray arrayAnswer) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_dropdown, null);

        final AlertDialog.Builder dialogClick = new AlertDialog.Builder(getActivity());
        dialogClick.setView(view);
        final AlertDialog dialog = dialogClick.create();

        TextView tv_title = view.findViewById(R.id.tv_title);
        final TextView tvDataNotFound = view.findViewById(R.id.tvDataNotFound);

        final EditText searchInput = view.findViewById(R.id.search_auto_complete);
        searchInput.setHint(getString(R.string.search));
        final ListView simpleList = view.findViewById(R.id.simpleListView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item_adapter, R.id.tv_title, list);
        simpleList.setAdapter(adapter);

        ImageView cancelButton = view.findViewById(R.id.iv_cancle);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(view1 -> dialog.dismiss());

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                arrayTime.add(System.currentTimeMillis());
                long startTime = arrayTime.get(0);
                long endTime = arrayTime.get(arrayTime.size() - 1);
                long estimate = endTime - startTime;
                field.setTime(estimate);
                adapter.getFilter().filter(s.toString(), resultCount -> {
                    if (resultCount == 0) {
                        tvDataNotFound.setVisibility(View.VISIBLE);
                    } else {
                        tvDataNotFound.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        simpleList.setOnItemClickListener((parent, view1, position, id) -> {
            String value = simpleList.getAdapter().getItem(position).toString();
            position = list.indexOf(value);
            locationInput.setText(value);
            field.setPosition(position);
            try {

                // The district writes slot 2 and republishes the whole three-level array as the
                // field's answer.
                arrayAnswer.getJSONObject(2).put("type","kecamatan");
                arrayAnswer.getJSONObject(2).put("index",position);
                arrayAnswer.getJSONObject(2).put("value",value);
                field.setAnswer(arrayAnswer.toString());
                checkingComponens(scrollView, field, arrayAnswer.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }
            dialog.dismiss();


        });


        dialog.show();

    }

    private void swipePager(int position) {
        // The host context is cast to MainSurveyActivity; a detached fragment yields null and the
        // page change is skipped, while a different host type throws ClassCastException.
        MainSurveyActivity mainActivity = (MainSurveyActivity) getContext();
        if (mainActivity != null) {
            mainActivity.setCurrentPage(position);
        }
    }

    public void checkingComponens(ViewGroup viewGroup, View view, Object answer) {
        // A null container falls back to the fragment's scroll view before components are scanned.
        if (viewGroup == null) {
            viewGroup = scrollView;
        }
        this.loopCheckComponent(viewGroup, view, answer);
    }


    // Evaluates a condition rule against the answer given in a component
    private boolean checked(ConditionRuleModel item, View view, Object answer) {
        // isNot turns each rule into its negation rather than changing which rule kind is tested.
        boolean negated = item.isNot();
        String rule = item.getIs();
        // An empty answer is treated as "0" before any rule but "answered" is tested, so a
        // "greater"/"less" rule can parse it as a number, while "answered" still sees it empty.
        if (answer.equals("") && !rule.equals("answered")) {
            answer = "0";
        }

        // A ValueSpinnerImage contributes its value string; any other answer (an int progress, a
        // float rating, a long timestamp) is compared through its string form.
        String value = String.valueOf(answer instanceof ValueSpinnerImage ?
                ((ValueSpinnerImage) answer).getValue() : answer);
        if (view instanceof MultiSelectionField8V) {
            Log.e("TAG", "MULTISELECTIONFIELD");

            // Multi-selection answers arrive as one comma-joined string; each piece is trimmed so
            // "A, B" yields ["A", "B"] and can match an option exactly.
            String answerParts[] = value.split(",");
            List<String> selected = new ArrayList<>();
            if (answerParts.length > 0) {
                for (String part : answerParts) {
                    selected.add(part.trim());
                }
            }
            // Only the "is" rule applies to multi-selection: without isNot it matches when the
            // option is among the selections, with isNot when it is absent. Every rule also
            // requires the view id to equal the rule's id.
            if((!negated && (rule.equals("is") && view.getId() == item.getId() && selected.contains(item.getOptional())))
                    || ((negated && rule.equals("is") && view.getId() == item.getId() && !selected.contains(item.getOptional())))){
            return true;
            }
        } else if (view instanceof ReferralInput) {
            // Referral input supports "is" and "answered" only, compared as strings, so no number
            // parsing happens for it.
            if ((!negated && ((rule.equals("is") && view.getId() == item.getId() && value.equals(item.getOptional())))
                    || (!negated && (rule.equals("answered") && view.getId() == item.getId() && !value.equals("")))
                    || (negated && (rule.equals("is") && view.getId() == item.getId() && !value.equals(item.getOptional())))
                    || ((negated && rule.equals("answered") && view.getId() == item.getId() && value.equals(""))))) {
                return true;
            }
        } else if ((!negated && ((rule.equals("is") && view.getId() == item.getId() && value.equals(item.getOptional())))
                || (!negated && (rule.equals("greater") && view.getId() == item.getId() && Integer.parseInt(value) > Integer.parseInt(item.getOptional())))
                || (!negated && (rule.equals("less") && view.getId() == item.getId() && Integer.parseInt(value) < Integer.parseInt(item.getOptional())))
                || (!negated && (rule.equals("answered") && view.getId() == item.getId() && !value.equals(""))))
                || (negated && (rule.equals("is") && view.getId() == item.getId() && !value.equals(item.getOptional())))
                || (negated && (rule.equals("greater") && view.getId() == item.getId() && Integer.parseInt(value) <= Integer.parseInt(item.getOptional())))
                || (negated && (rule.equals("less") && view.getId() == item.getId() && Integer.parseInt(value) >= Integer.parseInt(item.getOptional())))
                || (negated && (rule.equals("answered") && view.getId() == item.getId() && value.equals("")))) {
            return true;
        }
        return false;
    }

    // Re-evaluates the display conditions of every child component that depends on the changed view,
    // descending into nested view groups.
    private void loopCheckComponent(ViewGroup viewGroup, final View view, Object object){
        // Each direct child is checked against its own display condition. A child is then searched
        // recursively if it is a ViewGroup, so nested components are reached at any depth.
        for (int j = 0; j < viewGroup.getChildCount(); j++) {
            View components =  viewGroup.getChildAt(j);

            // Every branch below follows the same rule set. Only rules whose id equals the changed
            // view's id are looked at. When the combinator is "AND", a passing rule shows the
            // component, or hides it for a "hide" condition, and moves on to the next rule. A
            // failing rule decides at once and stops
            // the rule loop: the component is hidden when the condition is a "show" condition, and
            // shown otherwise. Any combinator other than "AND" is treated the other way round. A
            // passing rule decides at once and stops the loop, showing when isShow() and hiding
            // otherwise. A failing rule shows the component and moves on. Caption and description
            // follow the component's own visibility so that no orphan label stays on screen.
            if(components instanceof  Gps8v){
                final Gps8v gps8v = ((Gps8v) components);
                if(gps8v.getChildrenModel().getOptions() != null){
                    if(gps8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = gps8v.getChildrenModel().getOptions().getCondition();

                        // A component with no matching rule is left exactly as it was. Only rules
                        // keyed to the changed view's id can change it.
                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                // The combinator is compared by exact, case-sensitive equality, so
                                // "and" or "And" takes the non-AND branch.
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        gps8v.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        gps8v.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        gps8v.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        // For AND, one failing rule is enough to decide. The break
                                        // keeps a later passing rule from turning the component
                                        // visible again.
                                        if(!condition.isShow()) {
                                            gps8v.setVisibility(View.VISIBLE);
                                            gps8v.getTextCaption().setVisibility(View.VISIBLE);
                                            gps8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            gps8v.setVisibility(View.GONE);
                                            gps8v.getTextCaption().setVisibility(View.GONE);
                                            gps8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    // For the non-AND path, the first passing rule decides the
                                    // result and the break ends the scan. Failing rules only reset
                                    // to visible, so a later passing rule can still override them.
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            gps8v.setVisibility(View.VISIBLE);
                                            gps8v.getTextCaption().setVisibility(View.VISIBLE);
                                            gps8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            gps8v.setVisibility(View.GONE);
                                            gps8v.getTextCaption().setVisibility(View.GONE);
                                            gps8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        gps8v.setVisibility(View.VISIBLE);
                                        gps8v.getTextCaption().setVisibility(View.VISIBLE);
                                        gps8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof  Gpx8v){
                final Gpx8v gpx8v = ((Gpx8v) components);
                if(gpx8v.getChildrenModel().getOptions() != null){
                    if(gpx8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = gpx8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        gpx8v.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        gpx8v.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        gpx8v.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        if(!condition.isShow()) {
                                            gpx8v.setVisibility(View.VISIBLE);
                                            gpx8v.getTextCaption().setVisibility(View.VISIBLE);
                                            gpx8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            gpx8v.setVisibility(View.GONE);
                                            gpx8v.getTextCaption().setVisibility(View.GONE);
                                            gpx8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            gpx8v.setVisibility(View.VISIBLE);
                                            gpx8v.getTextCaption().setVisibility(View.VISIBLE);
                                            gpx8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            gpx8v.getTextCaption().setVisibility(View.GONE);
                                            gpx8v.getTextDescription().setVisibility(View.GONE);
                                            gpx8v.setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        gpx8v.setVisibility(View.VISIBLE);
                                        gpx8v.getTextCaption().setVisibility(View.VISIBLE);
                                        gpx8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof  Barcode8v){
                final Barcode8v barcode8v = ((Barcode8v) components);

                // A null barcode is normalised to an empty string before evaluation. Code that
                // reads getCode() later then sees "" rather than null.
                if(barcode8v.getCode() == null){
                    barcode8v.setCode("");
                }
                if(barcode8v.getChildrenModel().getOptions() != null){
                    if(barcode8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = barcode8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        barcode8v.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        barcode8v.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        barcode8v.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        if(!condition.isShow()) {
                                            barcode8v.setVisibility(View.VISIBLE);
                                            barcode8v.getTextCaption().setVisibility(View.VISIBLE);
                                            barcode8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            barcode8v.setVisibility(View.GONE);
                                            barcode8v.getTextCaption().setVisibility(View.GONE);
                                            barcode8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            barcode8v.setVisibility(View.VISIBLE);
                                            barcode8v.getTextCaption().setVisibility(View.VISIBLE);
                                            barcode8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            barcode8v.setVisibility(View.GONE);
                                            barcode8v.getTextCaption().setVisibility(View.GONE);
                                            barcode8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        barcode8v.setVisibility(View.VISIBLE);
                                        barcode8v.getTextCaption().setVisibility(View.VISIBLE);
                                        barcode8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof  Image8v){
                final Image8v image8v = ((Image8v) components);
                // Same normalisation as for the barcode: an unset image path becomes "".
                if(image8v.getImagePath() == null){
                    image8v.setImagePath("");
                }
                    if(image8v.getChildrenModel().getOptions() != null){
                        if(image8v.getChildrenModel().getOptions().getCondition() != null) {
                            Condition condition = image8v.getChildrenModel().getOptions().getCondition();

                            for (ConditionRuleModel condit : condition.getConditions()) {
                                if (condit.getId() == view.getId()) {
                                    if(condition.getBool().equals("AND")){
                                        if(checked(condit, view, object)){
                                            image8v.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                            image8v.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                            image8v.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        }else{
                                            if(!condition.isShow()) {
                                                image8v.setVisibility(View.VISIBLE);
                                                image8v.getTextCaption().setVisibility(View.VISIBLE);
                                                image8v.getTextDescription().setVisibility(View.VISIBLE);
                                                break;
                                            }else{
                                                image8v.setVisibility(View.GONE);
                                                image8v.getTextCaption().setVisibility(View.GONE);
                                                image8v.getTextDescription().setVisibility(View.GONE);
                                                break;
                                            }
                                        }
                                    }else{
                                        if(checked(condit, view, object)){
                                            if(condition.isShow()) {
                                                image8v.setVisibility(View.VISIBLE);
                                                image8v.getTextCaption().setVisibility(View.VISIBLE);
                                                image8v.getTextDescription().setVisibility(View.VISIBLE);
                                                break;
                                            }else{
                                                image8v.setVisibility(View.GONE);
                                                image8v.getTextCaption().setVisibility(View.GONE);
                                                image8v.getTextDescription().setVisibility(View.GONE);
                                                break;
                                            }
                                        }else{
                                            image8v.setVisibility(View.VISIBLE);
                                            image8v.getTextCaption().setVisibility(View.VISIBLE);
                                            image8v.getTextDescription().setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                    }
                }
            }else if(components instanceof  Video8v){
                final Video8v video8v = ((Video8v) components);
                // An unset video path becomes "" so that readers of getPathVideo() never get null.
                if(video8v.getPathVideo() == null){
                    video8v.setPathVideo("");
                }
                if(video8v.getChildrenModel().getOptions() != null){
                    if(video8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = video8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        video8v.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        video8v.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        video8v.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        if(!condition.isShow()) {
                                            video8v.setVisibility(View.VISIBLE);
                                            video8v.getTextCaption().setVisibility(View.VISIBLE);
                                            video8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            video8v.setVisibility(View.GONE);
                                            video8v.getTextCaption().setVisibility(View.GONE);
                                            video8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            video8v.setVisibility(View.VISIBLE);
                                            video8v.getTextCaption().setVisibility(View.VISIBLE);
                                            video8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            video8v.setVisibility(View.GONE);
                                            video8v.getTextCaption().setVisibility(View.GONE);
                                            video8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        video8v.setVisibility(View.VISIBLE);
                                        video8v.getTextCaption().setVisibility(View.VISIBLE);
                                        video8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof  Voice8v){
                final Voice8v voice8v = ((Voice8v) components);
                // An unset voice path becomes "" so that readers of getPathVoice() never get null.
                if(voice8v.getPathVoice() == null){
                    voice8v.setPathVoice("");
                }
                if(voice8v.getChildrenModel().getOptions() != null){
                    if(voice8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = voice8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        voice8v.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        voice8v.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        voice8v.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        if(!condition.isShow()) {
                                            voice8v.setVisibility(View.VISIBLE);
                                            voice8v.getTextCaption().setVisibility(View.VISIBLE);
                                            voice8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            voice8v.setVisibility(View.GONE);
                                            voice8v.getTextCaption().setVisibility(View.GONE);
                                            voice8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            voice8v.setVisibility(View.VISIBLE);
                                            voice8v.getTextCaption().setVisibility(View.VISIBLE);
                                            voice8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            voice8v.setVisibility(View.GONE);
                                            voice8v.getTextCaption().setVisibility(View.GONE);
                                            voice8v.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        voice8v.setVisibility(View.VISIBLE);
                                        voice8v.getTextCaption().setVisibility(View.VISIBLE);
                                        voice8v.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof DateTimeField){
                final DateTimeField dateTimeField = ((DateTimeField) components);

                // The timestamp is refreshed from the pickers on every pass, whether or not this
                // field has a condition. Calendar starts at the current instant, so seconds and
                // milliseconds come from "now" and not from the pickers. DatePicker months are
                // zero-based like Calendar.MONTH, so no offset is needed. For example, picking
                // March gives month 2 in both.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, dateTimeField.getMyDatePicker().getDayOfMonth());
                calendar.set(Calendar.MONTH, dateTimeField.getMyDatePicker().getMonth());
                calendar.set(Calendar.YEAR, dateTimeField.getMyDatePicker().getYear());
                calendar.set(Calendar.HOUR_OF_DAY, dateTimeField.getMyTimePicker().getCurrentHour());
                calendar.set(Calendar.MINUTE, dateTimeField.getMyTimePicker().getCurrentMinute());
                dateTimeField.setTimestamp(Shortcut.timestamp(calendar));

                if(dateTimeField.getChildrenModel().getOptions() != null){
                    if(dateTimeField.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = dateTimeField.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        dateTimeField.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        dateTimeField.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        dateTimeField.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        if(!condition.isShow()) {
                                            dateTimeField.setVisibility(View.VISIBLE);
                                            dateTimeField.getTextCaption().setVisibility(View.VISIBLE);
                                            dateTimeField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            dateTimeField.getTextCaption().setVisibility(View.GONE);
                                            dateTimeField.getTextDescription().setVisibility(View.GONE);
                                            dateTimeField.setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            dateTimeField.setVisibility(View.VISIBLE);
                                            dateTimeField.getTextCaption().setVisibility(View.VISIBLE);
                                            dateTimeField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            dateTimeField.setVisibility(View.GONE);
                                            dateTimeField.getTextCaption().setVisibility(View.GONE);
                                            dateTimeField.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        dateTimeField.setVisibility(View.VISIBLE);
                                        dateTimeField.getTextCaption().setVisibility(View.VISIBLE);
                                        dateTimeField.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof DateField){
                final DateField date = ((DateField) components);

                // Same refresh as DateTimeField but date-only. Hour, minute and smaller fields
                // keep the current time of day, so two passes on the same date can give different
                // timestamps.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, date.getMyDatePicker().getDayOfMonth());
                calendar.set(Calendar.MONTH, date.getMyDatePicker().getMonth());
                calendar.set(Calendar.YEAR, date.getMyDatePicker().getYear());
                date.setTimestamp(Shortcut.timestamp(calendar));

                if(date.getChildrenModel().getOptions() != null){
                    if(date.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = date.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        date.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        date.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        date.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        if(!condition.isShow()) {
                                            date.setVisibility(View.VISIBLE);
                                            date.getTextCaption().setVisibility(View.VISIBLE);
                                            date.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            date.setVisibility(View.GONE);
                                            date.getTextCaption().setVisibility(View.GONE);
                                            date.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            date.setVisibility(View.VISIBLE);
                                            date.getTextCaption().setVisibility(View.VISIBLE);
                                            date.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            date.setVisibility(View.GONE);
                                            date.getTextCaption().setVisibility(View.GONE);
                                            date.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        date.setVisibility(View.VISIBLE);
                                        date.getTextCaption().setVisibility(View.VISIBLE);
                                        date.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof TimeField){
                final TimeField time = ((TimeField) components);

                // The time is stored as hour and minute joined by ":" with no zero padding. For
                // example, 9 and 5 give "9:5" and 14 and 30 give "14:30". Anything that parses
                // this value must accept one-digit parts.
                time.setTimeSelected(time.getMyTimePicker().getCurrentHour()
                        + ":" + time.getMyTimePicker().getCurrentMinute());

                if(time.getChildrenModel().getOptions() != null){
                    if(time.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = time.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        // For time, signature and input fields, the enabled state
                                        // is changed together with visibility, so hidden fields do
                                        // not take input. On the AND failing path with a "hide"
                                        // condition (isShow false), the enabled state is not
                                        // changed here, and on the passing path the field stays
                                        // enabled when a "hide" condition hides it.
                                        time.setEnabled(true);
                                        time.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        time.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        time.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        if(!condition.isShow()) {
                                            time.setVisibility(View.VISIBLE);
                                            time.getTextCaption().setVisibility(View.VISIBLE);
                                            time.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            time.setEnabled(false);
                                            time.setVisibility(View.GONE);
                                            time.getTextCaption().setVisibility(View.GONE);
                                            time.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            time.setEnabled(true);
                                            time.setVisibility(View.VISIBLE);
                                            time.getTextCaption().setVisibility(View.VISIBLE);
                                            time.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            time.setEnabled(false);
                                            time.setVisibility(View.GONE);
                                            time.getTextCaption().setVisibility(View.GONE);
                                            time.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        time.setEnabled(true);
                                        time.setVisibility(View.VISIBLE);
                                        time.getTextCaption().setVisibility(View.VISIBLE);
                                        time.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof Signature8v){
                final Signature8v signature8v = ((Signature8v) components);
                if(signature8v.getImagePath() == null){
                    signature8v.setImagePath("");
                }
                if(signature8v.getChildrenModel().getOptions() != null){
                    if(signature8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = signature8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        signature8v.setEnabled(true);
                                        signature8v.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        signature8v.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        signature8v.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            signature8v.setVisibility(View.VISIBLE);
                                            signature8v.getTextCaption().setVisibility(View.VISIBLE);
                                            signature8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            signature8v.setEnabled(false);
                                            signature8v.setVisibility(View.GONE);
                                            signature8v.getTextCaption().setVisibility(View.GONE);
                                            signature8v.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            signature8v.setEnabled(true);
                                            signature8v.setVisibility(View.VISIBLE);
                                            signature8v.getTextCaption().setVisibility(View.VISIBLE);
                                            signature8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            signature8v.setEnabled(false);
                                            signature8v.setVisibility(View.GONE);
                                            signature8v.getTextCaption().setVisibility(View.GONE);
                                            signature8v.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        signature8v.setEnabled(true);
                                        signature8v.setVisibility(View.VISIBLE);
                                        signature8v.getTextCaption().setVisibility(View.VISIBLE);
                                        signature8v.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof TextField8V){
                final TextField8V text = ((TextField8V) components);

                if(text.getChildrenModel().getOptions() != null){
                    if(text.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = text.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        // Text-like fields also toggle their edit button, because
                                        // disabling the container alone leaves that button active.
                                        text.setEnabled(true);
                                        text.getButtonEdit().setEnabled(true);
                                        text.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        text.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        text.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    }else{
                                        if(!condition.isShow()) {
                                            text.setEnabled(true);
                                            text.getButtonEdit().setEnabled(true);
                                            text.setVisibility(View.VISIBLE);
                                            text.getTextCaption().setVisibility(View.VISIBLE);
                                            text.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            text.setEnabled(false);
                                            text.getButtonEdit().setEnabled(false);
                                            text.setVisibility(View.GONE);
                                            text.getTextCaption().setVisibility(View.GONE);
                                            text.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            text.setEnabled(true);
                                            text.getButtonEdit().setEnabled(true);
                                            text.setVisibility(View.VISIBLE);
                                            text.getTextCaption().setVisibility(View.VISIBLE);
                                            text.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        }else{
                                            text.setEnabled(false);
                                            text.getButtonEdit().setEnabled(false);
                                            text.setVisibility(View.GONE);
                                            text.getTextCaption().setVisibility(View.GONE);
                                            text.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        // For text fields, a failing non-AND rule does not just
                                        // show the field. When the changed value is "" or "0", the
                                        // field is hidden and disabled; otherwise it is shown.
                                        // object must not be null here, because equals is called
                                        // on it.
                                        if(object.equals("") || object.equals("0")) {
                                            text.setEnabled(false);
                                            text.getButtonEdit().setEnabled(false);
                                            text.setVisibility(View.GONE);
                                            text.getTextCaption().setVisibility(View.GONE);
                                            text.getTextDescription().setVisibility(View.GONE);
                                        }else{
                                            text.setEnabled(true);
                                            text.getButtonEdit().setEnabled(true);
                                            text.setVisibility(View.VISIBLE);
                                            text.getTextCaption().setVisibility(View.VISIBLE);
                                            text.getTextDescription().setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof AutoCompleteField8V){
                final AutoCompleteField8V autoCompleteField8V = ((AutoCompleteField8V) components);

                if(autoCompleteField8V.getChildrenModel().getOptions() != null){
                    if(autoCompleteField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = autoCompleteField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        autoCompleteField8V.setEnabled(true);
                                        autoCompleteField8V.getButtonEdit().setEnabled(true);
                                        autoCompleteField8V.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        autoCompleteField8V.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        autoCompleteField8V.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            autoCompleteField8V.setEnabled(true);
                                            autoCompleteField8V.getButtonEdit().setEnabled(true);
                                            autoCompleteField8V.setVisibility(View.VISIBLE);
                                            autoCompleteField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            autoCompleteField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            autoCompleteField8V.setEnabled(false);
                                            autoCompleteField8V.getButtonEdit().setEnabled(false);
                                            autoCompleteField8V.setVisibility(View.GONE);
                                            autoCompleteField8V.getTextCaption().setVisibility(View.GONE);
                                            autoCompleteField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            autoCompleteField8V.setEnabled(true);
                                            autoCompleteField8V.getButtonEdit().setEnabled(true);
                                            autoCompleteField8V.setVisibility(View.VISIBLE);
                                            autoCompleteField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            autoCompleteField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            autoCompleteField8V.setEnabled(false);
                                            autoCompleteField8V.getButtonEdit().setEnabled(false);
                                            autoCompleteField8V.setVisibility(View.GONE);
                                            autoCompleteField8V.getTextCaption().setVisibility(View.GONE);
                                            autoCompleteField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        autoCompleteField8V.setEnabled(true);
                                        autoCompleteField8V.getButtonEdit().setEnabled(true);
                                        autoCompleteField8V.setVisibility(View.VISIBLE);
                                        autoCompleteField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        autoCompleteField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SliderNumber8V){
                final SliderNumber8V sliderNumber8V = ((SliderNumber8V) components);

                if(sliderNumber8V.getChildrenModel().getOptions() != null){
                    if(sliderNumber8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = sliderNumber8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        sliderNumber8V.setEnabled(true);
                                        // Sliders disable their SeekBar along with the container
                                        // so that the value cannot be dragged while the slider is
                                        // hidden.
                                        sliderNumber8V.getSeekBar().setEnabled(true);
                                        sliderNumber8V.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        sliderNumber8V.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        sliderNumber8V.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            sliderNumber8V.setEnabled(true);
                                            sliderNumber8V.getSeekBar().setEnabled(true);
                                            sliderNumber8V.setVisibility(View.VISIBLE);
                                            sliderNumber8V.getTextCaption().setVisibility(View.VISIBLE);
                                            sliderNumber8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            sliderNumber8V.setEnabled(false);
                                            sliderNumber8V.getSeekBar().setEnabled(false);
                                            sliderNumber8V.setVisibility(View.GONE);
                                            sliderNumber8V.getTextCaption().setVisibility(View.GONE);
                                            sliderNumber8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            sliderNumber8V.setEnabled(true);
                                            sliderNumber8V.getSeekBar().setEnabled(true);
                                            sliderNumber8V.setVisibility(View.VISIBLE);
                                            sliderNumber8V.getTextCaption().setVisibility(View.VISIBLE);
                                            sliderNumber8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            sliderNumber8V.setEnabled(false);
                                            sliderNumber8V.getSeekBar().setEnabled(false);
                                            sliderNumber8V.setVisibility(View.GONE);
                                            sliderNumber8V.getTextCaption().setVisibility(View.GONE);
                                            sliderNumber8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        sliderNumber8V.setEnabled(true);
                                        sliderNumber8V.getSeekBar().setEnabled(true);
                                        sliderNumber8V.setVisibility(View.VISIBLE);
                                        sliderNumber8V.getTextCaption().setVisibility(View.VISIBLE);
                                        sliderNumber8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SliderText8V) {
                final SliderText8V sliderText8V = ((SliderText8V) components);

                if (sliderText8V.getChildrenModel().getOptions() != null) {
                    if (sliderText8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = sliderText8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if (condition.getBool().equals("AND")) {
                                    if (checked(condit, view, object)) {
                                        sliderText8V.setEnabled(true);
                                        sliderText8V.getSeekBar().setEnabled(true);
                                        sliderText8V.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        sliderText8V.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        sliderText8V.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                    } else {
                                        if (!condition.isShow()) {
                                            sliderText8V.setEnabled(true);
                                            sliderText8V.getSeekBar().setEnabled(true);
                                            sliderText8V.setVisibility(View.VISIBLE);
                                            sliderText8V.getTextCaption().setVisibility(View.VISIBLE);
                                            sliderText8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            sliderText8V.setEnabled(false);
                                            sliderText8V.getSeekBar().setEnabled(false);
                                            sliderText8V.setVisibility(View.GONE);
                                            sliderText8V.getTextCaption().setVisibility(View.GONE);
                                            sliderText8V.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }
                                } else {
                                    if (checked(condit, view, object)) {
                                        if (condition.isShow()) {
                                            sliderText8V.setEnabled(true);
                                            sliderText8V.getSeekBar().setEnabled(true);
                                            sliderText8V.setVisibility(View.VISIBLE);
                                            sliderText8V.getTextCaption().setVisibility(View.VISIBLE);
                                            sliderText8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;
                                        } else {
                                            sliderText8V.setEnabled(false);
                                            sliderText8V.getSeekBar().setEnabled(false);
                                            sliderText8V.setVisibility(View.GONE);
                                            sliderText8V.getTextCaption().setVisibility(View.GONE);
                                            sliderText8V.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    } else {
                                        sliderText8V.setEnabled(true);
                                        sliderText8V.getSeekBar().setEnabled(true);
                                        sliderText8V.setVisibility(View.VISIBLE);
                                        sliderText8V.getTextCaption().setVisibility(View.VISIBLE);
                                        sliderText8V.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof StaticTextField){
                final StaticTextField staticTextField = ((StaticTextField) components);

                if(staticTextField.getChildrenModel().getOptions() != null){
                    if(staticTextField.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = staticTextField.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    // Static text has no caption handled here. Its description is
                                    // set VISIBLE in every branch, including the ones that hide
                                    // the component itself, so only the container's visibility
                                    // actually changes.
                                    if(checked(condit, view, object)){
                                        staticTextField.setEnabled(true);
                                        staticTextField.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        staticTextField.getTextDescription().setVisibility(View.VISIBLE);

                                    }else{
                                        if(!condition.isShow()) {
                                            staticTextField.setEnabled(true);
                                            staticTextField.setVisibility(View.VISIBLE);
                                            staticTextField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            staticTextField.setEnabled(false);
                                            staticTextField.setVisibility(View.GONE);
                                            staticTextField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            staticTextField.setEnabled(true);
                                            staticTextField.setVisibility(View.VISIBLE);
                                            staticTextField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            staticTextField.setEnabled(false);
                                            staticTextField.setVisibility(View.GONE);
                                            staticTextField.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }
                                    }else{
                                        staticTextField.setEnabled(true);
                                        staticTextField.setVisibility(View.VISIBLE);
                                        staticTextField.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SingleSelectImageField8V){
                final SingleSelectImageField8V singleSelectImageField8V = ((SingleSelectImageField8V) components);

                if(singleSelectImageField8V.getChildrenModel().getOptions() != null){
                    if(singleSelectImageField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = singleSelectImageField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        singleSelectImageField8V.setEnabled(true);
                                        singleSelectImageField8V.getButtonEdit().setEnabled(true);
                                        singleSelectImageField8V.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        singleSelectImageField8V.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        singleSelectImageField8V.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            singleSelectImageField8V.setEnabled(true);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(true);
                                            singleSelectImageField8V.setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            singleSelectImageField8V.setEnabled(false);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(false);
                                            singleSelectImageField8V.setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            singleSelectImageField8V.setEnabled(true);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(true);
                                            singleSelectImageField8V.setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            singleSelectImageField8V.setEnabled(false);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(false);
                                            singleSelectImageField8V.setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        // The single image select hides on a failing non-AND rule
                                        // only when the changed value is exactly "". Unlike the
                                        // text field, "0" still shows it.
                                        if(object.equals("")) {
                                            singleSelectImageField8V.setEnabled(false);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(false);
                                            singleSelectImageField8V.setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.GONE);

                                        }else{
                                            singleSelectImageField8V.setEnabled(true);
                                            singleSelectImageField8V.getButtonEdit().setEnabled(true);
                                            singleSelectImageField8V.setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectImageField8V.getTextDescription().setVisibility(View.VISIBLE);

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SingleSelectField8V){
                final SingleSelectField8V singleSelectField8V = ((SingleSelectField8V) components);

                if(singleSelectField8V.getChildrenModel().getOptions() != null){
                    if(singleSelectField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = singleSelectField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        singleSelectField8V.setEnabled(true);
                                        singleSelectField8V.getButtonEdit().setEnabled(true);
                                        singleSelectField8V.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        singleSelectField8V.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        singleSelectField8V.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            singleSelectField8V.setEnabled(true);
                                            singleSelectField8V.getButtonEdit().setEnabled(true);
                                            singleSelectField8V.setVisibility(View.VISIBLE);
                                            singleSelectField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            singleSelectField8V.setEnabled(false);
                                            singleSelectField8V.getButtonEdit().setEnabled(false);
                                            singleSelectField8V.setVisibility(View.GONE);
                                            singleSelectField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            singleSelectField8V.setEnabled(true);
                                            singleSelectField8V.getButtonEdit().setEnabled(true);
                                            singleSelectField8V.setVisibility(View.VISIBLE);
                                            singleSelectField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            singleSelectField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            singleSelectField8V.setEnabled(false);
                                            singleSelectField8V.getButtonEdit().setEnabled(false);
                                            singleSelectField8V.setVisibility(View.GONE);
                                            singleSelectField8V.getTextCaption().setVisibility(View.GONE);
                                            singleSelectField8V.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        singleSelectField8V.setEnabled(true);
                                        singleSelectField8V.getButtonEdit().setEnabled(true);
                                        singleSelectField8V.setVisibility(View.VISIBLE);
                                        singleSelectField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        singleSelectField8V.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof MultiSelectionField8V){
                final MultiSelectionField8V multiSelectionField8V = ((MultiSelectionField8V) components);

                if(multiSelectionField8V.getChildrenModel().getOptions() != null){
                    if(multiSelectionField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = multiSelectionField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        multiSelectionField8V.setEnabled(true);
                                        multiSelectionField8V.getButtonEdit().setEnabled(true);
                                        multiSelectionField8V.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        multiSelectionField8V.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        multiSelectionField8V.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            multiSelectionField8V.setEnabled(true);
                                            multiSelectionField8V.getButtonEdit().setEnabled(true);
                                            multiSelectionField8V.setVisibility(View.VISIBLE);
                                            multiSelectionField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            multiSelectionField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            multiSelectionField8V.setEnabled(false);
                                            multiSelectionField8V.getButtonEdit().setEnabled(false);
                                            multiSelectionField8V.setVisibility(View.GONE);
                                            multiSelectionField8V.getTextCaption().setVisibility(View.GONE);
                                            multiSelectionField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            multiSelectionField8V.setEnabled(true);
                                            multiSelectionField8V.getButtonEdit().setEnabled(true);
                                            multiSelectionField8V.setVisibility(View.VISIBLE);
                                            multiSelectionField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            multiSelectionField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            multiSelectionField8V.setEnabled(false);
                                            multiSelectionField8V.getButtonEdit().setEnabled(false);
                                            multiSelectionField8V.setVisibility(View.GONE);
                                            multiSelectionField8V.getTextCaption().setVisibility(View.GONE);
                                            multiSelectionField8V.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        multiSelectionField8V.setEnabled(true);
                                        multiSelectionField8V.getButtonEdit().setEnabled(true);
                                        multiSelectionField8V.setVisibility(View.VISIBLE);
                                        multiSelectionField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        multiSelectionField8V.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof MultiSelectionImage){
                final MultiSelectionImage multiSelectionImage = ((MultiSelectionImage) components);

                if(multiSelectionImage.getChildrenModel().getOptions() != null){
                    if(multiSelectionImage.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = multiSelectionImage.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        multiSelectionImage.setEnabled(true);
                                        multiSelectionImage.getButtonEdit().setEnabled(true);
                                        multiSelectionImage.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        multiSelectionImage.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        multiSelectionImage.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            multiSelectionImage.setEnabled(true);
                                            multiSelectionImage.getButtonEdit().setEnabled(true);
                                            multiSelectionImage.setVisibility(View.VISIBLE);
                                            multiSelectionImage.getTextCaption().setVisibility(View.VISIBLE);
                                            multiSelectionImage.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            multiSelectionImage.setEnabled(false);
                                            multiSelectionImage.getButtonEdit().setEnabled(false);
                                            multiSelectionImage.setVisibility(View.GONE);
                                            multiSelectionImage.getTextCaption().setVisibility(View.GONE);
                                            multiSelectionImage.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            multiSelectionImage.setEnabled(true);
                                            multiSelectionImage.getButtonEdit().setEnabled(true);
                                            multiSelectionImage.setVisibility(View.VISIBLE);
                                            multiSelectionImage.getTextCaption().setVisibility(View.VISIBLE);
                                            multiSelectionImage.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            multiSelectionImage.setEnabled(false);
                                            multiSelectionImage.getButtonEdit().setEnabled(false);
                                            multiSelectionImage.setVisibility(View.GONE);
                                            multiSelectionImage.getTextCaption().setVisibility(View.GONE);
                                            multiSelectionImage.getTextDescription().setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        multiSelectionImage.setEnabled(true);
                                        multiSelectionImage.getButtonEdit().setEnabled(true);
                                        multiSelectionImage.setVisibility(View.VISIBLE);
                                        multiSelectionImage.getTextCaption().setVisibility(View.VISIBLE);
                                        multiSelectionImage.getTextDescription().setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof NumberField8V){
                final NumberField8V numberField8V = ((NumberField8V) components);

                if(numberField8V.getChildrenModel().getOptions() != null){
                    if(numberField8V.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = numberField8V.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        numberField8V.setEnabled(true);
                                        numberField8V.getButtonEdit().setEnabled(true);
                                        numberField8V.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        numberField8V.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        numberField8V.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            numberField8V.setEnabled(true);
                                            numberField8V.getButtonEdit().setEnabled(true);
                                            numberField8V.setVisibility(View.VISIBLE);
                                            numberField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            numberField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            numberField8V.setEnabled(false);
                                            numberField8V.getButtonEdit().setEnabled(false);
                                            numberField8V.setVisibility(View.GONE);
                                            numberField8V.getTextCaption().setVisibility(View.GONE);
                                            numberField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            numberField8V.setEnabled(true);
                                            numberField8V.getButtonEdit().setEnabled(true);
                                            numberField8V.setVisibility(View.VISIBLE);
                                            numberField8V.getTextCaption().setVisibility(View.VISIBLE);
                                            numberField8V.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            numberField8V.setEnabled(false);
                                            numberField8V.getButtonEdit().setEnabled(false);
                                            numberField8V.setVisibility(View.GONE);
                                            numberField8V.getTextCaption().setVisibility(View.GONE);
                                            numberField8V.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        numberField8V.setEnabled(true);
                                        numberField8V.getButtonEdit().setEnabled(true);
                                        numberField8V.setVisibility(View.VISIBLE);
                                        numberField8V.getTextCaption().setVisibility(View.VISIBLE);
                                        numberField8V.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }else if(components instanceof SelectLocation8v){
                final SelectLocation8v selectLocation8v = ((SelectLocation8v) components);

                if(selectLocation8v.getChildrenModel().getOptions() != null){
                    if(selectLocation8v.getChildrenModel().getOptions().getCondition() != null) {
                        Condition condition = selectLocation8v.getChildrenModel().getOptions().getCondition();

                        for (ConditionRuleModel condit : condition.getConditions()) {
                            if (condit.getId() == view.getId()) {
                                if(condition.getBool().equals("AND")){
                                    if(checked(condit, view, object)){
                                        selectLocation8v.setEnabled(true);
                                        selectLocation8v.setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        selectLocation8v.getTextCaption().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);
                                        selectLocation8v.getTextDescription().setVisibility(condition.isShow() ? View.VISIBLE : View.GONE);

                                    }else{
                                        if(!condition.isShow()) {
                                            selectLocation8v.setEnabled(true);
                                            selectLocation8v.setVisibility(View.VISIBLE);
                                            selectLocation8v.getTextCaption().setVisibility(View.VISIBLE);
                                            selectLocation8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            selectLocation8v.setEnabled(false);
                                            selectLocation8v.setVisibility(View.GONE);
                                            selectLocation8v.getTextCaption().setVisibility(View.GONE);
                                            selectLocation8v.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }
                                }else{
                                    if(checked(condit, view, object)){
                                        if(condition.isShow()) {
                                            selectLocation8v.setEnabled(true);
                                            selectLocation8v.setVisibility(View.VISIBLE);
                                            selectLocation8v.getTextCaption().setVisibility(View.VISIBLE);
                                            selectLocation8v.getTextDescription().setVisibility(View.VISIBLE);
                                            break;

                                        }else{
                                            selectLocation8v.setEnabled(false);
                                            selectLocation8v.setVisibility(View.GONE);
                                            selectLocation8v.getTextCaption().setVisibility(View.GONE);
                                            selectLocation8v.getTextDescription().setVisibility(View.GONE);
                                            break;

                                        }
                                    }else{
                                        selectLocation8v.setEnabled(true);
                                        selectLocation8v.setVisibility(View.VISIBLE);
                                        selectLocation8v.getTextCaption().setVisibility(View.VISIBLE);
                                        selectLocation8v.getTextDescription().setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This runs after the type-specific branch, not instead of it. A matched component
            // that is also a ViewGroup is searched as well, so conditions on components nested
            // inside it are evaluated too.
            if(components instanceof  ViewGroup) {
                final ViewGroup childCompViewGroup = ((ViewGroup) components);
                loopCheckComponent(childCompViewGroup, view, object);
            }
        }
    }

    /**
     * Saving delegates to loopQuestions, starting from the scroll view that holds the survey.
     */
    public void saveAnswers(ScrollView parent){
        loopQuestions(parent);
    }

    /**
     * Walks the children of vg and builds one JSON record per visible answer view, then merges
     * those records into the stored answers in shared preferences. Views that are not VISIBLE
     * produce no record at all, so hidden questions never reach the stored answers. Nested
     * ViewGroups are handled by recursion further down. Each recursive call builds and saves its
     * own array, so the records of a nested group are stored before those of the group that
     * contains it.
     */
    private void loopQuestions(ViewGroup vg) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < vg.getChildCount(); i++) {

            View view = vg.getChildAt(i);
            // Reset for every child, so a view whose model has no options is always stored with
            // required = 0. A value left over from a previous child is never carried forward.
            int requiredQuestion = 0;
            boolean visible;
            String answer;
            JSONObject obj;
            // Each record below uses the same keys. position_fragment and position_field both take
            // fragmentPosition. surveyFieldId, the id of the children model, is the key used later
            // to replace older stored answers.
            if(view instanceof Gps8v){
                Gps8v gps8v = (Gps8v) view;
                visible = gps8v != null && gps8v.getVisibility() == View.VISIBLE;
                if (visible) {
                    answer = "";
                    // The answer stays "" when no location is set. Otherwise it becomes
                    // "latlon,timestamp", with the two values joined by a single comma.
                    if (gps8v.getLatlon() != null && !gps8v.getLatlon().equals(""))
                        answer = gps8v.getLatlon() + "," + gps8v.getTimestamp();

                    if (gps8v.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = gps8v.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", gps8v.getId());
                        obj.put("time_field", gps8v.getTime() + "");
                        obj.put("type_field", "GPS");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", gps8v.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // answer is never null at this point, so trim() cannot fail. It is either
                        // "" or the joined location string.
                        obj.put("answer", answer.trim());
                        obj.put("answerReview", answer.trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", gps8v.getChildrenModel().getName() + ". "
                                + gps8v.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", gps8v.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(view instanceof  Gpx8v){
                Gpx8v gpx8v = (Gpx8v) view;
                visible = gpx8v != null && gpx8v.getVisibility() == View.VISIBLE;
                if(visible){
                    answer = "";
                    if(gpx8v.getLocations() != null){
                        // The GPX answer is whatever toString() of the locations object returns,
                        // stored without trimming.
                        answer = gpx8v.getLocations().toString();
                    }

                    if (gpx8v.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = gpx8v.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", gpx8v.getId());
                        obj.put("time_field", gpx8v.getTime() + "");
                        obj.put("type_field", "GPX");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", gpx8v.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", answer);
                        obj.put("answerReview", answer );
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", gpx8v.getChildrenModel().getName() + ". "
                                + gpx8v.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", gpx8v.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            } else if (view instanceof Barcode8v) {
                Barcode8v barcode8v = (Barcode8v) view;
                visible = barcode8v != null && barcode8v.getVisibility() == View.VISIBLE;
                if (visible) {
                    // Writes "" back into the view itself, not just into this record. That way the
                    // trim() calls below see a non-null code, and the view keeps "" afterwards.
                    if (barcode8v.getCode() == null)
                        barcode8v.setCode("");

                    if (barcode8v.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = barcode8v.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", barcode8v.getId());
                        obj.put("time_field", barcode8v.getTime() + "");
                        obj.put("type_field", "barcode");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", barcode8v.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", barcode8v.getCode().trim());
                        obj.put("answerReview", barcode8v.getCode().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", barcode8v.getChildrenModel().getName() + ". "
                                + barcode8v.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", barcode8v.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof StaticImageField) {
                StaticImageField staticImageField = (StaticImageField) view;
                visible = staticImageField != null && staticImageField.getVisibility() == View.VISIBLE;
                if (visible) {

                    // Writes "" back into the view when the answer is null. The same value then
                    // fills answer, answerReview and answerImage.
                    if (staticImageField.getAnswer() == null)
                        staticImageField.setAnswer("");

                    if (staticImageField.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = staticImageField.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", staticImageField.getId());
                        obj.put("time_field", staticImageField.getTime() + "");
                        obj.put("type_field", "staticimage");
                        obj.put("type_data", "answerImage");
                        obj.put("surveyFieldId", staticImageField.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", staticImageField.getAnswer());
                        obj.put("answerReview", staticImageField.getAnswer());
                        obj.put("answerImage", staticImageField.getAnswer());
                        obj.put("answerSelectValue", 0);
                        obj.put("question", staticImageField.getChildrenModel().getName() + ". "
                                + staticImageField.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", staticImageField.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof Image8v) {
                Image8v image8v = (Image8v) view;
                visible = image8v != null && image8v.getVisibility() == View.VISIBLE;
                if (visible) {

                    // A null image path is replaced by "" on the view itself, so the trim() calls
                    // below always have a string.
                    if (image8v.getImagePath() == null)
                        image8v.setImagePath("");

                    if (image8v.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = image8v.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", image8v.getId());
                        obj.put("time_field", image8v.getTime() + "");
                        obj.put("type_field", "photo");
                        obj.put("type_data", "file");
                        obj.put("surveyFieldId", image8v.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", image8v.getImagePath().trim());
                        obj.put("answerReview", image8v.getImagePath().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", image8v.getChildrenModel().getName() + ". "
                                + image8v.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", image8v.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof Video8v) {
                Video8v video8v = (Video8v) view;
                visible = video8v != null && video8v.getVisibility() == View.VISIBLE;
                if (visible) {

                    // A null video path is replaced by "" on the view before it is read into
                    // answer.
                    if (video8v.getPathVideo() == null)
                        video8v.setPathVideo("");

                    answer = video8v.getPathVideo();

                    if (video8v.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = video8v.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", video8v.getId());
                        obj.put("time_field", video8v.getTime() + "");
                        obj.put("type_field", "video");
                        obj.put("type_data", "file");
                        obj.put("surveyFieldId", video8v.getChildrenModel().getId());
                        obj.put("answer", answer.trim());
                        obj.put("answerReview", answer.trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("required", requiredQuestion);
                        obj.put("question", video8v.getChildrenModel().getName() + ". "
                                + video8v.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", video8v.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof Voice8v) {

                Voice8v voice8v = (Voice8v) view;
                visible = voice8v != null && voice8v.getVisibility() == View.VISIBLE;
                if (visible) {
                    // A null voice path is replaced by "" on the view before it is read into
                    // answer.
                    if (voice8v.getPathVoice() == null)
                        voice8v.setPathVoice("");

                    answer = voice8v.getPathVoice();

                    if (voice8v.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = voice8v.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", voice8v.getId());
                        obj.put("time_field", voice8v.getTime() + "");
                        obj.put("type_field", "audio");
                        obj.put("type_data", "file");
                        obj.put("surveyFieldId", voice8v.getChildrenModel().getId());
                        obj.put("answer", answer.trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", answer.trim());
                        obj.put("required", requiredQuestion);
                        obj.put("question", voice8v.getChildrenModel().getName() + ". "
                                + voice8v.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", voice8v.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof DateTimeField) {
                DateTimeField dateTimeField = (DateTimeField) view;
                visible = dateTimeField != null && dateTimeField.getVisibility() == View.VISIBLE;

                if (visible) {
                    // Starts from the current instant and overwrites only the date, hour and
                    // minute fields. Seconds and milliseconds still come from the moment this
                    // runs, so the timestamp depends on when the loop runs. The result is written
                    // back to the field with setTimestamp, and both answer and answerReview use
                    // it.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, dateTimeField.getMyDatePicker().getDayOfMonth());
                    // The picker's month is passed straight into Calendar.MONTH, so both must use
                    // the same numbering.
                    c.set(Calendar.MONTH, dateTimeField.getMyDatePicker().getMonth());
                    c.set(Calendar.YEAR, dateTimeField.getMyDatePicker().getYear());
                    c.set(Calendar.HOUR_OF_DAY, dateTimeField.getMyTimePicker().getCurrentHour());
                    c.set(Calendar.MINUTE, dateTimeField.getMyTimePicker().getCurrentMinute());
                    dateTimeField.setTimestamp(Shortcut.timestamp(c));

                    if (dateTimeField.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = dateTimeField.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", dateTimeField.getId());
                        obj.put("time_field", dateTimeField.getTime() + "");
                        obj.put("type_field", "datetime");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", dateTimeField.getChildrenModel().getId());
                        obj.put("answer", dateTimeField.getTimestamp() + "");
                        obj.put("answerReview", dateTimeField.getTimestamp() + "");
                        System.out.println("cek answerz "+ dateTimeField.getTimestamp());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("required", requiredQuestion);
                        obj.put("question",
                                dateTimeField.getChildrenModel().getName() + ". " + dateTimeField.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", dateTimeField.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof DateField) {
                DateField dateField = (DateField) view;
                visible = dateField != null && dateField.getVisibility() == View.VISIBLE;

                if (visible) {
                    // Only day, month and year come from the picker. The time of day stays at the
                    // moment this loop runs, so the stored timestamp carries that time.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, dateField.getMyDatePicker().getDayOfMonth());
                    c.set(Calendar.MONTH, dateField.getMyDatePicker().getMonth());
                    c.set(Calendar.YEAR, dateField.getMyDatePicker().getYear());
                    dateField.setTimestamp(Shortcut.timestamp(c));

                    if (dateField.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = dateField.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", dateField.getId());
                        obj.put("time_field", dateField.getTime() + "");
                        obj.put("type_field", "date");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", dateField.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", dateField.getTimestamp() + "");
                        obj.put("answer", dateField.getTimestamp() + "");
                        obj.put("question", dateField.getChildrenModel().getName() + ". "
                                + dateField.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", dateField.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof TimeField) {
                TimeField timeField = (TimeField) view;
                visible =  timeField != null && timeField.getVisibility() == View.VISIBLE;
                if (visible) {
                    // Only hour and minute come from the picker. The date is today's date when the
                    // loop runs.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, timeField.getMyTimePicker().getCurrentHour());
                    c.set(Calendar.MINUTE, timeField.getMyTimePicker().getCurrentMinute());
                    timeField.setTimestamp(Shortcut.timestamp(c));
                    // The text is built without zero padding, so 9:05 is stored as "9:5". This
                    // text feeds answerReview, while answer keeps the numeric timestamp.
                    timeField.setTimeSelected(timeField.getMyTimePicker().getCurrentHour() + ":" + timeField.getMyTimePicker().getCurrentMinute());

                    if (timeField.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = timeField.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", timeField.getId());
                        obj.put("time_field", timeField.getTime() + "");
                        obj.put("type_field", "time");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", timeField.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", timeField.getTimeSelected());
                        obj.put("answer", timeField.getTimestamp() + "");
                        obj.put("question", timeField.getChildrenModel().getName() + ". "
                                + timeField.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", timeField.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof Signature8v) {
                Signature8v signature8v = (Signature8v) view;
                visible = signature8v != null && signature8v.getVisibility() == View.VISIBLE;
                if (visible) {

                    if (signature8v.getImagePath() == null)
                        signature8v.setImagePath("");

                    if (signature8v.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = signature8v.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", signature8v.getId());
                        obj.put("time_field", signature8v.getTime() + "");
                        obj.put("type_field", "signature");
                        obj.put("type_data", "file");
                        obj.put("surveyFieldId", signature8v.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", signature8v.getImagePath().trim());
                        obj.put("answerReview", signature8v.getImagePath().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", signature8v.getChildrenModel().getName() + ". "
                                + signature8v.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", signature8v.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof EmailInput) {
                EmailInput emailInput = (EmailInput) view;
                // tv is set only when the view is visible, and it is used only inside that branch.
                TextView tv = null;
                visible = emailInput != null && emailInput.getVisibility() == View.VISIBLE;
                if (visible) {
                    tv = emailInput.getTextField();
                    // Unlike most branches, this one checks the children model for null before
                    // reading the options. If either is missing, requiredQuestion stays at the 0
                    // set at the top of the loop.
                    if (emailInput.getChildrenModel() != null && emailInput.getChildrenModel().getOptions() != null) {
                        requiredQuestion = emailInput.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", emailInput.getId());
                        obj.put("time_field", emailInput.getTime() + "");
                        obj.put("type_field", "email");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", emailInput.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", tv.getText().toString().trim());
                        obj.put("answerReview", tv.getText().toString().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", emailInput.getChildrenModel().getName() + ". "
                                + emailInput.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", emailInput.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (view instanceof ReferralInput) {
                ReferralInput referralInput = (ReferralInput) view;
                TextView tv = null;
                visible = referralInput != null && referralInput.getVisibility() == View.VISIBLE;
                if (visible) {
                    tv = referralInput.getTextField();
                    // Same guard as the email branch. The record is tagged "codereferral" instead
                    // of "email".
                    if (referralInput.getChildrenModel() != null && referralInput.getChildrenModel().getOptions() != null) {
                        requiredQuestion = referralInput.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", referralInput.getId());
                        obj.put("time_field", referralInput.getTime() + "");
                        obj.put("type_field", "codereferral");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", referralInput.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", tv.getText().toString().trim());
                        obj.put("answerReview", tv.getText().toString().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", referralInput.getChildrenModel().getName() + ". "
                                + referralInput.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", referralInput.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            else if (view instanceof TextField8V) {
                TextField8V textField8V = (TextField8V) view;
                TextField tv = null;
                visible = textField8V != null && textField8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    tv = textField8V.getTextField();
                    if (textField8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = textField8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", textField8V.getId());
                        obj.put("time_field", textField8V.getTime() + "");
                        obj.put("type_field", "text");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", textField8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", tv.getText().toString().trim());
                        obj.put("answerReview", tv.getText().toString().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", textField8V.getChildrenModel().getName() + ". "
                                + textField8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", textField8V.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (view instanceof RatingBar8V) {
                RatingBar8V ratingBar8V = (RatingBar8V) view;
                visible = ratingBar8V != null && ratingBar8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    RatingBar ratingBar = ratingBar8V.getRatingBar();

                    if (ratingBar8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = ratingBar8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", ratingBar8V.getId());
                        obj.put("time_field", ratingBar8V.getTime() + "");
                        obj.put("type_field", "rating");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", ratingBar8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // The rating float is stored through String.valueOf, so three stars
                        // becomes "3.0".
                        obj.put("answer", String.valueOf(ratingBar.getRating()));
                        obj.put("answerReview", String.valueOf(ratingBar.getRating()));
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", ratingBar8V.getChildrenModel().getName() + ". "
                                + ratingBar8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", ratingBar8V.getPositionChildren());
                        array.put(obj);

                        Log.d("TAG", "cekobject "+ array.toString(2));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof SliderNumber8V) {
                SliderNumber8V sliderNumber8V = (SliderNumber8V) view;
                visible = sliderNumber8V != null && sliderNumber8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    if (sliderNumber8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = sliderNumber8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", sliderNumber8V.getId());
                        obj.put("time_field", sliderNumber8V.getTime() + "");
                        obj.put("type_field", "slidernumber");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", sliderNumber8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // The answer is the text shown in the middle label, not the raw progress
                        // of the slider.
                        obj.put("answer", sliderNumber8V.getLabelValueTengah().getText().toString());
                        obj.put("answerReview",sliderNumber8V.getLabelValueTengah().getText().toString());
                        obj.put("answerSelectValue", 0);
                        obj.put("answerImage", "");
                        obj.put("question", sliderNumber8V.getChildrenModel().getName() + ". "
                                + sliderNumber8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", sliderNumber8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof SliderText8V) {
                SliderText8V sliderText8V = (SliderText8V) view;
                visible = sliderText8V != null && sliderText8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    if (sliderText8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = sliderText8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", sliderText8V.getId());
                        obj.put("time_field", sliderText8V.getTime() + "");
                        obj.put("type_field", "slider");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", sliderText8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // answer joins the seek bar progress and the label text with "|", for
                        // example progress 3 with label "Agree" gives "3|Agree". answerReview
                        // keeps only the label, and answerSelectValue keeps only the progress.
                        obj.put("answer", sliderText8V.getSeekBar().getProgress() + "|" + sliderText8V.getLabelValueTengah().getText().toString());
                        obj.put("answerReview", sliderText8V.getLabelValueTengah().getText().toString());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", sliderText8V.getSeekBar().getProgress());
                        obj.put("question", sliderText8V.getChildrenModel().getName() + ". "
                                + sliderText8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", sliderText8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof AutoCompleteField8V) {
                AutoCompleteField8V autoCompleteField8V = (AutoCompleteField8V) view;
                AutoCompleteField tv = null;
                visible = autoCompleteField8V != null && autoCompleteField8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    tv = autoCompleteField8V.getAutoCompleteField();
                    // The stored index comes from the wrapper view, not from the text field. It is
                    // paired with the typed text below.
                    int position = autoCompleteField8V.getPosition();

                    if (autoCompleteField8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = autoCompleteField8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        JSONObject jsonAnswer = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", autoCompleteField8V.getId());
                        obj.put("time_field", autoCompleteField8V.getTime() + "");
                        obj.put("type_field", "autocomplete");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", autoCompleteField8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // When the text is empty the answer is "", so the field reads as
                        // unanswered. Otherwise it is "index|text", for example "2|Jakarta".
                        // answerReview carries the same two values as a JSON object with the keys
                        // index and value.
                        answer = tv.getText().toString().trim().equals("") ? "" : position + "|" + tv.getText().toString().trim();
                        if (tv != null) {
                            jsonAnswer.put("index", position);
                            jsonAnswer.put("value", tv.getText().toString().trim());
                        }

                        obj.put("answer", answer);
                        obj.put("answerReview", jsonAnswer.toString());
                        obj.put("answerSelectValue", 0);
                        obj.put("answerImage", "");
                        obj.put("question", autoCompleteField8V.getChildrenModel().getName() + ". "
                                + autoCompleteField8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", autoCompleteField8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof StaticTextField) {
                StaticTextField staticTextField = (StaticTextField) view;
                visible = staticTextField != null && staticTextField.getVisibility() == View.VISIBLE;
                if (visible) {
                    if (staticTextField.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = staticTextField.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", staticTextField.getId());
                        obj.put("time_field", staticTextField.getTime() + "");
                        obj.put("type_field", "statictext");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", staticTextField.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // Static text takes no input. Its answer is the fixed "-" and its review
                        // is "".
                        obj.put("answer", "-");
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", "");
                        obj.put("answerImage", "");
                        obj.put("question", staticTextField.getChildrenModel().getName() + ". "
                                + staticTextField.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", staticTextField.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof SingleSelectField8V) {
                SingleSelectField8V singleSelectField8V = (SingleSelectField8V) view;
                visible = singleSelectField8V != null && singleSelectField8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    SingleSelectField singleSelectField = singleSelectField8V.getSingleSelectField();
                    if (singleSelectField8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = singleSelectField8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", singleSelectField8V.getId());
                        obj.put("time_field", singleSelectField8V.getTime() + "");
                        obj.put("type_field", "singleselect");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", singleSelectField8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);

                        String jsonAnwser = "";
                        String jsonVal = "";
                        // A position of -1 means nothing is selected, and so does a null model. In
                        // both cases answer and answerReview stay "". A selection gives
                        // "position|value", for example "1|Yes".
                        if (singleSelectField.getSingleModel() != null) {
                            if (singleSelectField.getSingleModel().getPosition() != -1) {
                                jsonAnwser = singleSelectField.getSingleModel().getPosition() + "|" + singleSelectField.getSingleModel().getValue();
                                jsonVal = singleSelectField.getSingleModel().getValue();
                            }
                        }
                        obj.put("answerImage", "");
                        obj.put("answer", jsonAnwser);
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", jsonVal);
                        obj.put("question", singleSelectField8V.getChildrenModel().getName() + ". "
                                + singleSelectField8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", singleSelectField8V.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (view instanceof SingleSelectImageField8V) {
                SingleSelectImageField8V singleSelectImageField8V = (SingleSelectImageField8V) view;
                visible = singleSelectImageField8V != null && singleSelectImageField8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    SingleSelectImageField singleSelectImageField = singleSelectImageField8V.getSingleSelectImageField();

                    if (singleSelectImageField8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = singleSelectImageField8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", singleSelectImageField8V.getId());
                        obj.put("time_field", singleSelectImageField8V.getTime() + "");
                        obj.put("type_field", "singleselectimage");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", singleSelectImageField8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);

                        String jsonAnwser = "";
                        String jsonVal = "";
                        // Follows the same -1 rule as the single-select branch. The value holder
                        // is nested, so the display text comes from getValue().getValue().
                        if (singleSelectImageField.getSingleImageModel() != null) {
                            if (singleSelectImageField.getSingleImageModel().getPosition() != -1) {
                                jsonAnwser = singleSelectImageField.getSingleImageModel().getPosition() + "|"
                                        + singleSelectImageField.getSingleImageModel().getValue().getValue();
                                jsonVal = singleSelectImageField.getSingleImageModel().getValue().getValue();
                            }
                        }
                        obj.put("answer", jsonAnwser);
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", jsonVal);
                        // answerImage is taken from the image model whenever that model is not
                        // null. This check does not look at the -1 position rule used above.
                        if (singleSelectImageField.getSingleImageModel() == null) {
                            obj.put("answerImage", "");
                        } else
                            obj.put("answerImage", singleSelectImageField.getSingleImageModel().getValue().getImage());
                        obj.put("question", singleSelectImageField8V.getChildrenModel().getName() + ". "
                                + singleSelectImageField8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", singleSelectImageField8V.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof MultiSelectionField8V) {
                MultiSelectionField8V multiSelectionField8V = (MultiSelectionField8V) view;
                visible = multiSelectionField8V != null && multiSelectionField8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    MultiSelectionField multiSelectionField = multiSelectionField8V.getMultiSelectionField();
                    if (multiSelectionField8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = multiSelectionField8V.getChildrenModel().getOptions().getRequired();
                    }
                    try {
                        // The selected items are serialised to a JSON array string. An empty
                        // selection "[]" is turned into "" so that it counts as no answer, the
                        // same way the other field types mark an empty answer.
                        String jsonAnwser = String.valueOf(multiSelectionField.getSelectedItemsAsJsonObjectList());
                        if (jsonAnwser.equals("[]")) {
                            jsonAnwser = "";
                        }
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", multiSelectionField8V.getId());
                        obj.put("time_field", multiSelectionField8V.getTime() + "");
                        obj.put("type_field", "multipleselect");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", multiSelectionField8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answer", jsonAnwser);
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", jsonAnwser);
                        obj.put("question", multiSelectionField8V.getChildrenModel().getName() + ". "
                                + multiSelectionField8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", multiSelectionField8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (view instanceof MultiSelectionImage) {
                MultiSelectionImage multiSelectionImage = (MultiSelectionImage) view;
                visible = multiSelectionImage != null && multiSelectionImage.getVisibility() == View.VISIBLE;
                if (visible) {
                    FieldMultiImage fieldMultiImage = multiSelectionImage.getFieldMultiImage();
                    if (multiSelectionImage.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = multiSelectionImage.getChildrenModel().getOptions().getRequired();
                    }
                    try {
                        // Follows the same rule as the multi-select branch: an empty selection
                        // "[]" is stored as "".
                        String jsonAnwser = String.valueOf(fieldMultiImage.getSelectedItemsAsJsonObjectList());
                        if (jsonAnwser.equals("[]")) {
                            jsonAnwser = "";
                        }
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", multiSelectionImage.getId());
                        obj.put("time_field", multiSelectionImage.getTime() + "");
                        obj.put("type_field", "multiselectimage");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", multiSelectionImage.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answer", jsonAnwser);
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", jsonAnwser);
                        obj.put("question", multiSelectionImage.getChildrenModel().getName() + ". "
                                + multiSelectionImage.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", multiSelectionImage.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof NumberField8V) {
                NumberField8V numberField8V = (NumberField8V) view;
                visible = numberField8V != null && numberField8V.getVisibility() == View.VISIBLE;

                if (visible) {
                    NumberField editText = numberField8V.getTextField();

                    if (numberField8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = numberField8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", numberField8V.getId());
                        obj.put("type_field", "number");
                        obj.put("type_data", "text");
                        obj.put("time_field", numberField8V.getTime() + "");
                        obj.put("surveyFieldId", numberField8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answer", editText.getText().toString().trim());
                        obj.put("answerReview", editText.getText().toString().trim());
                        obj.put("answerSelectValue", 0);
                        obj.put("question", numberField8V.getChildrenModel().getName() + ". "
                                + numberField8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", numberField8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(view instanceof SelectLocation8v){
                SelectLocation8v selectLocation8v= (SelectLocation8v) view;
                visible = selectLocation8v != null && selectLocation8v.getVisibility() == View.VISIBLE;
                if(visible){
                    // The answer stays "" when the view has no answer yet.
                    answer = "";

                    if(selectLocation8v.getAnswer() != null){
                        answer = selectLocation8v.getAnswer();
                    }

                    if (selectLocation8v.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = selectLocation8v.getChildrenModel().getOptions().getRequired();
                    }

                    // the answer only counts when province, city and district all carry a value
                    try{
                        // The answer is expected to be a JSON array whose first three entries are
                        // the province, city and district objects. If parsing fails or an entry is
                        // missing, the exception is caught and answer keeps its raw value. Only a
                        // full parse in which one of the three lacks "value" resets it to "".
                        JSONArray jsonArray = new JSONArray(answer);
                        JSONObject provinsi = jsonArray.getJSONObject(0);
                        JSONObject kota = jsonArray.getJSONObject(1);
                        JSONObject kecamatan = jsonArray.getJSONObject(2);
                        Log.e("locationValue", "provinsi: "+provinsi+
                                "\nkota "+kota+
                                "\nkecamatan: "+kecamatan);
                        if (!(provinsi.has("value") && kota.has("value") && kecamatan.has("value"))){
                            answer = "";
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                    }


                    try{
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", selectLocation8v.getId());
                        obj.put("time_field", selectLocation8v.getTime() + "");
                        obj.put("type_field", "selectlocation");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", selectLocation8v.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", answer);
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", answer);
                        obj.put("answerImage", "");
                        obj.put("question", selectLocation8v.getChildrenModel().getName() + ". "
                                + selectLocation8v.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", selectLocation8v.getPositionChildren());
                        array.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any child type not matched above is only logged. It gets no record, but it can
                // still be searched below if it is a ViewGroup.
                Log.e("runtime exception", "not installed child instance = " + view.getClass().getName());
            }

            // Recursion runs after the branch above. A matched container view is recorded first
            // and then its children are searched too.
            if (view instanceof ViewGroup) {
                Log.e("Looping", view.getId() + "");
                loopQuestions((ViewGroup) view);
            }


        }

        // save data

        if (array.length() > 0) {
            // Runs only when this level produced at least one record. A level with no visible
            // answer views leaves the stored preferences untouched.
            setAnsweredTemp(array);

            // A detached fragment has no context, so nothing is persisted in that case.
            if (getContext() != null) {

                JSONArray jsonArray = new JSONArray();
                SharedPreferences prefs = getContext().getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE);
                // The stored value is a JSON array of answer records under one key. An empty or
                // missing value starts from an empty array, and so does one that fails to parse.
                String data = prefs.getString("survey_pref_value", "");

                try {
                    if (!data.equals("")) {
                        jsonArray = new JSONArray(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SharedPreferences.Editor editor = prefs.edit();

                if (jsonArray.length() > 0) {

                    // storedRecords are the saved records and newRecords the ones built in this
                    // pass. Records are matched by surveyFieldId. A record without that key reads
                    // as id 0.
                    List<JSONObject> storedRecords = asList(jsonArray);
                    List<JSONObject> newRecords = asList(array);

                    // drop stored answers that are replaced by answers from this pass
                    for (int x = 0; x < newRecords.size(); x++) {
                        int id = 0;
                        try {
                            id = newRecords.get(x).getInt("surveyFieldId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        for (int y = 0; y < storedRecords.size(); y++) {
                            int id_old = 0;
                            try {
                                id_old = storedRecords.get(y).getInt("surveyFieldId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A stored record whose surveyFieldId matches a new one is removed, so
                            // the new answer replaces it instead of adding a duplicate.
                            if(id == id_old){
                                storedRecords.remove(y);
                            }
                        }
                    }


                    // The merged list keeps the surviving stored records first and appends this
                    // pass's records after them.
                    List<JSONObject> newLists = new ArrayList<>();
                    newLists.addAll(storedRecords);
                    newLists.addAll(newRecords);
                    JSONArray list = new JSONArray(newLists);

                    // clear() empties the whole "survey_pref_key" file before the merged value is
                    // written. Any other keys in that file are lost on every save.
                    editor.clear();
                    // The value written is the Gson form of what setAnsweredTemp returns for the
                    // merged list, not the JSONArray's own toString().
                    String json = new Gson().toJson(setAnsweredTemp(list));
                    editor.putString("survey_pref_value", json);
                    editor.apply();

                } else {
                    // With nothing stored yet, only this pass's records are saved, after the same
                    // clear of the whole preference file.
                    editor.clear();
                    String json = new Gson().toJson(setAnsweredTemp(array));
                    editor.putString("survey_pref_value", json);
                    editor.apply();
                }


            }

        }

    }

    /**
     * Walks the whole view tree depth first and passes the current answer of every visible input,
     * together with scrollView, to checkingComponens. Hidden inputs are skipped, and
     * StaticTextField only logs.
     */
    private void rollBackConditional(ViewGroup viewGroup) {

        // Looping throw this ViewGroup's children.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            // For every child.. get a reference to it
            View child = viewGroup.getChildAt(i);

            // The branch order matters for subclasses: the first instanceof that matches wins, so
            // a type that extends a later one must be tested before it.
            if (child instanceof Gps8v) {

                Gps8v gps8v = (Gps8v) child;
                if (gps8v.getVisibility() == View.VISIBLE) {
                    // A null latlon skips the check entirely, while the Gpx branch below sends ""
                    // for null locations, so a Gps field with no fix is never rechecked here.
                    if (gps8v.getLatlon() != null) {
                        checkingComponens(scrollView, gps8v, gps8v.getLatlon());
                    }
                }

            } else if (child instanceof Gpx8v) {
                Gpx8v gpx8v = (Gpx8v) child;
                if (gpx8v.getVisibility() == View.VISIBLE) {

                    String daftarLatLon = "";

                    if (gpx8v.getLocations() != null) {

                        daftarLatLon = gpx8v.getLocations().toString();
                    }
                    checkingComponens(scrollView, gpx8v, daftarLatLon);
                }

            } else if (child instanceof Barcode8v) {

                Barcode8v barcode8v = (Barcode8v) child;
                if (barcode8v.getVisibility() == View.VISIBLE) {
                    // A null code skips the check; only an empty code is passed on as "". The
                    // Video, Voice and Signature branches below follow the same rule.
                    if (barcode8v.getCode() != null) {
                        if (!barcode8v.getCode().equals("")) {
                            checkingComponens(scrollView, barcode8v, barcode8v.getCode());
                        } else {
                            checkingComponens(scrollView, barcode8v, "");
                        }
                    }
                }

            } else if (child instanceof Image8v) {

                Image8v image8v = (Image8v) child;

                if (image8v.getVisibility() == View.VISIBLE) {
                    if (image8v.getImagePath() != null) {
                        checkingComponens(scrollView, image8v, image8v.getImagePath());
                    }
                }

            } else if (child instanceof Video8v) {

                Video8v video8v = (Video8v) child;

                if (video8v.getVisibility() == View.VISIBLE) {
                    if (video8v.getPathVideo() != null) {
                        if (!video8v.getPathVideo().equals("")) {
                            checkingComponens(scrollView, video8v, video8v.getPathVideo());
                        } else {
                            checkingComponens(scrollView, video8v, "");
                        }
                    }
                }

            } else if (child instanceof Voice8v) {

                Voice8v voice8v = (Voice8v) child;

                if (voice8v.getVisibility() == View.VISIBLE) {
                    if (voice8v.getPathVoice() != null) {
                        if (!voice8v.getPathVoice().equals("")) {
                            checkingComponens(scrollView, voice8v, voice8v.getPathVoice());
                        } else {
                            checkingComponens(scrollView, voice8v, "");
                        }
                    }
                }

            } else if (child instanceof DateTimeField) {

                DateTimeField dateTimeField8V = (DateTimeField) child;

                if (dateTimeField8V.getVisibility() == View.VISIBLE) {
                    // A timestamp of 0 means no date was picked and is sent as ""; otherwise the
                    // epoch value goes as a decimal string, for example 1500000000000L becomes
                    // "1500000000000".
                    if (dateTimeField8V.getTimestamp() != 0L) {
                        Long timeStamp = dateTimeField8V.getTimestamp();
                        checkingComponens(scrollView, dateTimeField8V, "" + timeStamp + "");
                    } else {
                        checkingComponens(scrollView, dateTimeField8V, "");
                    }
                }

            } else if (child instanceof DateField) {

                DateField dateField = (DateField) child;

                if (dateField.getVisibility() == View.VISIBLE) {
                    if (dateField.getTimestamp() != 0L) {
                        Long timeStamp = dateField.getTimestamp();
                        checkingComponens(scrollView, dateField, "" + timeStamp + "");
                    } else {
                        checkingComponens(scrollView, dateField, "");
                    }
                }

            } else if (child instanceof TimeField) {

                TimeField timeField = (TimeField) child;

                if (timeField.getVisibility() == View.VISIBLE) {
                    // Emptiness is judged by getTimeSelected, but the value passed on is
                    // getTimestamp. getTimeSelected must not return null, or this line throws.
                    if (!timeField.getTimeSelected().equals("")) {
                        checkingComponens(scrollView, timeField, timeField.getTimestamp());
                    } else {
                        checkingComponens(scrollView, timeField, "");
                    }
                }

            } else if (child instanceof Signature8v) {

                Signature8v signature8v = (Signature8v) child;

                if (signature8v.getVisibility() == View.VISIBLE) {
                    if (signature8v.getImagePath() != null) {
                        if (!signature8v.getImagePath().equals("")) {
                            checkingComponens(scrollView, signature8v, signature8v.getImagePath());
                        } else {
                            checkingComponens(scrollView, signature8v, "");
                        }
                    }
                }

            } else if (child instanceof ReferralInput) {

                ReferralInput referralInput = (ReferralInput) child;

                if (referralInput.getVisibility() == View.VISIBLE) {
                    TextView textField = referralInput.getTextField();
                    checkingComponens(scrollView, referralInput, textField.getText().toString());
                }

            } else if (child instanceof TextField8V) {

                TextField8V textField8V = (TextField8V) child;

                if (textField8V.getVisibility() == View.VISIBLE) {
                    TextField textField = textField8V.getTextField();
                    checkingComponens(scrollView, textField8V, textField.getText().toString());
                }

            } else if (child instanceof AutoCompleteField8V) {
                AutoCompleteField8V autoCompleteField8V = (AutoCompleteField8V) child;
                if (autoCompleteField8V.getVisibility() == View.VISIBLE) {
                    AutoCompleteField textField = autoCompleteField8V.getAutoCompleteField();
                    checkingComponens(scrollView, autoCompleteField8V, textField.getText().toString());
                }

            } else if (child instanceof SliderNumber8V) {
                SliderNumber8V sliderNumber8V = (SliderNumber8V) child;
                if (sliderNumber8V.getVisibility() == View.VISIBLE) {
                    SeekBar seekbar = sliderNumber8V.getSeekBar();
                    int progress = seekbar.getProgress();
                    // Sliders pass the int progress rather than a String; an untouched slider sends its
                    // default progress, not "".
                    checkingComponens(scrollView, sliderNumber8V, progress);
                }

            } else if (child instanceof SliderText8V) {
                SliderText8V sliderText8V = (SliderText8V) child;
                if (sliderText8V.getVisibility() == View.VISIBLE) {
                    SeekBar seekbar = sliderText8V.getSeekBar();
                    int progress = seekbar.getProgress();
                    // The text slider is checked by its label, as when it is dragged.
                    checkingComponens(scrollView, sliderText8V, sliderText8V.getLabelValueTengah().getText().toString());
                }

            } else if (child instanceof StaticTextField) {
                Log.d("" + getClass().getSimpleName(), "staticTextField loop chekc");

            } else if (child instanceof SingleSelectImageField8V) {
                SingleSelectImageField8V singleSelectImageField8V = (SingleSelectImageField8V) child;
                if (singleSelectImageField8V.getVisibility() == View.VISIBLE) {
                    SingleSelectImageField singleSelectImageField
                        = singleSelectImageField8V.getSingleSelectImageField();
                    // With no option picked the answer is sent as "", which keeps a cleared
                    // selection distinct from a skipped field.
                    if (singleSelectImageField.getSingleImageModel() != null) {
                        String value = singleSelectImageField.getSingleImageModel().getValue().getValue();
                        checkingComponens(scrollView, singleSelectImageField8V, value);
                    } else {
                        checkingComponens(scrollView, singleSelectImageField8V, "");
                    }
                }

            } else if (child instanceof SingleSelectField8V) {
                Log.e("Rollback", "SingleSelectField8");
                SingleSelectField8V singleSelectField8V = (SingleSelectField8V) child;
                if (singleSelectField8V.getVisibility() == View.VISIBLE) {
                    SingleSelectField singleSelectField = singleSelectField8V.getSingleSelectField();
                    if (singleSelectField.getSingleModel() != null) {
                        String answer = singleSelectField.getSingleModel().getValue();
                        checkingComponens(scrollView, singleSelectField8V, answer);
                    } else {
                        Log.e("Rollback", "SINGLE SELECT NULL");
                        checkingComponens(scrollView, singleSelectField8V, "");
                    }
                }

            } else if (child instanceof MultiSelectionField8V) {
                MultiSelectionField8V multiSelectionField8V = (MultiSelectionField8V) child;
                if (multiSelectionField8V.getVisibility() == View.VISIBLE) {
                    MultiSelectionField multiSelectionField = multiSelectionField8V.getMultiSelectionField();
                    List<JSONObject> jsonObjectList = multiSelectionField.getSelectedItemsAsJsonObjectList();
                    // The emptiness test uses the JSON list, but the value passed on is the string
                    // form of the same selection.
                    if (jsonObjectList.size() > 0) {
                        String selectedValue = multiSelectionField.getSelectedItemsAsString();
                        checkingComponens(scrollView, multiSelectionField8V, selectedValue);
                    } else {
                        checkingComponens(scrollView, multiSelectionField8V, "");
                    }
                }

            } else if (child instanceof NumberField8V) {
                NumberField8V numberField8V = (NumberField8V) child;
                if (numberField8V.getVisibility() == View.VISIBLE) {
                    NumberField textField = numberField8V.getTextField();
                    checkingComponens(scrollView, numberField8V, textField.getText().toString());
                }

            } else if (child instanceof SelectLocation8v) {
                SelectLocation8v selectLocation8v = (SelectLocation8v) child;
                if (selectLocation8v.getVisibility() == View.VISIBLE) {
                    checkingComponens(scrollView, selectLocation8v, selectLocation8v.getAnswer() != null ? selectLocation8v.getAnswer() : "");
                }
            }

            // If the child is a ViewGroup, then call this method recursively
            if (child instanceof ViewGroup) {
                rollBackConditional((ViewGroup) child);
            }
        }
    }

    /**
     * Turns a JSONArray into a list of its object entries; entries that are not JSON objects are
     * dropped, so the result can be shorter than the array, and an empty array gives an empty
     * list.
     */
    private List<JSONObject> asList(final JSONArray array) {
        final int len = array.length();
        final List<JSONObject> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            final JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                list.add(obj);
            }
        }
        return list;
    }

    /**
     * starts video capture
     */
    private void actionVideo(View view) {
        // Camera and external storage write are both needed. If either is missing, both are
        // requested together under request code 1003 and capture is not started; the user has to
        // trigger it again once permission is granted.
        if (!checkCameraPermission() || !checkWriteExStoragePermission()) {
            // With a null view no request is made and the method still returns, so the action
            // silently does nothing.
            if(view != null) ActivityCompat.requestPermissions((Activity) view.getContext(),
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                RequestCode.TAG_CODE_PERMISSION_CAMERA);

            return;
        }

        File file = FileUtil.getOutputMediaFileVideo();
        // A null view or a file that could not be created only logs a stack trace; videoUri keeps
        // its previous value and nothing is launched.
        if(view == null || file == null) new NullPointerException("view is null").printStackTrace();
        else {
            // The authority is built from the package name plus ".provider", so it must match the
            // provider authority declared for this app, or getUriForFile throws.
            videoUri = FileProvider.getUriForFile(view.getContext(),
                view.getContext().getApplicationContext().getPackageName() + ".provider", file);

            Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            // The limit is in seconds, so a clip stops at 10 seconds; quality 0 asks the capture
            // app for low quality, which keeps the files small.
            videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

            // The context can be null once the fragment is detached; returning here skips the
            // launch even though videoUri was already replaced.
            if (getContext() == null) return;
            List<ResolveInfo> resInfoList = getContext().getPackageManager()
                .queryIntentActivities(videoIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, videoUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // Request code 996 marks a video result; the other launchers use 999 (camera), 998
            // (signature), 995 (voice) and 125 (gallery), so these codes must stay distinct.
            startActivityForResult(videoIntent, RequestCode.USE_VIDEO);
        }
    }

    /**
     * The scan result comes back to this fragment through onActivityResult under the request code
     * used by IntentIntegrator.
     */
    private void actionScan() {
        IntentIntegrator.forSupportFragment(GeneralSurveyFragment.this).setPrompt("Scanning Bar Code").initiateScan();
    }

    /**
     * opens the signature screen
     */
    private void actionSignature() {
        startActivityForResult(new Intent(getContext(), SignatureForFragmentActivity.class), RequestCode.USE_SIGNATURE);
    }

    /**
     * opens the voice recording screen
     */
    private void actionVoice() {
        startActivityForResult(new Intent(getContext(), VoiceRecordingActivity.class), RequestCode.USE_VOICE);
    }

    /**
     * opens the camera screen
     */
    private void camera() {
        Context context = getContext();
        // Same pair of permissions as video capture, under the same request code 1003, so the
        // permission result cannot tell a camera request from a video request.
        if (!checkCameraPermission() || !checkWriteExStoragePermission()) {
            // The cast assumes the fragment is attached to an Activity; a null context would throw
            // here.
            ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                RequestCode.TAG_CODE_PERMISSION_CAMERA);
            return;
        }

        Intent intent = new Intent(getContext(), CameraActivity.class);
        // A plain file URI is used here rather than FileProvider, which only works because
        // CameraActivity runs inside this app.
        // getOutputMediaFile returns null if the images folder cannot be created; then no photo
        // can be taken.
        File photoFile = getOutputMediaFile();
        if (photoFile == null) {
            Shortcut.toastShort(context, getString(R.string.gagal));
            return;
        }
        picUri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);

        startActivityForResult(intent, 999);
    }

    /**
     * opens an image picker
     */
    private void gallery() {
        Context context = getContext();
        // Only read access is needed to pick an existing image; it is requested under 1005 and the
        // picker opens on a later attempt.
        if (!checkReadExtStoragePermission()) {
            ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                RequestCode.TAG_CODE_READ_EXTERNAL_STORAGE);
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select File"), 125);
    }

    /**
     * check permission
     */
    private boolean checkCameraPermission() {
        return getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkWriteExStoragePermission() {
        return getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkReadExtStoragePermission() {
        return getContext().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void displayToast() {
        if (getContext() != null && toast != null) {
            Toast.makeText(getContext(), toast, Toast.LENGTH_LONG).show();
            // Cleared so the same message is not shown again on a later call.
            toast = null;
        }
    }

    private String dateToString(Date date) {
        // "hh" is the 12-hour clock and there is no AM/PM field, so 1 AM and 1 PM in the same
        // second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.UK);
        return dateFormat.format(date);
    }

    private List<SaveTemplateModel> setAnsweredTemp(JSONArray array) {
        if (getContext() != null) {
            return ((MainSurveyActivity) getContext()).savedValue(array);
        }
        return null;
    }

    /**
     * Returns a path in the compressed directory with the same file name as filepath, and deletes
     * any file already there. If filepath does not exist, the name is empty and the directory path
     * itself is returned.
     */
    private String getFilename(String filepath) {
        File sd = new File(Environment.getExternalStorageDirectory() + PathConfig.compressed);

        if (!sd.exists()) {
            sd.mkdirs();
        }

        File path = new File(filepath);
        String filenames = "";

        if (path.exists()) {
            filenames = path.getName();
        }

        filepath = sd.getAbsolutePath() + "/" + filenames;
        File file = new File(filepath);

        if (file.exists()) {
            boolean delete = file.delete();
            System.out.println("Delete Temp File : " + delete);
        }

        return filepath;
    }

    private File getOutputMediaFile() {
        String filePath = Environment.getExternalStorageDirectory() + PathConfig.images;
        File mediaStorageDir = new File(filePath);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // Returns null when the directory cannot be created, so the caller gets no file.
                return null;
            }
        }

        // Keep the images out of the media gallery
        File nomedia = new File(mediaStorageDir, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String date = dateToString(new Date());
        return new File(mediaStorageDir.getPath() + File.separator
                + "imgV8_" + date + ".jpg");
    }

    private Voice8v getVoice8v() {
        return voice8v;
    }

    private void setVoice8v(Voice8v voice8v) {
        this.voice8v = voice8v;
    }

    private Image8v getImage8v() {
        return image8v;
    }

    private void setImage8v(Image8v image8v) {
        this.image8v = image8v;
    }

    private Video8v getVideo8v() {
        return video8v;
    }

    private void setVideo8v(Video8v video8v) {
        this.video8v = video8v;
    }

    private Signature8v getSignature8v() {
        return signature8v;
    }

    private void setSignature8v(Signature8v signature8v) {
        this.signature8v = signature8v;
    }

    private Barcode8v getBarcode8v() {
        return barcode8v;
    }

    private void setBarcode8v(Barcode8v barcode8v) {
        this.barcode8v = barcode8v;
    }

    public Gpx8v getGpx8v() {
        return gpx8v;
    }

    /**
     * Unlike the setters above, this writes to the instance returned by getInstanceFragment, not
     * to this one.
     */
    private void setGpx8v(Gpx8v gpx8v) {
        getInstanceFragment().gpx8v = gpx8v;
    }

    public Gps8v getGps8v() {
        return gps8v;
    }

    /**
     * Static, so it can only reach the field through getInstanceFragment.
     */
    private static void setGps8v(Gps8v gps8v) {
        getInstanceFragment().gps8v = gps8v;
    }

    private TextField8V getTextField8V() {
        return textField8V;
    }

    private void setTextField8V(TextField8V textField8V) {
        getInstanceFragment().textField8V = textField8V;
    }

    private NumberField8V getNumberField8V() {
        return numberField8V;
    }

    private void setNumberField8V(NumberField8V numberField8V) {
        getInstanceFragment().numberField8V = numberField8V;
    }

    private AutoCompleteField8V getAutoCompleteField8V() {
        return autoCompleteField8V;
    }

    private void setAutoCompleteField8V(AutoCompleteField8V autoCompleteField8V) {
        this.autoCompleteField8V = autoCompleteField8V;
    }

    // UTILITY
    private void showGpxDialog() {
        // With location off, the settings screen is opened instead and no dialog is shown. The
        // user has to trigger the dialog again afterwards.
        if (checkGpsEnabled()) {
            GpxDialog gpxDialog = new GpxDialog();
            gpxDialog.show(this.getChildFragmentManager(), "dialogGpx");
            gpxDialog.setCancelable(false);
        } else {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    private void showGpsDialog() {
        if (checkGpsEnabled()) {
            GpsDialog gpsDialog = new GpsDialog();
            gpsDialog.show(this.getChildFragmentManager(), "dialogGps");
            gpsDialog.setCancelable(false);
        } else {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    private void gotoGpsMapView(String valueGps) {
        // An empty value opens no map.
        if (!valueGps.equals("")) {
            startActivity(new Intent(getContext(), MapviewActivity.class).putExtra("latlong", valueGps));
        }
    }

    private void gotoGpxMapView(String valueGpx) {
        if (!valueGpx.equals("")) {
            startActivity(new Intent(getContext(), GpxMapviewActivity.class).putExtra("latlong", valueGpx));
        }
    }

    private void showEditTextDialog(boolean disabled, EditTextObject data, int type) {
        // A disabled question opens no dialog.
        if (!disabled) {
            EditTextDialog editTextDialog = new EditTextDialog();

            Bundle bundle = new Bundle();
            bundle.putSerializable("object", data);
            bundle.putInt("type", type);
            editTextDialog.setArguments(bundle);

            editTextDialog.show(getChildFragmentManager(), "dialogEditText");
            editTextDialog.setCancelable(false);
            // Marks that an edit dialog is open until one of its buttons is pressed.
            statusDialogEditText = true;
        }
    }    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Both URIs are stored as strings and restored in onActivityCreated, so camera and video
        // results can still find their target after recreation.
        if (picUri != null) {
            savedInstanceState.putString(RequestCode.CameraImageUri, picUri.toString());
        }

        if (videoUri != null) {
            savedInstanceState.putString(RequestCode.CameraVideoUri, videoUri.toString());
        }

    }

    /**
     * The question, answer and type are read from the "object" and "type" arguments set by
     * showEditTextDialog.
     */
    public static class EditTextDialog extends DialogFragment {
        private TextView labelQuestion;
        private EditText editTextAnswer;
        private EditTextObject data;
        private int type;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            Bundle bundle = getArguments();

            // data is null when no arguments were given.
            data = bundle != null ? (EditTextObject) bundle.getSerializable("object") : null;
            type = bundle != null ? bundle.getInt("type") : 0;

            builder.setTitle(data.getTitle());

            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.dialog_edittext, null, false);
            builder.setView(view);

            Button buttonOk = view.findViewById(id.datahub.agromap.android.R.id.buttonOk);
            Button buttonCancel = view.findViewById(R.id.buttonCancel);

            TextView labelDescription = view.findViewById(R.id.textViewDesc);
            labelQuestion = view.findViewById(id.datahub.agromap.android.R.id.textViewQuestion);
            editTextAnswer = view.findViewById(R.id.editTextAnswer);

            labelQuestion.setText(data.getQuestion());
            editTextAnswer.setText(data.getAnswer());

            // This local variable shadows the field; the buttons report the field, which holds the
            // int from the arguments.
            String type = data.getType();

            switch (type) {
                case "numeric":
                    editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                    break;
                case "decimal":
                    editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case "shorttext":
                    InputFilter[] filterArray;
                    filterArray = new InputFilter[1];
                    // Caps short text at 150 characters. Unlike the other cases, shorttext keeps
                    // the input type set in the layout.
                    filterArray[0] = new InputFilter.LengthFilter(150);
                    editTextAnswer.setFilters(filterArray);
                    break;
                default:
                    editTextAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }

            labelDescription.setText(data.getDescription());

            buttonOk.setOnClickListener(v -> {
                statusDialogEditText = false;
                // Reports the text as typed, including an empty string.
                completedEditing(this.type, editTextAnswer.getText().toString());
                dismiss();
            });

            // On Cancel, an emptied field is reported as an empty answer. Otherwise the answer
            // from before the dialog opened is reported, and any edits are dropped.
            buttonCancel.setOnClickListener(v -> {
                statusDialogEditText = false;
                if (editTextAnswer.getText().toString().equals(""))
                    completedEditing(this.type, "");
                else
                    completedEditing(this.type, data.getAnswer());
                dismiss();
            });

            // Create the AlertDialog object and return it
            return builder.create();
        }

        public void completedEditing(int type, String answer) {
            // The answer goes to the instance from getInstanceFragment, together with the int type
            // from the arguments.
            getInstanceFragment().completed(type, answer);
        }
    }

}
