/*
 * Builds a slider widget entirely in code: a vertical column holds a centred value label, a
 * SeekBar, and a row with labels pinned to the left and right edges. Each constructor calls init,
 * which creates and attaches these views. setValueFromData later fills the three labels and sets
 * the SeekBar's range and position from a SliderObjectValue. The SeekBar's range begins at zero,
 * so the data's minimum is subtracted from both its max and its progress. The model references,
 * time and child position are holders that callers set and read.
 */
package id.datahub.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;
import id.datahub.model.SliderObjectValue;
import id.datahub.util.Shortcut;

public class SliderNumber8V extends LinearLayout {
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private long time;
    private int positionChildren;

    /**
     * setValueFromData shifts the data's range down by its minimum, so the minimum must be added
     * back to the progress read from this bar to get the data value.
     */
    private SeekBar seekBar;
    private TextView labelValueTengah;
    private TextView labelValueKiri;
    private TextView labelValueKanan;
    /**
     * Only the setters assign caption and description; init builds neither, so both stay null
     * until set.
     */
    private TextView textCaption;
    private TextView textDescription;

    //Widget
    public SliderNumber8V(Context context){
        super(context);
        init(context);
    }
    public SliderNumber8V(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    public SliderNumber8V(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // The views are built in code, not inflated. The outer vertical column receives the centre
        // label, the SeekBar, and a relative-layout row for the edge labels, in that order.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(3211);
        LinearLayout.LayoutParams sliderLinearLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        linearLayout.setLayoutParams(sliderLinearLayoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        //value tengah
        LinearLayout.LayoutParams labelLayoutParamsTengah = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelLayoutParamsTengah.setMargins(0, Shortcut.dpToPx(context, 5), 0, 0);
        labelValueTengah = new TextView(context);
        labelValueTengah.setId(4322);
        labelValueTengah.setLayoutParams(labelLayoutParamsTengah);
        labelValueTengah.setGravity(Gravity.CENTER_HORIZONTAL);
        labelValueTengah.setText("");
        linearLayout.addView(labelValueTengah);

        //slider bar
        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sliderParams.setMargins(0, Shortcut.dpToPx(context, 5),0, Shortcut.dpToPx(context, 15));
        seekBar = new SeekBar(context);
        seekBar.setId(5433);
        seekBar.setLayoutParams(sliderParams);
        // These defaults give a range of 0 to 100 at progress 0 until setValueFromData replaces
        // them.
        seekBar.incrementProgressBy(1);
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.seekbar_progressbar));
        seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.seekbar_thumb));
        linearLayout.addView(seekBar);

        //container
        RelativeLayout containerRL = new RelativeLayout(context);
        containerRL.setId(6544);
        RelativeLayout.LayoutParams containerRLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerRL.setLayoutParams(containerRLParams);

        //value kiri
        labelValueKiri = new TextView(context);
        labelValueKiri.setId(7655);
        labelValueKiri.setTextSize(Shortcut.spToPixels(5, context));
        labelValueKiri.setGravity(Gravity.LEFT);
        labelValueKiri.setText("");
        RelativeLayout.LayoutParams labelValueKiriParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left and right labels are pinned to opposite edges of the shared row, each inset
        // 20dp from its edge.
        labelValueKiriParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelValueKiriParams.setMargins(Shortcut.dpToPx(context, 20), 0, 0, 0);
        labelValueKiri.setLayoutParams(labelValueKiriParams);

        //value kanan
        labelValueKanan = new TextView(context);
        labelValueKanan.setId(8766);
        labelValueKanan.setTextSize(Shortcut.spToPixels(5, context));
        labelValueKanan.setGravity(Gravity.RIGHT);
        labelValueKanan.setText("");
        RelativeLayout.LayoutParams labelValueKananParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelValueKananParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelValueKananParams.setMargins(0, 0, Shortcut.dpToPx(context, 20), 0);
        labelValueKanan.setLayoutParams(labelValueKananParams);

        containerRL.addView(labelValueKiri);
        containerRL.addView(labelValueKanan);
        linearLayout.addView(containerRL);
        addView(linearLayout);
    }

    public void setValueFromData(SliderObjectValue sliderObjectValue){
        // The minimum is never passed to the SeekBar; it is only subtracted from max and progress
        // below.
        int intMin = sliderObjectValue.getSeekBarMin();

        //set value text kanan
        labelValueKanan.setText(sliderObjectValue.getValueTextKanan());

        //set value text kiri
        labelValueKiri.setText(sliderObjectValue.getValueTextKiri());

        //set text label tengah
        labelValueTengah.setText(sliderObjectValue.getValueTextTengah());

        //set seekbar value
        seekBar.incrementProgressBy(sliderObjectValue.getSeekBarInterval());
        // Max is set before progress because setProgress clamps to the current max. For min 10,
        // max 50 and progress 30, the bar gets max 40 and progress 20. Against the old max of 100,
        // a progress of 150 set first would have been clamped to 100. A progress below the minimum
        // turns negative and is clamped to 0.
        seekBar.setMax(sliderObjectValue.getSeekBarMax() - intMin);
        seekBar.setProgress(sliderObjectValue.getSeekBarProgress() - intMin);
    }

    /**
     * time and positionChildren are only stored and returned; nothing here reads them.
     */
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

    public TextView getLabelValueTengah() {
        return labelValueTengah;
    }

    public void setLabelValueTengah(TextView labelValueTengah) {
        this.labelValueTengah = labelValueTengah;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Only the reference is swapped: a new bar is not added to the layout, and setValueFromData
     * would then configure that unattached bar. The label setters below likewise swap only their
     * references.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public TextView getLabelValueKiri() {
        return labelValueKiri;
    }

    public void setLabelValueKiri(TextView labelValueKiri) {
        this.labelValueKiri = labelValueKiri;
    }

    public TextView getLabelValueKanan() {
        return labelValueKanan;
    }

    public void setLabelValueKanan(TextView labelValueKanan) {
        this.labelValueKanan = labelValueKanan;
    }
}
