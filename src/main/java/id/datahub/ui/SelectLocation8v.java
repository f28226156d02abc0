/*
 * Builds a location picker from the layout_select_location_8v layout, which holds three
 * AutoCompleteTextViews for province, kota and kecamatan, and keeps references to them so outside
 * code can fill and read them. Every constructor runs init, which leaves only the province field
 * showing and hides the other two with GONE, so they take no space until something makes them
 * visible. Besides the views, the class only stores values handed in through setters: the owning
 * model, a position, a child position, a time and an answer string. None of these values is read
 * inside the class.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class SelectLocation8v extends LinearLayout {

    /**
     * Never assigned by init; both stay null unless setTextCaption or setTextDescription is
     * called.
     */
    private TextView textCaption, textDescription;
    private AutoCompleteTextView spinnerProvince, spinnerKota, spinnerKecamatan;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private int position;
    private long time;
    /**
     * Plain storage for the chosen value; nothing in this class fills it from the three fields.
     */
    private String answer;
    private int positionChildren;

    public SelectLocation8v(Context context) {
        super(context);
        init(context);
    }

    public SelectLocation8v(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectLocation8v(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing this as parent lets the layout's root keep its XML layout params, while false
        // defers attaching so that addView below adds the view exactly once.
        View view = inflater.inflate(R.layout.layout_select_location_8v, this, false);
        AutoCompleteTextView provinceView = view.findViewById(R.id.spinner_province);
        AutoCompleteTextView kotaView = view.findViewById(R.id.spinner_kota);
        // Hidden with GONE rather than INVISIBLE, so the hidden field takes no height in the
        // layout.
        kotaView.setVisibility(GONE);
        AutoCompleteTextView kecamatanView = view.findViewById(R.id.spinner_kecamatan);
        kecamatanView.setVisibility(GONE);

        setSpinnerProvince(provinceView);
        setSpinnerKota(kotaView);
        setSpinnerKecamatan(kecamatanView);
        addView(view);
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

    public AutoCompleteTextView getSpinnerProvince() {
        return spinnerProvince;
    }

    public void setSpinnerProvince(AutoCompleteTextView spinnerProvince) {
        this.spinnerProvince = spinnerProvince;
    }

    public AutoCompleteTextView getSpinnerKota() {
        return spinnerKota;
    }

    public void setSpinnerKota(AutoCompleteTextView spinnerKota) {
        this.spinnerKota = spinnerKota;
    }

    public AutoCompleteTextView getSpinnerKecamatan() {
        return spinnerKecamatan;
    }

    public void setSpinnerKecamatan(AutoCompleteTextView spinnerKecamatan) {
        this.spinnerKecamatan = spinnerKecamatan;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
