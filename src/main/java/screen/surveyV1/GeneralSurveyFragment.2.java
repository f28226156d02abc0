package screen.surveyV1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import component.ReferralInput;

import id.datahub.R;
import id.datahub.component.EmailInput;
import id.datahub.config.PathConfig;
import id.datahub.db.LisaDbHelper;
import id.datahub.inf.EditTextDialogListener;
import id.datahub.model.ChildrenModel;
import id.datahub.model.EditTextObject;
import id.datahub.model.FieldModel;
import id.datahub.model.RatingObjectValue;
import id.datahub.model.SliderObjectValue;
import id.datahub.model.State;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.model.SurveySavedModel;
import id.datahub.model.ValueSpinnerImage;
import id.datahub.ui.AutoCompleteField;
import id.datahub.ui.AutoCompleteField8V;
import id.datahub.ui.Barcode8v;
import id.datahub.ui.DateField;
import id.datahub.ui.DateTimeField;
import id.datahub.ui.FieldMultiImage;
import id.datahub.ui.Gps8v;
import id.datahub.ui.Gpx8v;
import id.datahub.ui.Image8v;
import id.datahub.ui.MultiSelectionField;
import id.datahub.ui.MultiSelectionField8V;
import id.datahub.ui.MultiSelectionImage;
import id.datahub.ui.NumberField;
import id.datahub.ui.NumberField8V;
import id.datahub.ui.RatingBar8V;
import id.datahub.ui.SelectLocation8v;
import id.datahub.ui.Signature8v;
import id.datahub.ui.SingleSelectImageField;
import id.datahub.ui.SingleSelectImageField8V;
import id.datahub.ui.SliderNumber8V;
import id.datahub.ui.SliderText8V;
import id.datahub.ui.StaticImageField;
import id.datahub.ui.StaticTextField;
import id.datahub.ui.TextField;
import id.datahub.ui.TextField8V;
import id.datahub.ui.TimeField;
import id.datahub.ui.Video8v;
import id.datahub.ui.Voice8v;
import id.datahub.util.Shortcut;
import id.datahub.util.StaticVars;
import id.datahub.util.UtilTools;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import screen.review.ReviewActivity;

/**
 * Survey page fragment that builds one question group entirely in code. There is no XML layout:
 * each child question of fieldModel becomes a caption TextView, an optional description TextView
 * and an input widget, and they are stacked in one vertical LinearLayout inside a ScrollView. A
 * header shows the group caption and note, and a footer holds back and next buttons. Answers come
 * from two places: the answer stored on each ChildrenModel, and draft answers kept in shared
 * preferences for this fragment's position.
 */
public class GeneralSurveyFragment extends Fragment implements EditTextDialogListener {

    /**
     * Static, so every instance of this fragment shares the value. Each edit-button handler passes
     * it straight to showEditTextDialog.
     */
    private static boolean statusDialogEditText;

    private AutoCompleteTextView spinnerProvince;
    private AutoCompleteTextView spinnerKota;
    private AutoCompleteTextView spinnerKecamatan;
    private LisaDbHelper lisaDbHelper;
    private FieldModel fieldModel;
    private List<ChildrenModel> childrenModels;
    private ScrollView scrollView;
    private Image8v image8v;
    private Video8v video8v;
    private Voice8v voice8v;
    private Barcode8v barcode8v;
    private Gps8v gps8v;
    private Gpx8v gpx8v;
    private Signature8v signature8v;

    private long startTime2;

    private JSONArray arrayAnswer;
    private JSONObject answerProvinsi;
    private JSONObject answerKota;
    private JSONObject answerKecamatan;
    private ArrayList<State> listProvinsi;
    private ArrayList<String> arrayProvince;
    private ArrayList<String> arrayKota;
    private ArrayList<String> arrayKecamatan;

    /**
     * Only read here to print a debug line while a selectlocation question is being built.
     */
    private int positionLocation;

    // SURVEY
    private SurveySavedModel surveySavedModel;
    private SurveyQuestionModel surveyQuestionModel;
    private int fragmentPosition;
    private int fragmentTotal;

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
                        String descCEKTESSTT = desc.replaceAll("\n", "");
                        number_tv_desc.setText(Html.fromHtml(descCEKTESSTT));
                        number_tv_desc.setLayoutParams(param25);

                        numberField8V.setTextCaption(number_tv_question);
                        numberField8V.setTextDescription(number_tv_desc);
                        numberField8V.setTextDescriptionReview(descCEKTESSTT);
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
                                        startTime2 = arrayTime2.get(0);

                                        long endTime = arrayTime2.get(arrayTime2.size() - 1);
                                        // Duration is newest timestamp minus first timestamp. For
                                        // example, edits at 1000 ms and 4500 ms give 3500 ms. A
                                        // single edit gives 0.
                                        long durationFinal = endTime - startTime2;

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
                        // question, so on a page with several of them only the last one's objects
                        // survive.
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

                        spinnerProvince.setOnClickListener(v -> showDialogLocation(arrayProvince, arrayTime3, selectLocation8v, spinnerProvince));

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
                                        gps8v.setLatlon(object5.toString());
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
                                                    gps8v.setLatlon(ans);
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

                                            // Unlike the video case, no null check is made here. A
                                            // path that MediaPlayer cannot open makes create
                                            // return null, and getDuration then throws a
                                            // NullPointerException that is not caught.
                                            MediaPlayer mp = MediaPlayer.create(getContext(), Uri.parse(audioPath));
                                            int vidDuration = mp.getDuration();
                                            Log.e("DURATION", vidDuration + " ms");
                                            // RELEASE
                                            mp.release();
                                            voice8v.setVoiceCapture(audioPath, vidDuration);
                                            // The recorded time is set to the clip's length in
                                            // milliseconds, not to the time the user spent on the
                                            // question.
                                            voice8v.setTime((long) vidDuration);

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
                                    image = (String) model.getOptions().getImages().get(j);
                                }
                                valueSpinnerImage2.setImage(image);
                                valueSpinnerImage2.setValue((String) model.getOptions().getAnswers().get(j));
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
                                            // The draft's position is parsed only for logging. The
                                            // selection reuses position2, which comes from the
                                            // model answer, so a draft cannot change it.
                                            sp.setSelected(position2);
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
                                                        stringMultiselect.add(String.valueOf(mlSelectedArray.get(k)));
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Drafts store option texts, not indexes. Each stored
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
                                                        stringMultiselect.add(String.valueOf(mlSelectedArray.get(k)));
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
                                            autoCompleteField8V.getAutoCompleteField().setText(ans);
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

                        int positionAutoComplete = 0;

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


                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == sliderNumber8V.getId()) {
                                        System.out.println("data-temp-answer => " + sliderNumber8V.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + ans);
                                            // The draft is applied straight to the SeekBar, but
                                            // setValueFromData below may set progress again from
                                            // the model or the initial value.
                                            sliderNumber8V.getSeekBar().setProgress(Integer.valueOf(ans));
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

                            Object objSlider = model.getAnswer();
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


                        if (data_temp_lopping.length() > 0) {
                            try {
                                for (int a = 0; a < data_temp_lopping.length(); a++) {
                                    JSONObject b = data_temp_lopping.getJSONObject(a);
                                    if (b.getInt("id_field") == sliderText8V.getId()) {
                                        System.out.println("data-temp-answer => " + sliderText8V.getId() + " = " + b.getString("answer"));
                                        if (!b.getString("answer").equals("")) {
                                            String ans = b.getString("answer");
                                            Log.e("data-temp-answer", "=>> " + ans);
                                            // Draft entries for text sliders carry the progress in
                                            // a separate int field, answerSelectValue, while
                                            // "answer" holds the label.
                                            sliderText8V.getSeekBar().setProgress(b.getInt("answerSelectValue"));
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
                            String initkEcil = sliderObjectValue.getValues().get(0);
                            String initBesar = sliderObjectValue.getValues().get(sliderObjectValue.getValues().size() - 1);

                            Object objSlider = model.getAnswer();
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
                                    sliderObjectValue.setValueTextTengah(initkEcil);
                                }
                            }

                            sliderObjectValue.setValueTextKanan(initBesar);
                            sliderObjectValue.setValueTextKiri(initkEcil);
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
                                // result above the option count throws IndexOutOfBoundsException.
                                float intervalData = Math.round((progress / (float) sliderObjectValue.getSeekBarInterval()));
                                sliderObjectValue.setSeekBarProgress(progress);
                                String labelText = "";
                                if (intervalData > 0) {
                                    labelText = sliderObjectValue.getValues().get(Math.round(intervalData) - 1);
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
                                Picasso.with(getContext()).load(String.valueOf(answerImage)).placeholder(R.drawable.no_image).into(staticImageField);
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
                        String question2 = String.format("%s. %s", model.getName(), model.getCaption());
                        staticTextField2.setText(question2);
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
            int diff = fragmentTotal - 1;
            if (fragmentPosition < diff) {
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

}
