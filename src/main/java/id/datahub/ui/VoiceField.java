/*
 * A plain Button that carries a voice clip path, a position, a time value and either of two model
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

/**
 * Extends android.widget.Button by its full name, which is the same class as the imported Button.
 */
public class VoiceField extends android.widget.Button {
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    /**
     * time and pathVoice start as 0 and null; nothing here assigns them except their setters.
     */
    private long time;
    private String pathVoice;

    public VoiceField(Context context) {
        super(context);
    }

    public VoiceField(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
    }

    public VoiceField(Context context, RChildrenModel rChildrenModel) {
        super(context);
        this.rChildrenModel = rChildrenModel;
    }

    public VoiceField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceField(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public String getPathVoice() {
        return pathVoice;
    }

    public void setPathVoice(String pathVoice) {
        this.pathVoice = pathVoice;
    }
}
