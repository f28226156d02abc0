/*
 * Shows a signature image from a file path in an inflated layout that has a capture image and a
 * delete icon. It also keeps the owning model, a child position and two long values, time and
 * timestamp. Every constructor runs init, which inflates layout_signature8v and stores both image
 * views; the String overload of setImageCapture relies on those views. That overload either shows
 * the decoded image with rounded corners plus the delete icon, or falls back to a camera
 * placeholder and hides the delete icon, and it updates imagePath to match what is shown.
 */
package id.datahub.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;
import id.datahub.util.ImageUtil;
import id.datahub.util.Shortcut;

import java.io.File;

public class Signature8v extends LinearLayout {

    private TextView textCaption, textDescription;
    private ImageView imageCapture, imageDelete;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    /**
     * Null until setImageCapture(String) or setImagePath runs; an empty string when the
     * placeholder is shown.
     */
    private String imagePath;
    private int positionChildren;
    private long time;
    private long timestamp;

    public Signature8v(Context context) {
        super(context);
        init(context);
    }

    public Signature8v(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Signature8v(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.layout_signature8v, this, false);
        ImageView imageCaptureView = view.findViewById(R.id.imageCapture);
        ImageView imageDeleteView = view.findViewById(R.id.image8vDelete);

        setImageCapture(imageCaptureView);
        setImageDelete(imageDeleteView);

        addView(view);
    }

    /**
     * Overload of the ImageView setter: this one takes a file path and updates the display, while
     * the other only swaps the stored view reference.
     */
    public void setImageCapture(String path) {
        File file = new File(path);
        if (Shortcut.isImage(file)) {
            Bitmap myBitmap = BitmapFactory.decodeFile(path);
            // Rounds the corners with a radius of 25 before display, and records the path only
            // after both views are updated.
            myBitmap = ImageUtil.getRoundedCornerBitmap(myBitmap, 25);
            getImageCapture().setImageBitmap(myBitmap);
            getImageCapture().setVisibility(VISIBLE);
            getImageDelete().setVisibility(VISIBLE);
            setImagePath(path);
        } else {
            // Stores an empty string rather than null, so after this method runs getImagePath
            // returns either the shown path or an empty string.
            setImagePath("");
            getImageCapture().setImageResource(R.drawable.ic_photo_camera_black);
            getImageCapture().setVisibility(VISIBLE);
            // With no image shown, the delete icon is hidden and only the placeholder remains.
            getImageDelete().setVisibility(GONE);
        }
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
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
