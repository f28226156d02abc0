/*
 * Plays one video as soon as the screen opens: onCreate links a MediaController to the layout's
 * VideoView, gives the view the path from the intent and starts it at once.
 */
package screen.surveyComponent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import id.datahub.R;

/**
 * Plays the video file at the "url" path, with the standard playback controls.
 */
public class VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // The controller's bar is placed against the video view, and the view then shows it on
        // touch.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
    }
}
