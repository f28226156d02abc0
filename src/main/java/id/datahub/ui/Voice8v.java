/*
 * A compound view for one recorded voice clip, built by init from layout_voice8v, that shows
 * either a mic capture icon or a play button with a delete icon and duration label.
 * setVoiceCapture switches between those two states and stores the clip path. play and stopPlaying
 * drive a single MediaPlayer kept in MainSurveyActivity's companion, together with the play button
 * that last started it, so starting one clip pauses, stops or replaces whatever is already loaded.
 * Playback happens only when the context is a MainSurveyActivity; with any other context, play
 * returns after building the URI.
 */
package id.datahub.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;
import id.datahub.util.StaticVars;
import id.datahub.util.UtilTools;

import java.io.File;
import java.io.IOException;

import screen.surveyV1.MainSurveyActivity;

public class Voice8v extends LinearLayout {
    /**
     * Position, model references and time are held for callers; no method in this class reads
     * them.
     */
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private long time;
    private String pathVoice;

    private ImageView imagePlay;
    private TextView textViewDuration;

    private ImageView imageCapture;
    private ImageView imageDelete;
    private TextView textCaption;
    private TextView textDescription;


    /**
     * Every constructor calls init, so the child views exist before setVoiceCapture, play or
     * stopPlaying use the getters.
     */
    public Voice8v(Context context) {
        super(context);
        init(context);
    }

    public Voice8v(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Voice8v(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init (Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching and then added by addView as this view's child, so the
        // lookups below search the inflated root.
        View myView = inflater.inflate(R.layout.layout_voice8v, this, false);

        ImageView imageCapture = myView.findViewById(R.id.imageCapture);
        ImageView imageDelete = myView.findViewById(R.id.image8vDelete);
        ImageView imagePlay = myView.findViewById(R.id.imagePlay);
        TextView textViewDuration = myView.findViewById(R.id.textViewDuration);

        setImageCapture(imageCapture);
        setImageDelete(imageDelete);
        setTextViewDuration(textViewDuration);
        setImagePlay(imagePlay);

        addView(myView);
    }

    /**
     * duration is the clip length in milliseconds for the duration label. For example, 65000 is
     * formatted by milliSecondsToTimer. An empty path resets the
     * view to the mic icon without deleting any file, unlike Video8v.
     */
    public void setVoiceCapture(String path, long duration) {
        // For a non-empty path, the duration text is set before the label is shown, and the
        // capture image is hidden because play and delete replace it; a null path throws
        // NullPointerException at equals.
        if(!path.equals(""))   {
            getTextViewDuration().setText(UtilTools.milliSecondsToTimer(duration));
            getImagePlay().setVisibility(VISIBLE);
            getTextViewDuration().setVisibility(VISIBLE);
            getImageDelete().setVisibility(View.VISIBLE);
            getImageCapture().setVisibility(View.GONE);

            setPathVoice(path);
        } else {
            //empty the path and set voice ic
            setPathVoice("");
            // The mic icon is restored on the capture image, which is the only control left
            // visible.
            getImageCapture().setImageResource(R.drawable.ic_mic_black);
            getImageCapture().setVisibility(VISIBLE);
            getImageDelete().setVisibility(GONE);
            getImagePlay().setVisibility(GONE);
            getTextViewDuration().setVisibility(GONE);

        }
    }

    public void play(final Context context, final String path) {
        Log.d(StaticVars.TAG, "dam play audio general fragment path = " + path);
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for the package's .provider authority, so this can fail before any
        // player state is touched.
        File file = new File(path);
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+".provider", file);

        // The shared player lives in MainSurveyActivity's companion, so any other context skips
        // playback entirely.
        if (context instanceof MainSurveyActivity) {
            if (MainSurveyActivity.Companion.getTheLastAudioPlayer() == null) {
                Log.e(StaticVars.TAG, "dam play audio general fragment lastUdioPlayer is null ");
                // MediaPlayer.create returns null when the source cannot be prepared, and then
                // nothing plays.
                MainSurveyActivity.Companion.setTheLastAudioPlayer
                        (MediaPlayer.create(context, contentUri));
                if (MainSurveyActivity.Companion.getTheLastAudioPlayer() == null) {
                    return;
                }

                // This view's play image is recorded as the owner of the shared player; the
                // playing branch compares against it by reference to tell a second tap on this
                // view from a tap on another view.
                MainSurveyActivity.Companion.setTheLastAudioButton(getImagePlay());
                // The completion listener only restores the play icon. The player stays, no longer
                // playing, so the next call to play takes the release-and-recreate branch.
                MainSurveyActivity.Companion.getTheLastAudioPlayer()
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                getImagePlay().setImageResource
                                        (R.drawable.ic_play_circle_outline_black);
                            }
                        });
                // The stop icon is set only after start, so a failed create above leaves this
                // view's icon unchanged.
                MainSurveyActivity.Companion.getTheLastAudioPlayer().start();
                getImagePlay().setImageResource(R.drawable.ic_stop_black);


            } else {
                Log.e(StaticVars.TAG, "dam play audio general fragment lastUdioPlayer is not not null ");
                // A player already exists; the branch taken depends on whether it is playing and
                // which view started it.
                if (MainSurveyActivity.Companion.getTheLastAudioPlayer().isPlaying()) {
                    Log.e(StaticVars.TAG, "dam play audio general fragment lastUdioPlayer is playing ");
                    // When the same view is tapped while playing, the clip pauses and the play
                    // icon returns. The paused player reports not playing, so the next tap reaches
                    // the final branch, which releases it and starts the clip again from the
                    // beginning.
                    if(getImagePlay() == MainSurveyActivity.Companion.getTheLastAudioButton()) {
                        MainSurveyActivity.Companion.getTheLastAudioPlayer().pause();
                        MainSurveyActivity.Companion.getTheLastAudioButton().setImageResource
                                (R.drawable.ic_play_circle_outline_black);
                    } else {
                        // Another view's clip is playing: stop and reset return the player to the
                        // idle state, which MediaPlayer requires before setDataSource can load
                        // this view's URI.
                        MainSurveyActivity.Companion.getTheLastAudioPlayer().stop();
                        MainSurveyActivity.Companion.getTheLastAudioPlayer().reset();
                        try {
                            MainSurveyActivity.Companion.getTheLastAudioPlayer().setDataSource(context,
                                    contentUri);
                        } catch (IOException e) {
                            // At this point the player is reset with no source and this view's
                            // icon was never switched, so only the previous owner's icon is
                            // restored; the recorded button still points at the other view.
                            e.printStackTrace();
                            // the other clip stopped and this one cannot be opened
                            MainSurveyActivity.Companion.getTheLastAudioButton().setImageResource
                                    (R.drawable.ic_play_circle_outline_black);
                            return;
                        }
                        MainSurveyActivity.Companion.getTheLastAudioPlayer()
                                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        getImagePlay().setImageResource
                                                (R.drawable.ic_play_circle_outline_black);
                                    }
                                });
                        // Icons are swapped and ownership moves to this view before prepare, so a
                        // prepare failure below only needs to restore this view's icon.
                        MainSurveyActivity.Companion.getTheLastAudioButton().setImageResource
                                (R.drawable.ic_play_circle_outline_black);
                        getImagePlay().setImageResource
                                (R.drawable.ic_stop_black);
                        MainSurveyActivity.Companion.setTheLastAudioButton(getImagePlay());
                        try {
                            // prepare is synchronous and must succeed before start, because
                            // setDataSource alone does not make the player ready.
                            MainSurveyActivity.Companion.getTheLastAudioPlayer().prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            getImagePlay().setImageResource
                                    (R.drawable.ic_play_circle_outline_black);
                            return;
                        }

                        MainSurveyActivity.Companion.getTheLastAudioPlayer().start();
                    }
                } else {

                    Log.e(StaticVars.TAG, "dam play audio general fragment lastUdioPlayer is not playing ");
                    // When nothing is playing, a fresh player replaces the old one, which is
                    // released first.
                    MainSurveyActivity.Companion.getTheLastAudioPlayer().release();
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // directly. If create returns null, the companion now holds null and the next
                    // call takes the first branch.
                    MainSurveyActivity.Companion.setTheLastAudioPlayer
                            (MediaPlayer.create(context, contentUri));
                    if (MainSurveyActivity.Companion.getTheLastAudioPlayer() == null) {
                        return;
                    }
                    MainSurveyActivity.Companion.getTheLastAudioPlayer()
                            .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    getImagePlay().setImageResource
                                            (R.drawable.ic_play_circle_outline_black);
                                }
                            });
                    MainSurveyActivity.Companion.getTheLastAudioPlayer().start();
                    getImagePlay().setImageResource
                            (R.drawable.ic_stop_black);

                    // Recording this view last means that a later stopPlaying on this view, or a
                    // repeat tap on it, finds this view as the owner.
                    MainSurveyActivity.Companion.setTheLastAudioButton(getImagePlay());
                }
            }




        }
    }

    /**
     * Stops the shared player when it is playing this view's clip.
     */
    public void stopPlaying() {
        MediaPlayer mediaPlayer = MainSurveyActivity.Companion.getTheLastAudioPlayer();
        // Reference equality with the recorded button keeps one view from stopping a clip started
        // by another; a paused or finished player is left alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && getImagePlay() == MainSurveyActivity.Companion.getTheLastAudioButton()) {
            // stop followed by reset leaves the player idle rather than released, so the next play
            // call finds it not playing and replaces it through the release branch.
            mediaPlayer.stop();
            mediaPlayer.reset();
            getImagePlay().setImageResource(R.drawable.ic_play_circle_outline_black);
        }
    }


    public ChildrenModel getChildrenModel() {
        return childrenModel;
    }

    public void setChildrenModel(ChildrenModel childrenModel) {
        this.childrenModel = childrenModel;
    }

    public RChildrenModel getrChildrenModel() {
        return rChildrenModel;
    }

    public void setrChildrenModel(RChildrenModel rChildrenModel) {
        this.rChildrenModel = rChildrenModel;
    }

    public int getPositionChildren() {
        return positionChildren;
    }

    public void setPositionChildren(int positionChildren) {
        this.positionChildren = positionChildren;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPathVoice() {
        return pathVoice;
    }

    public void setPathVoice(String pathVoice) {
        this.pathVoice = pathVoice;
    }

    public ImageView getImagePlay() {
        return imagePlay;
    }

    public void setImagePlay(ImageView imagePlay) {
        this.imagePlay = imagePlay;
    }

    public TextView getTextViewDuration() {
        return textViewDuration;
    }

    public void setTextViewDuration(TextView textViewDuration) {
        this.textViewDuration = textViewDuration;
    }

    public ImageView getImageCapture() {
        return imageCapture;
    }

    public void setImageCapture(ImageView imageCapture) {
        this.imageCapture = imageCapture;
    }

    public ImageView getImageDelete() {
        return imageDelete;
    }

    public void setImageDelete(ImageView imageDelete) {
        this.imageDelete = imageDelete;
    }

    public TextView getTextCaption() {
        return textCaption;
    }

    public void setTextCaption(TextView textCaption) {
        this.textCaption = textCaption;
    }

    public TextView getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(TextView textDescription) {
        this.textDescription = textDescription;
    }
}
