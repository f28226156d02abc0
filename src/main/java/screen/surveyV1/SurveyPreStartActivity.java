/*
 * Shows the screen shown before a survey starts: the job's title and description, and optionally a
 * surveyee photo and name, then launches MainSurveyActivity. The survey comes from one of two
 * sources. A job is passed as a parcelable extra or loaded from VillagesDB by a notification id,
 * and its question model is read from the job row that matches the survey id. Otherwise a saved
 * survey in the intent supplies the content directly. On Start, permissions are checked and the
 * inputs validated. processInput or actionGoToSavedQuestionaire then store the start time, name,
 * avatar and job id in the "surveyeepref_key" preferences before the launch. A result carrying
 * action "gohome" finishes this activity as well.
 */
package screen.surveyV1;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import id.datahub.R;
import id.datahub.config.PathConfig;
import id.datahub.config.RequestCode;
import id.datahub.db.VillagesDB;
import id.datahub.model.SurveyModel;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.model.SurveySavedModel;
import id.datahub.model.parceable.Jobs.JobModel;
import id.datahub.model.parceable.Jobs.Survey;
import id.datahub.tools.firebase.MyFirebaseMessagingService;
import id.datahub.ui.customcamera.CameraActivity;
import id.datahub.util.ImageUtil;
import id.datahub.util.Shortcut;
import id.datahub.util.StaticVars;
import id.datahub.util.StringUtil;
import id.datahub.util.UtilTools;
import id.loopj.android.image.SmartImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

import screen.dashboard.MainActivity;
import screen.joblist.JobsCompanionObject;

public class SurveyPreStartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag taken from the runtime class name; used by checkPermission's logs.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Request codes matched in onActivityResult. doCrop starts its activity with CROP_FROM_CAMERA,
     * actionCamera uses REQUEST_CAMERA, and MainSurveyActivity is started with 0.
     */
    private static final int PICK_FROM_FILE = 3;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int REQUEST_CAMERA = 1313;
    private static final int PICK_FROM_CAMERA = 1;

    /**
     * Null selects the saved-survey path: onClick branches on it, and onCreate fills the saved
     * fields only when it stays null.
     */
    private JobModel jobModel;
    /**
     * Question model handed to MainSurveyActivity. It is set by parseDataSuccess on the job path,
     * or built from the saved content on the saved path; it stays null if neither succeeds.
     */
    private SurveyQuestionModel surveyQuestionModel;
    /**
     * Read from the "savedModel" extra. On the saved path it supplies the content, surveyee name,
     * image path and job id; on the job path it may be null and is only forwarded.
     */
    private SurveySavedModel surveySavedModel;
    /**
     * Preferences editor created only on the job path in onCreate. processInput writes through it,
     * so processInput must only run after that setup.
     */
    private SharedPreferences.Editor editor;
    /**
     * Image that doCrop sends to the crop activity; set from the data of a PICK_FROM_FILE result.
     */
    private Uri mImageCaptureUri;
    /**
     * File URI that actionCamera passes to CameraActivity as the output target; kept across
     * recreation by the instance-state methods.
     */
    private Uri picUri;
    private ImageView imageSurveyee;
    private EditText editNameSurveyee;
    /**
     * Path of the surveyee photo. The empty string means no photo, which is what the validation in
     * processInput and actionGoToSavedQuestionaire checks with equals("").
     */
    private String surveyeeAvatar = "";
    private ProgressDialog progressDialog;
    /**
     * Static, so the value outlives this activity instance and carries over to later launches in
     * the same process. It is set from the intent only on the saved path and forwarded by
     * goToMainFragment.
     */
    public static String extraObserverIds = "";
    public static String reportId;
    /**
     * When true, onCreate clicks Start by itself and goToMainFragment adds the isPreview extra.
     */
    boolean extraIsPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questioner_main);
        // Header progress starts hidden; onClick shows it while MainSurveyActivity is being
        // launched.
        findViewById(R.id.pbHeaderProgress).setVisibility(View.GONE);
        RelativeLayout layNameSurveyee = findViewById(R.id.layNameSurveyee);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_holo_dark);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.title_your_job));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.getThemedContext();
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.title_get_data_dialog));
        progressDialog.setMessage(getString(R.string.message_wait));
        FancyButton buttonStart = findViewById(R.id.buttonStart);
        TextView textViewDesc = findViewById(R.id.textViewDesc);
        TextView textViewTitle = findViewById(R.id.textViewTitle);
        ScrollView scrollDescription = findViewById(R.id.scrollDescription);
        editNameSurveyee = findViewById(R.id.editNameSurveyee);
        imageSurveyee = findViewById(R.id.img_surveyee);
        // Posting defers the check until the text view has been laid out, because getLineCount
        // only reflects the wrapped text after layout. With 5 or more lines, the scroll
        // container's layout height is set to 200 pixels.
        textViewDesc.post(() -> {
            int count = textViewDesc.getLineCount();
            Log.d("TAG", "ceklinecount " + count);
            if (count >= 5) {
                android.view.ViewGroup.LayoutParams params = scrollDescription.getLayoutParams();
                params.height = 200;
            }
        });
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which the check below reads as "no notification
        // id".
        int jobId = intent.getIntExtra(MyFirebaseMessagingService.INTENT_NOTIF_OBJECT_ID_KEY, 0);
        surveySavedModel = (SurveySavedModel) intent.getSerializableExtra("savedModel");
        // A job passed directly in the intent takes priority; the notification id read above is
        // only used when no job extra is present, and an id of 0 means none was sent.
        if (intent.getParcelableExtra(JobsCompanionObject.INSTANCE.getINTENT_JOBS()) != null) {
            jobModel = intent.getParcelableExtra(JobsCompanionObject.INSTANCE.getINTENT_JOBS());
        } else if (jobId != 0) {
            jobModel = getJobFromDb(jobId);
            if (jobModel == null) {
                Toast.makeText(this, R.string.no_jobs, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e(getClass().getSimpleName(), "not implemented yet");
        }

        SmartImageView imageViewIconCompany = findViewById(R.id.imageViewIconCompany);

        //kalo jobId nya ada yang di kirim dari notif maka getJobFromDb kalo tidak ada intentnya maka dia lanjut
        if (jobModel != null) {
            // The logo is loaded only when the organization exists and its picture URL is neither
            // null nor empty.
            if (jobModel.survey.organization != null && jobModel.survey.organization.getPic() != null && !jobModel.survey.organization.getPic().isEmpty()) {
                Picasso.with(this).load(jobModel.survey.organization.getPic()).into(imageViewIconCompany);
            }
            // Html.fromHtml followed by toString turns the HTML description into plain text; a
            // null description shows as empty.
            textViewDesc.setText(jobModel.getDescription() != null ? Html.fromHtml(jobModel.getDescription()).toString() : "");
            textViewTitle.setText(jobModel.getName());
            Log.d(getClass().getSimpleName(), "surveyID = " + jobModel.getSurvey().getId());
            Log.d(getClass().getSimpleName(), "take photo: " + jobModel.getSurvey().getTakeSurveyeePhoto());
            // A take-photo flag of 0 hides the photo view; any nonzero value keeps it, and
            // processInput then requires a photo.
            if (jobModel.getSurvey().getTakeSurveyeePhoto() == 0) {
                imageSurveyee.setVisibility(View.GONE);
            }
            if (jobModel.getSurvey().getTakeSurveyeeName() == 0) {
                editNameSurveyee.setVisibility(View.GONE);
                layNameSurveyee.setVisibility(View.GONE);
            }
            if (jobModel.getSurvey().getTakeSurveyeePhoto() == 0) {
                findViewById(R.id.pbHeaderProgress).setVisibility(View.GONE);
            }

            buttonStart.setOnClickListener(v -> {
                if (checkPermission()) {
                    if (processInput()) {
                        goToMainFragment(surveyQuestionModel);
                    }
                }
            });

            imageSurveyee.setOnClickListener(v -> {
                actionCamera();
            });

            // Editor that processInput writes the surveyee values into; the same preference file
            // is used by actionGoToSavedQuestionaire.
            SharedPreferences pref = getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE);
            editor = pref.edit();

            // The lookup uses the survey id, not the job id. The matched row's content is the
            // question JSON that parseDataSuccess turns into surveyQuestionModel; when no row is
            // found, surveyQuestionModel stays null.
            JobModel surveyJob = getDataByJobId(jobModel.getSurvey().getId());
            if (surveyJob != null) {
                parseDataSuccess(surveyJob.getContent());
            } else {
                Toast.makeText(SurveyPreStartActivity.this, R.string.no_jobs, Toast.LENGTH_SHORT)
                        .show();
            }

        } else {
            // This branch needs a savedModel extra, since its content is read directly below. The
            // observer ids and report id are copied into the static fields for goToMainFragment.
            surveySavedModel = (SurveySavedModel) intent.getSerializableExtra("savedModel");
            extraIsPreview = intent.getBooleanExtra("isPreview", false);
            extraObserverIds = intent.getStringExtra("observerIds");
            reportId = intent.getStringExtra("data_report_id");

            System.out.println("Content : " + surveySavedModel.getContent());

            // The stored content is the same question JSON that parseDataSuccess reads on the job
            // path, so both paths end up with a SurveyQuestionModel.
            surveyQuestionModel = SurveyQuestionModel.newInstance(surveySavedModel.getContent());

            textViewDesc.setText(surveyQuestionModel.getDescription().equals("") ? "" : Html.fromHtml(surveyQuestionModel.getDescription()).toString());
            textViewTitle.setText(surveyQuestionModel.getName());
            Log.d(getClass().getSimpleName(), "take photo: " + surveyQuestionModel.getTakeSurveyeePhoto());
            if (surveyQuestionModel.getTakeSurveyeePhoto() == 0) {
                imageSurveyee.setVisibility(View.GONE);
            }
            if (surveyQuestionModel.getTakeSurveyeeName() == 0) {
                editNameSurveyee.setVisibility(View.GONE);
                layNameSurveyee.setVisibility(View.GONE);
            }

            // A compressed copy with the same file name is preferred for display. For a saved
            // image at some/dir/a.jpg, the code looks for the external storage root +
            // PathConfig.compressed + "a.jpg" and falls back to the original. surveyeeAvatar
            // always keeps the trimmed original path.
            if (surveySavedModel.getSurveyeeImage() != null) {
                surveyeeAvatar = surveySavedModel.getSurveyeeImage().trim();
                File imageFile = new File(surveyeeAvatar);
                // If the saved path no longer names a file, nothing is displayed, but
                // surveyeeAvatar still holds the path and passes the non-empty checks.
                if (imageFile.isFile()) {
                    String cacheDir = Environment.getExternalStorageDirectory() + PathConfig.compressed;
                    File fileCompress = new File(cacheDir + imageFile.getName());
                    if (fileCompress.exists()) {
                        Log.e("AVATAR", "Compressed");
                        setSurveyeeAvatar(fileCompress.getAbsolutePath());
                    } else {
                        Log.e("AVATAR", "Original");
                        setSurveyeeAvatar(imageFile.getAbsolutePath());
                    }
                }

                System.out.println("AVATAR : " + surveyeeAvatar);
            }
            // Restores the surveyee name typed in the earlier session so it can be edited before
            // resuming.
            editNameSurveyee.setText(surveySavedModel.getSurveyeeName());
        }

        // This runs after the branch above, so it replaces the lambda listener set in the job branch;
        // every tap on Start goes through onClick, which branches on whether jobModel is null.
        buttonStart.setOnClickListener(this);
        // Replaces the camera listener set in the job branch with one that does the same thing, so both
        // paths end up with a single click handler on the photo.
        imageSurveyee.setOnClickListener(v -> {
            actionCamera();
        });
        // Preview mode skips user input: performClick runs onClick, which on the saved path goes
        // straight to actionGoToSavedQuestionaire.
        if (extraIsPreview) {
            buttonStart.performClick();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and removes the
        // activities above it, instead of stacking a new dashboard.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(SurveyPreStartActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // The super result is returned for every item, including home after the intent is started.
        return super.onOptionsItemSelected(item);
    }

    //kalo ada cache nya di path ini nanti di masukkin ke imageSurveyee
    private void setSurveyeeAvatar(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
        // image view empty.
        imageSurveyee.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Started for a result with code 0; onActivityResult then watches the returned data for the
     * "gohome" action.
     */
    private void goToMainFragment(SurveyQuestionModel surveyQuestionModel) {
        Intent intent = new Intent(this, MainSurveyActivity.class);
        intent.putExtra("questionmodel", surveyQuestionModel);
        intent.putExtra("savedModel", surveySavedModel);
        intent.putExtra("savedModel", surveySavedModel);
        intent.putExtra("data_report_id", reportId);
        if (extraIsPreview) {
            intent.putExtra("isPreview", true);
        }
        intent.putExtra("observerIds", extraObserverIds);
        Log.d(StaticVars.TAG, "savedmodel surveyx " + surveySavedModel);
        Log.d(StaticVars.TAG, "savedmodel surveyx 2 " + extraIsPreview);
        Log.d(StaticVars.TAG, "savedmodel surveyx 3 " + surveyQuestionModel);
        // The report id and observer ids are the static values, so on the job path they hold
        // whatever an earlier saved-path launch set, or null.
        startActivityForResult(intent, 0);
    }

    private void actionCamera() {
        // Both camera and storage must be granted. Otherwise both are requested under
        // TAG_CODE_PERMISSION_CAMERA, and onRequestPermissionsResult calls actionCamera again once
        // both are granted.
        if (checkCameraPermission() && checkWriteExStoragePermission()) {
            Intent intent = new Intent(this, CameraActivity.class);
            // getOutputMediaFile returns null if the folder cannot be created; then no photo can
            // be taken.
            File photoFile = getOutputMediaFile();
            if (photoFile == null) {
                Shortcut.toastShort(this, getString(R.string.gagal));
                return;
            }
            // A file URI is passed because the receiver is the app's own CameraActivity; it is
            // also kept in picUri so it survives recreation while the camera is open.
            picUri = Uri.fromFile(photoFile);
            Log.e("PIC URI", "PIC URI: " + picUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permission, RequestCode.TAG_CODE_PERMISSION_CAMERA);
        }
    }

    private File getOutputMediaFile() {

        // The directory path is built by string concatenation, so PathConfig.images must begin
        // with a separator to land inside the external storage root.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + PathConfig.images);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Names resolve to the second, for example imgV8_<year-month-day-hour-minute-second>.jpg.
        // SimpleDateFormat without a locale formats with the device's default locale.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss").format(new Date());

        return new File(mediaStorageDir.getPath() + File.separator + "imgV8_" + timeStamp + ".jpg");
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, shows the main layout again and hides the
        // linlaHeaderProgress view, undoing what onClick hid.
        findViewById(R.id.layoutMain).setVisibility(View.VISIBLE);
        findViewById(R.id.linlaHeaderProgress).setVisibility(View.GONE);

        if (requestCode == PICK_FROM_FILE) {
            if (resultCode == RESULT_OK) {
                mImageCaptureUri = data.getData();
                doCrop();
            }
        } else if (requestCode == PICK_FROM_CAMERA) {
            if (resultCode == RESULT_OK) {
                doCrop();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                Log.d(StaticVars.TAG, "dam onActivityResult");
                // CameraActivity reports where it wrote the picture in the "path" extra. A
                // non-empty path is previewed in img_front through Picasso and becomes the avatar
                // that validation checks.
                String pathTmp = data.getStringExtra("path");
                if (pathTmp != null && !pathTmp.equals("")) {
                    File file = new File(pathTmp);
                    ImageView imgFront = findViewById(R.id.img_front);
                    imgFront.setVisibility(View.VISIBLE);
                    Picasso.with(this).load(file).into(imgFront);
                    surveyeeAvatar = pathTmp;
                } else {
                    Bitmap bitmap = ImageUtil.getBitmapFromFile(pathTmp);
                    Log.d(StaticVars.TAG, "dam onActivityResult path = " + pathTmp);
                    if (bitmap != null) {
                        Log.d(StaticVars.TAG, "dam onActivityResult bitmap = " + bitmap);
                        imageSurveyee.setImageBitmap(bitmap);
                        if ("".equals("/")) {
                            surveyeeAvatar = "";
                        } else {
                            surveyeeAvatar = pathTmp;
                        }
                        Log.e("TAKEPHOTO - Plane", "");
                    }
                }
            }
        }

        // A "gohome" action returned by a child activity is passed on to this activity's caller
        // with RESULT_OK, and this screen finishes, so the whole chain can unwind to the
        // dashboard.
        if (data != null) {
            String action = data.getStringExtra("action");
            if (action != null && action.equals("gohome")) {
                setResult(RESULT_OK, new Intent().putExtra("action", "gohome"));
                finish();
            }
        } else {
            Log.d(StaticVars.TAG, "dam QuestionerActivity onActivityResult with null data");
        }

    }

    private void doCrop() {
        // Uses the implicit crop action. queryIntentActivities lists the activities that handle
        // it, and with none installed the method returns without cropping.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();
        if (size == 0) {
            return;
        }
        intent.setData(mImageCaptureUri);
        String filePath = StringUtil.getFileName(mImageCaptureUri.getPath());
        // The cropped image goes to the app directory as "crop_" + the name StringUtil.getFileName
        // derives from the picked path + ".jpg".
        String outputPath = UtilTools.getAppDir() + "/crop_" + filePath + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        if (size == 1) {
            Intent i = new Intent(intent);
            // The first matching activity is targeted by an explicit component, so no chooser is
            // shown.
            ResolveInfo res = list.get(0);

            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            startActivityForResult(i, CROP_FROM_CAMERA);
        } else {
            Intent i = new Intent(intent);
            ResolveInfo res = list.get(0);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            startActivityForResult(i, CROP_FROM_CAMERA);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the Start button is routed here; onCreate makes this activity its click listener on
        // both paths.
        if (view.getId() == R.id.buttonStart) {
            // On the job path, checkPermission requests anything missing and returns false.
            // processInput then validates and stores the surveyee values; only when both pass does
            // the UI switch to the progress view.
            if (jobModel != null) {
                if (checkPermission()) {
                    if (processInput()) {

                        findViewById(R.id.layoutMain).setVisibility(View.GONE);
                        findViewById(R.id.pbHeaderProgress).setVisibility(View.VISIBLE);
                        // Posting the launch to the main looper lets the visibility changes above
                        // be drawn before MainSurveyActivity starts. This launch passes only the
                        // question model, unlike goToMainFragment.
                        new Handler().post(() -> {
                            Intent intent = new Intent(this, MainSurveyActivity.class);
                            intent.putExtra("questionmodel", surveyQuestionModel);
                            startActivityForResult(intent, 0);
                            setProgressBarIndeterminateVisibility(false);
                        });
                    }
                }
            } else {
                actionGoToSavedQuestionaire();
                return;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (picUri != null) {
            // Stored as a string because a Uri is rebuilt with Uri.parse in
            // onRestoreInstanceState.
            outState.putString("cameraImageUri", picUri.toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Check to see if there was an imageUri that needs to be retrieved
        if (savedInstanceState.containsKey("cameraImageUri")) {
            picUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
        }
    }

    /**
     * Each checker asks checkCallingOrSelfPermission, which reports a grant held by this process
     * or by a caller in an IPC call. It returns true only for PERMISSION_GRANTED.
     */
    public boolean checkAccessFineLocationPermission() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkAccessCoarseLocationPermission() {
        String permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checked together with write storage by actionCamera before the camera screen opens.
     */
    public boolean checkCameraPermission() {
        String permission = Manifest.permission.CAMERA;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public boolean checkWriteExStoragePermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Part of the five-permission set that both checkPermission and actionGoToSavedQuestionaire
     * require.
     */
    public boolean checkRecAudioPermission() {
        String permission = Manifest.permission.RECORD_AUDIO;
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is acted on. Results for TAG_CODE_ALL_PERMISSION fall
        // through, so after granting those the user has to press Start again.
        switch (requestCode) {
            case RequestCode.TAG_CODE_PERMISSION_CAMERA: {
                // If request is cancelled, the result arrays are empty. Camera and storage must both
                // be granted, or actionCamera would only ask again.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("PERMISSION_CAMERA", "TAG_CODE_PERMISSION_CAMERA SUKSES");
                    actionCamera();

                } else {

                    Log.e("PERMISSION_CAMERA", "TAG_CODE_PERMISSION_CAMERA GAGAL");

                }
                break;
            }
        }
    }

    //==================================================================================================================
    //actiongotosavedquestioner ini kalo dari survey yang di save bakal makek ini
    private void actionGoToSavedQuestionaire() {
        // Needs the same five permissions as checkPermission. If any is missing, all five are
        // requested again and nothing is stored.
        if (checkCameraPermission() && checkWriteExStoragePermission() && checkAccessFineLocationPermission() && checkAccessCoarseLocationPermission() && checkRecAudioPermission()) {
            SharedPreferences pref = getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE);
            // A fresh local editor: when validation fails below, its puts are never applied or
            // committed, so they are dropped.
            SharedPreferences.Editor editor = pref.edit();
            String usernameSurveyee = editNameSurveyee.getText().toString().trim();


            long unixTime;
            // A nonzero track-time flag records the current epoch milliseconds as the start time;
            // 0 is stored when timing is off.
            if (surveyQuestionModel.getTrackTime() != 0) {
                unixTime = System.currentTimeMillis();
                editor.putLong("surveyeepref_start_time", unixTime);
            } else {
                editor.putLong("surveyeepref_start_time", 0);
            }

            // The avatar is written before validation. For the photo-and-name case it is written
            // again below only once both values are present.
            if (surveyQuestionModel.getTakeSurveyeePhoto() != 0) {
                editor.putString("surveyeepref_avatar", surveyeeAvatar);
            } else {
                editor.putString("surveyeepref_avatar", "");
            }

            // Four cases follow from the two flags: both, name only, photo only, neither. For
            // example, photo=1, name=0 and an empty surveyeeAvatar show message_check_picture and
            // nothing is launched.
            if (surveyQuestionModel.getTakeSurveyeePhoto() != 0 && surveyQuestionModel.getTakeSurveyeeName() != 0) {
                if (!usernameSurveyee.equals("") && !surveyeeAvatar.equals("")) {
                    editor.putString("surveyeepref_username", usernameSurveyee);
                    editor.putString("surveyeepref_avatar", surveyeeAvatar);
                    editor.putInt("surveyeepref_job_id", surveySavedModel.getIdJob());

                    Log.d(StaticVars.TAG, "cek jobid 1 " + surveySavedModel.getIdJob());

                    // apply writes to disk in the background, while the other branches use commit,
                    // which writes synchronously; either way the in-memory preferences are updated
                    // before MainSurveyActivity starts.
                    editor.apply();

                    goToMainFragment(surveyQuestionModel);
                } else {
                    Shortcut.toastShort(this, getString(R.string.message_check_input));
                }
            } else if (surveyQuestionModel.getTakeSurveyeeName() != 0) {
                if (!usernameSurveyee.equals("")) {
                    editor.putString("surveyeepref_username", usernameSurveyee);
                    editor.putInt("surveyeepref_job_id", surveySavedModel.getIdJob());

                    Log.d(StaticVars.TAG, "cek jobid 2 " + surveySavedModel.getIdJob());

                    editor.commit();

                    goToMainFragment(surveyQuestionModel);
                } else {
                    Shortcut.toastShort(this, getString(R.string.message_check_input));
                }
            } else if (surveyQuestionModel.getTakeSurveyeePhoto() != 0) {
                if (!surveyeeAvatar.equals("")) {
                    editor.putString("surveyeepref_avatar", surveyeeAvatar);
                    editor.putInt("surveyeepref_job_id", surveySavedModel.getIdJob());

                    Log.d(StaticVars.TAG, "cek jobid 3 " + surveySavedModel.getIdJob());

                    editor.commit();
                    goToMainFragment(surveyQuestionModel);
                } else {
                    Shortcut.toastShort(this, getString(R.string.message_check_picture));
                }
            } else {
                // With neither flag set, the start time is always the current time, replacing the
                // 0 stored above even when track time is off.
                unixTime = System.currentTimeMillis();
                editor.putString("surveyeepref_username", "");
                editor.putString("surveyeepref_avatar", "");
                editor.putInt("surveyeepref_job_id", surveySavedModel.getIdJob());

                Log.d(StaticVars.TAG, "cek jobid 4 " + surveySavedModel.getIdJob());

                editor.putLong("surveyeepref_start_time", unixTime);
                editor.commit();
                goToMainFragment(surveyQuestionModel);
            }
        } else {
            String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(this, permission, RequestCode.TAG_CODE_ALL_PERMISSION);
        }
    }

    //=============================================================================================================
    private JobModel getJobFromDb(int jobId) {
        // Opens VillagesDB and reads the job with this id. An empty cursor returns null, which
        // onCreate reports with the no_jobs toast.
        JobModel jobModel = new JobModel();
        VillagesDB db = new VillagesDB(this);
        db.open();
        Cursor cursor = db.getJobById(jobId);
        if (cursor.getCount() < 1) {
            return null;
        }
        cursor.moveToFirst();
        // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks any of these
        // columns, so a schema change surfaces here.
        int content = cursor.getColumnIndexOrThrow("content");
        int updatedAt = cursor.getColumnIndexOrThrow("updated_at");
        int idDB = cursor.getColumnIndexOrThrow("_id");
        int createdAt = cursor.getColumnIndexOrThrow("created_at");
        int jobName = cursor.getColumnIndexOrThrow("jobName");
        int jobDescription = cursor.getColumnIndexOrThrow("jobDescription");
        int lastSyncIndex = cursor.getColumnIndexOrThrow("last_sync");
        int jobIdIndex = cursor.getColumnIndexOrThrow("jobId");
        int surveyIndex = cursor.getColumnIndexOrThrow("survey");

        String job_name = cursor.getString(jobName);
        String job_description = cursor.getString(jobDescription);
        String surveys = cursor.getString(surveyIndex);
        String cdate = cursor.getString(createdAt);
        String udate = cursor.getString(updatedAt);
        String lastSync = cursor.getString(lastSyncIndex);
        int id = cursor.getInt(idDB);
        int jobId_ = cursor.getInt(jobIdIndex);
        String jobContent = cursor.getString(content);
        jobModel.setId(jobId_);
        jobModel.setIdDB(id);
        jobModel.setName(job_name);
        jobModel.setDescription(job_description);
        jobModel.setContent(jobContent);
        jobModel.setCreated(cdate);
        jobModel.setUpdated(udate);
        jobModel.setLastSync(lastSync);
        // The same survey JSON is parsed twice, into the Gson Survey that onCreate reads flags
        // from and into a SurveyModel.
        jobModel.setSurvey(UtilTools.createGson().fromJson(surveys, Survey.class));
        jobModel.setSurveyModel(SurveyModel.newInstance(surveys));
        db.close();

        return jobModel;
    }

    //================================================================================================================================
    private boolean processInput() {
        // Job-path counterpart of actionGoToSavedQuestionaire. It reads the flags from jobModel's
        // survey and returns whether the launch may go ahead instead of launching itself. Because
        // editor is a field, puts made before a failed check stay pending and are written by the
        // next commit.
        String usernameSurveyee = editNameSurveyee.getText().toString().trim();

        long unixTime;
        // Nonzero track time stores the current epoch milliseconds; otherwise 0.
        if (jobModel.getSurvey().getTrackTime() != 0) {
            unixTime = System.currentTimeMillis();
            editor.putLong("surveyeepref_start_time", unixTime);
        } else {
            editor.putLong("surveyeepref_start_time", 0);
        }

        if (jobModel.getSurvey().getTakeSurveyeePhoto() != 0) {
            editor.putString("surveyeepref_avatar", surveyeeAvatar);
        } else {
            editor.putString("surveyeepref_avatar", "");
        }

        // Both flags set: a non-empty name and a non-empty avatar path are both required before
        // anything is committed.
        if (jobModel.getSurvey().getTakeSurveyeePhoto() != 0 && jobModel.getSurvey().getTakeSurveyeeName() != 0) {
            if (!usernameSurveyee.equals("") && !surveyeeAvatar.equals("")) {
                editor.putString("surveyeepref_username", usernameSurveyee);
                editor.putString("surveyeepref_avatar", surveyeeAvatar);
                editor.putInt("surveyeepref_job_id", jobModel.getId());
                editor.commit();
                return true;
            } else {
                Shortcut.toastShort(this, getString(R.string.message_check_input));
            }
        } else if (jobModel.getSurvey().getTakeSurveyeeName() != 0) {
            if (!usernameSurveyee.equals("")) {
                editor.putInt("surveyeepref_job_id", jobModel.getId());
                editor.putString("surveyeepref_username", usernameSurveyee);
                editor.commit();
                return true;
            } else {
                Shortcut.toastShort(this, getString(R.string.message_check_input));
            }
        } else if (jobModel.getSurvey().getTakeSurveyeePhoto() != 0) {
            if (!surveyeeAvatar.equals("")) {
                editor.putInt("surveyeepref_job_id", jobModel.getId());
                editor.putString("surveyeepref_avatar", surveyeeAvatar);
                editor.commit();
                return true;
            } else {
                Shortcut.toastShort(this, getString(R.string.message_check_picture));
            }

        } else {
            // With neither flag set, the start time comes from Shortcut.timestamp over the current
            // calendar and is always stored, whatever the track-time flag.
            unixTime = Shortcut.timestamp(Calendar.getInstance());
            editor.putString("surveyeepref_username", "");
            editor.putString("surveyeepref_avatar", "");
            editor.putInt("surveyeepref_job_id", jobModel.getId());
            editor.putLong("surveyeepref_start_time", unixTime);
            editor.commit();
            return true;
        }
        // Reached only after a toast for a missing name or picture; the caller then does not
        // launch.
        return false;
    }

    private JobModel getDataByJobId(int surveyId) {
        // Shows the progress dialog while the job row for this survey id is read. The first row is
        // mapped to a JobModel whose content holds the survey's question JSON.
        progressDialog.show();
        VillagesDB villagesDB = new VillagesDB(this);
        villagesDB.open();
        Cursor cursor = villagesDB.getJobBySurveyId(surveyId);
        if (cursor != null) {
            int jobContent = cursor.getColumnIndexOrThrow("content");
            int jobUpdatedAt = cursor.getColumnIndexOrThrow("updated_at");
            int idDB = cursor.getColumnIndexOrThrow("_id");
            int jobCreatedAt = cursor.getColumnIndexOrThrow("created_at");
            int jobName = cursor.getColumnIndexOrThrow("jobName");
            int lastSyncIndex = cursor.getColumnIndexOrThrow("last_sync");
            int jobIdIndex = cursor.getColumnIndexOrThrow("jobId");
            int surveyIndex = cursor.getColumnIndexOrThrow("survey");

            // Column indexes are resolved before the count check, so a missing column throws even
            // when no row matches.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String job_name = cursor.getString(jobName);
                String surveys = cursor.getString(surveyIndex);
                String createAt = cursor.getString(jobCreatedAt);
                String updatedAt = cursor.getString(jobUpdatedAt);
                String lastSync = cursor.getString(lastSyncIndex);
                System.out.println("iLastSync : " + lastSync);
                int id = cursor.getInt(idDB);
                int jobId = cursor.getInt(jobIdIndex);
                String content = cursor.getString(jobContent);

                JobModel jobModel = new JobModel();
                jobModel.setId(jobId);
                jobModel.setIdDB(id);
                jobModel.setName(job_name);
                jobModel.setContent(content);
                jobModel.setCreated(createAt);
                jobModel.setUpdated(updatedAt);
                jobModel.setLastSync(lastSync);
                // Unlike getJobFromDb, the description and SurveyModel are not filled here;
                // onCreate only needs the content from this result.
                jobModel.setSurvey(UtilTools.createGson().fromJson(surveys, Survey.class));

                progressDialog.dismiss();
                villagesDB.close();
                return jobModel;
            }
            return null;
        }
        return null;
    }

    private void parseDataSuccess(String jobContent) {
        // Null content, or content that is not a JSON object (which throws JSONException), leaves
        // surveyQuestionModel unchanged.
        if (jobContent != null) {
            try {
                JSONObject jsonObject = new JSONObject(jobContent);
                Log.e("DATA CONTNET", jobContent);
                Log.e("JSON CONTENT", jsonObject.toString());
                surveyQuestionModel = SurveyQuestionModel.newInstance(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If any of the five permissions is missing, all five are requested at once under
     * TAG_CODE_ALL_PERMISSION and false is returned right away. The grant arrives later and
     * asynchronously, so the current Start press does nothing further.
     */
    private boolean checkPermission() {
        if (checkCameraPermission() && checkWriteExStoragePermission() && checkAccessFineLocationPermission() && checkAccessCoarseLocationPermission() && checkRecAudioPermission()) {
            Log.e(TAG, "Access Camera, Write External Storage, Rec Audio is GRANTED ");
            return true;
        } else {
            Log.d(TAG, "checkCameraPermission : " + checkCameraPermission());
            Log.d(TAG, "checkWriteExStoragePermission : " + checkWriteExStoragePermission());
            Log.d(TAG, "checkRecAudioPermission : " + checkRecAudioPermission());
            String[] permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(this, permission, RequestCode.TAG_CODE_ALL_PERMISSION);
            Log.e(TAG, "Access Camera, Write External Storage, Rec Audio is REJECTED ");
            return false;
        }
    }
}
