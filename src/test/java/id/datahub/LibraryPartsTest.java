/*
 * Robolectric tests of parts the app never opens by itself. Each test builds its own bare host
 * activity and drives the part through the calls its normal caller would make: a
 * SingleSelectedFragment added by hand, JobReportDetailAdapter rows created and bound one at a
 * time, and a Room read of a survey row written through VillagesDB. The audio test first makes
 * background tasks run inline and scripts MediaPlayer's media so playback follows the looper
 * clock. The Room test drops the AppDatabase singleton when it ends.
 */
package id.datahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import id.datahub.adapter.JobReportDetailAdapter;
import id.datahub.db.VillagesDB;
import id.datahub.db.room.AppDatabase;
import id.datahub.db.room.entities.Survey;
import id.datahub.fragment.SingleSelectedFragment;
import id.datahub.model.JobReportDetailModel;
import id.datahub.model.QuestionModel;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Parts nothing in the app starts, driven as their caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void questionPageAnswersAndSaves() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SingleSelectedFragment.newInstance(new QuestionModel())).commitNow();

        ((RadioButton) host.findViewById(11)).setChecked(true);
        // Radio button 11 is created at run time, so it is found by number. It is checked before
        // saving, and saving reports its text.
        host.findViewById(R.id.btnSave).performClick();

        // The selected value is read through a static getter on the class, not from the fragment
        // instance.
        assertEquals("Female", SingleSelectedFragment.getValueSelected());
        assertEquals("Female", ShadowToast.getTextOfLatestToast());
    }

    /** The rows of a report's answers, each bound as its list binds it. */
    private static View[] reportRows(Activity host, JobReportDetailModel... answers) {
        // The RecyclerView only serves as the parent for createViewHolder. The rows are never
        // attached to it, so no layout or recycling takes place.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        JobReportDetailAdapter adapter = new JobReportDetailAdapter(host, Arrays.asList(answers));
        View[] rows = new View[answers.length];
        for (int i = 0; i < answers.length; i++) {
            // createViewHolder and bindViewHolder are the calls RecyclerView itself makes. Each
            // row therefore gets the view type and binding for its answer's type, such as "audio"
            // or "photo".
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        return rows;
    }

    @Test
    public void reportDetailShowsUnansweredQuestions() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View[] rows = reportRows(host, new JobReportDetailModel("1. Visit", "datetime", ""),
                new JobReportDetailModel("2. Village", "selectlocation", ""),
                new JobReportDetailModel("3. Photo of the field", "photo", ""));

        // An empty answer leaves the datetime and location rows with empty text, and the photo row
        // with no image loaded.
        assertEquals("", ((TextView) rows[0].findViewById(R.id.text_answer)).getText().toString());
        assertEquals("", ((TextView) rows[1].findViewById(R.id.text_answer)).getText().toString());
        assertNull(((ImageView) rows[2].findViewById(R.id.img_answer)).getDrawable());
    }

    @Test
    public void reportAudioPausesAndPlaysOnAndShowsAClipThatCannotBeLoaded() {
        // Any AsyncTask started by the adapter now runs on the calling thread, so a clip's loading
        // is done by the time performClick returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        List<MediaPlayer> players = new ArrayList<>();
        // Keeps every MediaPlayer the shadow creates, so the player behind the last click can be
        // inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        String clip = "http://127.0.0.1/files/comment.amr", gone = "http://127.0.0.1/files/gone.amr";
        // The clip URL stands for 10 s of audio, while setting the gone URL as a data source
        // throws IOException.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("404"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View[] rows = reportRows(host, new JobReportDetailModel("1. Comment", "audio", clip),
                new JobReportDetailModel("2. Note", "audio", gone), new JobReportDetailModel("3. Reply", "audio", clip));
        Button comment = rows[0].findViewById(R.id.btn_play_audio);
        Button note = rows[1].findViewById(R.id.btn_play_audio);
        Button reply = rows[2].findViewById(R.id.btn_play_audio);

        note.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A clip that fails to load leaves its button on Play instead of switching to Pause.
        assertEquals("Play", note.getText().toString());

        comment.performClick();
        // 3 s pass on the looper clock while the clip plays. The next click pauses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        comment.performClick();
        assertEquals("Play", comment.getText().toString());
        comment.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Pause", comment.getText().toString());
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        // Playing again resumes at the paused spot: 3 s of play gives 3000 ms, not 0.
        assertEquals(3000, player.getCurrentPosition());

        // paused, then another row's clip: that one plays
        comment.performClick();
        reply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting another row resets the paused row's button, so only the reply row shows Pause.
        assertEquals("Play", comment.getText().toString());
        assertEquals("Pause", reply.getText().toString());
    }

    @Test
    public void roomReadsASurveySavedThroughVillagesDb() {
        Application app = RuntimeEnvironment.getApplication();
        VillagesDB villagesDB = new VillagesDB(app);
        villagesDB.open();
        // The survey row is written with the older helper and the helper is closed before Room
        // opens. 4341 is the job id the Dao lookup below filters on.
        long id = villagesDB.addSurvey(4341, 902, "Pak Harto", "[]", 100, "", null, "", 1, "");
        villagesDB.close();

        AppDatabase db = AppDatabase.getInstance(app);
        List<Survey> surveys = db.datahubDao().getSurveyCompletedByJobId(4341);
        assertEquals(1, surveys.size());
        // The id addSurvey returned is the Room entity's _id, so both layers see the same row.
        assertEquals(id, surveys.get(0)._id);
        assertEquals("Pak Harto", surveys.get(0).surveyee_name);
        // The new survey counts as not yet synced.
        assertEquals(1, db.datahubDao().unSyncSurvey());
        // Drops the singleton built by getInstance above.
        AppDatabase.destroyInstance();
    }
}
