/*
 * Wraps a spinner-style DatePicker in a vertical LinearLayout and records how long the user spent
 * changing the date. Only the Calendar constructor builds the picker; the two attribute
 * constructors leave the picker null and the calendar unset. The change listener keeps a list of
 * timestamps whose first entry is taken when the UI is built. After each change it stores last
 * minus first into time, so getTime() gives the milliseconds from creation to the latest change,
 * or 0 if the date never changed. The model, position and caption fields are plain holders that
 * callers set and read.
 */
package id.datahub.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.datahub.model.ChildrenModel;
import id.datahub.model.RChildrenModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateField extends LinearLayout{
    private DatePicker myDatePicker;
    /**
     * Milliseconds between building the picker and the most recent date change; stays 0 until the
     * first change.
     */
    private long time;
    private ChildrenModel childrenModel;
    private RChildrenModel rChildrenModel;
    private int positionChildren;
    private TextView textCaption;
    private TextView textDescription;
    private Calendar calendar;
    private long timestamp;

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The calendar must be non-null, since initUi reads its year, month and day straight away.
     */
    public DateField(Context context, Calendar calendar){
        super(context);
        this.calendar=calendar;
        initUi(context, calendar);
    }

    public DateField(Context context, @Nullable AttributeSet attrs){
        super(context ,attrs);
    }

    public DateField(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    private void initUi(Context context, Calendar calendar){
        LayoutParams mainParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mainParam.gravity=Gravity.CENTER_HORIZONTAL;

        setLayoutParams(mainParam);
        setOrientation(LinearLayout.VERTICAL);

        // The picker is built in the Holo Light theme. Together with the two calls below it gives
        // spinners with no calendar grid.
        myDatePicker=new DatePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light));
        myDatePicker.setId(104);
        myDatePicker.setCalendarViewShown(false);
        myDatePicker.setSpinnersShown(true);

        // Timestamps of picker changes, first entry is the creation time
        final List<Long> arrayDate = new ArrayList<Long>();
        arrayDate.add(System.currentTimeMillis());

        // Calendar.MONTH is zero-based, which is what DatePicker.init expects, so month passes
        // through unchanged.
        final int year=calendar.get(Calendar.YEAR);
        final int month=calendar.get(Calendar.MONTH);
        final int day=calendar.get(Calendar.DAY_OF_MONTH);

        myDatePicker.init(year, month, day,new DatePicker.OnDateChangedListener(){

            @Override
            public void onDateChanged(DatePicker datePicker, int mYear, int mMonth, int mDay) {
                // Reassigns the field to the view that fired the event, which is the picker built
                // here, since it is the only view this listener is attached to.
                setMyDatePicker(datePicker);
                arrayDate.add(System.currentTimeMillis());
                // For example, built at t=1000 and changed at 4000 and then 9000, time becomes
                // 3000 and then 8000. It is always the latest change minus creation, not a sum of
                // the gaps between changes.
                long start = arrayDate.get(0);
                long end = arrayDate.get(arrayDate.size() - 1);
                setTime(end - start);
            }
        });

        // The picker is the only child, so the layout is sized by the picker alone.
        addView(myDatePicker);
    }

    public DatePicker getMyDatePicker() {
        return myDatePicker;
    }

    public void setMyDatePicker(DatePicker myDatePicker) {
        this.myDatePicker = myDatePicker;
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
