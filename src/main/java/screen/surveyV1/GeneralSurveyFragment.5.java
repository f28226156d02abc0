package screen.surveyV1;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import component.ReferralInput;
import id.datahub.component.EmailInput;
import id.datahub.inf.EditTextDialogListener;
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
import id.datahub.ui.SingleSelectField;
import id.datahub.ui.SingleSelectField8V;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralSurveyFragment extends Fragment implements EditTextDialogListener {
    private int fragmentPosition;
    private Barcode8v barcode8v;
    private Image8v image8v;
    private Video8v video8v;
    private Voice8v voice8v;
    private Gps8v gps8v;
    private Gpx8v gpx8v;
    private Signature8v signature8v;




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
                Gps8v get = (Gps8v) view;
                visible = get != null && get.getVisibility() == View.VISIBLE;
                if (visible) {
                    answer = "";
                    // The answer stays "" when no location is set. Otherwise it becomes
                    // "latlon,timestamp", with the two values joined by a single comma.
                    if (get.getLatlon() != null)
                        answer = get.getLatlon() + "," + get.getTimestamp();

                    if (get.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get.getId());
                        obj.put("time_field", get.getTime() + "");
                        obj.put("type_field", "GPS");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", get.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // answer is never null at this point, so trim() cannot fail. It is either
                        // "" or the joined location string.
                        obj.put("answer", answer.trim());
                        obj.put("answerReview", answer.trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", get.getChildrenModel().getName() + ". "
                                + get.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(view instanceof  Gpx8v){
                Gpx8v getGpx = (Gpx8v) view;
                visible = getGpx != null && getGpx.getVisibility() == View.VISIBLE;
                if(visible){
                    answer = "";
                    if(getGpx.getLocations() != null){
                        // The GPX answer is whatever toString() of the locations object returns,
                        // stored without trimming.
                        answer = getGpx.getLocations().toString();
                    }

                    if (getGpx.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = getGpx.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getGpx.getId());
                        obj.put("time_field", getGpx.getTime() + "");
                        obj.put("type_field", "GPX");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getGpx.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", answer);
                        obj.put("answerReview", answer );
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", getGpx.getChildrenModel().getName() + ". "
                                + getGpx.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getGpx.getPositionChildren());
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
                StaticImageField get = (StaticImageField) view;
                visible = get != null && get.getVisibility() == View.VISIBLE;
                if (visible) {

                    // Writes "" back into the view when the answer is null. The same value then
                    // fills answer, answerReview and answerImage.
                    if (get.getAnswer() == null)
                        get.setAnswer("");

                    if (get.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get.getId());
                        obj.put("time_field", get.getTime() + "");
                        obj.put("type_field", "staticimage");
                        obj.put("type_data", "answerImage");
                        obj.put("surveyFieldId", get.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", get.getAnswer());
                        obj.put("answerReview", get.getAnswer());
                        obj.put("answerImage", get.getAnswer());
                        obj.put("answerSelectValue", 0);
                        obj.put("question", get.getChildrenModel().getName() + ". "
                                + get.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get.getPositionChildren());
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
                DateTimeField get = (DateTimeField) view;
                visible = get != null && get.getVisibility() == View.VISIBLE;

                if (visible) {
                    // Starts from the current instant and overwrites only the date, hour and
                    // minute fields. Seconds and milliseconds still come from the moment this
                    // runs, so the timestamp depends on when the loop runs. The result is written
                    // back to the field with setTimestamp, and both answer and answerReview use
                    // it.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, get.getMyDatePicker().getDayOfMonth());
                    // The picker's month is passed straight into Calendar.MONTH, so both must use
                    // the same numbering.
                    c.set(Calendar.MONTH, get.getMyDatePicker().getMonth());
                    c.set(Calendar.YEAR, get.getMyDatePicker().getYear());
                    c.set(Calendar.HOUR_OF_DAY, get.getMyTimePicker().getCurrentHour());
                    c.set(Calendar.MINUTE, get.getMyTimePicker().getCurrentMinute());
                    get.setTimestamp(Shortcut.timestamp(c));

                    if (get.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get.getId());
                        obj.put("time_field", get.getTime() + "");
                        obj.put("type_field", "datetime");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", get.getChildrenModel().getId());
                        obj.put("answer", get.getTimestamp() + "");
                        obj.put("answerReview", get.getTimestamp() + "");
                        System.out.println("cek answerz "+ get.getTimestamp());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("required", requiredQuestion);
                        obj.put("question",
                                get.getChildrenModel().getName() + ". " + get.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof DateField) {
                DateField get = (DateField) view;
                visible = get != null && get.getVisibility() == View.VISIBLE;

                if (visible) {
                    // Only day, month and year come from the picker. The time of day stays at the
                    // moment this loop runs, so the stored timestamp carries that time.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, get.getMyDatePicker().getDayOfMonth());
                    c.set(Calendar.MONTH, get.getMyDatePicker().getMonth());
                    c.set(Calendar.YEAR, get.getMyDatePicker().getYear());
                    get.setTimestamp(Shortcut.timestamp(c));

                    if (get.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get.getId());
                        obj.put("time_field", get.getTime() + "");
                        obj.put("type_field", "date");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", get.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", get.getTimestamp() + "");
                        obj.put("answer", get.getTimestamp() + "");
                        obj.put("question", get.getChildrenModel().getName() + ". "
                                + get.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof TimeField) {
                TimeField get = (TimeField) view;
                visible =  get != null && get.getVisibility() == View.VISIBLE;
                if (visible) {
                    // Only hour and minute come from the picker. The date is today's date when the
                    // loop runs.
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, get.getMyTimePicker().getCurrentHour());
                    c.set(Calendar.MINUTE, get.getMyTimePicker().getCurrentMinute());
                    get.setTimestamp(Shortcut.timestamp(c));
                    // The text is built without zero padding, so 9:05 is stored as "9:5". This
                    // text feeds answerReview, while answer keeps the numeric timestamp.
                    get.setTimeSelected(get.getMyTimePicker().getCurrentHour() + ":" + get.getMyTimePicker().getCurrentMinute());

                    if (get.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get.getId());
                        obj.put("time_field", get.getTime() + "");
                        obj.put("type_field", "time");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", get.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", get.getTimeSelected());
                        obj.put("answer", get.getTimestamp() + "");
                        obj.put("question", get.getChildrenModel().getName() + ". "
                                + get.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get.getPositionChildren());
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
                EmailInput getEmailInput = (EmailInput) view;
                // tv is set only when the view is visible, and it is used only inside that branch.
                TextView tv = null;
                visible = getEmailInput != null && getEmailInput.getVisibility() == View.VISIBLE;
                if (visible) {
                    tv = getEmailInput.getTextField();
                    // Unlike most branches, this one checks the children model for null before
                    // reading the options. If either is missing, requiredQuestion stays at the 0
                    // set at the top of the loop.
                    if (getEmailInput.getChildrenModel() != null && getEmailInput.getChildrenModel().getOptions() != null) {
                        requiredQuestion = getEmailInput.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getEmailInput.getId());
                        obj.put("time_field", getEmailInput.getTime() + "");
                        obj.put("type_field", "email");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getEmailInput.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", tv.getText().toString().trim());
                        obj.put("answerReview", tv.getText().toString().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", getEmailInput.getChildrenModel().getName() + ". "
                                + getEmailInput.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getEmailInput.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (view instanceof ReferralInput) {
                ReferralInput getEmailInput = (ReferralInput) view;
                TextView tv = null;
                visible = getEmailInput != null && getEmailInput.getVisibility() == View.VISIBLE;
                if (visible) {
                    tv = getEmailInput.getTextField();
                    // Same guard as the email branch. The record is tagged "codereferral" instead
                    // of "email".
                    if (getEmailInput.getChildrenModel() != null && getEmailInput.getChildrenModel().getOptions() != null) {
                        requiredQuestion = getEmailInput.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getEmailInput.getId());
                        obj.put("time_field", getEmailInput.getTime() + "");
                        obj.put("type_field", "codereferral");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getEmailInput.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", tv.getText().toString().trim());
                        obj.put("answerReview", tv.getText().toString().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", getEmailInput.getChildrenModel().getName() + ". "
                                + getEmailInput.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getEmailInput.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            else if (view instanceof TextField8V) {
                TextField8V get8V = (TextField8V) view;
                TextField tv = null;
                visible = get8V != null && get8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    tv = get8V.getTextField();
                    if (get8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get8V.getId());
                        obj.put("time_field", get8V.getTime() + "");
                        obj.put("type_field", "text");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", get8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answer", tv.getText().toString().trim());
                        obj.put("answerReview", tv.getText().toString().trim());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", get8V.getChildrenModel().getName() + ". "
                                + get8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get8V.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (view instanceof RatingBar8V) {
                RatingBar8V getRating8V = (RatingBar8V) view;
                visible = getRating8V != null && getRating8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    RatingBar ratingBar = getRating8V.getRatingBar();

                    if (getRating8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = getRating8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getRating8V.getId());
                        obj.put("time_field", getRating8V.getTime() + "");
                        obj.put("type_field", "rating");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getRating8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // The rating float is stored through String.valueOf, so three stars
                        // becomes "3.0".
                        obj.put("answer", String.valueOf(ratingBar.getRating()));
                        obj.put("answerReview", String.valueOf(ratingBar.getRating()));
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", 0);
                        obj.put("question", getRating8V.getChildrenModel().getName() + ". "
                                + getRating8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getRating8V.getPositionChildren());
                        array.put(obj);

                        Log.d("TAG", "cekobject "+ array.toString(2));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof SliderNumber8V) {
                SliderNumber8V getSliderNumber8V = (SliderNumber8V) view;
                visible = getSliderNumber8V != null && getSliderNumber8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    if (getSliderNumber8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = getSliderNumber8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getSliderNumber8V.getId());
                        obj.put("time_field", getSliderNumber8V.getTime() + "");
                        obj.put("type_field", "slidernumber");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getSliderNumber8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // The answer is the text shown in the middle label, not the raw progress
                        // of the slider.
                        obj.put("answer", getSliderNumber8V.getLabelValueTengah().getText().toString());
                        obj.put("answerReview",getSliderNumber8V.getLabelValueTengah().getText().toString());
                        obj.put("answerSelectValue", 0);
                        obj.put("answerImage", "");
                        obj.put("question", getSliderNumber8V.getChildrenModel().getName() + ". "
                                + getSliderNumber8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getSliderNumber8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof SliderText8V) {
                SliderText8V get = (SliderText8V) view;
                visible = get != null && get.getVisibility() == View.VISIBLE;
                if (visible) {
                    if (get.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get.getId());
                        obj.put("time_field", get.getTime() + "");
                        obj.put("type_field", "slider");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", get.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // answer joins the seek bar progress and the label text with "|", for
                        // example progress 3 with label "Agree" gives "3|Agree". answerReview
                        // keeps only the label, and answerSelectValue keeps only the progress.
                        obj.put("answer", get.getSeekBar().getProgress() + "|" + get.getLabelValueTengah().getText().toString());
                        obj.put("answerReview", get.getLabelValueTengah().getText().toString());
                        obj.put("answerImage", "");
                        obj.put("answerSelectValue", get.getSeekBar().getProgress());
                        obj.put("question", get.getChildrenModel().getName() + ". "
                                + get.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof AutoCompleteField8V) {
                AutoCompleteField8V get8V = (AutoCompleteField8V) view;
                AutoCompleteField tv = null;
                visible = get8V != null && get8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    tv = get8V.getAutoCompleteField();
                    // The stored index comes from the wrapper view, not from the text field. It is
                    // paired with the typed text below.
                    int position = get8V.getPosition();

                    if (get8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        JSONObject jsonAnswer = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get8V.getId());
                        obj.put("time_field", get8V.getTime() + "");
                        obj.put("type_field", "autocomplete");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", get8V.getChildrenModel().getId());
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
                        obj.put("question", get8V.getChildrenModel().getName() + ". "
                                + get8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof StaticTextField) {
                StaticTextField get = (StaticTextField) view;
                visible = get != null && get.getVisibility() == View.VISIBLE;
                if (visible) {
                    if (get.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = get.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", get.getId());
                        obj.put("time_field", get.getTime() + "");
                        obj.put("type_field", "statictext");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", get.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        // Static text takes no input. Its answer is the fixed "-" and its review
                        // is "".
                        obj.put("answer", "-");
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", "");
                        obj.put("answerImage", "");
                        obj.put("question", get.getChildrenModel().getName() + ". "
                                + get.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", get.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof SingleSelectField8V) {
                SingleSelectField8V getSI8VText = (SingleSelectField8V) view;
                visible = getSI8VText != null && getSI8VText.getVisibility() == View.VISIBLE;
                if (visible) {
                    SingleSelectField singleSelectField = getSI8VText.getSingleSelectField();
                    if (getSI8VText.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = getSI8VText.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getSI8VText.getId());
                        obj.put("time_field", getSI8VText.getTime() + "");
                        obj.put("type_field", "singleselect");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getSI8VText.getChildrenModel().getId());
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
                        obj.put("question", getSI8VText.getChildrenModel().getName() + ". "
                                + getSI8VText.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getSI8VText.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (view instanceof SingleSelectImageField8V) {
                SingleSelectImageField8V getSI8V = (SingleSelectImageField8V) view;
                visible = getSI8V != null && getSI8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    SingleSelectImageField getSingle = getSI8V.getSingleSelectImageField();

                    if (getSI8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = getSI8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getSI8V.getId());
                        obj.put("time_field", getSI8V.getTime() + "");
                        obj.put("type_field", "singleselectimage");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getSI8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);

                        String jsonAnwser = "";
                        String jsonVal = "";
                        // Follows the same -1 rule as the single-select branch. The value holder
                        // is nested, so the display text comes from getValue().getValue().
                        if (getSingle.getSingleImageModel() != null) {
                            if (getSingle.getSingleImageModel().getPosition() != -1) {
                                jsonAnwser = getSingle.getSingleImageModel().getPosition() + "|"
                                        + getSingle.getSingleImageModel().getValue().getValue();
                                jsonVal = getSingle.getSingleImageModel().getValue().getValue();
                            }
                        }
                        obj.put("answer", jsonAnwser);
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", jsonVal);
                        // answerImage is taken from the image model whenever that model is not
                        // null. This check does not look at the -1 position rule used above.
                        if (getSingle.getSingleImageModel() == null) {
                            obj.put("answerImage", "");
                        } else
                            obj.put("answerImage", getSingle.getSingleImageModel().getValue().getImage());
                        obj.put("question", getSI8V.getChildrenModel().getName() + ". "
                                + getSI8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getSI8V.getPositionChildren());

                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof MultiSelectionField8V) {
                MultiSelectionField8V getMS8V = (MultiSelectionField8V) view;
                visible = getMS8V != null && getMS8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    MultiSelectionField mVal = getMS8V.getMultiSelectionField();
                    if (getMS8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = getMS8V.getChildrenModel().getOptions().getRequired();
                    }
                    try {
                        // The selected items are serialised to a JSON array string. An empty
                        // selection "[]" is turned into "" so that it counts as no answer, the
                        // same way the other field types mark an empty answer.
                        String jsonAnwser = String.valueOf(mVal.getSelectedItemsAsJsonObjectList());
                        if (jsonAnwser.equals("[]")) {
                            jsonAnwser = "";
                        }
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getMS8V.getId());
                        obj.put("time_field", getMS8V.getTime() + "");
                        obj.put("type_field", "multipleselect");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getMS8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answer", jsonAnwser);
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", jsonAnwser);
                        obj.put("question", getMS8V.getChildrenModel().getName() + ". "
                                + getMS8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getMS8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            } else if (view instanceof MultiSelectionImage) {
                MultiSelectionImage getMS8V = (MultiSelectionImage) view;
                visible = getMS8V != null && getMS8V.getVisibility() == View.VISIBLE;
                if (visible) {
                    FieldMultiImage mValImage = getMS8V.getFieldMultiImage();
                    if (getMS8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = getMS8V.getChildrenModel().getOptions().getRequired();
                    }
                    try {
                        // Follows the same rule as the multi-select branch: an empty selection
                        // "[]" is stored as "".
                        String jsonAnwser = String.valueOf(mValImage.getSelectedItemsAsJsonObjectList());
                        if (jsonAnwser.equals("[]")) {
                            jsonAnwser = "";
                        }
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getMS8V.getId());
                        obj.put("time_field", getMS8V.getTime() + "");
                        obj.put("type_field", "multiselectimage");
                        obj.put("type_data", "text");
                        obj.put("surveyFieldId", getMS8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answer", jsonAnwser);
                        obj.put("answerSelectValue", 0);
                        obj.put("answerReview", jsonAnwser);
                        obj.put("question", getMS8V.getChildrenModel().getName() + ". "
                                + getMS8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getMS8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (view instanceof NumberField8V) {
                NumberField8V getNum8V = (NumberField8V) view;
                visible = getNum8V != null && getNum8V.getVisibility() == View.VISIBLE;

                if (visible) {
                    NumberField editText = getNum8V.getTextField();

                    if (getNum8V.getChildrenModel().getOptions() == null) {
                        requiredQuestion = 0;
                    } else {
                        requiredQuestion = getNum8V.getChildrenModel().getOptions().getRequired();
                    }

                    try {
                        obj = new JSONObject();
                        obj.put("position_fragment", fragmentPosition);
                        obj.put("id_field", getNum8V.getId());
                        obj.put("type_field", "number");
                        obj.put("type_data", "text");
                        obj.put("time_field", getNum8V.getTime() + "");
                        obj.put("surveyFieldId", getNum8V.getChildrenModel().getId());
                        obj.put("required", requiredQuestion);
                        obj.put("answerImage", "");
                        obj.put("answer", editText.getText().toString().trim());
                        obj.put("answerReview", editText.getText().toString().trim());
                        obj.put("answerSelectValue", 0);
                        obj.put("question", getNum8V.getChildrenModel().getName() + ". "
                                + getNum8V.getChildrenModel().getCaption());
                        obj.put("position_field", fragmentPosition);
                        obj.put("position_children", getNum8V.getPositionChildren());
                        array.put(obj);

                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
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
                        ThrowableExtension.printStackTrace(e);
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
                SharedPreferences fm = getContext().getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE);
                // The stored value is a JSON array of answer records under one key. An empty or
                // missing value starts from an empty array, and so does one that fails to parse.
                String data = fm.getString("survey_pref_value", "");

                try {
                    if (!data.equals("")) {
                        jsonArray = new JSONArray(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                SharedPreferences.Editor editor = fm.edit();

                if (jsonArray.length() > 0) {

                    // oldSiswa holds the stored records and newSiswa holds the ones built in this
                    // pass. Records are matched by surveyFieldId. A record without that key reads
                    // as id 0.
                    List<JSONObject> oldSiswa = asList(jsonArray);
                    List<JSONObject> newSiswa = asList(array);

                    // drop stored answers that are replaced by answers from this pass
                    for (int x = 0; x < newSiswa.size(); x++) {
                        int id = 0;
                        try {
                            id = newSiswa.get(x).getInt("surveyFieldId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        for (int y = 0; y < oldSiswa.size(); y++) {
                            int id_old = 0;
                            try {
                                id_old = oldSiswa.get(y).getInt("surveyFieldId");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A stored record whose surveyFieldId matches a new one is removed, so
                            // the new answer replaces it instead of adding a duplicate.
                            if(id == id_old){
                                oldSiswa.remove(y);
                            }
                        }
                    }


                    // The merged list keeps the surviving stored records first and appends this
                    // pass's records after them.
                    List<JSONObject> newLists = new ArrayList<>();
                    newLists.addAll(oldSiswa);
                    newLists.addAll(newSiswa);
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
        array.length();

    }

}
