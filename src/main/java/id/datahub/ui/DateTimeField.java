/*
 * Stacks a spinner DatePicker above a 24-hour TimePicker in a vertical LinearLayout, both set from
 * a given Calendar, and tracks how long the user spent adjusting each. Each picker has its own
 * list of change timestamps, seeded when the UI is built. On each change, the listener stores the
 * latest timestamp minus the first into timeSetDate or timeSetTime. getTime() adds those two
 * spans, and falls back to the value given to setTime() only while both are still 0. Only the
 * Calendar constructor builds the pickers; the attribute constructors leave them null.
 */
package id.datahub.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimeField extends LinearLayout{
    private DatePicker myDatePicker;
    private TimePicker myTimePicker;
    /**
     * time is a caller-supplied fallback; timeSetDate and timeSetTime are the date and time picker
     * spans in milliseconds.
     */
    private long time, timeSetDate, timeSetTime;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private int positionChildren;
    private TextView textCaption;
    private TextView textDescription;
    private long timestamp;


    public DateTimeField(Context context, Calendar calendar){
        super(context);
        initUi(context, calendar);
    }

    public DateTimeField(Context context, @Nullable AttributeSet attrs){
        super(context ,attrs);
    }

    public DateTimeField(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private void initUi(Context context, Calendar calendar){
        myTimePicker = new TimePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light));
        myTimePicker.setId(103);
        // HOUR_OF_DAY runs 0 to 23, matching the 24-hour view, so an hour of 18 shows as 18 and
        // not as 6 PM.
        myTimePicker.setIs24HourView(true);
        myTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        myTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        // Change timestamps for the time picker only, with the first entry taken now, so its span
        // is measured apart from the date picker's.
        final List<Long> arrayTime = new ArrayList<Long>();
        arrayTime.add(System.currentTimeMillis());

        myTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                setMyTimePicker(timePicker);
                arrayTime.add(System.currentTimeMillis());
                long start = arrayTime.get(0);
                long end = arrayTime.get(arrayTime.size() - 1);
                // Built at t=0 and changed at 2000 and then 5000, timeSetTime ends at 5000, not
                // 7000.
                setTimeSetTime(end - start);
            }
        });

        myDatePicker=new DatePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light));
        myDatePicker.setId(104);
        myDatePicker.setCalendarViewShown(false);
        myDatePicker.setSpinnersShown(true);
        // init below reads the date back from the picker, so the starting date shown comes from
        // this call.
        myDatePicker.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // A separate timestamp list for the date picker; its first entry is also taken at build
        // time.
        final List<Long> arrayDate = new ArrayList<Long>();
        arrayDate.add(System.currentTimeMillis());

        myDatePicker.init(myDatePicker.getYear(), myDatePicker.getMonth(),
                myDatePicker.getDayOfMonth(),new DatePicker.OnDateChangedListener(){

            @Override
            public void onDateChanged(DatePicker datePicker, int mYear, int mMonth, int mDay) {
                setMyDatePicker(datePicker);
                arrayDate.add(System.currentTimeMillis());
                long start = arrayDate.get(0);
                long end = arrayDate.get(arrayDate.size() - 1);
                // Latest date change minus build time; unaffected by any time picker changes.
                setTimeSetDate(end - start);
            }
        });

        // The date picker is added first, so it sits above the time picker in the vertical layout.
        setOrientation(LinearLayout.VERTICAL);
        addView(myDatePicker);
        addView(myTimePicker);
    }

    public long getTimeSetDate() {
        return timeSetDate;
    }

    public void setTimeSetDate(long timeSetDate) {
        this.timeSetDate = timeSetDate;
    }

    public long getTimeSetTime() {
        return timeSetTime;
    }

    public void setTimeSetTime(long timeSetTime) {
        this.timeSetTime = timeSetTime;
    }

    public TimePicker getMyTimePicker() {
        return myTimePicker;
    }

    public void setMyTimePicker(TimePicker myTimePicker) {
        this.myTimePicker = myTimePicker;
    }

    public DatePicker getMyDatePicker() {
        return myDatePicker;
    }

    public void setMyDatePicker(DatePicker myDatePicker) {
        this.myDatePicker = myDatePicker;
    }

    public long getTime() {
        // With timeSetDate 3000 and timeSetTime 0 the result is 3000. The stored time is returned
        // only while both spans are 0, so a value given to setTime() stops counting once either
        // picker has changed.
        if(getTimeSetTime()==0 && getTimeSetDate()==0) {
            return time;
        }
        else{
            return getTimeSetDate()+getTimeSetTime();
        }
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
