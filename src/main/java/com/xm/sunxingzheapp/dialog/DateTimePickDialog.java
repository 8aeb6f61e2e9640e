/*
 * One layout serves two pickers. init, run from onCreate, shows either a NumberPicker of the two
 * sexes or a DatePicker, depending on flag, and hides the other. The confirm handler branches on
 * the same flag to read the visible picker, dismisses the dialog, then returns the result with
 * that flag, so one listener can tell which field to fill. Any flag other than FLAG_SEX takes the
 * birthday branch. The window is 90% of the screen width, wider than the other dialogs.
 */
package com.xm.sunxingzheapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;

import java.util.Locale;

/**
 * 性别/生日选择
 * flag 2 picks the sex ("男" or "女"); flag 3 picks a birthday, no later than today, given as
 * yyyy-MM-dd. Confirm closes the dialog and hands the value to the listener with the same flag.
 */
public class DateTimePickDialog extends Dialog {
    private static final int FLAG_SEX = 2;
    private static final int FLAG_BIRTHDAY = 3;
    /**
     * Index order matters: NumberPicker value 0 maps to 男 and 1 to 女, and the same array turns the
     * chosen index back into the text returned.
     */
    private static final String[] SEX = {"男", "女"};

    private Context context;
    private MyDialogButton in;
    private int flag;

    public DateTimePickDialog(Context context, MyDialogButton in, int flag) {
        super(context, R.style.Dialog);
        this.context = context;
        this.in = in;
        this.flag = flag;
    }

    @SuppressLint("InflateParams")
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_pick, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        final NumberPicker npSex = (NumberPicker) view.findViewById(R.id.np_sex);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        if (flag == FLAG_SEX) {
            title.setText("选择性别");
            npSex.setMinValue(0);
            // The range 0..1 follows SEX.length; setDisplayedValues needs at least as many entries
            // as the range holds.
            npSex.setMaxValue(SEX.length - 1);
            npSex.setDisplayedValues(SEX);
            // Without wrapping, the wheel stops at both ends instead of cycling from 女 back to 男.
            npSex.setWrapSelectorWheel(false);
            // Blocking descendant focus keeps the picker's inner text field from taking focus and
            // raising the keyboard; the date picker gets the same treatment.
            npSex.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            npSex.setVisibility(View.VISIBLE);
            datePicker.setVisibility(View.GONE);
        } else {
            title.setText("选择生日");
            // Today's time as the upper bound keeps future birthdays out of reach.
            datePicker.setMaxDate(System.currentTimeMillis());
            datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            datePicker.setVisibility(View.VISIBLE);
            npSex.setVisibility(View.GONE);
        }
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value;
                // For the birthday, year 2000 with month index 0 and day 5 becomes "2000-01-05":
                // %04d and %02d pad with zeros, and the fixed locale keeps the digits the same
                // whatever the device language.
                if (flag == FLAG_SEX) {
                    value = SEX[npSex.getValue()];
                } else {
                    // The month of DatePicker counts from 0.
                    value = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                            datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                }
                dismiss();
                if (in != null) {
                    // The flag goes back unchanged, so the receiver gets 2 with a sex and 3, or
                    // any other flag, with a date.
                    in.setTitle(flag, value);
                }
            }
        });
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
}
