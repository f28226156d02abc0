/*
 * An AppCompatImageView that also carries per-field data: a long time, an answer string, a
 * position index and two model references. No constructor takes a model, so both models and the
 * answer stay null, and time and position stay 0, until their setters are called. The class adds
 * no image handling of its own.
 */
package id.datahub.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class StaticImageField extends AppCompatImageView {
    private long time;
    /**
     * answer is a free-form string held for callers; nothing here derives or validates it.
     */
    private String answer;
    private int positionChildren;
    private RChildrenModel rChildrenModel;
    private ChildrenModel childrenModel;

    public StaticImageField(Context context) {
        super(context);
    }

    public StaticImageField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticImageField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public void setAnswer(String answer) {
        this.answer = answer;
    }
    public String getAnswer() {
        return answer;
    }
}
