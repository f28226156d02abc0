/*
 * Builds, entirely in code, a row in which a NumberField fills the width to the left of an edit
 * ImageButton aligned to the right edge, and exposes both through getters. setChildrenModel reads
 * the model's options type to switch the field between signed whole numbers and signed decimals.
 * The remaining fields are holders set from outside; caption and description views are never
 * created here.
 */
package id.datahub.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class NumberField8V extends LinearLayout {
    private ChildrenModel childrenModel;
    private int positionChildren;
    private TextView textCaption, textDescription;
    private RChildrenModel rChildrenModel;
    private long time;
    /**
     * A plain string holder; nothing in this class reads it.
     */
    private String textDescriptionReview;
    private NumberField textField;
    private ImageButton buttonEdit;

    /**
     * References the same NumberField as textField; setChildrenModel changes the input type
     * through this field.
     */
    NumberField editNumber;

    public NumberField8V(Context context) {
        super(context);
        init(context);
    }

    public NumberField8V(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberField8V(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // RelativeLayout lets the field be placed relative to the button by id.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(mainParam);

        //the button ID is set in code instead of in values/ids.xml
        final ImageButton button = new ImageButton(context);
        final int BUTTON_ID = 20315;
        // The button's id is read when the field's LEFT_OF rule is built, so it must be set before
        // that rule is added.
        button.setId(BUTTON_ID);
        button.setImageResource(R.drawable.ic_create_black_24dp);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(buttonParams);

        // Created through the Context-only constructor, so it starts with unsigned decimal input
        // until setChildrenModel changes it.
        editNumber = new NumberField(context);
        RelativeLayout.LayoutParams editViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        editViewParams.addRule(RelativeLayout.LEFT_OF, button.getId()); //here we place the field to the left of the button
        editNumber.setLayoutParams(editViewParams);

        relativeLayout.addView(editNumber);
        relativeLayout.addView(button);


        this.setTextField(editNumber);
        this.setButtonEdit(button);

        addView(relativeLayout);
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
        // The model, its options and the type string must all be non-null, since a switch on a
        // null String throws NullPointerException. "numeric" gives signed whole numbers and
        // "decimal" gives signed numbers with a decimal point; any other type keeps the input type
        // set earlier.
        switch (childrenModel.getOptions().getType()) {
            case "numeric":
                this.editNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;

            case "decimal":
                this.editNumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;

            default:
                break;
        }

        // Stored only after the input type change, so a call that throws leaves the previous model
        // in place.
        this.childrenModel = childrenModel;
    }

    public void setOptions(String options) {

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

    public NumberField getTextField() {
        return textField;
    }

    public void setTextField(NumberField textField) {
        this.textField = textField;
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

    /**
     * Takes a View visibility constant such as View.GONE. buttonEdit is set in init, so this can
     * be called right after construction.
     */
    public void buttonEditVisibility(int visibility) {
        this.buttonEdit.setVisibility(visibility);
    }

    public String getTextDescriptionReview() {
        return textDescriptionReview;
    }

    public void setTextDescriptionReview(String textDescriptionReview) {
        this.textDescriptionReview = textDescriptionReview;
    }
}
