/*
 * Turns a spinner into a single-choice picker: tapping it opens a dialog listing the stored items,
 * and choosing one updates the displayed text and a SingleModel that holds the chosen position and
 * value. The internal adapter never holds more than one string, the text currently shown, and
 * setItems, setValue and setSelected each refill it. setOnClose must run before the user presses
 * the close button, because that click calls closeListener directly. The selected index starts at
 * -1, meaning nothing is chosen.
 */
package id.datahub.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.SpinnerAdapter;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;
import id.datahub.model.SingleModel;

import java.util.List;

public class SingleSelectField extends AppCompatSpinner {
    /**
     * Holds only the one string shown in the spinner's own view; the full list is kept in _items.
     */
    ArrayAdapter<String> simple_adapter;
    String[] _items = null;
    private ChildrenModel childrenModel;
    private int positionChildren;
    private RChildrenModel rchildrenModel;
    private long time;
    private SingleModel singleModel;
    private Context context;
    private MultiSpinnerSelectedListener selectedListener;
    private CloseListener closeListener;
    /**
     * -1 means no choice; any other value is an index into _items, which is also passed to the
     * dialog as the checked row.
     */
    private int selected = -1;
    private ImageButton buttonEdit;

    public SingleSelectField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // Calls the superclass directly because this class's own setAdapter override throws.
        super.setAdapter(simple_adapter);
    }

    public SingleSelectField(Context context) {
        super(context);
        this.context = context;

        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public SingleSelectField(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
        this.context = context;

        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public SingleSelectField(Context context, RChildrenModel rchildrenModel) {
        super(context);

        this.context = context;
        this.rchildrenModel = rchildrenModel;

        simple_adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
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

    @Override
    public boolean performClick() {
        // single-choice dialog instead of the spinner dropdown

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(context.getString(R.string.label_title_singleselect));

        // Each tap commits at once through setSelected with no confirm step, and the dialog stays
        // open so the user can change the choice before closing.
        builder.setSingleChoiceItems(_items, selected, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("SingleSelect", "" + which);
                selected = which;

                setSelected(selected);
                // setSelected has just replaced singleModel, so it is non-null here.
                Log.e("Select", singleModel.getPosition() + "-" + singleModel.getValue());

            }
        });

        // Back presses and outside taps cannot dismiss the dialog, so the close button is the only
        // exit and onClose runs on every close.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.label_button_close), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Log.e("Dialog", "DISMIS DIALOG");
                closeListener.onClose();
            }
        });
        builder.show();
        return true;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // only the internal adapter set in the constructors is allowed
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }

    public void setOnClose(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Shows the first item but leaves selected unchanged; for items A and B the spinner reads A
     * while getSelected still returns -1 until a pick. An empty array throws
     * ArrayIndexOutOfBoundsException at index 0.
     */
    public void setItems(String[] items) {
        _items = items;
        simple_adapter.clear();
        simple_adapter.add(_items[0]);
    }

    public void setItems(List<String> items) {
        _items = items.toArray(new String[items.size()]);
        simple_adapter.clear();
        simple_adapter.add(_items[0]);
    }

    /**
     * Changes only the shown text; selected and singleModel keep their earlier values.
     */
    public void setValue(String value) {
        simple_adapter.clear();
        simple_adapter.add(value);
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Overloads View.setSelected(boolean) rather than overriding it. Accepts -1, which shows an
     * empty string, or an index within _items; for items A, B and C, setSelected(1) shows B and
     * stores a SingleModel with position 1 and value B.
     */
    public void setSelected(int selected) {
        this.selected = selected;

        String selectedVal = selected == -1 ? "" : _items[selected];
        simple_adapter.clear();
        simple_adapter.add(selectedVal);
        singleModel = new SingleModel();
        singleModel.setPosition(selected);
        singleModel.setValue(selectedVal);

        setSingleModel(singleModel);
    }

    public SingleModel getSingleModel() {
        return singleModel;
    }

    public void setSingleModel(SingleModel singleModel) {
        this.singleModel = singleModel;
    }

    public ImageButton getButtonEdit() {
        return buttonEdit;
    }

    public void setButtonEdit(ImageButton buttonEdit) {
        this.buttonEdit = buttonEdit;
    }

    public interface MultiSpinnerSelectedListener {
        void onItemSelected(boolean[] selected);
    }

    public interface CloseListener {
        public void onClose();
    }
}
