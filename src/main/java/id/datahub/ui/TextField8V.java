/*
 * Builds an editable text row: a TextField stretched across the left side and an edit ImageButton
 * pinned to the right, both inside one RelativeLayout. Every constructor runs init, which stores
 * both children so that getTextField, getButtonEdit and buttonEditVisibility work right after
 * construction. Caption, description and the review string are only held for callers and are not
 * created here. A model passed to a constructor is stored before init, which does not read it.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class TextField8V extends LinearLayout {

    private TextView textCaption, textDescription;
    private TextField textField;
    private ImageButton buttonEdit;

    /**
     * A plain string kept for callers alongside the description view; nothing here displays it.
     */
    private String textDescriptionReview;

    private long time;
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;

    public TextField8V(Context context) {
        super(context);
        init(context);
    }

    public TextField8V(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
        init(context);
    }

    public TextField8V(Context context, RChildrenModel rChildrenModel) {
        super(context);
        this.rChildrenModel = rChildrenModel;
        init(context);
    }

    public TextField8V(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextField8V(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the row once per constructor; each call adds another RelativeLayout, so it should not
     * be called again on the same instance.
     */
    public void init(Context context) {

        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageButton imageButton = new ImageButton(context);
        // The explicit id is needed because the LEFT_OF rule below refers to the button by id, and
        // views created in code have no id by default.
        imageButton.setId(24315);
        imageButton.setImageResource(R.drawable.ic_create_black_24dp);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageButton.setLayoutParams(layoutParams);

        TextField textField = new TextField(context);
        // MATCH_PARENT width combined with LEFT_OF makes the field fill from the parent's left
        // edge up to the button's left edge.
        RelativeLayout.LayoutParams paramField = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramField.addRule(RelativeLayout.LEFT_OF, imageButton.getId());
        textField.setLayoutParams(paramField);


        // RelativeLayout resolves LEFT_OF by sibling id, so adding the field before the button
        // still places it correctly.
        rl.addView(textField);
        rl.addView(imageButton);

        // Storing the children here is what lets the getters and buttonEditVisibility reach them;
        // the local textField hides the field of the same name, so the setter is the only place
        // the field is filled.
        setTextField(textField);
        setButtonEdit(imageButton);
        addView(rl);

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

    public TextField getTextField() {
        return textField;
    }

    public void setTextField(TextField textField) {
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

    public String getTextDescriptionReview() {
        return textDescriptionReview;
    }

    public void setTextDescriptionReview(String textDescriptionReview) {
        this.textDescriptionReview = textDescriptionReview;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE and applies it only to the edit button,
     * leaving the text field as it is.
     */
    public void buttonEditVisibility(int visibility) {
        buttonEdit.setVisibility(visibility);
    }
}
