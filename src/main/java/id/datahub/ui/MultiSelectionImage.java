/*
 * Holds a FieldMultiImage inflated from layout_multiselect_image, along with an edit button and a
 * prompt TextView, and attaches that row to this layout. Setting a ChildrenModel forwards it to
 * the inner FieldMultiImage, so both hold the same model. The RChildrenModel, position and time
 * stay in this class only.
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

public class MultiSelectionImage extends LinearLayout {
    /**
     * Caption and description stay null until set from outside; textChoose comes from init.
     */
    private TextView textCaption, textDescription, textChoose;
    private FieldMultiImage fieldMultiImage;
    private ImageButton buttonEdit;
    private ChildrenModel childrenModel;
    private int positionChildren;
    private RChildrenModel rchildrenModel;
    private long time;

    public MultiSelectionImage(Context context) {
        super(context);
        init(context);
    }

    public MultiSelectionImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated detached, then added by addView once the child fields are stored.
        View multiSelectImage = layoutInflater.inflate(R.layout.layout_multiselect_image, this, false);

        // The view with id object must be a FieldMultiImage; otherwise the assignment throws
        // ClassCastException during construction.
        FieldMultiImage fieldMultiImage = multiSelectImage.findViewById(R.id.object);
        ImageButton editButton = multiSelectImage.findViewById(R.id.button);
        TextView choose = multiSelectImage.findViewById(R.id.tvChooseOne);

        this.setFieldMultiImage(fieldMultiImage);
        this.setButtonEdit(editButton);
        this.setTextChoose(choose);

        addView(multiSelectImage);
    }

    public ChildrenModel getChildrenModel() {
        return childrenModel;
    }

    /**
     * Relies on init having stored the inner field. If the layout had no view with id object,
     * getFieldMultiImage returns null and the forwarding call throws NullPointerException.
     */
    public void setChildrenModel(ChildrenModel childrenModel) {
        this.childrenModel = childrenModel;
        this.getFieldMultiImage().setChildrenModel(childrenModel);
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

    public FieldMultiImage getFieldMultiImage() {
        return fieldMultiImage;
    }

    public void setFieldMultiImage(FieldMultiImage fieldMultiImage) {
        this.fieldMultiImage = fieldMultiImage;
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
