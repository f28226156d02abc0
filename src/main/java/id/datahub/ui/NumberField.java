/*
 * Provides an editable text field for numbers that also carries form data for its caller: a
 * ChildrenModel or RChildrenModel, a position, a time and an edit button reference. The
 * constructors that take only a Context, or a Context plus a model, call initUi to limit input to
 * unsigned numbers with a decimal point. The AttributeSet constructors skip initUi, so their input
 * type comes from XML attributes or the default.
 */
package id.datahub.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ImageButton;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class NumberField extends AppCompatEditText {
    private ChildrenModel childrenModel;
    private int positionChildren;
    private RChildrenModel rChildrenModel;
    private long time;
    private ImageButton buttonEdit;

    public NumberField(Context context) {
        super(context);
        this.initUi();
    }


    public NumberField(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
        this.initUi();

    }

    public NumberField(Context context, RChildrenModel rChildrenModel) {
        super(context);

        this.rChildrenModel = rChildrenModel;
        this.initUi();

    }

    public NumberField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumberField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Combining TYPE_CLASS_NUMBER with TYPE_NUMBER_FLAG_DECIMAL allows a decimal point but no
     * sign, since TYPE_NUMBER_FLAG_SIGNED is not set.
     */
    private void initUi() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }


    public long getTime() {
        return this.time;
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

    public ImageButton getButtonEdit() {
        return buttonEdit;
    }

    public void setButtonEdit(ImageButton buttonEdit) {
        this.buttonEdit = buttonEdit;
    }
}
