// Stand-in for the SingleDateAndTimePicker library's dialog: a plain bottom sheet with a DatePicker and a TimePicker.
package com.github.florent37.singledateandtimepicker.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {
        private final Context context;
        private int minutesStep = 1;
        private Date defaultDate;
        private Integer backgroundColor, titleTextColor, mainColor;
        private boolean displayHours, displayMinutes;
        private String title;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The dialog is always a bottom sheet here. */
        public Builder bottomSheet() {
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            this.minutesStep = minutesStep;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder displayHours(boolean displayHours) {
            this.displayHours = displayHours;
            return this;
        }

        public Builder displayMinutes(boolean displayMinutes) {
            this.displayMinutes = displayMinutes;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Shows the date (and, when hours or minutes are displayed, the time) starting at the
         * default date rounded to the minutes step; OK hands the picked moment, rounded the same
         * way, to the listener.
         */
        public void display() {
            BottomSheetDialog dialog = new BottomSheetDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (backgroundColor != null)
                root.setBackgroundColor(backgroundColor);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(32, 32, 32, 16);
            if (titleTextColor != null)
                titleView.setTextColor(titleTextColor);
            root.addView(titleView);

            Calendar start = rounded(defaultDate == null ? new Date() : defaultDate);
            DatePicker datePicker = new DatePicker(context);
            datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            root.addView(datePicker);

            TimePicker timePicker = new TimePicker(context);
            timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
            timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(start.get(Calendar.MINUTE));
            // Hours and minutes are not hidden one by one here: the whole TimePicker shows when
            // either is on, while the library shows or hides its hour and minute wheels
            // separately.
            timePicker.setVisibility(displayHours || displayMinutes ? View.VISIBLE : View.GONE);
            root.addView(timePicker);

            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            if (mainColor != null)
                ok.setTextColor(mainColor);
            ok.setOnClickListener(v -> {
                Calendar picked = Calendar.getInstance();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute());
                dialog.dismiss();
                if (listener != null)
                    listener.onDateSelected(rounded(picked.getTime()).getTime());
            });
            root.addView(ok);

            // Both pickers are tall: the sheet scrolls.
            NestedScrollView scroll = new NestedScrollView(context);
            scroll.addView(root);
            dialog.setContentView(scroll);
            dialog.show();
        }

        private Calendar rounded(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The library's minute wheel offers only multiples of the step, but this TimePicker
            // offers every minute and the moment is rounded afterwards: with step 15, minute 37
            // gives round(2.47)=2, so :30, and minute 53 gives round(3.53)=4, so 60 minutes are
            // added and the time moves to the next hour at :00.
            int minutes = Math.round(calendar.get(Calendar.MINUTE) / (float) minutesStep) * minutesStep;
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.add(Calendar.MINUTE, minutes);
            return calendar;
        }
    }
}
