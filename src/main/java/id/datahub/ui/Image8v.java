/*
 * Shows one captured photo slot. init inflates layout_image8v, keeps its capture and delete
 * ImageViews, and attaches the inflated root to this layout. setImageCapture(String) then switches
 * the slot between two states: a decoded rounded-corner bitmap with the delete icon shown and its
 * path stored, or a camera placeholder with the delete icon gone and the path cleared. The models,
 * position, time, timestamp, caption and description views are plain holders that callers fill
 * through setters; nothing in this class reads them.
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

public class Image8v extends LinearLayout {
    private ImageView imageCapture;
    private ImageView imageDelete;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private long time;
    private long timestamp;
    /**
     * Never assigned by init, so both stay null until a caller uses their setters.
     */
    private TextView textCaption, textDescription;
    private int positionChildren;
    private String imagePath;

    public Image8v(Context context) {
        super(context);
        init(context);
    }

    public Image8v(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Image8v(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, so the two ImageView fields are set before a caller can reach
     * setImageCapture(String). If the layout lacks either id, findViewById yields null and the
     * first setImageCapture(String) call fails.
     */
    public void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing false for attachToRoot returns the inflated root itself, which is why the child
        // lookups run on it and addView attaches it at the end.
        View image8v = layoutInflater.inflate(R.layout.layout_image8v, this, false);

        ImageView imageCapture = image8v.findViewById(R.id.imageCapture);
        ImageView imageDelete = image8v.findViewById(R.id.image8vDelete);

        setImageCapture(imageCapture);
        setImageDelete(imageDelete);
        addView(image8v);
    }

    /**
     * The branch is chosen by Shortcut.isImage on the path. The capture view stays visible in both
     * states, and only the delete icon's visibility tracks whether a real image is shown.
     * Afterwards getImagePath() is empty in the placeholder state and holds the given path
     * otherwise. A null path throws from the File constructor.
     */
    public void setImageCapture(String path) {

        if (Shortcut.isImage(new File(path))) {

            // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that
            // result goes straight to ImageUtil.getRoundedCornerBitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Bitmap roundedBitmap = ImageUtil.getRoundedCornerBitmap(bitmap, 25);

            this.getImageCapture().setImageBitmap(roundedBitmap);
            this.getImageCapture().setVisibility(View.VISIBLE);
            this.getImageDelete().setVisibility(View.VISIBLE);
            // The path is recorded only after the views are updated, so the stored path describes
            // the bitmap now on screen.
            this.setImagePath(path);
        } else {
            this.setImagePath("");
            this.getImageCapture().setImageResource(R.drawable.ic_photo_camera_black);
            this.getImageCapture().setVisibility(View.VISIBLE);
            this.getImageDelete().setVisibility(View.GONE);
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
