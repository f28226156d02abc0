/*
 * EditText for free-text answers that carries either a ChildrenModel or an RChildrenModel, plus a
 * position and a time set by callers. The constructors without an AttributeSet call initUi to make
 * a seven-line box. The XML-inflation constructors skip initUi and keep whatever the layout
 * attributes specify.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

public class FreeTextField extends EditText {

	private ChildrenModel childrenModel;
	private RChildrenModel rChildrenModel;
	private int positionChildren;
	/**
	 * Only stored for callers and read back through getTime; this class never uses it.
	 */
	private long time;

	public FreeTextField(Context context) {
		super(context);
		initUi();
	}
	
	public FreeTextField(Context context,ChildrenModel childrenModel) {
		super(context);
		this.childrenModel = childrenModel;
		initUi();
	}
	
	public FreeTextField(Context context,RChildrenModel rChildrenModel) {
		super(context);
		this.rChildrenModel = rChildrenModel;
		initUi();
	}
	
	public FreeTextField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreeTextField(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * setLines fixes the height at seven lines, and Gravity.TOP starts the text at the top of that
	 * box instead of centering it vertically.
	 */
	private void initUi(){
		setLines(7);
		setGravity(Gravity.TOP);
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

}
