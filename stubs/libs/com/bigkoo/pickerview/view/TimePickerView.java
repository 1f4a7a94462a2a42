// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView (not served): a date and
// time picker with a wheel for each field the builder's type turns on (year, month, day, hour, minute,
// second), kept within the builder's date range; returnData() hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] SUFFIX = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        this.timeSelectListener = options.timeSelectListener;
        this.start = options.startDate;
        this.end = options.endDate;
        boolean[] type = options.type;
        for (int i = 0; i < FIELDS.length; i++) {
            if (type == null || (i < type.length && type[i])) {
                final NumberPicker wheel = newWheel();
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        readWheels();
                        updateWheels();
                    }
                });
                wheels[i] = wheel;
            }
        }
        setDate(options.date);
    }

    /** Puts the wheels on the given date (kept within the range). */
    public void setDate(Calendar date) {
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
        updateWheels();
    }

    /** Hands the date on the wheels to the OnTimeSelectListener. */
    public void returnData() {
        readWheels();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }

    @Override
    protected void onSubmit(View v) {
        readWheels();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(selected.getTime(), v);
        }
    }

    /**
     * Milliseconds are never reset here, so the date handed on keeps those of the Calendar it
     * started from, such as the current time's when no date was given, while the library parses
     * the wheels as yyyy-MM-dd HH:mm:ss, which leaves them 0.
     */
    private void readWheels() {
        // the day first goes to 1 so that changing the month never rolls over into the next one
        int day = wheels[2] != null ? wheels[2].getValue() : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                selected.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            }
        }
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private void updateWheels() {
        if (start != null && selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH);
        boolean startYear = start != null && year == start.get(Calendar.YEAR);
        boolean endYear = end != null && year == end.get(Calendar.YEAR);
        boolean startMonth = startYear && month == start.get(Calendar.MONTH);
        boolean endMonth = endYear && month == end.get(Calendar.MONTH);
        // Without a start or end date, the year wheel here spans 100 years either side of the
        // selected year, while the library's default range is 1900 to 2100.
        int[] min = {
                start != null ? start.get(Calendar.YEAR) : year - 100,
                startYear ? start.get(Calendar.MONTH) + 1 : 1,
                startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                0, 0, 0};
        int[] max = {
                end != null ? end.get(Calendar.YEAR) : year + 100,
                endYear ? end.get(Calendar.MONTH) + 1 : 12,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH),
                23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            String[] labels = new String[max[i] - min[i] + 1];
            for (int k = 0; k < labels.length; k++) {
                labels[k] = (min[i] + k) + SUFFIX[i];
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setDisplayedValues(labels);
            int value = i == 1 ? selected.get(FIELDS[i]) + 1 : selected.get(FIELDS[i]);
            wheel.setValue(Math.max(min[i], Math.min(max[i], value)));
        }
    }
}
