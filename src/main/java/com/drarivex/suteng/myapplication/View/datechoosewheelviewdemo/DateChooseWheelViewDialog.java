/*
 * Builds three wheels from fixed labels whose indexes are also the values: a day offset from
 * today, an hour and a minute. now is read once, when the dialog is built, and serves both for the
 * day labels and as the base of the returned time, so labels and result refer to the same starting
 * day. Confirm turns the three indexes back into a Calendar, formats it and closes the dialog;
 * cancel only closes it. Each instance holds one dialog, shown with showDateChooseDialog.
 */
package com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drarivex.suteng.myapplication.R;
import com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo.widget.WheelAdapter;
import com.drarivex.suteng.myapplication.View.datechoosewheelviewdemo.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Appointment time picker at the bottom of the screen: a day within the next 30 days, an hour and
 * a minute (preset to now). Confirm hands the time, as "yyyy-MM-dd  HH:mm:ss" like the forms'
 * own default, to the DateChooseInterface.
 */
public class DateChooseWheelViewDialog {
    private static final int DAYS = 30;

    private final Dialog dialog;
    private final TextView titleView;

    public DateChooseWheelViewDialog(Context context, final DateChooseInterface dateChooseInterface) {
        dialog = new Dialog(context);
        // Must come before setContentView, since Android accepts window features only before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_choose_wheel_dialog);
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own background show; the window then
        // spans the full width and sits at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        titleView = (TextView) dialog.findViewById(R.id.date_choose_title);

        final Calendar now = Calendar.getInstance();
        String[] days = new String[DAYS];
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日 EEE", Locale.CHINA);
        // i = 0 is today and i = 29 the last offered day; Calendar.add rolls into the next month
        // or year as needed.
        for (int i = 0; i < DAYS; i++) {
            Calendar day = (Calendar) now.clone();
            day.add(Calendar.DAY_OF_MONTH, i);
            days[i] = dayFormat.format(day.getTime());
        }
        final WheelView dayWheel = (WheelView) dialog.findViewById(R.id.date_choose_day);
        final WheelView hourWheel = (WheelView) dialog.findViewById(R.id.date_choose_hour);
        final WheelView minuteWheel = (WheelView) dialog.findViewById(R.id.date_choose_minute);
        dayWheel.setAdapter(new ArrayAdapter(days));
        hourWheel.setAdapter(new ArrayAdapter(numbers(24, "时")));
        minuteWheel.setAdapter(new ArrayAdapter(numbers(60, "分")));
        // The item index equals the hour because the labels start at "00时", so the current hour
        // selects its own label; the minute works the same way.
        hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));

        dialog.findViewById(R.id.date_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.date_choose_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar time = (Calendar) now.clone();
                // The day index is an offset from now's day; e.g. index 2, hour 9 and minute 5
                // give two days later at 09:05:00.
                time.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem());
                time.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
                time.set(Calendar.MINUTE, minuteWheel.getCurrentItem());
                // Milliseconds stay as read into now, but the output format has no field for them.
                time.set(Calendar.SECOND, 0);
                // There is no "long-term" option, so longTimeChecked is always false.
                dateChooseInterface.getDateTime(new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(time.getTime()), false);
                dialog.dismiss();
            }
        });
    }

    public void setDateDialogTitle(String title) {
        titleView.setText(title);
    }

    public void showDateChooseDialog() {
        dialog.show();
    }

    /**
     * "00" + unit to (count - 1) + unit.
     */
    private static String[] numbers(int count, String unit) {
        String[] items = new String[count];
        for (int i = 0; i < count; i++) {
            // %02d pads to two digits, e.g. count 24 with "时" gives "00时" through "23时".
            items[i] = String.format(Locale.CHINA, "%02d", i) + unit;
        }
        return items;
    }

    private static class ArrayAdapter implements WheelAdapter {
        private final String[] items;

        ArrayAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public String getItem(int index) {
            return items[index];
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }

    public interface DateChooseInterface {
        void getDateTime(String time, boolean longTimeChecked);
    }
}
