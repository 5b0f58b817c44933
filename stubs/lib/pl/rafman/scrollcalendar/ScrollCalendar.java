// Stand-in for the ScrollCalendar library (pl.rafman): a scrolling list of months whose day cells show a state and a subtitle.
package pl.rafman.scrollcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Twelve months from the current one. Months are 0-based as in java.util.Calendar. Every bind
 * asks the DateWatcher for each day's state and the SubtitleProvider for the text under it; a
 * tap on a day (unless unavailable) goes to the OnDateClickListener and then redraws.
 */
public class ScrollCalendar extends RecyclerView {

    /** Day states a DateWatcher returns. */
    public static final int STATE_AVAILABLE = 0;
    public static final int STATE_PAST = 1;
    public static final int STATE_UNAVAILABLE = 3;
    public static final int STATE_SELECTED = 4;

    /**
     * The list always shows a fixed twelve months from today, whereas the library can keep adding
     * months as the list scrolls.
     */
    private static final int MONTHS = 12;

    public interface OnDateClickListener {
        void onCalendarDayClicked(int year, int month, int day);
    }

    public interface DateWatcher {
        int getStateForDate(int year, int month, int day);
    }

    public interface SubtitleProvider {
        String getSubtitle(int year, int month, int day);
    }

    private OnDateClickListener onDateClickListener;
    private DateWatcher dateWatcher;
    private SubtitleProvider subtitleProvider;

    public ScrollCalendar(Context context) {
        this(context, null);
    }

    public ScrollCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MonthAdapter());
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    public void setDateWatcher(DateWatcher watcher) {
        dateWatcher = watcher;
    }

    public void setSubtitleProvider(SubtitleProvider provider) {
        subtitleProvider = provider;
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    private class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return MONTHS;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout month = new LinearLayout(parent.getContext());
            month.setOrientation(LinearLayout.VERTICAL);
            month.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(month) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout month = (LinearLayout) holder.itemView;
            month.removeAllViews();
            Context context = month.getContext();
            Calendar first = Calendar.getInstance();
            first.set(Calendar.DAY_OF_MONTH, 1);
            first.add(Calendar.MONTH, position);
            int year = first.get(Calendar.YEAR);
            int monthIndex = first.get(Calendar.MONTH);

            TextView title = new TextView(context);
            title.setText(new SimpleDateFormat("MMMM yyyy").format(first.getTime()));
            title.setTextSize(18);
            title.setPadding(16, 24, 16, 8);
            month.addView(title);

            int firstDayOfWeek = first.getFirstDayOfWeek();
            String[] weekdays = new DateFormatSymbols().getShortWeekdays();
            LinearLayout row = newRow(month);
            for (int i = 0; i < 7; i++)
                row.addView(newCell(context, weekdays[(firstDayOfWeek - 1 + i) % 7 + 1], null), cellParams());

            int blanks = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
            int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
            row = newRow(month);
            for (int i = 0; i < blanks; i++)
                row.addView(newCell(context, "", null), cellParams());
            for (int day = 1; day <= days; day++) {
                if (row.getChildCount() == 7)
                    row = newRow(month);
                row.addView(newDay(context, year, monthIndex, day), cellParams());
            }
            while (row.getChildCount() < 7)
                row.addView(newCell(context, "", null), cellParams());
        }

        private LinearLayout newDay(Context context, int year, int month, int day) {
            int state = dateWatcher == null ? STATE_AVAILABLE : dateWatcher.getStateForDate(year, month, day);
            String subtitle = subtitleProvider == null ? null : subtitleProvider.getSubtitle(year, month, day);
            LinearLayout cell = newCell(context, String.valueOf(day), subtitle == null ? "" : subtitle);
            TextView number = (TextView) cell.getChildAt(0);
            Calendar date = Calendar.getInstance();
            date.set(year, month, day);
            cell.setContentDescription(DateFormat.getDateInstance().format(date.getTime()));
            if (state == STATE_PAST || state == STATE_UNAVAILABLE)
                number.setTextColor(Color.LTGRAY);
            if (state == STATE_UNAVAILABLE)
                number.setPaintFlags(number.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (state == STATE_SELECTED) {
                cell.setBackgroundColor(Color.rgb(0, 121, 107));
                number.setTextColor(Color.WHITE);
                ((TextView) cell.getChildAt(1)).setTextColor(Color.WHITE);
            }
            if (state != STATE_UNAVAILABLE) {
                cell.setOnClickListener(v -> {
                    if (onDateClickListener != null)
                        onDateClickListener.onCalendarDayClicked(year, month, day);
                    notifyDataSetChanged();
                });
            }
            return cell;
        }

        /** A cell: the text, and under it the subtitle when there is one. */
        private LinearLayout newCell(Context context, String text, String subtitle) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 8, 0, 8);
            TextView number = new TextView(context);
            number.setText(text);
            number.setTextColor(Color.DKGRAY);
            cell.addView(number);
            if (subtitle != null) {
                TextView small = new TextView(context);
                small.setText(subtitle);
                small.setTextSize(10);
                small.setTextColor(Color.GRAY);
                cell.addView(small);
            }
            return cell;
        }

        private LinearLayout newRow(LinearLayout month) {
            LinearLayout row = new LinearLayout(month.getContext());
            month.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return row;
        }

        private LinearLayout.LayoutParams cellParams() {
            return new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        }
    }
}
