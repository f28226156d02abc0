/*
 * An EditText that also carries a long time, a position index, one of two model objects and a
 * reference to an edit button. The two model-taking constructors store the given model and leave
 * the other null; the rest only forward to EditText. The button is just a stored reference: this
 * class never attaches it to the layout or listens to it.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class TextField extends EditText {

    private long time;
    /**
     * Only set through setButtonEdit; TextField8V stores its own button on itself, not on the
     * inner TextField, so this stays null there.
     */
    private ImageButton buttonEdit;
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;

    public TextField(Context context) {
        super(context);
    }

    /**
     * Only childrenModel is filled; rChildrenModel remains null until setrChildrenModel is called.
     */
    public TextField(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
    }

    public TextField(Context context, RChildrenModel rChildrenModel) {
        super(context);
        this.rChildrenModel = rChildrenModel;
    }

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPositionChildren() {
        return positionChildren;
    }

    public void setPositionChildren(int positionChildren) {
        this.positionChildren = positionChildren;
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

    public ImageButton getButtonEdit() {
        return buttonEdit;
    }

    public void setButtonEdit(ImageButton buttonEdit) {
        this.buttonEdit = buttonEdit;
    }
}
