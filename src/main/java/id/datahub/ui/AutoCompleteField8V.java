/*
 * Builds in code a RelativeLayout with the edit button pinned to the right and the
 * AutoCompleteField filling the width to its left. It then keeps both views plus the answer data
 * for the page that owns it. Nothing here reacts to clicks or typing: callers set the adapter and
 * listeners on the returned views and fill in time, the chosen position, the child index and
 * model, and the caption views through the setters. The constructor runs init exactly once.
 */
package id.datahub.ui;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;

/**
 * Puts an AutoCompleteField and an edit ImageButton side by side, like TextField8V. position is
 * the index of the chosen item in the answer list; the saved answer is "position|text".
 */
public class AutoCompleteField8V extends LinearLayout {

    private TextView textCaption, textDescription;
    private AutoCompleteField autoCompleteField;
    private ImageButton buttonEdit;

    private String answerReview;

    /**
     * Unlike the e-mail row, this row has no watcher of its own, so time stays 0 until a caller
     * calls setTime.
     */
    private long time;
    private int position;
    private int positionChildren;
    private ChildrenModel childrenModel;

    public AutoCompleteField8V(Context context) {
        super(context);
        init(context);
    }

    /**
     * init is public, but a second call would add a second row and point the getters at the new
     * views. Call it only from the constructor.
     */
    public void init(Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageButton imageButton = new ImageButton(context);
        // Fixed id for the LEFT_OF rule below, as in TextField8V.
        imageButton.setId(25315);
        imageButton.setImageResource(R.drawable.ic_create_black_24dp);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The button is pinned to the right edge, and the field's LEFT_OF rule below refers to it.
        // Together they split the row between the two views.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageButton.setLayoutParams(layoutParams);

        AutoCompleteField field = new AutoCompleteField(context);
        RelativeLayout.LayoutParams paramField = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // LEFT_OF needs the button's id to be set already, and it caps the MATCH_PARENT width. For
        // example, on a 400 px row with a 48 px button, the field gets 352 px.
        paramField.addRule(RelativeLayout.LEFT_OF, imageButton.getId());
        field.setLayoutParams(paramField);

        // Adding order only affects drawing order; positions come from the rules. So the field can
        // refer to the button even though the button is added second.
        rl.addView(field);
        rl.addView(imageButton);

        // The views are stored through the setters, so getAutoCompleteField and getButtonEdit
        // return the views just placed.
        setAutoCompleteField(field);
        setButtonEdit(imageButton);
        addView(rl);
    }

    public AutoCompleteField getAutoCompleteField() {
        return autoCompleteField;
    }

    public void setAutoCompleteField(AutoCompleteField autoCompleteField) {
        this.autoCompleteField = autoCompleteField;
    }

    public ImageButton getButtonEdit() {
        return buttonEdit;
    }

    public void setButtonEdit(ImageButton buttonEdit) {
        this.buttonEdit = buttonEdit;
    }

    public void setAnswerReview(String answerReview) {
        this.answerReview = answerReview;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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
