/*
 * Extends Spinner with bookkeeping the rest of the app attaches to a form field: a long time, a
 * position index, and one of two model objects. It adds no drawing or selection behaviour; every
 * constructor hands straight to the matching Spinner constructor. The two model-taking
 * constructors also store the model they receive, leaving the other one null until its setter is
 * called.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class SpinnerField extends Spinner {

    /**
     * Holds whatever long a caller sets; this class never writes it except through setTime.
     */
    private long time;
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;

    public SpinnerField(Context context) {
        super(context);
    }

    /**
     * Only childrenModel is filled here; rChildrenModel stays null until setrChildrenModel is
     * called.
     */
    public SpinnerField(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
    }

    public SpinnerField(Context context, RChildrenModel rChildrenModel) {
        super(context);
        this.rChildrenModel = rChildrenModel;
    }

    /**
     * mode is Spinner's display mode, such as Spinner.MODE_DIALOG or Spinner.MODE_DROPDOWN.
     */
    public SpinnerField(Context context, int mode) {
        super(context, mode);
    }

    public SpinnerField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpinnerField(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ChildrenModel getChildrenModel() {
        return childrenModel;
    }

    public void setChildrenModel(ChildrenModel childrenModel) {
        this.childrenModel = childrenModel;
    }

    public int getPositionChildren() {
        return positionChildren;
    }

    public void setPositionChildren(int positionChildren) {
        this.positionChildren = positionChildren;
    }

    public RChildrenModel getrChildrenModel() {
        return rChildrenModel;
    }

    public void setrChildrenModel(RChildrenModel rChildrenModel) {
        this.rChildrenModel = rChildrenModel;
    }
}
