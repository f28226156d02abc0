/*
 * Presents a list of strings as a spinner that allows several choices, with the spinner's own
 * adapter holding a single text entry that summarises the current choice. setItems fills the
 * parallel arrays _items and mSelection, and it must run before performClick, the setSelection
 * overloads or any getter, since both arrays start null. A tap opens an AlertDialog of checkboxes
 * backed by mSelection. Each toggle arrives in onClick, which updates the array, rebuilds the
 * comma-joined summary and hands the array to the selection listener. The dialog's Close button
 * calls the close listener.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use standard spinner, but with multiple selection.
 * <p/>
 * This component will display selected items separated by a comma, so if items have
 * commas in them, you will get something like this:
 * <p/>
 * "Item 1, Item 2, Item with a comma, Item 4"
 */
public class MultiSelectionField extends AppCompatSpinner
        implements DialogInterface.OnMultiChoiceClickListener {
    /**
     * Holds at most one entry, the text shown in the closed spinner; every update clears it before
     * adding.
     */
    ArrayAdapter<String> simple_adapter;
    String[] _items = null;
    /**
     * Same length as _items, index for index: mSelection[i] says whether _items[i] is chosen.
     */
    boolean[] mSelection = null;
    private Context context;
    /**
     * Receives the live mSelection array on each toggle, not a copy, so any change the listener
     * makes to it alters this field's selection.
     */
    private MultiSpinnerSelectedListener selectedListener;
    private CloseListener closeListener;
    private ChildrenModel childrenModel;
    private int positionChildren;
    private RChildrenModel rchildrenModel;
    private long time;
    private ImageButton buttonEdit;

    public MultiSelectionField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        simple_adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item);
        // Calls the superclass method directly because this class's own setAdapter override
        // throws.
        super.setAdapter(simple_adapter);
    }

    public MultiSelectionField(Context context) {
        super(context);
        this.context = context;
        simple_adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public MultiSelectionField(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
        this.context = context;
        simple_adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public MultiSelectionField(Context context, RChildrenModel rchildrenModel) {
        super(context);
        this.context = context;
        this.rchildrenModel = rchildrenModel;
        simple_adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item);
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

    /**
     * Called by the dialog for each checkbox toggle. After updating the flag it replaces the
     * summary; for example, items {A, B, C} with 0 and 2 checked show "A, C". An index outside
     * mSelection, or a null array, throws IllegalArgumentException instead.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (mSelection != null && which < mSelection.length) {
            mSelection[which] = isChecked;

            simple_adapter.clear();
            simple_adapter.add(buildSelectedItemString());
            if (selectedListener != null) {
                selectedListener.onItemSelected(mSelection);
            }
        } else {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
    }

    /**
     * Replaces the default spinner popup. Each tap builds a fresh dialog from the current _items
     * and mSelection, so items or selections set in between appear on the next open. Returning
     * true marks the click as handled.
     */
    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(context.getString(R.string.label_title_multiselect));

        builder.setMultiChoiceItems(_items, mSelection, this);
        // With cancel disabled, back presses and outside taps do not close the dialog, so the
        // Close button is the way out and onClose runs on each close. setOnClose must therefore
        // have been called first, since the listener is invoked without a null check.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.label_button_close),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Log.e("Dialog", "DISMIS DIALOG");
                        closeListener.onClose();
                    }
                });
        builder.show();
        return true;
    }

    /**
     * Throws so that no caller can swap out simple_adapter, which the summary display depends on.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Rebuilds the summary from mSelection. It is needed after setSelection(boolean[]), which
     * changes flags without touching the display.
     */
    public void refreshDisplayItems() {
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    public void setOnClose(CloseListener closeListener) {
        this.closeListener = closeListener;
    }


    /**
     * Resets every flag to false and shows _items[0] as the initial text rather than an empty
     * summary. An empty array throws ArrayIndexOutOfBoundsException at that lookup, and a null one
     * throws NullPointerException.
     */
    public void setItems(String[] items, MultiSpinnerSelectedListener selectedListener) {

        this.selectedListener = selectedListener;

        _items = items;
        mSelection = new boolean[_items.length];
        simple_adapter.clear();
        simple_adapter.add(_items[0]);
        Arrays.fill(mSelection, false);
    }

    /**
     * Same as the array overload, after copying the list into a new array, so later changes to the
     * list do not reach _items.
     */
    public void setItems(List<String> items, MultiSpinnerSelectedListener selectedListener) {

        this.selectedListener = selectedListener;

        _items = items.toArray(new String[items.size()]);
        mSelection = new boolean[_items.length];
        simple_adapter.clear();
        simple_adapter.add(_items[0]);
        Arrays.fill(mSelection, false);
    }

    /**
     * Unlike the other overloads, this one leaves any earlier selection listener in place.
     */
    public void setItems(List<String> items) {

        _items = items.toArray(new String[items.size()]);
        mSelection = new boolean[_items.length];
        simple_adapter.clear();
        simple_adapter.add(_items[0]);
        Arrays.fill(mSelection, false);
    }

    /**
     * Copies flags position by position, without clearing first or refreshing the summary. A
     * longer input throws ArrayIndexOutOfBoundsException partway through, with the leading flags
     * already copied. A shorter one leaves the remaining flags as they were.
     */
    public void setSelection(boolean[] selection) {

        int index = 0;

        for (boolean status : selection) {
            mSelection[index] = status;
            index++;
        }

    }

    /**
     * Makes exactly one item chosen. The clear runs before the range check, so a bad index throws
     * with every flag already false and the summary left as it was.
     */
    @Override
    public void setSelection(int index) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        if (index >= 0 && index < mSelection.length) {
            mSelection[index] = true;
        } else {
            throw new IllegalArgumentException("Index " + index + " is out of bounds.");
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }


    /**
     * Indices are applied in order after a full clear. With three items, {0, 5} sets index 0 and
     * then throws at 5, leaving index 0 chosen but the summary not rebuilt. Duplicate indices are
     * harmless.
     */
    public void setSelection(int[] selectedIndices) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        for (int index : selectedIndices) {
            if (index >= 0 && index < mSelection.length) {
                mSelection[index] = true;
            } else {
                throw new IllegalArgumentException("Index " + index
                        + " is out of bounds.");
            }
        }
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    /**
     * Returns one object per chosen item in index order; for example, index 2 holding "C" gives
     * {"index":2,"value":"C"}. A JSONException only prints a stack trace and drops that item.
     */
    public List<JSONObject> getSelectedItemsAsJsonObjectList() {
        List<JSONObject> selection = new ArrayList<>();

        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("index", i);
                    json.put("value", _items[i]);
                    selection.add(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return selection;
    }

    /**
     * Ascending indices of the chosen items; empty when nothing is chosen.
     */
    public List<Integer> getSelectedIndicies() {
        List<Integer> selection = new LinkedList<Integer>();
        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    /**
     * The foundOne flag puts the separator only between items, so one choice gives "B" and no
     * choice gives an empty string.
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(_items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Builds the same text as buildSelectedItemString, for callers that need to read the current
     * choice.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < _items.length; ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(_items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Stops at the first chosen item and logs its index; returns false when none are chosen.
     */
    public boolean checkAnySelected() {

        boolean set = false;
        for (int i = 0; i < _items.length; ++i) {

            if (mSelection[i]) {
                set = true;
                Log.e("MULTI SELECTED", "Status : " + mSelection[i] + " index ke: " + i);
                break;
            }

        }
        return set;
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
        void onClose();
    }
}
