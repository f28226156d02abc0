package screen.detailSavedJob;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that, once expanded, is as tall as all its rows, so that several lists can share
 * one ScrollView.
 */
public class ListViewScrollable extends ListView {
    private boolean expanded;

    public ListViewScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits
            // hold the mode. With AT_MOST every row is measured, so the list is as tall as its
            // content.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
