/*
 * Wraps an inflated single-select layout in a LinearLayout. Every constructor stores the context,
 * plus a child model if given, and then calls init. init inflates the layout, finds the
 * SingleSelectField and the edit button by id, keeps references to both for callers, and attaches
 * the layout to this view. The time, child position, model, caption and description fields are
 * holders that callers set and read; init assigns none of them.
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

public class SingleSelectField8V extends LinearLayout {
    private Context context;
    private SingleSelectField singleSelectField;

    /**
     * init does not create the caption or description views, so these two stay null until their
     * setters are called, and callers must check for null before using them.
     */
    private TextView textCaption;
    private TextView textDescription;
    private ImageButton buttonEdit;

    private ChildrenModel childrenModel;
    private RChildrenModel rchildrenModel;
    /**
     * time and positionChildren are stored and returned as given; nothing in this class reads
     * them.
     */
    private long time;

    private int positionChildren;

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

    public RChildrenModel getRchildrenModel() {
        return rchildrenModel;
    }

    public void setRchildrenModel(RChildrenModel rchildrenModel) {
        this.rchildrenModel = rchildrenModel;
    }

    //Widget
    public SingleSelectField8V(Context context){
        super(context);
        this.context = context;
        init(context);
    }
    /**
     * The model is stored before init runs, but init reads only its context parameter, so neither
     * model field affects how the layout is built.
     */
    public SingleSelectField8V(Context context, ChildrenModel childrenModel){
        super(context);
        this.childrenModel = childrenModel;
        this.context = context;
        init(context);
    }
    public SingleSelectField8V(Context context, RChildrenModel rChildrenModel){
        super(context);
        this.context = context;
        this.rchildrenModel = rChildrenModel;
        init(context);
    }
    public SingleSelectField8V(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init(context);
    }
    public void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so inflate returns the layout's own root rather than this view;
        // that root is attached explicitly by addView at the end of init.
        View singleLayout = inflater.inflate(R.layout.layout_singleselect, this, false);
        // The assignment throws ClassCastException if the view with id object is not a
        // SingleSelectField. If the id is absent, the field is null.
        SingleSelectField singleSelectField = singleLayout.findViewById(R.id.object);
        ImageButton button = singleLayout.findViewById(R.id.button);
        // Both lookups go through the inflated root rather than this, because the root is not yet
        // a child here; a layout without R.id.button leaves buttonEdit null.
        this.setSingleSelectField(singleSelectField);
        this.setButtonEdit(button);
        this.addView(singleLayout);
    }

    public ImageButton getButtonEdit() {
        return buttonEdit;
    }

    public void setButtonEdit(ImageButton buttonEdit) {
        this.buttonEdit = buttonEdit;
    }

    public SingleSelectField getSingleSelectField() {
        return singleSelectField;
    }

    public void setSingleSelectField(SingleSelectField singleSelectField) {
        this.singleSelectField = singleSelectField;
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
