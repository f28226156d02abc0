/*
 * A plain Button that carries a video path, a position, a time value and either of two model
 * objects for its caller. Each constructor that takes a model sets only that model and leaves the
 * other null; the remaining constructors leave both null until a setter is called. No method here
 * reads the stored values, so their meaning comes entirely from callers.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class VideoField extends Button {
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    /**
     * time and pathVideo start as 0 and null; nothing here assigns them except their setters.
     */
    private long time;
    private String pathVideo;

    public VideoField(Context context) {
        super(context);
    }

    public VideoField(Context context, ChildrenModel childrenModel) {
        super(context);

        this.childrenModel = childrenModel;

    }

    public VideoField(Context context, RChildrenModel rChildrenModel) {
        super(context);

        this.rChildrenModel = rChildrenModel;

    }

    public VideoField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
}
