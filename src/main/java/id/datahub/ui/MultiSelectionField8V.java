/*
 * Wraps a MultiSelectionField in a row inflated from layout_multiselect, together with an edit
 * ImageButton and a prompt TextView. Those three views are exposed through getters so callers can
 * fill and wire them. The constructors store the optional ChildrenModel or RChildrenModel before
 * init runs; neither model is passed on to the inner MultiSelectionField here. Position, time and
 * the caption and description views are plain holders set from outside.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class MultiSelectionField8V extends LinearLayout {
    /**
     * textCaption and textDescription are never assigned here and stay null until their setters
     * are called, while textChoose is filled by init.
     */
    private TextView textCaption, textDescription, textChoose;
    private MultiSelectionField multiSelectionField;
    private ImageButton buttonEdit;
    private Context context;
    private ChildrenModel childrenModel;
    private int positionChildren;
    private RChildrenModel rchildrenModel;
    private long time;


    public MultiSelectionField8V(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * Stores the model before building the views; init does not read it.
     */
    public MultiSelectionField8V(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel =  childrenModel;
        this.context = context;
        init(context);
    }

    public MultiSelectionField8V(Context context, RChildrenModel rchildrenModel) {
        super(context);
        this.context = context;
        this.rchildrenModel =  rchildrenModel;
        this.init(context);
    }

    public MultiSelectionField8V(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    /**
     * Called once from each constructor, so every field that wraps a child view is set before the
     * constructor returns.
     */
    public void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot false the inflated root is returned detached, so the lookups run on it
        // and addView attaches it last.
        View multiSelect8v = layoutInflater.inflate(R.layout.layout_multiselect, this, false);

        // The assignment needs the layout's view with id "object" to be a MultiSelectionField. A
        // different view type throws ClassCastException during construction.
        MultiSelectionField multiField = multiSelect8v.findViewById(R.id.object);
        // A missing id leaves the matching field null, and callers of getButtonEdit or
        // getTextChoose then receive that null.
        ImageButton editButton = multiSelect8v.findViewById(R.id.button);
        TextView choose = multiSelect8v.findViewById(R.id.tvChooseOne);

        this.setMultiSelectionField(multiField);
        this.setButtonEdit(editButton);
        this.setTextChoose(choose);

        addView(multiSelect8v);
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

    public RChildrenModel getRchildrenModel() {
        return rchildrenModel;
    }

    public void setRchildrenModel(RChildrenModel rchildrenModel) {
        this.rchildrenModel = rchildrenModel;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public MultiSelectionField getMultiSelectionField() {
        return multiSelectionField;
    }

    public void setMultiSelectionField(MultiSelectionField multiSelectionField) {
        this.multiSelectionField = multiSelectionField;
    }

    public ImageButton getButtonEdit() {
        return buttonEdit;
    }

    public void setButtonEdit(ImageButton buttonEdit) {
        this.buttonEdit = buttonEdit;
    }

    public TextView getTextChoose() {
        return textChoose;
    }

    public void setTextChoose(TextView textChoose) {
        this.textChoose = textChoose;
    }
}
