/*
 * Builds a vertical slider widget: a centered label, a row of indicator marks, a seek bar styled
 * with the app's drawables, and a bottom row with two labels pinned to opposite edges. Every
 * constructor calls init, so all children exist before any getter or setValueFromData runs.
 * setValueFromData then reconfigures the seek bar from a SliderObjectValue, sets the three labels
 * and fills the indicator row. The time, position and model fields are only stored for callers and
 * are never read here. textCaption and textDescription are not built by this class; they hold
 * whatever views a caller passes in.
 */
package id.datahub.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import id.datahub.R;
import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;
import id.datahub.model.SliderObjectValue;
import id.datahub.util.Shortcut;

public class SliderText8V extends LinearLayout {

    private SeekBar seekBar;
    /**
     * textCaption and textDescription are not created in init and stay null until setTextCaption
     * or setTextDescription is called.
     */
    private TextView labelValueTengah,labelValueKiri,labelValueKanan,textCaption,textDescription;
    private LinearLayout layIndicator;

    /**
     * time, positionChildren and both models are plain holders for callers; nothing in this class
     * reads or writes them besides the accessors and constructors.
     */
    private long time;
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;

    public SliderText8V(Context context) {
        super(context);
        init(context);
    }

    public SliderText8V(Context context, ChildrenModel childrenModel) {
        super(context);
        // The model is stored before init runs, although init never reads it.
        this.childrenModel = childrenModel;
        init(context);
    }

    public SliderText8V(Context context, RChildrenModel rChildrenModel) {
        super(context);
        this.rChildrenModel = rChildrenModel;
        init(context);
    }

    public SliderText8V(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SliderText8V(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates the whole child tree and adds it as one child of this layout; each call appends
     * another tree, so constructors call it exactly once.
     */
    public void init(Context context) {

        LinearLayout layoutContent = new LinearLayout(context);
        layoutContent.setId(3211);
        layoutContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        layoutContent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 5 dp gap above the center label so it does not touch the top edge.
        layoutParams.setMargins(0, Shortcut.dpToPx(context,5),0,0);
        labelValueTengah = new TextView(context);
        labelValueTengah.setId(4322);
        labelValueTengah.setLayoutParams(layoutParams);
        labelValueTengah.setGravity(Gravity.CENTER_HORIZONTAL);
        labelValueTengah.setText("");
        layoutContent.addView(labelValueTengah);

        // The indicator row starts empty; setValueFromData adds its children later.
        layIndicator = new LinearLayout(context);
        layIndicator.setId(3211);
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layIndicator.setLayoutParams(layParams);
        layIndicator.setOrientation(LinearLayout.HORIZONTAL);

        layoutContent.addView(layIndicator);


        LinearLayout.LayoutParams sbLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // 5 dp above the seek bar and 15 dp below it separate it from the indicators and the
        // bottom labels.
        sbLayoutParams.setMargins(0, Shortcut.dpToPx(context,5),0,Shortcut.dpToPx(context,15));
        seekBar = new SeekBar(context);
        seekBar.setId(2433);
        seekBar.setLayoutParams(sbLayoutParams);
        seekBar.incrementProgressBy(1);
        // Starts on a 0 to 100 range at position 0 until setValueFromData applies the data's
        // values.
        seekBar.setMax(100);
        seekBar.setProgress(0);
        seekBar.setProgressDrawable(ContextCompat.getDrawable(context,R.drawable.seekbar_progressbar));
        seekBar.setThumb(ContextCompat.getDrawable(context,R.drawable.seekbar_thumb));
        layoutContent.addView(seekBar);

        // A RelativeLayout lets the two bottom labels share one row while being pinned to opposite
        // edges.
        RelativeLayout relativeLayoutBawah = new RelativeLayout(context);
        relativeLayoutBawah.setId(6544);
        relativeLayoutBawah.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));

        labelValueKiri = new TextView(context);
        labelValueKiri.setId(7655);
        labelValueKiri.setTextSize(Shortcut.spToPixels(5f, context));
        labelValueKiri.setGravity(Gravity.LEFT);
        labelValueKiri.setText("");
        RelativeLayout.LayoutParams labelValueKiriParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelValueKiriParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The 20 dp left margin keeps labelValueKiri in from the left edge, mirroring
        // labelValueKanan's right margin.
        labelValueKiriParams.setMargins(Shortcut.dpToPx(context,20),0,0,0);
        labelValueKiri.setLayoutParams(labelValueKiriParams);

        labelValueKanan = new TextView(context);
        labelValueKanan.setId(8766);
        labelValueKanan.setTextSize(Shortcut.spToPixels(5f, context));
        labelValueKanan.setGravity(Gravity.RIGHT);
        labelValueKanan.setText("");
        RelativeLayout.LayoutParams labelValueKananParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinning to the parent's right edge keeps labelValueKanan flush right whatever its text
        // length.
        labelValueKananParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelValueKananParams.setMargins(0,0,Shortcut.dpToPx(context,20),0);
        labelValueKanan.setLayoutParams(labelValueKananParams);

        relativeLayoutBawah.addView(labelValueKiri);
        relativeLayoutBawah.addView(labelValueKanan);
        layoutContent.addView(relativeLayoutBawah);

        addView(layoutContent);

    }

    /**
     * Applies max, step and progress, then writes the last entry of getValues() to the right label
     * and clears the other two. An empty list leaves the labels and indicators as they were.
     */
    public void setValueFromData(SliderObjectValue value) {
        // Max is set before progress because SeekBar clamps progress to the current max; with max
        // 200 and progress 150, setting progress first against the old max of 100 would leave it
        // at 100.
        seekBar.setMax(value.getSeekBarMax());
        seekBar.incrementProgressBy(value.getSeekBarInterval());
        seekBar.setProgress(value.getSeekBarProgress());

        if(value.getValues().size() > 0) {
            // The list's last entry goes to the right label; for ["low", "mid", "high"] it shows
            // "high", while the left and center labels are blanked.
            String label = value.getValues().get(value.getValues().size() - 1);
            labelValueKanan.setText(label);
            labelValueKiri.setText("");
            labelValueTengah.setText("");
            // Each pass adds one "*" mark with weight 1, so the marks share the row's width
            // equally, and each mark gets the id x + 512, giving ids 512, 513 and so on.
            for(int x = 0 ; x <= value.getValues().size() ; x++) {

                LinearLayout.LayoutParams layindi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
                // 5 dp on both sides of each mark keeps neighbouring marks apart when the row is
                // tight.
                layindi.setMargins(Shortcut.dpToPx(getContext(),5),0,Shortcut.dpToPx(getContext(),5),0);
                TextView indikator = new TextView(getContext());
                indikator.setId(x + 512);
                indikator.setGravity(Gravity.CENTER_HORIZONTAL);
                indikator.setText("*");
                indikator.setLayoutParams(layindi);
                layIndicator.addView(indikator);
            }
        }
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

    public TextView getLabelValueTengah() {
        return labelValueTengah;
    }

    public void setLabelValueTengah(TextView labelValueTengah) {
        this.labelValueTengah = labelValueTengah;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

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
