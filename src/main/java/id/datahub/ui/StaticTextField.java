/*
 * A plain TextView that also carries a long time, a position index, two model references and a
 * second TextView for a description. The constructors only forward to TextView's, so every extra
 * field stays at its default (null or 0) until a caller sets it. The class adds no text behaviour
 * of its own.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class StaticTextField extends TextView {

    private long time;
    /**
     * textDescription is a reference to a separate view kept alongside this one; it is not added
     * as a child or drawn by this class.
     */
    private TextView textDescription;
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;

    public StaticTextField(Context context) {
        super(context);
    }

    public StaticTextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticTextField(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public TextView getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(TextView textDescription) {
        this.textDescription = textDescription;
    }
}
