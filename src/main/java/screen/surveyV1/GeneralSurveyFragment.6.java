package screen.surveyV1;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.integration.android.IntentIntegrator;

import component.ReferralInput;
import id.datahub.inf.EditTextDialogListener;
import id.datahub.ui.AutoCompleteField;
import id.datahub.ui.AutoCompleteField8V;
import id.datahub.ui.Barcode8v;
import id.datahub.ui.DateField;
import id.datahub.ui.DateTimeField;
import id.datahub.ui.Gps8v;
import id.datahub.ui.Gpx8v;
import id.datahub.ui.Image8v;
import id.datahub.ui.MultiSelectionField;
import id.datahub.ui.MultiSelectionField8V;
import id.datahub.ui.NumberField;
import id.datahub.ui.NumberField8V;
import id.datahub.ui.SelectLocation8v;
import id.datahub.ui.Signature8v;
import id.datahub.ui.SingleSelectField;
import id.datahub.ui.SingleSelectField8V;
import id.datahub.ui.SingleSelectImageField;
import id.datahub.ui.SingleSelectImageField8V;
import id.datahub.ui.SliderNumber8V;
import id.datahub.ui.SliderText8V;
import id.datahub.ui.StaticTextField;
import id.datahub.ui.TextField;
import id.datahub.ui.TextField8V;
import id.datahub.ui.TimeField;
import id.datahub.ui.Video8v;
import id.datahub.ui.Voice8v;
import id.datahub.ui.customcamera.CameraActivity;
import id.datahub.util.FileUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import screen.surveyComponent.SignatureForFragmentActivity;
import screen.surveyComponent.VoiceRecordingActivity;

@SuppressWarnings("ALL")
public class GeneralSurveyFragment extends Fragment implements EditTextDialogListener {

    private Uri picUri;
    private Uri videoUri;

    private ScrollView scrollView;

    private Barcode8v barcode8v;
    private Image8v image8v;
    private Video8v video8v;
    private Voice8v voice8v;
    private Gps8v gps8v;
    private Gpx8v gpx8v;
    private Signature8v signature8v;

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
                        String latlongString = gps8v.getLatlon();
                        checkingComponens(scrollView, gps8v, latlongString);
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
                            String barcodeString = barcode8v.getCode();
                            checkingComponens(scrollView, barcode8v, barcodeString);
                        } else {
                            checkingComponens(scrollView, barcode8v, "");
                        }
                    }
                }

            } else if (child instanceof Image8v) {

                Image8v image8v = (Image8v) child;

                if (image8v.getVisibility() == View.VISIBLE) {
                    if (image8v.getImagePath() != null) {
                        String imagePathString = image8v.getImagePath();
                        checkingComponens(scrollView, image8v, imagePathString);
                    }
                }

            } else if (child instanceof Video8v) {

                Video8v video8v = (Video8v) child;

                if (video8v.getVisibility() == View.VISIBLE) {
                    if (video8v.getPathVideo() != null) {
                        if (!video8v.getPathVideo().equals("")) {
                            String pathVideoString = video8v.getPathVideo();
                            checkingComponens(scrollView, video8v, pathVideoString);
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
                            String pathVoiceString = voice8v.getPathVoice();
                            checkingComponens(scrollView, voice8v, pathVoiceString);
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
                            String pathSignatureString = signature8v.getImagePath();
                            checkingComponens(scrollView, signature8v, pathSignatureString);
                        } else {
                            checkingComponens(scrollView, signature8v, "");
                        }
                    }
                }

            } else if (child instanceof ReferralInput) {

                ReferralInput referralInput = (ReferralInput) child;

                if (referralInput.getVisibility() == View.VISIBLE) {
                    TextView textField = referralInput.getTextField();
                    String textFall = textField.getText().toString();
                    checkingComponens(scrollView, referralInput, textFall);
                }

            } else if (child instanceof TextField8V) {

                TextField8V textField8V = (TextField8V) child;

                if (textField8V.getVisibility() == View.VISIBLE) {
                    TextField textField = textField8V.getTextField();
                    String textFall = textField.getText().toString();
                    checkingComponens(scrollView, textField8V, textFall);
                }

            } else if (child instanceof AutoCompleteField8V) {
                AutoCompleteField8V autoCompleteField8V = (AutoCompleteField8V) child;
                if (autoCompleteField8V.getVisibility() == View.VISIBLE) {
                    AutoCompleteField textField = autoCompleteField8V.getAutoCompleteField();
                    String textFall = textField.getText().toString();
                    checkingComponens(scrollView, autoCompleteField8V, textFall);
                }

            } else if (child instanceof SliderNumber8V) {
                SliderNumber8V sliderNumber8V = (SliderNumber8V) child;
                if (sliderNumber8V.getVisibility() == View.VISIBLE) {
                    SeekBar seekbar = sliderNumber8V.getSeekBar();
                    int progress = seekbar.getProgress();
                    // Sliders pass the int progress rather than a String, so checkingComponens
                    // must have an overload that takes an int; an untouched slider sends its
                    // default progress, not "".
                    checkingComponens(scrollView, sliderNumber8V, progress);
                }

            } else if (child instanceof SliderText8V) {
                SliderText8V sliderText8V = (SliderText8V) child;
                if (sliderText8V.getVisibility() == View.VISIBLE) {
                    SeekBar seekbar = sliderText8V.getSeekBar();
                    int progress = seekbar.getProgress();
                    checkingComponens(scrollView, sliderText8V, progress);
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
                        String value = singleSelectImageField.getSingleImageModel().getValue();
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
                    String textFall = textField.getText().toString();
                    checkingComponens(scrollView, numberField8V, textFall);
                }

            } else if (child instanceof SelectLocation8v) {
                SelectLocation8v selectLocation8v = (SelectLocation8v) child;
                if (selectLocation8v.getVisibility() == View.VISIBLE) {
                    checkingComponens(scrollView, selectLocation8v, selectLocation8v.getAnswer());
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
                1003);

            return;
        }

        File file = FileUtil.getOutputMediaFileVideo();
        // A null view or a file that could not be created only logs a stack trace; videoUri keeps
        // its previous value and nothing is launched.
        if(view == null || file == null) ThrowableExtension.printStackTrace(new NullPointerException("view is null"));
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
            startActivityForResult(videoIntent, 996);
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
        startActivityForResult(new Intent(getContext(), SignatureForFragmentActivity.class), 998);
    }

    /**
     * opens the voice recording screen
     */
    private void actionVoice() {
        startActivityForResult(new Intent(getContext(), VoiceRecordingActivity.class), 995);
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
                1003);
            return;
        }

        Intent intent = new Intent(getContext(), CameraActivity.class);
        // A plain file URI is used here rather than FileProvider, which only works because
        // CameraActivity runs inside this app.
        picUri = Uri.fromFile(getOutputMediaFile());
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
                1005);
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
}
