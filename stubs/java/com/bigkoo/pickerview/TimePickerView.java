/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView (the Android-PickerView library, not served by
 * any registry). A small working replacement with only the members the app calls: wheels for the
 * year, month, day, hour, minute and second that setType turns on, starting at setDate, the years
 * limited to setRangDate and the choice kept inside that range; returnData (or the submit button of
 * the default bar) hands the date to OnTimeSelectListener. setLayoutRes puts the app's own bar above
 * the wheels and gives it to CustomListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener timeSelectListener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final WheelView[] wheels = new WheelView[6];
    private final int startYear;

    private TimePickerView(Builder builder) {
        super(builder.context);
        timeSelectListener = builder.timeSelectListener;
        if (builder.layoutRes != 0) {
            // The app's layout is added above the wheels in this stub, whereas the library
            // inflates it in place of its whole picker layout, which must then hold the container
            // the wheels go into.
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            addTopBar("", "确定", 0xFFF5F5F5, 0xFF057DFF, 0xFF057DFF, 18, 17);
        }
        startDate = builder.startDate;
        endDate = builder.endDate;
        startYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int endYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        LinearLayout row = newWheelRow();
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = newWheel(row, builder.contentSize, builder.lineSpacingMultiplier, 0xFF2A2A2A, builder.dividerColor);
            wheels[i].setLabel(LABELS[i]);
            wheels[i].setCenterLabelOnly(builder.centerLabel);
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
        }
        // Only the year wheel follows the range here, while the library also limits the months and
        // days shown in the first and last year of the range; this stub lets any month or day be
        // picked and clamps the result in returnData.
        wheels[0].setItems(numbers(startYear, endYear, false));
        wheels[1].setItems(numbers(1, 12, true));
        wheels[3].setItems(numbers(0, 23, true));
        wheels[4].setItems(numbers(0, 59, true));
        wheels[5].setItems(numbers(0, 59, true));
        WheelView.OnItemSelectedListener monthChanged = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays();
            }
        };
        wheels[0].setOnItemSelectedListener(monthChanged);
        wheels[1].setOnItemSelectedListener(monthChanged);
        Calendar date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        clamp(date);
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - startYear);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        fillDays();
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits && i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    /** The day wheel holds the days of the chosen year and month. */
    private void fillDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        wheels[2].setItems(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), true));
    }

    private void clamp(Calendar date) {
        if (startDate != null && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    @Override
    public void returnData() {
        if (timeSelectListener != null) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1,
                    wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
            clamp(date);
            // The view argument is always null in this stub, while the library passes the view
            // that was clicked.
            timeSelectListener.onTimeSelect(date.getTime(), null);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type = {true, true, true, false, false, false};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int contentSize = 18;
        private float lineSpacingMultiplier = 1.6f;
        private int layoutRes;
        private CustomListener customListener;
        private boolean centerLabel = true;
        private int dividerColor = WheelView.defaultDividerColor();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        /** Which of year, month, day, hour, minute and second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            this.centerLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
