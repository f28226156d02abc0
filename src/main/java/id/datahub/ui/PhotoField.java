/*
 * Holds the state of one photo entry on a Button: the model it belongs to, as either a
 * ChildrenModel or an RChildrenModel, its child position, a time, an image as a base64 string and
 * a file path. The class has no behaviour of its own. Each field is written only through the
 * constructors and setters and read back through the plain getters, so whatever fills the base64
 * string or path lives outside this class.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class PhotoField extends Button {

    private int positionChildren;
    private long time;
    /**
     * Image content as a base64 string, stored as given and null until setImgBase64 is called.
     */
    private String imgBase64;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private String path;

    public PhotoField(Context context) {
        super(context);
    }

    public PhotoField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills only childrenModel and leaves rChildrenModel null; the attribute constructors leave
     * both null.
     */
    public PhotoField(Context context, ChildrenModel childrenModel) {
        super(context);
        this.childrenModel = childrenModel;
    }

    public PhotoField(Context context, RChildrenModel childrenModel) {
        super(context);
        this.rChildrenModel = childrenModel;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getImgBase64() {
        return imgBase64;
    }

    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }
}
