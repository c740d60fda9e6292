package app.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Locale;

import th.or.torlanor.thaipbsnews.R;

public class CalendarDateAdapter extends RecyclerView.Adapter<CalendarDateAdapter.DateViewHolder> {
    /**
     * Position 3 of the 7 items is today, because each item is offset by position minus 3.
     */
    private int selectedPosition = 3; // Center item as initially selected
    private final OnDateSelectedListener listener;
    private final Context context;

    public CalendarDateAdapter(Context context, OnDateSelectedListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void resetSelection() {
        selectedPosition = 3; // Reset to the center item (default position)
        notifyDataSetChanged(); // Update the RecyclerView
        // A new Calendar for now is passed, not the one bound to position 3.
        listener.onDateSelected(Calendar.getInstance()); // Notify the listener with today's date
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_live_item, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        // Adjust calendar based on position, with 3 being the center
        Calendar calendar = Calendar.getInstance();
        // Position 0 is three days before today and position 6 three days after; the offset is
        // counted again on every bind, so the dates move on after midnight.
        calendar.add(Calendar.DAY_OF_YEAR, position - 3); // Center the initial selection (3 days before today)

        // Set the day name (English or Thai) and the day number

        if(context.getResources().getBoolean(R.bool.iseng)){
            holder.dayName.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH));
        }else{
            holder.dayName.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, new Locale("th")));
        }

        holder.dayNumber.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

        // Handle selection state
        if (position == selectedPosition) {
            holder.dayNumber.setTextColor(Color.parseColor("#FFFFFF")); // Set white text for selected
            holder.dayNumber.setBackgroundResource(R.drawable.cycle_orange); // Set orange background for selected day
        } else {
            holder.dayNumber.setTextColor(Color.parseColor("#404040")); // Set default text color for unselected
            holder.dayNumber.setBackgroundResource(android.R.color.transparent); // Remove background for unselected
        }

        // Set click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used, which holds because the list is
                // fixed at 7 items and is never reordered.
                selectedPosition = position;
                // A full refresh is needed so the old selected item also loses its orange
                // background.
                notifyDataSetChanged(); // Update the RecyclerView
                // The Calendar passed is the one built for this bind, holding the time of day at
                // bind time.
                listener.onDateSelected(calendar); // Trigger callback with selected date
            }
        });
    }


    @Override
    public int getItemCount() {
        // Must stay 7 for the centre at position 3 to be today.
        return 7; // Display 7 days
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dayName;
        TextView dayNumber;

        public DateViewHolder(View itemView) {
            super(itemView);
            dayName = itemView.findViewById(R.id.txvDateName);
            dayNumber = itemView.findViewById(R.id.txvDateNumber);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar selectedDate);
    }
}
