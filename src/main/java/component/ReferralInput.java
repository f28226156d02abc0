/*
 * Plain-text answer row that records how long after it was built the user last typed. The
 * constructor calls init, which builds the EditText and attaches a TextWatcher; each change
 * overwrites the time field, which getTime() returns. Callers read the answer through
 * getTextField() and attach the ChildrenModel and its index in the page through the setters.
 */
package component;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.model.ChildrenModel;

/**
 * Referral-code answer row: one plain-text EditText. getTime() holds the milliseconds
 * between building the row and the user's latest edit, like the picker fields.
 */
public class ReferralInput extends LinearLayout {
    private EditText textField;
    private TextView textCaption, textDescription;
    private ChildrenModel childrenModel;
    private int positionChildren;
    private long time;

    public ReferralInput(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        textField = new EditText(context);
        textField.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // TYPE_CLASS_TEXT alone gives the ordinary text keyboard, with no e-mail, number or
        // password variation.
        textField.setInputType(InputType.TYPE_CLASS_TEXT);

        // This is taken once, when the row is built, so each edit is measured from construction
        // and not from the previous edit. For example, a row built at 1000 ms and edited at 4500
        // ms gives time = 3500.
        final long created = System.currentTimeMillis();
        textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is overwritten on every change, deletions included, so only the latest edit
                // counts. Before the first edit, time keeps its default of 0.
                time = System.currentTimeMillis() - created;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(textField);
    }

    public EditText getTextField() {
        return textField;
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

    public long getTime() {
        return time;
    }

    public void setTextCaption(TextView textCaption) {
        this.textCaption = textCaption;
    }

    public void setTextDescription(TextView textDescription) {
        this.textDescription = textDescription;
    }
}
