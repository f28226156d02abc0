/*
 * Multi-select field for image options. Instead of the spinner dropdown, performClick opens a
 * dialog whose rows each show a checkbox and a thumbnail taken from childrenModel's option images
 * at the same index. Tapping a thumbnail opens a zoomable full-screen view. The checked state
 * lives in mSelection, which setItems sizes to the item list. Changes made through onClick,
 * setSelection(int) or setSelection(int[]) rewrite the spinner's single summary row with the
 * comma-joined selected labels. Callers must call setChildrenModel, setItems and setOnClose before
 * the dialog is opened, and read the result with getSelectedItemsAsString or
 * getSelectedItemsAsJsonObjectList.
 */
package id.datahub.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SpinnerAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import id.datahub.R;
import id.datahub.async.LoadImageZoom;
import id.datahub.model.ChildrenModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spinner that opens a dialog of checkable items with thumbnails instead of a dropdown; mSelection
 * must always have the same length as itemList, which setItems guarantees.
 */
public class FieldMultiImage extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * Kept for string lookup, layout inflation and Picasso loads in the dialogs.
     */
    private Context context;
    /**
     * field-field yang diperlukan pada field tipe field-image
     */
    private SubsamplingScaleImageView imageView;
    private Button button;
    private ProgressBar progressBar;
    private ImageButton buttonEdit;

    String[] _items = null;
    ArrayList<String> itemList = new ArrayList<>();
    /**
     * Null until setItems runs, and onClick throws while it is still null.
     */
    boolean[] mSelection = null;

    /**
     * After setItems or any refresh it holds exactly one row: the text shown by the closed
     * spinner.
     */
    ArrayAdapter<String> simple_adapter;
    private ChildrenModel childrenModel;
    private int positionChildren;
    private long time;
    private CloseListener closeListener;

    /**
     * Holds the dialog from the latest performClick so the close button can dismiss it; the
     * button's listener reads this field at click time, after create has assigned it.
     */
    AlertDialog dialog;

    public interface CloseListener {
        void onClose();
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

    public void setTime(long time) {
        this.time = time;
    }

    public FieldMultiImage(Context context) {
        super(context);
        this.context = context;
        // super.setAdapter is called directly because this class's own setAdapter override always
        // throws.
        simple_adapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    public FieldMultiImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        simple_adapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item);
        super.setAdapter(simple_adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // A null mSelection or an index past the end throws, and the summary row is rebuilt from
        // the whole selection on every change.
        if (mSelection != null && which < mSelection.length) {
            mSelection[which] = isChecked;
            simple_adapter.clear();
            simple_adapter.add(buildSelectedItemString());
        }
        else {
            throw new IllegalArgumentException(
                    "Argument 'which' is out of bounds.");
        }
    }

    @Override
    public boolean performClick() {
        // A new dialog and adapter are built on every click from the current itemList and
        // mSelection, so the checkboxes open showing the present selection.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(context.getString(R.string.label_title_multiselect));

        LayoutInflater li = LayoutInflater.from(context);

        View promptsView = li.inflate(R.layout.listview_spinner, null);
        promptsView.findViewById(R.id.buttonClose).setOnClickListener(v -> {
            dialog.dismiss();

        });

        builder.setView(promptsView);

        ImageItemAdapter imageItemAdapter = new ImageItemAdapter(getContext(), R.id.lvMultiImage, itemList);
        // Checkbox taps do not go through this row listener; getView attaches its own listener
        // that calls onClick directly.
        builder.setAdapter(imageItemAdapter, this);
        builder.setCancelable(true);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Called with no null check, so setOnClose must have been called before the dialog
                // can be dismissed.
                closeListener.onClose();
            }
        });
        dialog = builder.create();
        dialog.show();
        return false;
    }

    class ImageItemAdapter extends ArrayAdapter<String> {
        private final int mResource;

        ImageItemAdapter(@NonNull Context context, int resource, @NonNull ArrayList<String> objects) {
            super(context, resource, objects);
            mResource = resource;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Rows are recycled through convertView, which is why every bind below resets the
            // checkbox state and listeners.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.image_spinner_item, parent, false);
            }
            CircleImageView imageItem = convertView.findViewById(R.id.imageItem);

            final CheckBox cb = convertView.findViewById(R.id.checkBoxItem);
            cb.setText(getItem(position));
            // mSelection is indexed by the row position, so it must be at least as long as the
            // adapter's list.
            cb.setChecked(mSelection[position]);
            // The dialog argument is passed as null because onClick only reads which and
            // isChecked.
            cb.setOnClickListener(v -> onClick(null, position, cb.isChecked()));

            // The images list is indexed by the same position, so it needs at least as many
            // entries as itemList. A null entry falls back to the no_image drawable, and any other
            // entry is cropped to 100x100.
            if (childrenModel.getOptions().getImages().get(position) != null){
                Picasso.with(context).load(childrenModel.getOptions().getImages().get(position)).placeholder(R.drawable.no_image).resize(100,100)
                        .centerCrop()
                        .into(imageItem);
            }
            else{
                Picasso.with(context).load(R.drawable.no_image).into(imageItem);
            }


            // The tap passes the same image entry to the zoom dialog, including a null one.
            imageItem.setOnClickListener(v -> showImageDialog(childrenModel.getOptions().getImages().get(position)));
            return convertView;
        }
    }

    /**
     * Opens a full-screen dialog with no title and loads urlName into the inflated view through
     * LoadImageZoom. The imageView, button and progressBar fields are overwritten on each call, so
     * they point at the most recently opened dialog.
     */
    private void showImageDialog(String urlName){
        Dialog dialog = new Dialog(context,android.R.style.Theme_Light);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load_image_new,null,false);
        dialog.setContentView(view);

        imageView = view.findViewById(id.datahub.agromap.android.R.id.imageView);
        button = view.findViewById(R.id.buttonReload);
        progressBar = view.findViewById(R.id.progressBar);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar is shown and the button hidden before a fresh load of the same
                // URL starts on the same view.
                progressBar.setVisibility(VISIBLE);
                button.setVisibility(GONE);
                new LoadImageZoom(view).execute(urlName);
            }
        });
        new LoadImageZoom(view).execute(urlName);

        dialog.show();

    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Always throws, so simple_adapter stays the only adapter and the summary row cannot be
        // replaced.
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Needed after setSelection(boolean[]), which changes flags without updating the summary row.
     */
    public void refreshDisplayItems(){
        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    public void setOnClose(CloseListener listener){
        closeListener = listener;
    }

    public void setItems(ArrayList<String> items) {
        // items must be non-empty because get(0) is read. The summary starts with the first label
        // rather than a selection string and keeps it until the first selection change.
        itemList = new ArrayList<>(items);
        mSelection = new boolean[this.itemList.size()];
        simple_adapter.clear();
        simple_adapter.add(itemList.get(0));

        simple_adapter.notifyDataSetChanged();

        Arrays.fill(mSelection,false);
    }

    public void setSelection(boolean[] selection) {
        int index = 0;
        // Copies flags by position without clearing the others or refreshing the summary. An array
        // longer than mSelection throws ArrayIndexOutOfBoundsException part-way, and a shorter one
        // leaves later flags unchanged.
        for (boolean b : selection) {
            mSelection[index] = b;
            index++;
        }
    }

    @Override
    public void setSelection(int index) {
        // All flags are cleared before the range check, so an invalid index leaves nothing
        // selected and then throws.
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        if (index >= 0 && index < mSelection.length) {
            mSelection[index] = true;
        } else {
            throw new IllegalArgumentException("Index " + index
                    + " is out of bounds.");
        }

        simple_adapter.clear();
        simple_adapter.add(buildSelectedItemString());
    }

    public void setSelection(int[] selectedIndicies) {
        for (int i = 0; i < mSelection.length; i++) {
            mSelection[i] = false;
        }
        // Indices are applied in order, so with three items, [0, 5] sets index 0 and then throws
        // on 5, leaving index 0 selected.
        for (int index : selectedIndicies) {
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

    public List<JSONObject> getSelectedItemsAsJsonObjectList() {
        List<JSONObject> selection = new ArrayList<>();
        // With items A, B, C and selection true, false, true the result is {"index":0,"value":"A"}
        // and {"index":2,"value":"C"}; an entry that fails with JSONException is skipped.
        for (int i = 0; i < this.itemList.size(); ++i) {
            if (mSelection[i]) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("index", i);
                    entry.put("value", itemList.get(i));
                    selection.add(entry);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return selection;
    }

    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        // With the same example the result is "A, C". foundOne keeps the separator off the first
        // label, and no selection yields an empty string.
        for (int i = 0; i < this.itemList.size(); ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(itemList.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Builds the same comma-joined text as buildSelectedItemString, for callers outside this
     * class.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < this.itemList.size(); ++i) {
            if (mSelection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(itemList.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Only stored and returned here; this class never reads it.
     */
    public ImageButton getButtonEdit() {
        return buttonEdit;
    }

    public void setButtonEdit(ImageButton buttonEdit) {
        this.buttonEdit = buttonEdit;
    }
}
