/*
 * Records one voice clip from the microphone into a time-named AMR file under external storage,
 * lets the user play it back, and returns the file path and duration to the calling screen.
 * onCreate builds the recorder and the output path, and the Start, Stop and Play buttons drive
 * start(), stop() and play(). Done, from either toolbar handler, runs actionDone(), which ends any
 * recording and finishes with RESULT_OK. The recorder, the player and the statusRecording flag are
 * shared by these methods and by updateTimerThread, a Handler task that redraws the mm:ss label
 * every 200 ms. Start is disabled after one successful start and this class never re-enables it,
 * so the recorder is used for at most one take.
 */
package screen.surveyComponent;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import id.datahub.R;
import id.datahub.util.Shortcut;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class VoiceRecordingActivity extends AppCompatActivity {
    /**
     * Configured once in onCreate and set to null after release, so later calls check it before
     * use.
     */
    private MediaRecorder myAudioRecorder;
    /**
     * Absolute path of the .amr file; set to null when the recorder's stop throws, and returned to
     * the caller as the "voice" extra.
     */
    private String outputFile = null;

    private Button play, stop, start;

    /**
     * True only between a successful start() and stop() or stopRecording(); updateTimerThread uses
     * it to choose between the recording clock and the player position.
     */
    private boolean statusRecording = false;

    private long startHTime = 0L;
    private Handler customHandler = new Handler();
    /**
     * timeInMilliseconds is the running take's elapsed time, timeSwapBuff the total of finished
     * takes, and updatedTime the value the label shows.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;

    private MediaPlayer mediaPlayer;
    public TextView timerTextView;
    /**
     * Wall-clock time of the Start tap; estimatedTime is the gap from it to the stop in
     * milliseconds and is returned as "duration".
     */
    private long startTime;
    private long estimatedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recording);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.getThemedContext();
        }

        // Mirrors onOptionsItemSelected: Up finishes with no result set, so the caller gets
        // RESULT_CANCELED, while Done returns the recording.
        toolbar.setOnMenuItemClickListener(item->{
            int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == android.R.id.home) {
                finish();
                return true;
            }

            if(id==R.id.action_done){
                actionDone();
            }
            return true;
        });

        TextView text=toolbar.findViewById(R.id.toolbar_title);
        text.setText(getString(R.string.title_activity_voice_recording));

        timerTextView = findViewById(R.id.textViewRecordTime);
        mediaPlayer = new MediaPlayer();

        start = findViewById(R.id.buttonStart);
        stop = findViewById(R.id.buttonStop);
        play = findViewById(R.id.layoutPlay);

        // Nothing exists to stop or play until a recording has started.
        stop.setEnabled(false);
        play.setEnabled(false);

        // The pattern uses hh, the 12-hour field, so a time of 14:05:09 is written as 02-05-09.
        String date = Shortcut.dateToString(new Date(), "yyyy-MM-dd-hh-mm-ss");

        File sampleDir = new File(Environment.getExternalStorageDirectory() + "/8villages/voices");
        if (!sampleDir.exists()) {
            sampleDir.mkdirs();
        }
        outputFile = new File(sampleDir.getAbsolutePath(), date + ".amr").getAbsolutePath();

        // MediaRecorder needs this order: audio source, output format, encoder and output file,
        // then prepare() and start() in start().
        myAudioRecorder = new MediaRecorder();
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        myAudioRecorder.setOutputFile(outputFile);

        play.setOnClickListener(view -> play());
        stop.setOnClickListener(view ->stop());
        // startTime is taken at the tap, before prepare(), so estimatedTime includes the setup
        // time.
        start.setOnClickListener(v -> {
            startTime = System.currentTimeMillis();
            start();
        });

        if (statusRecording) {
            stopRecording();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.voice_recording, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }else if(id==R.id.action_done){
            actionDone();
        }

        return super.onOptionsItemSelected(item);
    }

    private void actionDone(){

        // Stops playback before leaving so the clip does not keep playing after finish().
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
        }



        // When nothing is recording, estimatedTime keeps the value from the last stop, or 0 if
        // nothing was recorded.
        if(statusRecording)
            stopRecording();

        Intent i = new Intent();
        i.putExtra("duration", estimatedTime);
        i.putExtra("voice", outputFile);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * If prepare or start fails, the exception is logged, the buttons stay as they were and a
     * failure is shown.
     */
    public void start() {
        try {
            myAudioRecorder.prepare();
            myAudioRecorder.start();
            statusRecording = true;
            startHTime = SystemClock.uptimeMillis();
            // A zero delay runs the timer on the next loop pass; it then re-posts itself every 200
            // ms.
            customHandler.postDelayed(updateTimerThread, 0);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // statusRecording is set only after prepare() and start() both returned, so false here
        // means one of them threw.
        if (!statusRecording) {
            Toast.makeText(getApplicationContext(), getString(R.string.gagal), Toast.LENGTH_LONG).show();
            return;
        }
        start.setEnabled(false);
        stop.setEnabled(true);
        Toast.makeText(getApplicationContext(), getString(R.string.message_audio_start_recording),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Used by Done: unlike stop(), it does not prepare the player or show a toast, and it does
     * nothing when no recording is running.
     */
    private void stopRecording() {
        if (statusRecording && myAudioRecorder != null) {
            try {
                myAudioRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after start, with no audio yet: the file holds no recording, so
                // no answer is returned.
                e.printStackTrace();
                outputFile = null;
            }

            timeSwapBuff += timeInMilliseconds;
            customHandler.removeCallbacks(updateTimerThread);

            // A released MediaRecorder cannot be reused, hence the null.
            myAudioRecorder.release();
            myAudioRecorder = null;

            stop.setEnabled(false);
            play.setEnabled(true);

            statusRecording = false;
            // Example: Start tapped at 1000 ms and the stop at 8500 ms gives 7500.
            estimatedTime=System.currentTimeMillis()-startTime;
        }
    }

    /**
     * Ends the recording from the Stop button, releases the recorder and prepares the player with
     * the file, so play() can start it directly.
     */
    public void stop() {
        if (myAudioRecorder != null) {
            try {
                myAudioRecorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after start, with no audio yet: nothing was recorded, so nothing
                // can be played and Done returns no answer.
                e.printStackTrace();
                outputFile = null;
            }
            myAudioRecorder.release();
            myAudioRecorder = null;
        }
        // These steps run even when the recorder was already released.
        timeSwapBuff += timeInMilliseconds;
        customHandler.removeCallbacks(updateTimerThread);
        statusRecording = false;
        stop.setEnabled(false);
        if (outputFile == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.gagal), Toast.LENGTH_LONG).show();
            return;
        }
        play.setEnabled(true);
        try {
            // setDataSource is only valid on an idle player; the player made in onCreate stays
            // idle until here.
            mediaPlayer.setDataSource(outputFile);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        estimatedTime=System.currentTimeMillis()-startTime;

        Toast.makeText(getApplicationContext(), getString(R.string.message_audio_recorded_success),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Leaving the screen by back or up ends a recording in progress and frees the recorder, the
     * player and the timer.
     */
    @Override
    protected void onDestroy() {
        // Drops the pending timer so it does not run against a torn-down screen.
        customHandler.removeCallbacks(updateTimerThread);
        if (myAudioRecorder != null) {
            myAudioRecorder.release();
            myAudioRecorder = null;
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    public void play() {
        // Toggles: pause keeps the position, so the next tap resumes from there, and the timer
        // stops while paused.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            customHandler.removeCallbacks(updateTimerThread);
            play.setText(getString(R.string.label_button_play));
        } else {
            mediaPlayer.start();
            customHandler.postDelayed(updateTimerThread, 0);
            play.setText(getString(R.string.label_button_pause));
            Toast.makeText(getApplicationContext(), getString(R.string.message_audio_play_recording),
                    Toast.LENGTH_LONG).show();
        }
        // Re-registered on each tap, replacing the previous listener; after completion the
        // player's next start() replays from the beginning.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            play.setText(getString(R.string.label_button_play));
            customHandler.removeCallbacks(updateTimerThread);
        });
    }

    private Runnable updateTimerThread = new Runnable() {
        public void run() {

            if (statusRecording) {
                timeInMilliseconds = SystemClock.uptimeMillis() - startHTime;
                updatedTime = timeSwapBuff + timeInMilliseconds;
            } else {
                // Once the player is released, getCurrentPosition throws, and the timer stops
                // itself instead of re-posting.
                try {
                    updatedTime = mediaPlayer.getCurrentPosition();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    customHandler.removeCallbacks(this);
                    return;
                }
            }

            // Example: updatedTime 125400 gives 125 seconds, so 2 minutes and 5 seconds, shown as
            // "02:05"; minutes are not capped, so 100 minutes shows "100:00".
            int seconds = (int) (updatedTime / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            if (timerTextView != null) {
                timerTextView.setText("" + String.format("%02d", minutes)
                        + ":" + String.format("%02d", seconds));
            }
            customHandler.postDelayed(this, 200);
        }

    };
}
