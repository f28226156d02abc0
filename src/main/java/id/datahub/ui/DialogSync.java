/*
 * Uploads a queue of saved survey reports to the server one at a time, while a dialog shows the
 * progress. The caller sets a listener and a list of saved models before the dialog is created,
 * and creating the dialog starts startSync. startSync takes the head of the list, drops and counts
 * expired jobs, and hands the rest to syncData. syncData flattens the answers into JSON rows and
 * passes them to submitDataRequiring or submitData, which post multipart params to the reports
 * endpoint. A matched success marks the local row, deletes its images and moves to the next model;
 * a failure or an empty list dismisses the dialog and reports isCompleted to the listener.
 */
package id.datahub.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import cz.msebera.android.httpclient.Header;

import id.datahub.BuildConfig;
import id.datahub.R;
import id.datahub.async.AsyncDeleteImageAfterSync;
import id.datahub.config.PathConfig;
import id.datahub.db.VillagesDB;
import id.datahub.inf.SyncReportListener;
import id.datahub.init.sharedPreferences.UserPref;
import id.datahub.model.FieldModel;
import id.datahub.model.ReportSubmit;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.model.SurveySavedModel;
import id.datahub.util.ImageUtil;
import id.datahub.util.MyDate;
import id.datahub.util.Shortcut;
import id.datahub.util.StaticVars;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogSync extends DialogFragment {
    /**
     * Told on every close whether the sync finished, because dismiss calls it each time, so it has
     * to be set before the dialog is shown.
     */
    private SyncReportListener syncReportListener;
    /**
     * Milliseconds passed to AsyncHttpClient.setTimeout, which is 50 seconds per request.
     */
    private static final int TIME_OUT = 50000;
    /**
     * One-based counter shown as "startData/size". It is raised only after a matched success,
     * while the list also shrinks. For example, with 3 models the label reads 1/3, and after one
     * success it reads 2/2.
     */
    private int startData = 1;
    /**
     * Value handed to the listener in dismiss. parseDataSuccess and both onFailure handlers set it
     * true. The cancel button and parseResponFail set it false.
     */
    private boolean isCompleted = false;
    /**
     * Number of models dropped because their job end time had passed; it is reported in an alert
     * once the list is empty.
     */
    private int numberOfFailed;
    private TextView textViewCurrent, textViewProgress;
    private ProgressBar progressBar;
    /**
     * The caller's own list is kept by reference. Index 0 is always the model being sent, and
     * removals here also shrink the caller's list.
     */
    private ArrayList<SurveySavedModel> savedModels;
    /**
     * One client serves the whole fragment, so dismiss can cancel every request it started.
     */
    private final AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The timeout is set once here and applies to every post made by this client.
     */
    public DialogSync() { client.setTimeout(TIME_OUT); }

    /**
     * Must be called before the dialog is created, since dismiss uses the listener without
     * checking it.
     */
    public void setSyncReportListener(SyncReportListener listener) { syncReportListener = listener; }
    /**
     * Must be called before the dialog is created; onCreateDialog reads this list to decide
     * whether to sync or close.
     */
    public void setModel(ArrayList<SurveySavedModel> models) { savedModels = models; }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.title_sync_data_dialog);
        // The positive button carries the cancel label. It clears isCompleted before dismissing,
        // so the listener hears false and any pending upload is cancelled.
        builder.setPositiveButton(getString(R.string.label_button_cancel), (dialog, which) -> {
            isCompleted = false;
            dismiss();
        });
        // The progress views exist only when the fragment has an activity. The upload callbacks
        // and startSync write to these views.
        if (getActivity() != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_sync, null, false);
            progressBar = view.findViewById(R.id.progressBar);
            textViewCurrent = view.findViewById(R.id.textViewCurrent);
            textViewProgress = view.findViewById(R.id.textViewProgress);
            builder.setView(view);
        }
        // Sync starts while the dialog is being built, before it is shown. The first request is
        // queued as soon as the fragment creates its dialog. A dialog recreated with the screen
        // (rotation) has no models and closes at once.
        if (savedModels != null) startSync(); else dismissAllowingStateLoss();
        return builder.create();
    }

    @Override
    public void dismiss() {
        // The dialog closes first; then requests tied to the activity context are cancelled with
        // interruption allowed, and the listener gets the final isCompleted.
        super.dismiss();
        client.cancelRequests(getActivity(), true);
        syncReportListener.completedReport(isCompleted);
    }

    private void startSync(){
        // Handles only the head of the queue. Each success calls back into this method, so the
        // reports go out strictly one after another.
        if (savedModels.size() > 0) {
            SurveySavedModel model = savedModels.get(0);
            textViewProgress.setText("0%");
            // With startData 1 and four queued models, the label becomes "1/4".
            String current = String.format(Locale.US, "%s/%d", String.valueOf(startData), savedModels.size());
            textViewCurrent.setText(current);

            // An expired job is never sent. It is removed and counted, and the method recurses
            // straight to the next head, so a run of expired models is skipped without any
            // request.
            if (MyDate.isExpired(model.getJobEndAt())) {
                // The model is the head, so indexOf finds position 0 and the head is removed.
                savedModels.remove(savedModels.indexOf(model));
                numberOfFailed = numberOfFailed + 1;
                startSync();
            } else {
                //CEK APAKAH SURVEY INI MEMPUNYAI SYARAT
                syncData(model);
            }
        } else {
            // The queue is empty at this point. Any expired drops are summarised in a separate
            // alert before this dialog closes.
            if (numberOfFailed > 0) {
                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                dialog.setTitle(getString(R.string.gagal));
                // The plural message string is used for more than one failure and the singular one
                // for exactly one.
                if (numberOfFailed > 1) {
                    dialog.setMessage(numberOfFailed + " " + getString(R.string.gagal_expired2s));
                } else {
                    dialog.setMessage(numberOfFailed + " " + getString(R.string.gagal_expired2));
                }
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialogInterface, i) -> dialogInterface.dismiss());
                dialog.show();
            }
            // This is the end of a normal run. If no upload ever succeeded, isCompleted still
            // holds its initial false.
            dismiss();
        }
    }

    private void syncData(SurveySavedModel model){
        // Models with requiring equal to 1 are merged with every saved survey that shares their
        // parent into one report. Any other model is sent on its own.
        if (model.getRequiring() == 1) {
            // The siblings are loaded from the database in cursor order, not from the queue.
            List<SurveySavedModel> individualModels = surveySavedModels(model);
            if (individualModels.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < individualModels.size(); i++) {
                    // Each sibling's stored content is parsed back into fields; the children of
                    // each field are the answer cells.
                    SurveyQuestionModel surveyQuestionModel = SurveyQuestionModel.newInstance(individualModels.get(i).getContent());

                    int _size = surveyQuestionModel.getFields().size();
                    for (int position = 0; position < _size; position++) {
                        FieldModel fieldModel = surveyQuestionModel.getFields().get(position);
                        int number_of_children = fieldModel.getChildren().size();

                        for (int index_children = 0; index_children < number_of_children; index_children++) {

                            JSONObject object = new JSONObject();
                            try {
                                // A null answer becomes an empty string, so every child still
                                // yields a row.
                                String answer = "";
                                if (fieldModel.getChildren().get(index_children).getAnswer() != null) {
                                    answer = fieldModel.getChildren().get(index_children).getAnswer().toString();
                                }
                                String type = fieldModel.getChildren().get(index_children).getOptions().getType();
                                // A GPS answer stored as "lat,lng" text is rewritten as a JSON
                                // object. For example, "-6.2,106.8" becomes
                                // {"lat":-6.2,"lng":106.8,"time":t}, where t is the child's time.
                                // An empty answer is left as it is.
                                if (answer != null && !answer.equals("") && type != null && type.equals("GPS")) {
                                    String[] splitAnswer = answer.split(",");
                                    double latitude = Double.parseDouble(splitAnswer[0]);
                                    double longitude = Double.parseDouble(splitAnswer[1]);
                                    LatLng latLng = new LatLng(latitude, longitude);

                                    JSONObject objectAnswer = new JSONObject();
                                    objectAnswer.put("lat", latLng.latitude);
                                    objectAnswer.put("lng", latLng.longitude);
                                    objectAnswer.put("time", fieldModel.getChildren().get(index_children).getTime());
                                    answer = objectAnswer.toString();
                                }

                                object.put("answer", answer);
                                object.put("surveyFieldId", fieldModel.getChildren().get(index_children).getId());
                                object.put("time", fieldModel.getChildren().get(index_children).getTime());
                                object.put("type_data", fieldModel.getChildren().get(index_children).getTypeData());
                                // In the merged report the row is the sibling index, so every
                                // answer from the second sibling carries row 1.
                                object.put("row", i);

                                jsonArray.put(object);

                            } catch (JSONException e) {
                                // A child whose JSON fails to build is skipped; the other children
                                // are still sent.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Second pass: data gets one entry per row, and dataTypeFile gets an extra entry
                // for each file answer.
                JSONArray data = new JSONArray();
                JSONArray dataTypeFile = new JSONArray();

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            JSONObject objectData = new JSONObject();
                            JSONObject objectDataFile = new JSONObject();
                            // A file answer keeps its path only in dataTypeFile. The submit
                            // methods later turn that path into a field_<id>_<row> upload.
                            if (object.getString("type_data").equals("file")) {
                                objectDataFile.put("surveyFieldId", object.getInt("surveyFieldId"));
                                objectDataFile.put("answer", object.get("answer"));
                                objectDataFile.put("time", object.getLong("time"));
                                objectDataFile.put("row", object.getInt("row"));

                                dataTypeFile.put(objectDataFile);
                            }

                            // Only rows of type text keep their answer in data. Every other type,
                            // file included, is listed with an empty answer but keeps its field
                            // id, time and row.
                            if (object.getString("type_data").equals("text")) {
                                objectData.put("surveyFieldId", object.getInt("surveyFieldId"));
                                objectData.put("answer", object.get("answer"));
                                objectData.put("time", object.getLong("time"));
                                objectData.put("row", object.getInt("row"));
                            } else {
                                objectData.put("surveyFieldId", object.getInt("surveyFieldId"));
                                objectData.put("answer", "");
                                objectData.put("time", object.getLong("time"));
                                objectData.put("row", object.getInt("row"));
                            }
                            data.put(objectData);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This string becomes the "data" form field of the post.
                String data_report = data.toString();     //DATA JSON SEBAGAI UPLOAD

                // The survey id, job, surveyee name, movement, photo and signature of a merged
                // report all come from the last sibling in cursor order.
                SurveySavedModel lastModeIndData = individualModels.get(individualModels.size() - 1);
                SurveyQuestionModel surveyQuestionModelResult = SurveyQuestionModel.newInstance(lastModeIndData.getContent());
                String photo = lastModeIndData.getSurveyeeImage();
                // The stored path is made absolute. The submit methods treat a path of exactly "/"
                // as having no image.
                photo = new File(photo).getAbsolutePath();
                System.out.println("Photo : " + photo);

                String sign = lastModeIndData.getSurveyeeSignature();
                sign = new File(sign).getAbsolutePath();
                System.out.println("Sign : " + sign);

                ReportSubmit submit = new ReportSubmit();
                submit.setSurveyId("" + (surveyQuestionModelResult.getId()));
                submit.setJobId("" + lastModeIndData.getIdJob());
                submit.setSurveyeeName(lastModeIndData.getSurveyeeName());
                submit.setMovementRecord(lastModeIndData.getTrackMovement());
                submit.setSurveyeePhoto(photo);
                submit.setSurveyeeSignature(sign);
                submit.setData(data_report);
                // The file rows travel as a JSONArray. The submit methods read it back for the
                // file uploads.
                submit.setDataTypeFiles(dataTypeFile);

                // The merged path never sets a track location, and submitDataRequiring sends no
                // location field.
                submitDataRequiring(submit, lastModeIndData);
            } else {
                // Only a toast is shown here. The head stays in the queue and the dialog stays
                // open until the user cancels.
                Shortcut.toastLong(getContext(), "You don't have any data");
            }
        } else {
            // Single-report path: the same row building as above, applied to one model's content.
            SurveyQuestionModel surveyQuestionModel = SurveyQuestionModel.newInstance(model.getContent());

            int _size = surveyQuestionModel.getFields().size();
            JSONArray jsonArray = new JSONArray();
            for (int position = 0; position < _size; position++) {
                FieldModel fieldModel = surveyQuestionModel.getFields().get(position);
                int number_of_children = fieldModel.getChildren().size();
                for (int index_children = 0; index_children < number_of_children; index_children++) {

                    JSONObject object = new JSONObject();
                    try {
                        String answer = "";
                        if (fieldModel.getChildren().get(index_children).getAnswer() != null) {
                            answer = fieldModel.getChildren().get(index_children).getAnswer().toString();
                        }

                        String type = fieldModel.getChildren().get(index_children).getOptions().getType();
                        // Same GPS rewrite as in the merged path: "lat,lng" text becomes a
                        // lat/lng/time JSON object.
                        if (answer != null && !answer.equals("") && type != null && type.equals("GPS")) {
                            String[] splitAnswer = answer.split(",");
                            double latitude = Double.parseDouble(splitAnswer[0]);
                            double longitude = Double.parseDouble(splitAnswer[1]);
                            LatLng latLng = new LatLng(latitude, longitude);

                            JSONObject objectAnswer = new JSONObject();
                            objectAnswer.put("lat", latLng.latitude);
                            objectAnswer.put("lng", latLng.longitude);
                            objectAnswer.put("time", fieldModel.getChildren().get(index_children).getTime());
                            answer = objectAnswer.toString();
                        }

                        object.put("answer", answer);
                        object.put("surveyFieldId", fieldModel.getChildren().get(index_children).getId());
                        object.put("time", fieldModel.getChildren().get(index_children).getTime());
                        object.put("type_data", fieldModel.getChildren().get(index_children).getTypeData());
                        // The row here is the child's index within its field, so rows start again
                        // at 0 for each field. A field with three children gives rows 0, 1 and 2.
                        object.put("row", index_children);
                        jsonArray.put(object);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONArray data = new JSONArray();
            JSONArray dataTypeFile = new JSONArray();

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        JSONObject objectData = new JSONObject();
                        JSONObject objectDataFile = new JSONObject();

                        // Same split as in the merged path: file rows are copied to dataTypeFile
                        // and blanked in data.
                        if (object.getString("type_data").equals("file")) {
                            //ADD DATA FILES
                            objectDataFile.put("surveyFieldId", object.getInt("surveyFieldId"));
                            objectDataFile.put("answer", object.get("answer"));
                            objectDataFile.put("time", object.getLong("time"));
                            objectDataFile.put("row", object.getInt("row"));

                            dataTypeFile.put(objectDataFile);
                        }

                        // Only text answers keep their value in data; all other types are sent
                        // with an empty answer.
                        if (object.getString("type_data").equals("text")) {
                            objectData.put("surveyFieldId", object.getInt("surveyFieldId"));
                            objectData.put("answer", object.get("answer"));
                            objectData.put("time", object.getLong("time"));
                            objectData.put("row", object.getInt("row"));
                        } else {
                            objectData.put("surveyFieldId", object.getInt("surveyFieldId"));
                            objectData.put("answer", "");
                            objectData.put("time", object.getLong("time"));
                            objectData.put("row", object.getInt("row"));
                        }
                        data.put(objectData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            String data_report = data.toString();     //DATA JSON SEBAGAI UPLOAD
            String photo = model.getSurveyeeImage();
            photo = new File(photo).getAbsolutePath();
            System.out.println("Photo : " + photo);

            String sign = model.getSurveyeeSignature();
            sign = new File(sign).getAbsolutePath();
            System.out.println("Sign : " + sign);

            ReportSubmit submit = new ReportSubmit();
            submit.setSurveyId("" + (surveyQuestionModel.getId()));
            submit.setJobId("" + model.getIdJob());
            submit.setSurveyeeName(model.getSurveyeeName());
            submit.setMovementRecord(model.getTrackMovement());
            submit.setSurveyeePhoto(photo);
            submit.setSurveyeeSignature(sign);
            submit.setData(data_report);
            submit.setDataTypeFiles(dataTypeFile);
            // Only this path carries a track location, which submitData sends as "location".
            submit.setTrackLocation(model.getTrackLocation());

            submitData(submit, model);
        }
    }

    /*
     * Jika survey mempunyai syarat (requiring), maka kirim datanya menggunakan API ini
     * */
    void submitDataRequiring(ReportSubmit submit, final SurveySavedModel saved) {
        // Builds a multipart request for a merged report and posts it. It differs from submitData
        // in two ways: there is no location field, and onProgress also shows byte counts. Image
        // compression runs on the calling thread before the post is queued.
        Log.d(StaticVars.TAG, "You here 1");
        RequestParams params = new RequestParams();
        params.put("idLocalDb", "" + saved.getId());
        params.put("surveyId", submit.getSurveyId());
        params.put("jobId", submit.getJobId());
        params.put("movementRecord", submit.getMovementRecord());
        params.put("surveyeeName", submit.getSurveyeeName());
        // The zone's short display name is taken with daylight saving off, so the standard-time
        // abbreviation is sent even in summer.
        TimeZone tz = TimeZone.getTimeZone(TimeZone.getDefault().getID());
        params.put("data", submit.getData());
        params.put("timezone", tz.getDisplayName(false, TimeZone.SHORT));
        params.put("createdDate", Shortcut.timesTime());

        File photo = null;
        // A photo path of exactly "/" means no photo; the photo then stays null and empty strings
        // are posted.
        if (!submit.getSurveyeePhoto().equals("/")) {
            String pathSurveyeePhoto = submit.getSurveyeePhoto();
            String[] split = pathSurveyeePhoto.split("/");
            // The second-to-last path segment shows whether the file is already a compressed copy.
            // For "/s/app/compressed/a.jpg" the split ends with "compressed" and "a.jpg", so the
            // copy is used as it stands.
            String compressed_dir = split[split.length - 2];

            Log.e("PathSurveyeePhoto", pathSurveyeePhoto);
            if (compressed_dir.equals("compressed")) {
                photo = new File(pathSurveyeePhoto);
                // A compressed copy that has gone missing is rebuilt from the same-named file in
                // the images directory.
                if (!photo.exists()) {
                    File realImageFile = new File(Environment.getExternalStorageDirectory() + PathConfig.images + "/" + photo.getName());
                    // getFilename gives the target path in the compressed directory and deletes
                    // any old file there, and compressImage returns the path it wrote.
                    String imagePath = ImageUtil.compressImage(getFilename(realImageFile.getAbsolutePath()), realImageFile.getAbsolutePath(), getActivity());
                    photo = new File(imagePath);
                }
                Log.e("Compressed", photo.getAbsolutePath());
            } else {
                Log.e("Path Surveyee Photo", pathSurveyeePhoto);
                // An original photo is compressed now, and the resulting copy is uploaded instead
                // of the original.
                String imagePath = ImageUtil.compressImage(getFilename(pathSurveyeePhoto), pathSurveyeePhoto, getActivity());
                photo = new File(imagePath);
                Log.e("Compressed", imagePath);
            }
        }

        File signature = null;
        if (!submit.getSurveyeeSignature().equals("/")) {
            String pathSurveyeeSignature = submit.getSurveyeeSignature();
            String[] splitSurveyeeSignature = pathSurveyeeSignature.split("/");
            String signature_dir = splitSurveyeeSignature[splitSurveyeeSignature.length - 2];
            // The signature follows the same rule as the photo, except that a missing compressed
            // signature is not rebuilt.
            if (signature_dir.equals("compressed")) {
                signature = new File(pathSurveyeeSignature);
            } else {
                String signaturePath = ImageUtil.compressImage(getFilename(pathSurveyeeSignature), pathSurveyeeSignature, getActivity());
                signature = new File(signaturePath);
            }
        }

        // RequestParams.put with a File throws FileNotFoundException for a missing file. The key
        // is then sent as an empty string so the server still receives it.
        if (photo != null) {
            try {
                params.put("surveyeePhoto", photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                params.put("surveyeePhoto", "");
            }
        } else {
            params.put("surveyeePhoto", "");
        }

        // The same photo file is also sent under the rear and front keys.
        if (photo != null) {
            try {
                params.put("surveyeePhotoRear", photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                params.put("surveyeePhotoRear", "");
            }
        } else {
            params.put("surveyeePhotoRear", "");
        }

        if (photo != null) {
            try {
                params.put("surveyeePhotoFront", photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                params.put("surveyeePhotoFront", "");
            }
        } else {
            params.put("surveyeePhotoFront", "");
        }

        if (signature != null) {
            try {
                params.put("surveyeeSignature", signature);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                params.put("surveyeeSignature", "");
            }
        } else {
            params.put("surveyeeSignature", "");
        }

        // Each file answer is attached as its own part. Its key is built from the field id and the
        // row.
        JSONArray dataTypeFile = submit.getDataTypeFiles();
        if (dataTypeFile.length() > 0) {
            for (int i = 0; i < dataTypeFile.length(); i++) {
                try {
                    JSONObject object = dataTypeFile.getJSONObject(i);
                    int surveyFieldId = object.getInt("surveyFieldId");
                    Object answer = object.get("answer");

                    // The row index builds keys such as field_12_0.
                    int row = object.getInt("row");

                    String str = answer.toString();
                    // The file name and its extension are cut from the stored answer. For example,
                    // "/x/clip.mp4" gives "clip.mp4" and "mp4", so the file is looked up in the
                    // videos directory instead. Any other extension keeps the stored path.
                    String entireFileText = str.substring(str.lastIndexOf("/") + 1);
                    str = entireFileText.substring(entireFileText.lastIndexOf(".") + 1);
                    if (str.equals("mp4") || str.equals("3gp")) {
                        str = Environment.getExternalStorageDirectory() + PathConfig.videos + "/" + entireFileText;
                    } else {
                        str = answer.toString();
                    }
                    File answerFile = new File(str);
                    // Only existing regular files are attached. A missing file is logged and left
                    // out, while data still lists its row with an empty answer.
                    if (answerFile.isFile()) {
                        Log.d(StaticVars.TAG, "dam dialogSync #1 exist = " + answer.toString());
                        try {
                            params.put("field_" + surveyFieldId + "_" + row, answerFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            params.put("field_" + surveyFieldId + "_" + row, "");
                        }
                    } else {
                        Log.d(StaticVars.TAG, "dam dialogSync #1 not exist = " + answer.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        System.out.println("Data Submitted : " + params.toString());
        System.out.println(submit.getData());

        // Throws when the fragment has been detached, and this check runs only after the
        // compression work is done.
        if (getContext() == null) {
            throw new RuntimeException("Context is null");
        }

        String session_id = UserPref.INSTANCE.getSessionId(getContext());
        // The session id from user preferences is sent as a Basic authorization header on the
        // shared client.
        client.addHeader("Authorization", "Basic " + session_id);
        // The post is tied to the activity context, which is the context dismiss uses to cancel
        // requests.
        client.post(getActivity(), BuildConfig.HOST + "reports", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The bar is reset at the start of each upload, so progress never carries over
                // from the previous report.
                progressBar.setProgress(0);
                progressBar.setMax(100);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An answer that comes once the dialog has gone with its screen (a rotation, or a
                // cancel that came too late for it) finds no context and is dropped.
                if (getContext() == null) return;
                // A success without a body does nothing: the queue does not advance and the dialog
                // stays open.
                if (responseBody != null) {
                    String response = new String(responseBody);
                    parseDataSuccess(response, saved);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                if (getContext() == null) return;
                Log.d(StaticVars.TAG, "Responsce Body 2 " + statusCode);
                // isCompleted is set true first, and parseResponFail sets it false only when both
                // an error and a body are present. A timeout with no body therefore reports true
                // to the listener.
                isCompleted = true;
                System.out.println("Failure : " + Arrays.toString(response));
                if (error != null && response != null) {
                    String str = new String(response);
                    System.out.println("Failure : " + str);
                    parseResponFail(str);
                }
                // Any failure ends the whole run, and the models after the head are not tried.
                dismiss();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Log.e("Request", "Cancel Request");
            }

            @Override
            public void onProgress(long position, long length) {
                super.onProgress(position, length);
                // Example: 512000 of 2048000 bytes gives 512000*100/2048000, which is 25 on the
                // bar and "25%" in the text.
                progressBar.setMax(100);
                progressBar.setProgress((int) (position * 100 / length));
                String current = String.format("%s/%s", Shortcut.convertToStringRepresentation(position), Shortcut.convertToStringRepresentation(length));
                // During the upload the "n/m" report label is replaced by sent and total byte
                // sizes.
                textViewCurrent.setText(current);
                String progress = String.format(Locale.US, "%d%%", (100 * position) / length);
                textViewProgress.setText(progress);
                Log.e("Progress", "Position : " + position + " - Length : " + length);
            }
        });
    }

    private void submitData(ReportSubmit submit, final SurveySavedModel saved) {
        // Single-report counterpart of submitDataRequiring. It builds the same params plus the
        // track location and posts them to the same endpoint, and the server reply is handled in
        // the same way.
        Log.d(StaticVars.TAG, "You here 2");
        RequestParams params = new RequestParams();
        params.put("idLocalDb", "" + saved.getId());
        params.put("surveyId", submit.getSurveyId());
        params.put("jobId", submit.getJobId());
        params.put("location", submit.getTrackLocation());
        params.put("movementRecord", submit.getMovementRecord());
        params.put("surveyeeName", submit.getSurveyeeName());
        TimeZone tz = TimeZone.getTimeZone(TimeZone.getDefault().getID());
        params.put("data", submit.getData());
        params.put("timezone", tz.getDisplayName(false, TimeZone.SHORT));
        params.put("createdDate", Shortcut.timesTime());

        File photo = null;
        // Same photo rule as above: "/" means no photo, a copy already in "compressed" is reused
        // or rebuilt, and any other photo is compressed first.
        if (!submit.getSurveyeePhoto().equals("/")) {
            String pathSurveyeePhoto = submit.getSurveyeePhoto();
            String[] split = pathSurveyeePhoto.split("/");
            String compressed_dir = split[split.length - 2];

            Log.e("PathSurveyeePhoto", pathSurveyeePhoto);
            if (compressed_dir.equals("compressed")) {
                photo = new File(pathSurveyeePhoto);
                if (!photo.exists()) {
                    File realImageFile = new File(Environment.getExternalStorageDirectory() + PathConfig.images + "/" + photo.getName());
                    String imagePath = ImageUtil.compressImage(getFilename(realImageFile.getAbsolutePath()), realImageFile.getAbsolutePath(), getActivity());
                    photo = new File(imagePath);
                }
                Log.e("Compressed", photo.getAbsolutePath());
            } else {
                Log.e("Path Surveyee Photo", pathSurveyeePhoto);
                String imagePath = ImageUtil.compressImage(getFilename(pathSurveyeePhoto), pathSurveyeePhoto, getActivity());
                photo = new File(imagePath);
                Log.e("Compressed", imagePath);
            }
        }

        File signature = null;
        // The signature is reused when already in "compressed" and compressed otherwise; a missing
        // compressed signature is not rebuilt.
        if (!submit.getSurveyeeSignature().equals("/")) {
            String pathSurveyeeSignature = submit.getSurveyeeSignature();
            String[] splitSurveyeeSignature = pathSurveyeeSignature.split("/");
            String signature_dir = splitSurveyeeSignature[splitSurveyeeSignature.length - 2];
            if (signature_dir.equals("compressed")) {
                signature = new File(pathSurveyeeSignature);
            } else {
                String signaturePath = ImageUtil.compressImage(getFilename(pathSurveyeeSignature), pathSurveyeeSignature, getActivity());
                signature = new File(signaturePath);
            }
        }

        // Missing files fall back to empty strings, so every image key is always present in the
        // request.
        if (photo != null) {
            try {
                params.put("surveyeePhoto", photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                params.put("surveyeePhoto", "");
            }
        } else {
            params.put("surveyeePhoto", "");
        }

        // As in the merged path, one photo file fills the photo, rear and front keys.
        if (photo != null) {
            try {
                params.put("surveyeePhotoRear", photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                params.put("surveyeePhotoRear", "");
            }
        } else {
            params.put("surveyeePhotoRear", "");
        }

        if (photo != null) {
            try {
                params.put("surveyeePhotoFront", photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                params.put("surveyeePhotoFront", "");
            }
        } else {
            params.put("surveyeePhotoFront", "");
        }

        if (signature != null) {
            try {
                params.put("surveyeeSignature", signature);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                params.put("surveyeeSignature", "");
            }
        } else {
            params.put("surveyeeSignature", "");
        }

        JSONArray dataTypeFile = submit.getDataTypeFiles();

        // File answers become field_<id>_<row> parts, and videos are looked up in the videos
        // directory by file name.
        if (dataTypeFile.length() > 0) {
            for (int i = 0; i < dataTypeFile.length(); i++) {
                try {
                    JSONObject object = dataTypeFile.getJSONObject(i);
                    int surveyFieldId = object.getInt("surveyFieldId");
                    Object answer = object.get("answer");

                    int row = object.getInt("row");

                    String str = answer.toString();
                    String entireFileText = str.substring(str.lastIndexOf("/") + 1);
                    str = entireFileText.substring(entireFileText.lastIndexOf(".") + 1);
                    if (str.equals("mp4") || str.equals("3gp")) {
                        str = Environment.getExternalStorageDirectory() + PathConfig.videos + "/" + entireFileText;
                    } else {
                        str = answer.toString();
                    }
                    File answerFile = new File(str);
                    // Absent files are only logged, so the request still goes out without them.
                    if (answerFile.isFile()) {
                        Log.d(StaticVars.TAG, "dam sync dialogSync #2 exist = " + answer.toString());
                        try {
                            params.put("field_" + surveyFieldId + "_" + row, answerFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            params.put("field_" + surveyFieldId + "_" + row, "");
                        }
                    } else {
                        Log.d(StaticVars.TAG, "dam sync dialogSync #2 not exist = " + answer.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        System.out.println("Data Submitted : " + params.toString());
        System.out.println(submit.getData());

        // This check comes after all file handling, so a detached fragment fails only at this
        // point.
        if (getContext() == null) {
            throw new RuntimeException("Context is null");
        }

        String session_id = UserPref.INSTANCE.getSessionId(getContext());
        client.addHeader("Authorization", "Basic " + session_id);
        client.post(getActivity(), BuildConfig.HOST + "reports", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBar.setProgress(0);
                progressBar.setMax(100);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A callback that arrives after the fragment lost its context is ignored, so
                // neither parsing nor dismiss runs.
                if (getContext() == null) return;
                if (responseBody != null) {
                    String response = new String(responseBody);
                    System.out.println("Success : " + response);
                    parseDataSuccess(response, saved);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                if (getContext() == null) return;
                Log.d(StaticVars.TAG, "Responsce Body 2 " + statusCode);
                System.out.println("Failure : " + Arrays.toString(response));
                // As in the merged path, true is kept unless parseResponFail runs for a failure
                // that has both an error and a body.
                isCompleted = true;
                if (error != null && response != null) {
                    String str = new String(response);
                    System.out.println("response: " + str);
                    parseResponFail(str);
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Log.e("Request", "Cancel Request");
            }

            @Override
            public void onProgress(long position, long length) {
                super.onProgress(position, length);
                progressBar.setMax(100);
                // Unlike the merged upload, this one leaves textViewCurrent on its "n/m" report
                // label and updates only the bar and the percentage.
                progressBar.setProgress((int) (position * 100 / length));
                String progress = String.format(Locale.US, "%d%%", (100 * position) / length);
                textViewProgress.setText(progress);
                Log.e("Progress", "Position : " + position + " - Length : " + length);
            }
        });
    }

    private void parseDataSuccess(String string, SurveySavedModel model) {
        // Set before parsing, so a reply that cannot be parsed or does not match still leaves true
        // behind without closing the dialog.
        isCompleted = true;
        System.out.println("Success : " + string);
        try {
            JSONObject root = new JSONObject(string);
            JSONObject dataJSON = root.getJSONObject("data");
            // The server must echo data.idLocalDb. The queue advances only when that value equals
            // the local id of the model that was sent.
            if (dataJSON.has("idLocalDb")) {
                String id = dataJSON.getString("idLocalDb");
                int idResponData = Integer.parseInt(id);
                int idRequestData = model.getId();

                if (idRequestData == idResponData) {
                    // The sent row is marked in the database, and its cursor is read before the
                    // database is closed.
                    VillagesDB db = new VillagesDB(getContext());
                    db.open();
                    db.editSurvey(Integer.parseInt(id));
                    deleteImgCompressedAfterSync(db.getSurvey(Integer.parseInt(id)));
                    db.close();
                    // The counter is raised before the head is removed, so the next startSync
                    // shows the next position.
                    startData++;
                    // Index 0 is the model just sent, because startSync always sends the head.
                    savedModels.remove(0);
                    System.out.println("Iterator size: " + savedModels.size());
                    if (savedModels.size() > 0) {
                        Log.e("SYNC", "Sync Lanjut");
                        startSync();
                    } else {
                        dismiss();
                        Log.e("SYNC", "Sync Berhenti");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void deleteImgCompressedAfterSync(Cursor cursor){
        // Reads the first row of the cursor. It deletes the stored image and signature, and also
        // the files with the same names in the compressed directory, on an AsyncTask.
        cursor.moveToFirst();
        int idxImage = cursor.getColumnIndexOrThrow("surveyee_image");
        int idxSignature = cursor.getColumnIndexOrThrow("surveyee_signature");
        File delt_images_orig = new File(cursor.getString(idxImage));
        File delt_signature_orig = new File(cursor.getString(idxSignature));
        String path_compressed = Environment.getExternalStorageDirectory() + PathConfig.compressed;
        File delt_images = new File(path_compressed+delt_images_orig.getName());
        File delt_signature = new File(path_compressed+delt_signature_orig.getName());
        AsyncDeleteImageAfterSync sync = new AsyncDeleteImageAfterSync();

        sync.execute(delt_images_orig, delt_signature_orig, delt_images, delt_signature);
    }

    private void parseResponFail(String string) {
        // Clears the flag reported by dismiss and shows the server's message.
        isCompleted = false;
        System.out.println("Fail : " + string);
        showMessage(string);
    }

    private void showMessage(String string) {
        try {
            // A failure body is expected to carry data.message. Any other shape is only logged,
            // and no toast appears.
            JSONObject root = new JSONObject(string);
            JSONObject data = root.getJSONObject("data");
            Shortcut.toastShort(getActivity(), data.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getFilename(String path) {
        // Returns the compressed-directory path for a file with the same name as the source, and
        // creates that directory if needed. If the source does not exist, the name stays empty and
        // the result is the directory path with a trailing slash.
        String name = "";
        File directory = new File(Environment.getExternalStorageDirectory() + PathConfig.compressed);
        if (!directory.exists()) {
            if (directory.mkdirs()) {
                System.out.println("created new dir");
            } else {
                System.out.println("failed to create new dir");
            }
        }


        File file = new File(path);
        if (file.exists()) {
            Log.e("Get Filename", file.getAbsolutePath());
            name = file.getName();
        }

        String filename = directory.getAbsolutePath() + "/" + name;
        Log.e("Image File", filename);
        //delete old file
        File fileTemp = new File(filename);
        // Any earlier copy at the target is deleted first, so the compressor writes a fresh file.
        if (fileTemp.exists()) {
            boolean deleted = fileTemp.delete();
            System.out.println("Delete Temp File : " + deleted);
        }
        return filename;
    }

    private List<SurveySavedModel> surveySavedModels(SurveySavedModel savedModel) {
        // Loads every saved survey that shares the given model's parent, in cursor order. The last
        // row of the result supplies the header fields of a merged report.
        List<SurveySavedModel> list = new ArrayList<>();
        list.clear();
        VillagesDB db = new VillagesDB(getContext());
        db.open();
        final Cursor q = db.getSurveyesByParent(savedModel.getParent());
        // Every column index is resolved up front, and getColumnIndexOrThrow fails at once if the
        // query lacks one of these columns.
        int idxContent = q.getColumnIndexOrThrow("content");
        int idxUpdated = q.getColumnIndexOrThrow("updated_at");
        int idxId = q.getColumnIndexOrThrow("_id");
        int idxJobId = q.getColumnIndexOrThrow("jobId");
        int idxIdSurvey = q.getColumnIndexOrThrow("surveyId");
        int idxCreated = q.getColumnIndexOrThrow("created_at");
        int idxSurveyName = q.getColumnIndexOrThrow("surveyee_name");
        int idxSurveyeePhoto = q.getColumnIndexOrThrow("surveyee_image");
        int idxLastSync = q.getColumnIndexOrThrow("last_sync");
        int idxPresentationQuestioner = q.getColumnIndexOrThrow("presentation_questioner");
        int idxRequiring = q.getColumnIndexOrThrow("requiring");
        int idxParentId = q.getColumnIndexOrThrow("parentId");
        int idxRoot = q.getColumnIndexOrThrow("root");
        int idxSurveyeeSignature = q.getColumnIndexOrThrow("surveyee_signature");
        int idxTrackMovement = q.getColumnIndexOrThrow("track_movement");

        // Each row becomes a model; track location is not read, so merged reports carry none.
        while (q.moveToNext()) {
            String surveyeeName = q.getString(idxSurveyName);
            String surveyeePhoto = q.getString(idxSurveyeePhoto);
            String surveyeeSign = q.getString(idxSurveyeeSignature);
            String trackMovement = q.getString(idxTrackMovement);
            String createdAt = q.getString(idxCreated);
            String updatedAt = q.getString(idxUpdated);
            String lastSync = q.getString(idxLastSync);
            int id = q.getInt(idxId);
            int surveyId = q.getInt(idxIdSurvey);
            int jobId = q.getInt(idxJobId);
            int presentationQuestioner = q.getInt(idxPresentationQuestioner);
            String content = q.getString(idxContent);
            int requiring = q.getInt(idxRequiring);
            long parent_id = q.getLong(idxParentId);
            int root = q.getInt(idxRoot);

            SurveySavedModel model = new SurveySavedModel();
            model.setContent(content);
            model.setCreatedAt(createdAt);
            model.setId(id);
            model.setIdSurvey(surveyId);
            model.setIdJob(jobId);
            model.setLastSync(lastSync);
            model.setPresentation(presentationQuestioner);
            model.setSurveyeeName(surveyeeName);
            model.setUpdatedAt(updatedAt);
            model.setSurveyeeImage(surveyeePhoto);
            model.setSurveyeeSignature(surveyeeSign);
            model.setTrackMovement(trackMovement);
            model.setRequiring(requiring);
            model.setParent(parent_id);
            model.setRoot(root);

            list.add(model);
        }
        db.close();
        return list;
    }
}
