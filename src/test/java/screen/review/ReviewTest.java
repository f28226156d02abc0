/*
 * Seeds the answers ReviewActivity reads from the survey_pref_key preferences, 22 records over two
 * pages covering every field type, together with the surveyee preferences, then launches the
 * review with an intent like the one the last survey page builds. Each add call writes an answer
 * twice: as a stored record in records and as a question in children, which surveyIntent turns
 * into survey content that it also saves to the job table. row maps a surveyFieldId to its adapter
 * position and lays the list out tall enough to bind it, so any row's views can be read. The tests
 * check saving and going home, how each answer format and required marker is drawn, empty answers,
 * audio playback, and the viewers that media rows open.
 */
package screen.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.db.VillagesDB;
import id.datahub.model.SurveyQuestionModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

import screen.surveyComponent.GpxMapviewActivity;
import screen.surveyComponent.MapviewActivity;
import screen.surveyComponent.VideoPlayer;
import screen.review.internalActivity.ImageActivity;

/**
 * The review the last survey page opens, with answers of every kind as the survey pages store
 * them, the save into the survey table and the way back home; then how each answer format is shown
 * and the media rows with their viewers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * Written into both the survey content and the job row, and expected back in the saved survey
     * row.
     */
    private static final int SURVEY_ID = 77;
    private static final int JOB_ID = 4340;
    /**
     * Two track points as the GPX field stores them; the GPX viewer lists each one with its
     * accuracy in metres.
     */
    private static final String GPX = "[{\"lat\":-6.2,\"lng\":106.8,\"time\":1,\"accuracy\":5,\"config\":10},"
            + "{\"lat\":-6.21,\"lng\":106.81,\"time\":2,\"accuracy\":4,\"config\":10}]";

    private Context context;
    private String audioPath;
    private String imageUrl;
    /**
     * Answer records in add order; setUp stores them as one JSON array string under
     * survey_pref_value.
     */
    private final JSONArray records = new JSONArray();
    /**
     * Question definitions in the same order, used as the page's children in the survey content.
     */
    private final JSONArray children = new JSONArray();
    private ReviewActivity activity;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        // Runs first so that imageUrl on datahub.host can be loaded by the image rows and by
        // ImageActivity.
        StubServer.shared();
        context = RuntimeEnvironment.getApplication();
        imageUrl = System.getProperty("datahub.host") + "public/images/red.png";
        String ext = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The audio path lies in Robolectric's external storage, which is where FileProvider has
        // to resolve it below.
        audioPath = ext + "/8villages/voices/2019-01-01-12-00-00.amr";

        // page 1 (stored last, as when the surveyor went back to it)
        add(1, 1, 0, "text", "text", 1, "Budi Santoso", "", "");
        // Select answers are stored as index|label, and the review is expected to show only the
        // label.
        add(2, 1, 1, "singleselect", "text", 0, "1|Yes", "Yes", "");
        add(3, 1, 2, "singleselectimage", "text", 0, "0|Red", "Red", imageUrl);
        add(4, 1, 3, "multipleselect", "text", 0, "[{\"index\":0,\"value\":\"Rice\"},{\"index\":2,\"value\":\"Corn\"}]", "", "");
        // A location answer is a list of objects, one per administrative level, and the review
        // joins their values.
        add(5, 1, 4, "selectlocation", "text", 0, "[{\"type\":\"provinsi\",\"index\":1,\"value\":\"Jawa Barat\"},"
                + "{\"type\":\"kota\",\"index\":2,\"value\":\"Bandung\"},{\"type\":\"kecamatan\",\"index\":3,\"value\":\"Coblong\"}]", "", "");
        add(6, 1, 5, "rating", "text", 0, "3.5", "3.5", "");
        add(7, 1, 6, "autocomplete", "text", 0, "2|Jakarta", "", "");
        // An autocomplete answer of "[]" carries no label and is expected to be shown empty.
        add(8, 1, 7, "autocomplete", "text", 0, "[]", "", "");
        add(9, 1, 8, "statictext", "text", 0, "-", "", "");
        // The only record that is required and unanswered; it keeps the saved survey from being
        // marked complete.
        add(10, 1, 9, "text", "text", 1, "", "", "");
        // page 0
        add(11, 0, 0, "GPS", "text", 0, "-6.2,106.8,0", "", "");
        add(12, 0, 1, "GPX", "text", 0, GPX, GPX, "");
        add(13, 0, 2, "date", "text", 0, "1546344000", "1546344000", "");
        // Time rows show answerReview: "9:5" is expected as 09:05, while record 15 has no
        // answerReview at all.
        add(14, 0, 3, "time", "text", 0, "0", "9:5", "");
        add(15, 0, 4, "time", "text", 0, "0", "", "");
        add(16, 0, 5, "datetime", "text", 0, "1546344000", "1546344000", "");
        add(17, 0, 6, "barcode", "text", 0, "8991234567890", "8991234567890", "");
        // Media answers have type_data file and a path under external storage; only the audio file
        // gets metadata below.
        add(18, 0, 7, "audio", "file", 0, audioPath, audioPath, "");
        add(19, 0, 8, "photo", "file", 0, ext + "/8villages/images/compressed/a.jpg", "", "");
        add(20, 0, 9, "video", "file", 0, ext + "/8villages/videos/v.mp4", "", "");
        add(21, 0, 10, "signature", "file", 0, ext + "/8villages/images/sign/s.png", "", "");
        add(22, 0, 11, "staticimage", "answerImage", 0, "", "", "");

        context.getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE).edit()
                .putString("survey_pref_value", records.toString()).commit();
        // The surveyee name and the job id are read from these preferences, and the name ends up
        // in the saved survey row.
        context.getSharedPreferences("surveyeepref_key", Context.MODE_PRIVATE).edit()
                .putString("surveyeepref_username", "Pak Ahmad").putString("surveyeepref_avatar", "")
                .putInt("surveyeepref_job_id", JOB_ID).commit();

        // FileProvider keeps the storage roots of the first test in a static cache, while each
        // Robolectric test gets its own external storage folder.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Registers a duration of 65000 ms, shown as 1:05, for the content URI FileProvider gives
        // the audio file, in both the metadata retriever shadow and the media player shadow.
        Uri audioUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new java.io.File(audioPath));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, audioUri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, audioUri), new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    /**
     * Appends one stored answer and its matching question. id is both the surveyFieldId and the
     * question id; id_field is id plus 1000, and time_field is ten times id as a string, so id 18
     * stores "180". position_fragment and position_field are the page, and position_children is
     * the place on that page.
     */
    private void add(int id, int page, int pos, String typeField, String typeData, int required, String answer,
                     String answerReview, String answerImage) throws Exception {
        JSONObject r = new JSONObject();
        r.put("position_fragment", page).put("id_field", 1000 + id).put("time_field", "" + id * 10)
                .put("type_field", typeField).put("type_data", typeData).put("surveyFieldId", id)
                .put("required", required).put("answer", answer).put("answerReview", answerReview)
                .put("answerImage", answerImage).put("answerSelectValue", 0).put("question", id + ". Q" + id)
                .put("position_field", page).put("position_children", pos);
        records.put(r);
        children.put(new JSONObject().put("id", id).put("name", "" + id).put("caption", "Q" + id)
                .put("note", "").put("meta", new JSONObject().put("name", typeField)));
    }

    /** The job as the job download stores it, and the review intent as the last survey page builds it. */
    private Intent surveyIntent() throws Exception {
        // One field titled Page whose children are every question added so far, so the content has
        // to be built after the last add call.
        String content = new JSONObject().put("data", new JSONObject().put("id", SURVEY_ID).put("name", "Farm survey")
                .put("description", "d").put("messageAfterSubmission", "Thanks")
                .put("fields", new JSONArray().put(new JSONObject().put("id", 1).put("caption", "Page").put("note", "")
                        .put("children", children)))).toString();
        VillagesDB db = new VillagesDB(context);
        db.open();
        // addJob returns the new row id, and editJob puts the survey content and id on that row.
        long rowId = db.addJob(JOB_ID, "Farm job", "desc", "{}");
        db.editJob((int) rowId, content, SURVEY_ID);
        db.close();

        Intent intent = new Intent(context, ReviewActivity.class);
        // The question model is parsed from the same content that was written to the job row.
        intent.putExtra("questionmodel", SurveyQuestionModel.newInstance(content));
        intent.putExtra("STATUS_COMPLETED", true);
        intent.putExtra("savedModel", (java.io.Serializable) null);
        intent.putExtra("observerIds", (String) null);
        return intent;
    }

    private void launch() throws Exception {
        // setup takes the activity through create, start and resume, so the list is filled before
        // rv is read.
        activity = Robolectric.buildActivity(ReviewActivity.class, surveyIntent()).setup().get();
        rv = activity.findViewById(R.id.recyclerView);
    }

    /** Row of the answer with that surveyFieldId (rows are ordered by page, then position). */
    private View row(int id) {
        // tall enough for every row to be bound
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 200000);
        // Page 0 ids 11 to 22 sit at positions 0 to 11, page 1 ids 1 to 10 at 12 to 21, and page 2
        // ids from 23 on follow from position 22; for example id 11 maps to 0, id 1 to 12, id 10
        // to 21 and id 23 to 22.
        int pos = id >= 23 ? id - 1 : id >= 11 ? id - 11 : id + 11;
        // findViewHolderForAdapterPosition returns null for a row that is not bound, which the
        // tall layout above avoids.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void reviewListsAnswersSavesSurveyRowAndGoesHome() throws Exception {
        launch();
        // Every one of the 22 records is listed, none merged or dropped.
        assertEquals(22, rv.getAdapter().getItemCount());
        assertEquals("11. Q11", text(row(11), R.id.textViewQuestion));
        assertEquals("1. Q1", text(row(1), R.id.textViewQuestion));

        // Saving writes the survey row, then the activity finishes with RESULT_OK and action
        // gohome, the result the job list answers by closing itself.
        activity.findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("gohome", shadowOf(activity).getResultIntent().getStringExtra("action"));

        VillagesDB db = new VillagesDB(context);
        db.open();
        Cursor c = db.getSurveyesByJobId(JOB_ID);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(SURVEY_ID, c.getInt(c.getColumnIndexOrThrow("surveyId")));
        assertEquals("Pak Ahmad", c.getString(c.getColumnIndexOrThrow("surveyee_name")));
        // one of the two required questions is answered
        assertEquals(50, c.getInt(c.getColumnIndexOrThrow("presentation_questioner")));
        // not completed while a required question is empty, so the saved-job detail can reopen it
        assertEquals(0, c.getInt(c.getColumnIndexOrThrow("completed")));
        SurveyQuestionModel saved = SurveyQuestionModel.newInstance(c.getString(c.getColumnIndexOrThrow("content")));
        c.close();
        db.close();
        // Children keep add order, so index 1 is id 2, and index 17 is the audio record id 18 with
        // time 180 and type file.
        assertEquals("1|Yes", saved.getFields().get(0).getChildren().get(1).getAnswer());
        assertEquals(180, saved.getFields().get(0).getChildren().get(17).getTime());
        assertEquals("file", saved.getFields().get(0).getChildren().get(17).getTypeData());
        // the answers belong to the saved row now
        assertEquals("", context.getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE)
                .getString("survey_pref_value", ""));
    }

    @Test
    public void eachAnswerFormatIsShownRight() throws Exception {
        launch();

        // Text answers follow the "Answer: " prefix.
        assertEquals("Answer: Budi Santoso", text(row(1), R.id.textViewAnswer));
        assertEquals("Answer: Yes", text(row(2), R.id.textViewAnswer));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.imageAnswer).getVisibility());
        assertEquals("Answer: Red", text(row(3), R.id.textViewAnswer));
        // Multiple-select and location values are joined with ", " in their stored order.
        assertEquals("Answer: Rice, Corn", text(row(4), R.id.textViewAnswer));
        assertEquals("Answer: Jawa Barat, Bandung, Coblong", text(row(5), R.id.textViewAnswer));
        assertEquals(3.5f, ((RatingBar) row(6).findViewById(R.id.ratingbar)).getRating(), 0.01);
        // A rating is drawn on the RatingBar, and its text line is hidden.
        assertEquals(View.GONE, row(6).findViewById(R.id.textViewAnswer).getVisibility());
        assertEquals("Answer: Jakarta", text(row(7), R.id.textViewAnswer));
        assertEquals("Answer: ", text(row(8), R.id.textViewAnswer));
        // Static text is shown bare, without the prefix.
        assertEquals("-", text(row(9), R.id.textViewAnswer));
        // Only the first two values of "-6.2,106.8,0" are shown, joined by " , ".
        assertEquals("-6.2 , 106.8", text(row(11), R.id.textLatLong));
        assertEquals(View.VISIBLE, row(12).findViewById(R.id.lay_map).getVisibility());
        // The stored number is shown as a date in January 2019; only month and year are checked,
        // so the day, time and time zone don't matter.
        assertTrue(text(row(13), R.id.textViewAnswer).contains("January 2019"));
        assertEquals("Answer: 09:05", text(row(14), R.id.textViewAnswer));
        // a time without ':' is shown as it is instead of failing the whole list
        assertEquals("Answer: ", text(row(15), R.id.textViewAnswer));
        assertTrue(text(row(16), R.id.textViewAnswer).contains("January 2019"));
        assertEquals("Answer: 8991234567890", text(row(17), R.id.textViewAnswer));

        // required: answered gets the check, empty gets the red asterisk and a red question
        ImageView answered = row(1).findViewById(R.id.imageViewRequired);
        ImageView empty = row(10).findViewById(R.id.imageViewRequired);
        assertEquals(R.drawable.ic_green_check, shadowOf(answered.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_asterisk_red, shadowOf(empty.getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(context, R.color.red),
                ((TextView) row(10).findViewById(R.id.textViewQuestion)).getCurrentTextColor());
        // A question that is not required shows no marker at all.
        assertEquals(View.GONE, row(2).findViewById(R.id.imageViewRequired).getVisibility());
    }

    @Test
    public void emptyAnswersAndAnAnswerWithoutLabelAreShownEmpty() throws Exception {
        // page 2: unanswered rating, date and datetime, and an autocomplete answer without its label
        add(23, 2, 0, "rating", "text", 0, "", "", "");
        add(24, 2, 1, "date", "text", 0, "", "", "");
        add(25, 2, 2, "datetime", "text", 0, "", "", "");
        add(26, 2, 3, "autocomplete", "text", 0, "3|", "", "");
        // These records are added after setUp's commit, so the preference has to be written again
        // before launch.
        context.getSharedPreferences("survey_pref_key", Context.MODE_PRIVATE).edit()
                .putString("survey_pref_value", records.toString()).commit();
        launch();

        // An empty rating is drawn as zero stars, and its rating layout still shows.
        assertEquals(0f, ((RatingBar) row(23).findViewById(R.id.ratingbar)).getRating(), 0.01);
        assertEquals(View.VISIBLE, row(23).findViewById(R.id.layoutRating).getVisibility());
        assertEquals("Answer: ", text(row(24), R.id.textViewAnswer));
        assertEquals("Answer: ", text(row(25), R.id.textViewAnswer));
        // The autocomplete answer "3|" has an index but no label, so nothing follows the prefix.
        assertEquals("Answer: ", text(row(26), R.id.textViewAnswer));
    }

    @Test
    public void mediaRowsPlayAudioAndOpenTheirViewers() throws Exception {
        launch();

        View audio = row(18);
        // The 65000 ms registered in setUp is shown as 1:05 and is also the seek bar maximum, so
        // progress is counted in milliseconds.
        assertEquals(View.VISIBLE, audio.findViewById(R.id.layoutPlay).getVisibility());
        assertEquals("0:00/1:05", text(audio, R.id.textViewAudio));
        assertEquals(65000, ((SeekBar) audio.findViewById(R.id.seekBarAudio)).getMax());
        ImageView buttonAudio = audio.findViewById(R.id.buttonAudio);
        buttonAudio.performClick();
        // 2100 ms of looper time puts playback past two seconds, shown as 0:02; the button shows
        // the pause icon while playing and the play icon again after the second click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(buttonAudio.getDrawable()).getCreatedFromResId());
        assertEquals("0:02/1:05", text(audio, R.id.textViewAudio));
        buttonAudio.performClick();
        assertEquals(android.R.drawable.ic_media_play, shadowOf(buttonAudio.getDrawable()).getCreatedFromResId());

        // The photo, video, signature and static image rows each show their preview image view.
        for (int id : new int[]{19, 20, 21, 22}) {
            assertEquals(View.VISIBLE, row(id).findViewById(R.id.imageView).getVisibility());
        }

        // Tapping the select-image answer opens ImageActivity with the option's image URL.
        row(3).findViewById(R.id.imageAnswer).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(imageUrl, image.getStringExtra("urlimage"));
        ImageActivity imageActivity = Robolectric.buildActivity(ImageActivity.class, image).setup().get();
        View zoom = imageActivity.findViewById(R.id.imageView);
        // Waits up to 100 rounds of 50 ms of wall time, idling the main looper each round, for the
        // viewer's image view to become visible.
        for (int i = 0; i < 100 && zoom.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, zoom.getVisibility());

        // The video row's play button hands the stored path to VideoPlayer, which sets it on its
        // VideoView.
        row(20).findViewById(R.id.imagePlay).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), video.getComponent().getClassName());
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, video).setup().get();
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/8villages/videos/v.mp4",
                shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoPath());

        // The GPS row opens MapviewActivity, which prints the same two coordinates on two lines.
        row(11).findViewById(R.id.lay_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapviewActivity.class.getName(), map.getComponent().getClassName());
        MapviewActivity mapview = Robolectric.buildActivity(MapviewActivity.class, map).setup().get();
        assertEquals("Lat: -6.2\nLng: 106.8", text(mapview.getWindow().getDecorView(), R.id.textViewCoordinates));

        // The GPX row opens GpxMapviewActivity, which numbers each track point and adds its
        // accuracy in metres.
        row(12).findViewById(R.id.lay_map).performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(GpxMapviewActivity.class.getName(), track.getComponent().getClassName());
        GpxMapviewActivity gpx = Robolectric.buildActivity(GpxMapviewActivity.class, track).setup().get();
        assertEquals("1. Lat: -6.2, Lng: 106.8 (± 5 m)\n2. Lat: -6.21, Lng: 106.81 (± 4 m)",
                text(gpx.getWindow().getDecorView(), R.id.textViewCoordinates));
    }
}
