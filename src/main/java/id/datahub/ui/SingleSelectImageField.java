/*
 * Shows a one-line spinner whose choices open in a modal dialog of image items, and records the
 * chosen item. The constructors install the adapter through the superclass, because this class's
 * setAdapter throws. setItems stores the full option list and shows only its first entry.
 * performClick hides the keyboard, refills the adapter with every item, and opens a single-choice
 * dialog; a tap updates selected and highlights the row. The positive button closes the dialog,
 * stores the choice through setSingleModel when it is above 0, and calls the close listener.
 * setSelected does the same storing from code and also replaces the displayed entry.
 */
package id.datahub.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import id.datahub.R;
import id.datahub.adapter.SingleSelectImageAdapter;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;
import id.datahub.model.SingleImageModel;
import id.datahub.model.ValueSpinnerImage;

import java.util.ArrayList;
import java.util.List;

import screen.surveyV1.MainSurveyActivity;

public class SingleSelectImageField extends AppCompatSpinner {
    private Context context;
    /**
     * Row checked when the dialog opens; -1 leaves no row checked. Each tap in the dialog
     * overwrites it.
     */
    private int selected = -1;
    /**
     * The positive button calls this without a null check, so setOnClose must be called before the
     * user can close the dialog.
     */
    private CloseListener closeListener;
    private ImageButton buttonEdit;
    private ChildrenModel childrenModel;
    private RChildrenModel rchildrenModel;
    private long time;
    private int positionChildren;
    private int wantedChildPosition;
    /**
     * Full option list shown in the dialog. The adapter may hold only one entry between dialogs.
     * Index 0 is the placeholder for setSelected and setSingleModel.
     */
    List<ValueSpinnerImage> _items = new ArrayList<>();
    SingleSelectImageAdapter singleSelectImageAdapter;
    /**
     * Stays null until a position other than 0 is chosen; choosing 0 afterwards leaves an earlier
     * model in place.
     */
    private SingleImageModel singleModel = null;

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

    public SingleSelectImageField(Context context) {
        super(context);
        this.context = context;
        singleSelectImageAdapter = new SingleSelectImageAdapter(this.context, R.layout.item_spinner_image, _items);
        // super.setAdapter is used because the overridden setAdapter below throws.
        super.setAdapter(singleSelectImageAdapter);
    }
    public SingleSelectImageField(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
        this.context = context;
        singleSelectImageAdapter = new SingleSelectImageAdapter(this.context, R.layout.item_spinner_image, _items);
        super.setAdapter(singleSelectImageAdapter);
    }
    public SingleSelectImageField(Context context, RChildrenModel rchildrenModel) {
        super(context);
        this.context = context;
        this.rchildrenModel = rchildrenModel;
        singleSelectImageAdapter = new SingleSelectImageAdapter(this.context, R.layout.item_spinner_image, _items);
        super.setAdapter(singleSelectImageAdapter);
    }
    public SingleSelectImageField(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        singleSelectImageAdapter = new SingleSelectImageAdapter(this.context, R.layout.item_spinner_image, _items);
        super.setAdapter(singleSelectImageAdapter);
    }
    public SingleSelectImageField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        singleSelectImageAdapter = new SingleSelectImageAdapter(context, R.layout.item_spinner_image, _items);
        super.setAdapter(singleSelectImageAdapter);
    }

    @Override
    public boolean performClick() {
        // The cast requires a MainSurveyActivity context; any other context throws
        // ClassCastException. The soft keyboard of the focused view is hidden before the dialog is
        // built.
        View view = ((MainSurveyActivity)this.getContext()).getCurrentFocus();
        if (view != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
            {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // The adapter is refilled with the whole list so that the dialog offers every option, even
        // after setItems, setValue or setSelected left a single entry in it.
        singleSelectImageAdapter.clear();
        singleSelectImageAdapter.addAll(_items);

        Log.e("SingleSelectImage", singleSelectImageAdapter.getCount()+" adapter buah");

        builder.setSingleChoiceItems(singleSelectImageAdapter, selected, new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                final AlertDialog alert = (AlertDialog) dialog;
                final ListView listView = alert.getListView();
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setItemChecked(which, true);
                // Each tap installs a new scroll listener, which replaces the previous one, so
                // only the latest tapped row is repainted while the list scrolls.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        int first = listView.getFirstVisiblePosition();
                        int last = listView.getLastVisiblePosition();
                        // Child views are indexed by visible slot. For example, tapping position 7
                        // while positions 5 to 9 are visible gives wantedChild 2: child 2 gets the
                        // accent colour and the rest turn white.
                        int wantedChild = which - first;
                        // The loop runs up to the last visible adapter position, which can exceed
                        // the child count; getChildAt returns null for those indexes, and the null
                        // check skips them.
                        for (int i = 0; i <= last; i++) {
                            System.out.println("HALO Which: "+which+" =>  "+wantedChild+" => "+i);
                            final View child = listView.getChildAt(i);
                            if (child != null) {
                                if (i == wantedChild) {
                                    child.setBackgroundResource(R.color.colorAccent);
                                } else {
                                    child.setBackgroundResource(R.color.white);
                                }
                            }
                        }
                    }
                });
                selected = which;
                   // After a tap, the positive button shows the select label instead of the close
                   // label; that one button both closes and confirms.
                   alert.getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getString(R.string.label_button_select));
            }
        });
        // With cancelling disabled, back presses and outside touches do not dismiss the dialog, so
        // closing normally goes through the positive button and its onClose call.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.label_button_close),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                Log.e("Dialog", "DISMIS DIALOG");
                // -1 means nothing was picked; 0 is the placeholder item
                if (selected > 0)
                    setSingleModel(selected);
                closeListener.onClose();

            }
        });
        AlertDialog alert = builder.create();
        alert.getListView().setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.WRAP_CONTENT, ListView.LayoutParams.WRAP_CONTENT));
        alert.show();
        // Returning true without calling the superclass means the spinner's own dropdown is not
        // opened by this click.
        return true;
    }

    @Override
    public void setAdapter (SpinnerAdapter adapter) {
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    public void setOnClose(CloseListener closeListener){
        this.closeListener = closeListener;
    }

    public void setItems(List<ValueSpinnerImage> items) {
        this._items = items;
        singleSelectImageAdapter.clear();
        // Only the first item is shown in the collapsed spinner; an empty list throws
        // IndexOutOfBoundsException from get(0).
        singleSelectImageAdapter.add(_items.get(0));
    }

    public void setValue(ValueSpinnerImage value){
        // Changes only what the spinner displays; selected and the stored model are left
        // unchanged.
        singleSelectImageAdapter.clear();
        singleSelectImageAdapter.add(value);
    }

    public interface CloseListener{
        void onClose();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Position 0 copies only the value and leaves the image null; any other position copies
        // both. For example, setSelected(3) makes the adapter show a copy of item 3 and stores a
        // model with position 3. A position outside _items throws IndexOutOfBoundsException.
        ValueSpinnerImage hasil = null;
        if (selected == 0) {
             hasil = new ValueSpinnerImage();
             hasil.setImage(null);
            hasil.setValue(this._items.get(selected).getValue());
        }else{
            hasil = new ValueSpinnerImage();
            hasil.setImage(this._items.get(selected).getImage());
            hasil.setValue(this._items.get(selected).getValue());
        }

        singleSelectImageAdapter.clear();
        singleSelectImageAdapter.add(hasil);
        if (selected != 0) {

            singleModel = new SingleImageModel();
            singleModel.setPosition(selected);
            singleModel.setValue(hasil);
            this.setSingleImageModel(singleModel);
        }
    }

    /**
     * Applies the same copying and model rules as setSelected but leaves the adapter's contents
     * unchanged.
     */
    public void setSingleModel(int selected) {
        ValueSpinnerImage hasil = null;
        this.selected = selected;
        if (selected == 0) {
             hasil = new ValueSpinnerImage();
             hasil.setImage(null);
            hasil.setValue(this._items.get(selected).getValue());
        }else{
            hasil = new ValueSpinnerImage();
            hasil.setImage(this._items.get(selected).getImage());
            hasil.setValue(this._items.get(selected).getValue());
        }

        if (selected != 0) {

            singleModel = new SingleImageModel();
            singleModel.setPosition(selected);
            singleModel.setValue(hasil);
            this.setSingleImageModel(singleModel);
        }
    }

    public SingleImageModel getSingleImageModel() {
        return singleModel;
    }

    public void setSingleImageModel(SingleImageModel singleModel) {
        this.singleModel = singleModel;
    }

    public ImageButton getButtonEdit() {
        return buttonEdit;
    }

    public void setButtonEdit(ImageButton buttonEdit) {
        this.buttonEdit = buttonEdit;
    }
}
