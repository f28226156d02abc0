/*
 * Each test seeds the database with the trial job, sets the surveyee preferences and opens the
 * survey screen in setUp. It then walks to the page holding a question and drives its capture
 * path. Helpers move between pages, tap a question's capture image and return the intent started
 * for a result, and feed a result back the way Android would. save() goes through the review
 * screen and reads the saved row back as question records keyed by id, which is what most
 * assertions check. Robolectric's main looper is idled after each action so that posted work runs
 * before any assertion. Tests that move time forward use idleFor.
 */
package screen.surveyV1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import id.datahub.R;
import id.datahub.config.PathConfig;
import id.datahub.db.VillagesDB;
import id.datahub.model.SurveyQuestionModel;
import id.datahub.tools.location.LocUpdatesService;
import id.datahub.ui.AutoCompleteField8V;
import id.datahub.ui.NumberField8V;
import id.datahub.ui.TextField8V;
import id.datahub.ui.Voice8v;
import id.datahub.util.Shortcut;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import screen.review.ReviewActivity;
import screen.surveyComponent.SignatureForFragmentActivity;
import screen.surveyComponent.VoiceRecordingActivity;

/**
 * Each capture path of the trial farm survey (stubs/server/data.json, survey 901) from the tap
 * on its question, through the device or screen that answers it, to the page, the review and the
 * answer the saved survey row holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    /**
     * These match the trial job and survey in the stub data; save() finds the saved row by JOB_ID.
     */
    private static final int JOB_ID = 4340, SURVEY_ID = 901;

    private Application app;
    /**
     * Not final: two tests reopen or rebuild the survey screen and replace it.
     */
    private MainSurveyActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Camera, microphone, storage and location are granted up front, so the capture paths find
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        VillagesDB db = new VillagesDB(app);
        db.open();
        // The job row first holds the survey definition; editJob then stores the content and
        // survey id on that same row.
        long row = db.addJob(JOB_ID, "Trial: farm survey", "", SurveyData.survey(SURVEY_ID).toString());
        db.editJob((int) row, SurveyData.content(SURVEY_ID), SURVEY_ID);
        db.close();
        // commit() writes synchronously, so the surveyee's name and job id are in place before the
        // survey screen reads them.
        app.getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE).edit()
                .putString("surveyeepref_username", "Pak Darto").putInt("surveyeepref_job_id", JOB_ID).commit();
        Intent intent = new Intent().putExtra("questionmodel", SurveyQuestionModel.newInstance(SurveyData.content(SURVEY_ID)));
        activity = Robolectric.buildActivity(MainSurveyActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        // Runs only tasks due now; delayed work waits for an idleFor that moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances one page by tapping the current page's next button, then idles so that the page
     * change, or any screen it starts, has happened.
     */
    private void next() {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // With the pager's current position, instantiateItem hands back the fragment already shown
        // for that page.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        page.getView().findViewById(217).performClick();
        idle();
    }

    /** Goes on to page n (from 1) with the next buttons. */
    private void toPage(int n) {
        // The pager counts from 0, so toPage(5) stops once item 4 is current; it does nothing if
        // the pager is already at or past the page.
        while (((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem() < n - 1) {
            next();
        }
    }

    /** The view with that id in a question's view. */
    private View in(int question, int id) {
        // Question views carry their question id, such as 11205, as their view id, which scopes
        // the inner lookup to that one question.
        return ((View) activity.findViewById(question)).findViewById(id);
    }

    /** Taps the capture image of a question and gives back what that started for a result. */
    private Intent capture(int question) {
        in(question, R.id.imageCapture).performClick();
        idle();
        // Pops the recorded request, so the next call sees the following one; if nothing was
        // started this throws.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private void result(Intent request, Intent data) {
        // Always reports RESULT_OK; the overload below passes on whatever code the screen set.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        idle();
    }

    /** The screen's result goes back to the survey, as Android hands it. */
    private void result(Intent request, Activity screen) {
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    private static void pickInLatestDialog(int row) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.simpleListView);
        // The row serves as both the position and the id of the click.
        list.performItemClick(null, row, row);
        idle();
    }

    /** Goes on to the review and saves there; gives the saved survey row's question records by id. */
    private JSONObject save() throws Exception {
        // The review is started for a result from the last page's next button, so the walk to page
        // 5 must come first.
        toPage(5);
        next();
        Intent review = shadowOf(activity).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(ReviewActivity.class, review).setup().get().findViewById(R.id.buttonSave).performClick();
        idle();
        VillagesDB db = new VillagesDB(app);
        db.open();
        // Only the first row is read; each test saves one survey for the job.
        Cursor c = db.getSurveyesByJobId(JOB_ID);
        c.moveToFirst();
        // The saved content keeps its pages under data.fields, each page with its questions in
        // children; these are flattened by id, so a repeated id would keep only its last record.
        JSONArray fields = new JSONObject(c.getString(c.getColumnIndexOrThrow("content"))).getJSONObject("data").getJSONArray("fields");
        c.close();
        db.close();
        JSONObject byId = new JSONObject();
        for (int i = 0; i < fields.length(); i++) {
            JSONArray children = fields.getJSONObject(i).getJSONArray("children");
            for (int j = 0; j < children.length(); j++) {
                byId.put(children.getJSONObject(j).getString("id"), children.getJSONObject(j));
            }
        }
        return byId;
    }

    private static Location fix(double lat, double lng, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // Stamped with the current wall-clock and elapsed time, as a real fix is.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** The phone's GPS reports a fix 2 s after the last, the track service's interval. */
    private void gps(double lat, double lng, float accuracy) {
        // Moves the clock 2 s before each fix, so the fixes arrive spaced like the service's
        // updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(lat, lng, accuracy));
        idle();
    }

    private View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void gpsPointAndTrack() throws Exception {
        // the phone runs the track service when the dialog binds it; unbinding tells the connection nothing
        Intent bind = new Intent(app, LocUpdatesService.class);
        // Binding the location service hands back the binder of a real service instance that
        // Robolectric has set up.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.setupService(LocUpdatesService.class).onBind(bind));
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        toPage(3);

        // point: Play services is not on this phone, so the dialog's own callback gets the fix
        in(11205, R.id.imageCapture).performClick();
        idle();
        Fragment gpsDialog = null;
        // Looks for the dialog tagged "dialogGps" in each page's child fragments and keeps the
        // first one found.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            gpsDialog = gpsDialog != null ? gpsDialog : page.getChildFragmentManager().findFragmentByTag("dialogGps");
        }
        // The private field is read by name, so renaming locationCallback in the dialog breaks
        // this test.
        java.lang.reflect.Field callback = gpsDialog.getClass().getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(gpsDialog)).onLocationResult(LocationResult.create(
                Collections.singletonList(fix(-6.9, 107.6, 4))));
        inDialog(R.id.buttonGoOrStop).performClick();
        idle();
        // The question shows latitude and longitude joined by " , ".
        assertEquals("-6.9 , 107.6", ((TextView) in(11205, R.id.textLatLong)).getText().toString());

        // track: a fix within the 25 m tolerance shows Start; while recording, only fixes within it are kept
        in(11206, R.id.imageCapture).performClick();
        idle();
        // The 5 m fix only enables Start and is not recorded. During recording, the 8 m and 3 m
        // fixes are kept and the 40 m one is dropped, which leaves two points.
        gps(-6.9, 107.6, 5);
        inDialog(R.id.buttonGoOrStop).performClick();
        gps(-6.9001, 107.6001, 8);
        gps(-6.9002, 107.6002, 40);
        gps(-6.9003, 107.6003, 3);
        inDialog(R.id.buttonGoOrStop).performClick();
        idle();

        JSONObject saved = save();
        JSONObject point = saved.getJSONObject("11205");
        // The point answer is latitude, longitude and the question's own saved time, joined by
        // commas.
        assertEquals("-6.9,107.6," + point.getLong("time"), point.getString("answer"));
        JSONArray track = new JSONArray(saved.getJSONObject("11206").getString("answer"));
        assertEquals(2, track.length());
        assertEquals(-6.9001, track.getJSONObject(0).getDouble("lat"), 1e-9);
        assertEquals(-6.9003, track.getJSONObject(1).getDouble("lat"), 1e-9);
        // Each kept point carries the 25 m tolerance it was recorded under.
        assertEquals(25, track.getJSONObject(1).getInt("config"));
        assertTrue(saved.getJSONObject("11206").getLong("time") >= 0);
    }

    /** A picture file as a camera or the gallery has it. */
    private static File picture(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A small 40 by 30 JPEG at quality 90 is enough for the app's image checks to accept
            // the file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void photoFromCameraScreenAndGallery() throws Exception {
        toPage(4);
        // no photo while the images folder cannot be made, its parent being a file
        File parent = new File(Environment.getExternalStorageDirectory() + PathConfig.images).getParentFile();
        // Creating the images folder's parent as a plain file makes the folder impossible to
        // create, so the tap must fail with the gagal toast and start nothing.
        assertTrue(parent.createNewFile());
        in(11301, R.id.imageCapture).performClick();
        idle();
        assertEquals(app.getString(R.string.gagal), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Deleted again so that the next tap can create the folder.
        assertTrue(parent.delete());
        // the camera screen writes its frame to the file it is handed and returns that path
        Intent camera = capture(11301);
        // The file is written at the path in EXTRA_OUTPUT, as the camera screen would.
        File taken = picture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        result(camera, new Intent().putExtra("path", taken.getAbsolutePath()));

        // "all": the photo question asks camera or gallery; the gallery hands back its picture's uri
        in(11302, R.id.imageCapture).performClick();
        // Item 1 of the camera-or-gallery dialog is the gallery, which opens through a chooser.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        result(gallery, new Intent().setData(Uri.fromFile(picture(app.getCacheDir() + "/DCIM/seed-bag.jpg"))));
        // Once a photo is set, the question shows its delete image.
        assertEquals(View.VISIBLE, in(11302, R.id.image8vDelete).getVisibility());

        JSONObject saved = save();
        String photo = saved.getJSONObject("11301").getString("answer");
        // The saved answer is not the taken file but a copy of the same name in the compressed
        // folder.
        assertEquals(Environment.getExternalStorageDirectory() + PathConfig.compressed + taken.getName(), photo);
        assertTrue(Shortcut.isImage(new File(photo)));
        assertTrue(Shortcut.isImage(new File(saved.getJSONObject("11302").getString("answer"))));
    }

    /** FileProvider keeps the storage roots of an earlier test, while each test gets its own storage folder. */
    private static void forgetStorageRoots() throws Exception {
        // The cache is a private static field of the support FileProvider, cleared by reflection;
        // the field name must match the library's.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void videoFromTheCameraApp() throws Exception {
        forgetStorageRoots();
        toPage(4);
        // the camera app records into the output it is handed; the phone's player finds it 4 s long
        Intent camera = capture(11303);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes through the content resolver, so the bytes land wherever the output uri points.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Registers a 4000 ms duration for that exact source; the question then shows it as
        // "0:04".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, output), new ShadowMediaPlayer.MediaInfo(4000, 0));
        result(camera, new Intent().setData(output));
        assertEquals("0:04", ((TextView) in(11303, R.id.textViewDuration)).getText().toString());

        String video = save().getJSONObject("11303").getString("answer");
        // readers take the file name and find it under the videos folder
        assertTrue(new File(Environment.getExternalStorageDirectory() + PathConfig.videos,
                video.substring(video.lastIndexOf('/') + 1)).length() > 0);
    }

    @Test
    public void mediaThePlayerCannotOpen() throws Exception {
        forgetStorageRoots();
        toPage(4);
        // the camera app answers without having recorded into the output it was handed
        Intent camera = capture(11303);
        // Nothing was written to the output, the player cannot open it, and the duration falls
        // back to "0:00".
        result(camera, new Intent().setData(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        assertEquals("0:00", ((TextView) in(11303, R.id.textViewDuration)).getText().toString());
        // a voice recording kept in the draft whose file is gone when the survey is opened again
        Intent request = capture(11304);
        VoiceRecordingActivity recorder = Robolectric.buildActivity(VoiceRecordingActivity.class, request).setup().get();
        // Every source opens as 3000 ms long while the recorder screen runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        recorder.findViewById(R.id.buttonStart).performClick();
        recorder.findViewById(R.id.buttonStop).performClick();
        shadowOf(recorder).clickMenuItem(R.id.action_done);
        result(request, recorder);
        String voice = shadowOf(recorder).getResultIntent().getStringExtra("voice");
        // Moving on a page keeps the answers in the draft, which the reopened survey restores.
        next();
        activity.finish();
        new File(voice).delete();
        // With the provider returning no info, no source can be opened when the survey is
        // reopened.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        activity = Robolectric.buildActivity(MainSurveyActivity.class, activity.getIntent()).setup().get();
        idle();
        toPage(4);
        // The restored path is kept even though its file is gone.
        assertEquals(voice, ((Voice8v) activity.findViewById(11304)).getPathVoice());
    }

    @Test
    public void voiceRecordingWithItsDuration() throws Exception {
        toPage(4);
        Intent request = capture(11304);
        VoiceRecordingActivity recorder = Robolectric.buildActivity(VoiceRecordingActivity.class, request).setup().get();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        recorder.findViewById(R.id.buttonStart).performClick();
        // Records for 3 s of looper time before stopping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.buttonStop).performClick();
        shadowOf(recorder).clickMenuItem(R.id.action_done);
        result(request, recorder);
        // The -1 default would show that the recorder returned no duration extra.
        long duration = shadowOf(recorder).getResultIntent().getLongExtra("duration", -1);
        String voice = shadowOf(recorder).getResultIntent().getStringExtra("voice");

        JSONObject saved = save().getJSONObject("11304");
        assertEquals(voice, saved.getString("answer"));
        // Recordings go to the app's voices folder under external storage.
        assertTrue(voice.startsWith(Environment.getExternalStorageDirectory() + "/8villages/voices/"));
        // The duration returned by the recorder is saved in the record's time, and the answer is
        // typed as a file.
        assertEquals(duration, saved.getLong("time"));
        assertEquals("file", saved.getString("typeData"));
    }

    /** A recording in the voices folder as the phone's player finds it: length ms long, or not to be opened. */
    private File recording(String name, int length) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory() + "/8villages/voices", name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A few bytes are written so that the file exists and is not empty.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
        // Info is registered under the file's FileProvider uri with the package's ".provider"
        // authority, the source the player is matched against.
        DataSource source = DataSource.toDataSource(app, android.support.v4.content.FileProvider.getUriForFile(app,
                app.getPackageName() + ".provider", file));
        // A positive length gives the clip that duration; 0 makes opening it throw an IOException.
        if (length > 0) {
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(length, 0));
        } else {
            ShadowMediaPlayer.addException(source, new IOException("cannot open " + name));
        }
        return file;
    }

    private static int icon(View image) {
        // The resource id the image's drawable was created from, which tells the play icon apart
        // from other icons.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void voiceAnswersPlayReplayAndSkipAClipThatCannotBeOpened() throws Exception {
        forgetStorageRoots();
        toPage(4);
        File comment = recording("comment.amr", 4000);
        File cut = recording("cut.amr", 0);
        // The recorder screen is skipped: its voice and duration extras are handed straight back
        // to the question.
        result(capture(11304), new Intent().putExtra("voice", comment.getPath()).putExtra("duration", 4000L));
        View play = in(11304, R.id.imagePlay);
        // A second, unattached voice view that shares the survey's last audio player with the
        // question's view.
        Voice8v other = new Voice8v(activity);

        // a clip that cannot be opened plays nothing
        other.play(activity, cut.getPath());
        assertEquals(R.drawable.ic_play_circle_outline_black, icon(other.getImagePlay()));

        // played to its end and played again: the finished player is let go
        play.performClick();
        MediaPlayer first = MainSurveyActivity.Companion.getTheLastAudioPlayer();
        // 5 s is past the 4 s clip, so playback completes and the icon returns to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.ic_play_circle_outline_black, icon(play));
        play.performClick();
        // Playing again releases the finished first player, leaving it in its END state, and
        // starts a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(MainSurveyActivity.Companion.getTheLastAudioPlayer().isPlaying());

        // switching to a clip that cannot be opened stops the playing one and shows both as stopped
        other.play(activity, cut.getPath());
        assertEquals(R.drawable.ic_play_circle_outline_black, icon(play));
        assertEquals(R.drawable.ic_play_circle_outline_black, icon(other.getImagePlay()));
        assertFalse(MainSurveyActivity.Companion.getTheLastAudioPlayer().isPlaying());
    }

    @Test
    public void leavingTheVoiceScreenWhileRecordingFreesTheRecorderPlayerAndTimer() throws Exception {
        ActivityController<VoiceRecordingActivity> controller = Robolectric.buildActivity(VoiceRecordingActivity.class).setup();
        VoiceRecordingActivity recorder = controller.get();
        // Private fields are read by name so that the test can check the recorder and player after
        // the screen is gone.
        java.lang.reflect.Field audio = VoiceRecordingActivity.class.getDeclaredField("myAudioRecorder");
        java.lang.reflect.Field player = VoiceRecordingActivity.class.getDeclaredField("mediaPlayer");
        audio.setAccessible(true);
        player.setAccessible(true);
        MediaRecorder mic = (MediaRecorder) audio.get(recorder);
        recorder.findViewById(R.id.buttonStart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        recorder.onBackPressed();
        // Back, then the full lifecycle through destroy, as leaving the screen mid-recording would
        // do.
        controller.pause().stop().destroy();
        String shown = recorder.timerTextView.getText().toString();
        // Three more seconds pass; an unchanged timer text shows the timer stopped with the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(shown, recorder.timerTextView.getText().toString());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mic).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(recorder)).getState());
    }

    @Test
    public void signatureDrawnOnThePad() throws Exception {
        toPage(4);
        Intent request = capture(11305);
        SignatureForFragmentActivity pad = Robolectric.buildActivity(SignatureForFragmentActivity.class, request).setup().get();
        View layout = pad.findViewById(R.id.layoutSignature);
        // Robolectric does not lay out views, so the pad is measured and placed at 400 by 300 by
        // hand before touches land on it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 300);
        // One stroke from (50, 50) to (300, 200) gives the pad something to save.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300, 200, 0));
        pad.findViewById(R.id.buttonSave).performClick();
        result(request, pad);

        String signature = save().getJSONObject("11305").getString("answer");
        // The saved answer is the image path the pad returned in its signature extra.
        assertEquals(shadowOf(pad).getResultIntent().getStringExtra("signature"), signature);
        assertTrue(Shortcut.isImage(new File(signature)));
    }

    @Test
    public void barcodeFromTheScanner() throws Exception {
        toPage(4);
        Intent scan = capture(11306);
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // the scanner also hands back an extra without a value
        result(scan, new Intent().putExtra("SCAN_RESULT", "8991234567890").putExtra("SCAN_RESULT_BYTES", (byte[]) null));
        assertEquals("8991234567890", ((TextView) in(11306, R.id.textBarcode)).getText().toString());

        assertEquals("8991234567890", save().getJSONObject("11306").getString("answer"));
    }

    @Test
    public void provinceCityAndDistrictPickers() throws Exception {
        toPage(3);
        View location = activity.findViewById(11204);
        location.findViewById(R.id.spinner_province).performClick();
        pickInLatestDialog(0); // Jawa Barat
        location.findViewById(R.id.spinner_province).performClick();
        pickInLatestDialog(2); // Jawa Timur: its cities replace those of Jawa Barat
        location.findViewById(R.id.spinner_kota).performClick();
        pickInLatestDialog(1); // Kabupaten Jember
        location.findViewById(R.id.spinner_kecamatan).performClick();
        pickInLatestDialog(2); // Puger
        assertEquals("Puger", ((TextView) location.findViewById(R.id.spinner_kecamatan)).getText().toString());

        // Each pick is saved as its type, its index in the list shown and its value; Jawa Timur
        // was row 2.
        assertEquals("[{\"type\":\"provinsi\",\"index\":2,\"value\":\"Jawa Timur\"},"
                + "{\"type\":\"kota\",\"index\":1,\"value\":\"Kabupaten Jember\"},"
                + "{\"type\":\"kecamatan\",\"index\":2,\"value\":\"Puger\"}]", save().getJSONObject("11204").getString("answer"));
    }

    @Test
    public void twoLocationQuestionsOnOnePage() throws Exception {
        // page 3 with a second location question after the first
        JSONObject survey = SurveyData.survey(SURVEY_ID);
        JSONArray page3 = survey.getJSONArray("fields").getJSONObject(2).getJSONArray("children");
        // Page 3's fourth question is copied by reparsing its JSON, so giving it id 11207 and name
        // 7 leaves the original question unchanged.
        page3.put(new JSONObject(page3.getJSONObject(3).toString()).put("id", 11207).put("name", "7"));
        // The edited survey is wrapped under "data", the shape the survey content has.
        Intent intent = new Intent().putExtra("questionmodel",
                SurveyQuestionModel.newInstance(new JSONObject().put("data", survey).toString()));
        activity = Robolectric.buildActivity(MainSurveyActivity.class, intent).setup().get();
        idle();
        toPage(3);
        // the two are answered in turns
        View first = activity.findViewById(11204), second = activity.findViewById(11207);
        first.findViewById(R.id.spinner_province).performClick();
        pickInLatestDialog(0); // Jawa Barat
        second.findViewById(R.id.spinner_province).performClick();
        pickInLatestDialog(2); // Jawa Timur
        first.findViewById(R.id.spinner_kota).performClick();
        pickInLatestDialog(1); // Kabupaten Garut, of Jawa Barat
        second.findViewById(R.id.spinner_kota).performClick();
        pickInLatestDialog(1); // Kabupaten Jember
        first.findViewById(R.id.spinner_kecamatan).performClick();
        pickInLatestDialog(0); // Cibatu
        second.findViewById(R.id.spinner_kecamatan).performClick();
        pickInLatestDialog(2); // Puger
        // The first question keeps its own province after the second one picked another.
        assertEquals("Jawa Barat", ((TextView) first.findViewById(R.id.spinner_province)).getText().toString());
        next();

        // Moving on wrote the draft as a list of entries, each with id_field and answer.
        JSONArray draft = new JSONArray(app.getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE)
                .getString("survey_pref_value", ""));
        JSONObject byId = new JSONObject();
        for (int i = 0; i < draft.length(); i++) {
            byId.put(draft.getJSONObject(i).getString("id_field"), draft.getJSONObject(i).getString("answer"));
        }
        assertEquals("[{\"type\":\"provinsi\",\"index\":0,\"value\":\"Jawa Barat\"},"
                + "{\"type\":\"kota\",\"index\":1,\"value\":\"Kabupaten Garut\"},"
                + "{\"type\":\"kecamatan\",\"index\":0,\"value\":\"Cibatu\"}]", byId.getString("11204"));
        assertEquals("[{\"type\":\"provinsi\",\"index\":2,\"value\":\"Jawa Timur\"},"
                + "{\"type\":\"kota\",\"index\":1,\"value\":\"Kabupaten Jember\"},"
                + "{\"type\":\"kecamatan\",\"index\":2,\"value\":\"Puger\"}]", byId.getString("11207"));
    }

    @Test
    public void autocompleteAndEditDialogs() throws Exception {
        // a text question's edit button opens the dialog; OK puts the typed text in the field
        ((TextField8V) activity.findViewById(11001)).getButtonEdit().performClick();
        idle();
        ((EditText) inDialog(R.id.editTextAnswer)).setText("Budi Santoso");
        inDialog(R.id.buttonOk).performClick();
        // a number question's: Cancel keeps the answer from before the dialog
        NumberField8V age = activity.findViewById(11003);
        age.getButtonEdit().performClick();
        idle();
        ((EditText) inDialog(R.id.editTextAnswer)).setText("42");
        inDialog(R.id.buttonOk).performClick();
        age.getButtonEdit().performClick();
        idle();
        ((EditText) inDialog(R.id.editTextAnswer)).setText("43");
        inDialog(R.id.buttonCancel).performClick();
        idle();
        // Cancel discards "43" and keeps the value confirmed before the dialog opened.
        assertEquals("42", age.getTextField().getText().toString());
        ((AutoCompleteField8V) activity.findViewById(11008)).getAutoCompleteField().performClick();
        pickInLatestDialog(2);

        JSONObject saved = save();
        assertEquals("Budi Santoso", saved.getJSONObject("11001").getString("answer"));
        assertEquals("42", saved.getJSONObject("11003").getString("answer"));
        // The autocomplete answer joins the picked row's index and its value with "|".
        assertEquals("2|Cassava", saved.getJSONObject("11008").getString("answer"));
    }
}
