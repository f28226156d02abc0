/*
 * A compound view for one captured video. init inflates layout_video8v and keeps its capture
 * image, delete icon, play icon and duration label. setVideoCapture then switches between two
 * states: a thumbnail of a recorded clip, or an empty camera icon. Every constructor runs init, so
 * the view getters that setVideoCapture uses are set before any caller can reach it. Clearing goes
 * through the app's content provider and resets the view only when the provider reports a deleted
 * row.
 */
package id.datahub.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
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

public class Video8v extends LinearLayout {
    /**
     * Position, both model references and time are stored only for callers; no method in this
     * class reads them.
     */
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private long time;
    /**
     * Path of the current clip. It is empty after a successful delete, and it is the text appended
     * to the provider URI when the view is cleared.
     */
    private String pathVideo;

    private ImageView imageCapture;
    private ImageView imageDelete;
    private ImageView imagePlay;
    private TextView textViewDuration;
    private long startTime;
    private long endTime;
    private int duration;
    private TextView textCaption;
    private TextView textDescription;


    public Video8v(Context context) {
        super(context);
        init(context);
    }

    public Video8v(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Video8v(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so inflate returns the layout's own root; addView at the end
        // adds that root as this view's child.
        View myView = inflater.inflate(R.layout.layout_video8v, this, false);

        // The lookups search the inflated root before it is attached; the delete icon is found
        // under the image8vDelete id.
        ImageView imageCapture = myView.findViewById(R.id.imageCapture);
        ImageView image8vDelete = myView.findViewById(R.id.image8vDelete);
        ImageView imagePlay = myView.findViewById(R.id.imagePlay);
        TextView textViewDuration = myView.findViewById(R.id.textViewDuration);

        setImageCapture(imageCapture);
        setImageDelete(image8vDelete);
        setImagePlay(imagePlay);
        setTextViewDuration(textViewDuration);

        addView(myView);
    }

    public void setVideoCapture(String path) {
        // Any non-empty path shows the clip and an empty string clears it; a null path throws
        // NullPointerException at equals.
        if(!path.equals(""))   {
            Log.e("V-Path", path);
            // MINI_KIND asks for a small frame decoded from the file at path; if the file cannot
            // be decoded, the result is null and the capture image shows nothing.
            Bitmap bmPreview = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            getImageCapture().setImageBitmap(bmPreview);
            getImageCapture().setVisibility(VISIBLE);
            getImageDelete().setVisibility(VISIBLE);
            getImagePlay().setVisibility(VISIBLE);
            getTextViewDuration().setVisibility(VISIBLE);

            // The path is stored only after the thumbnail and icons are shown, and the empty-path
            // branch later appends it to the provider URI.
            setPathVideo(path);
        } else {
            String authority = this.getContext().getPackageName() + ".provider";
            String uri2delete = "content://" + authority;
            //empty the path and set video ic
            Log.d(getClass().getSimpleName(), "Attemp to delete: " + uri2delete + pathVideo);
            Uri uri = Uri.parse(uri2delete + pathVideo);
            Log.d(getClass().getSimpleName(), "uri: " + uri);
            // delete returns the number of rows removed; the view is reset only when that number
            // is at least one.
            int rows = getContext().getContentResolver().delete(uri, null, null);
            if (rows >= 1) {
                setPathVideo("");
                // The reset shows the camera icon in the capture slot and hides delete, play and
                // duration, which matches a view with no clip.
                getImageCapture().setImageResource(R.drawable.ic_videocam_black);
                getImageCapture().setVisibility(VISIBLE);
                getImageDelete().setVisibility(GONE);
                getImagePlay().setVisibility(GONE);
                getTextViewDuration().setVisibility(GONE);
                Log.d(getClass().getSimpleName(), "deleted");
            } else {
                // When nothing was deleted, pathVideo and every icon keep their current state, so
                // the old thumbnail stays visible.
                Log.d(getClass().getSimpleName(), "else not deleted: ");
            }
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

    public String getPathVideo() {
        return pathVideo;
    }

    public void setPathVideo(String pathVideo) {
        this.pathVideo = pathVideo;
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
