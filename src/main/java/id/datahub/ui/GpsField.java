/*
 * Button that carries the data of one GPS answer for its callers: a ChildrenModel or an
 * RChildrenModel, a position, a time and a coordinate string. It adds no behavior to Button. Each
 * value is only stored and returned through its accessor.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class GpsField extends Button {

    public GpsField(Context context) {
        super(context);
    }

    public GpsField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GpsField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private int positionChildren;
    private long time;
    /**
     * Set only through setLonlat and null until then; no constructor assigns it.
     */
    private String lonlat;

    /**
     * Each model constructor sets only its own model, leaving the other model field null.
     */
    public GpsField(Context context,ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
    }

    public GpsField(Context context,RChildrenModel rChildrenModel) {
        super(context);
        this.rChildrenModel = rChildrenModel;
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

    public String getLonlat() {
        return lonlat;
    }

    public void setLonlat(String lonlat) {
        this.lonlat = lonlat;
    }
}
