/*
 * Shows a 24-hour TimePicker seeded from a Calendar. It records the chosen time as "hour:minute"
 * text and the number of milliseconds between the picker's creation and its most recent change.
 * Only the Calendar constructor builds the picker, through initUi; there, a listener shares a list
 * of timestamps with initUi and updates timeSelected and time on each change. Caption,
 * description, timestamp, position and models are only held for callers.
 */
package id.datahub.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeField extends LinearLayout {

    /**
     * Stored without zero padding, so 9:05 becomes "9:5".
     */
    private String timeSelected;
    /**
     * Never set inside this class; it holds only what setTimestamp receives.
     */
    private long timestamp;
    private TimePicker myTimePicker;

    /**
     * Milliseconds from creation to the latest picker change, written by the listener; it stays 0
     * until the user changes the time.
     */
    private long time;
    private int positionChildren;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;

    private TextView textCaption, textDescription;


    public TimeField(Context context,Calendar calendar) {
        super(context);
        initUi(context,calendar);
    }

    /**
     * These constructors skip initUi, so no picker is added and myTimePicker and timeSelected stay
     * null.
     */
    public TimeField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initUi(Context context, Calendar calendar){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER_HORIZONTAL;

        this.setLayoutParams(params);
        setOrientation(VERTICAL);

        // Wrapping the context in Holo Light gives the picker that theme without changing the rest
        // of the screen.
        myTimePicker = new TimePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light));
        myTimePicker.setId(103);
        myTimePicker.setIs24HourView(true);
        // The picker is seeded before the listener is attached, so these calls do not count as
        // user changes or update time.
        myTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        myTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // The first entry is the creation instant; the listener appends one entry per change, and
        // the lambda can capture the list because the variable is never reassigned.
        List <Long> tap = new ArrayList<>();
        tap.add(System.currentTimeMillis());

        // time spent choosing: from creation until the latest change
        myTimePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            // The view passed to the listener is the picker that changed, so this stores the same
            // picker again.
            setMyTimePicker(view);
            tap.add(System.currentTimeMillis());
            long start = tap.get(0);
            // With creation at 1000 ms and changes at 4000 and 6500 ms, the last change gives 6500
            // - 1000 = 5500.
            long duration = tap.get(tap.size() - 1) - start;

            setTimeSelected(hourOfDay + ":" + minute);
            setTime(duration);
        });


        // Gives getTimeSelected a value before any change; a calendar at 14:30 gives "14:30", and
        // one at 8:05 gives "8:5".
        setTimeSelected(calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
        addView(myTimePicker);
    }

    public String getTimeSelected() {
        return timeSelected;
    }

    public void setTimeSelected(String timeSelected) {
        this.timeSelected = timeSelected;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimePicker getMyTimePicker() {
        return myTimePicker;
    }

    public void setMyTimePicker(TimePicker myTimePicker) {
        this.myTimePicker = myTimePicker;
    }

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
}
