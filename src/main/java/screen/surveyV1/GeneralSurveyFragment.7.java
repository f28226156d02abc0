package screen.surveyV1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import id.datahub.R;
import id.datahub.config.PathConfig;
import id.datahub.inf.EditTextDialogListener;
import id.datahub.model.EditTextObject;
import id.datahub.model.parceable.SaveTemplateModel;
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
import id.datahub.util.ImageUtil;
import id.datahub.util.Shortcut;
import id.datahub.util.UtilTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import screen.surveyComponent.GpxMapviewActivity;
import screen.surveyComponent.MapviewActivity;
import screen.surveyV1.dialog.GpsDialog;
import screen.surveyV1.dialog.GpxDialog;

public class GeneralSurveyFragment extends Fragment implements EditTextDialogListener {

    /**
     * Shared by every instance of this class. It is set when the edit dialog opens and cleared
     * only by that dialog's OK or Cancel button.
     */
    private static boolean statusDialogEditText = false;
    private ScrollView scrollView;
    private String toast;
    private Uri picUri;
    private Uri videoUri;

    private Voice8v voice8v;
    private Image8v image8v;
    private Video8v video8v;
    private Signature8v signature8v;
    private Barcode8v barcode8v;
    private Gpx8v gpx8v;
    private Gps8v gps8v;
    private TextField8V textField8V;
    private NumberField8V numberField8V;
    private AutoCompleteField8V autoCompleteField8V;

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
                    Log.d(getClass().getSimpleName(), "EXTRAS: " + String.format("%s %s (%s)", key, val.toString(), val.getClass().getName()));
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
                case 996: { // Video recorded to videoUri
                    Video8v video8v = getVideo8v();
                    if (videoUri != null) {
                        Uri uriData = videoUri;

                        MediaPlayer mp = MediaPlayer.create(getContext(), uriData);
                        int duration = mp.getDuration();
                        // The duration comes from the file itself, not from the elapsed time
                        // measured below.
                        video8v.setDuration(duration);
                        mp.release();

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
                            // Only the first row of the query is read.
                            int indexDATA = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                            cursor.moveToFirst();

                            String path = cursor.getString(indexDATA);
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
                case 995: {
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
                case 998: { // Signature image received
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

                case 99: {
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

    private void displayToast() {
        if (getContext() != null && toast != null) {
            Toast.makeText(getContext(), toast, Toast.LENGTH_LONG).show();
            // Cleared so the same message is not shown again on a later call.
            toast = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("FRAGMENT DESTROY", "DESTROY VIEW FRAGMENT");
    }

    private String dateToString(Date date) {
        // "hh" is the 12-hour clock and there is no AM/PM field, so 1 AM and 1 PM in the same
        // second give the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.UK);
        return dateFormat.format(date);
    }

    private List<SaveTemplateModel> setAnsweredTemp(JSONArray array) {
        List<SaveTemplateModel> mSaveTemplate;
        if (getContext() != null) {
            mSaveTemplate = ((MainSurveyActivity) getContext()).savedValue(array);
            return mSaveTemplate;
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
        File mediaStorageDir = new File((filePath));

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

    @Override
    public void completed(String answer) {

    }

    private void
    showEditTextDialog(boolean disablity, EditTextObject data, int i) {
        // A disabled question opens no dialog.
        if (!disablity) {
            EditTextDialog editTextDialog = new EditTextDialog();

            Bundle bundle = new Bundle();
            bundle.putSerializable("object", data);
            bundle.putInt("type", i);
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
            savedInstanceState.putString("cameraImageUri", picUri.toString());
        }

        if (videoUri != null) {
            savedInstanceState.putString("cameraVideoUri", videoUri.toString());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("cameraImageUri") != null) {
                picUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
            }

            if (savedInstanceState.getString("cameraVideoUri") != null) {
                videoUri = Uri.parse(savedInstanceState.getString("cameraVideoUri"));
            }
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
