/*
 * Renders one day's program schedule as RecyclerView rows, styling each row by comparing the
 * current time with the program's parsed start and end: ended, upcoming or on air. Upcoming rows
 * show a bell whose state comes from the reminders list matched by id. Tapping the bell asks the
 * ScheduleItemListener to add or remove a reminder, while tapping an on-air row calls
 * onCurrentProgramClick. If a timestamp fails to parse, the styling and the time-based listeners
 * are skipped and the time text is cleared.
 */
package app.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.reminder.model.ReminderEntry;
import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;
import th.or.torlanor.thaipbsnews.R;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {
    private ArrayList<ResultScheduleDate.ScheduleObject> scheduleItems;
    private final ScheduleItemListener listener;
    private final Context context;
    /**
     * Only read here, on every bind and every bell tap, so changes the caller makes to it appear
     * once rows are rebound.
     */
    private final ArrayList<ReminderEntry> reminders;

    public ScheduleAdapter(Context context, ArrayList<ResultScheduleDate.ScheduleObject> scheduleItems,ArrayList<ReminderEntry> reminders, ScheduleItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.scheduleItems = scheduleItems;
        this.reminders = reminders;
    }

    @Override
    public int getItemCount() {
        return scheduleItems.size();
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_chart, parent, false);
        return new ScheduleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        // Set title and subtitle
        holder.titleText.setText(scheduleItems.get(position).getProgram_title());
        holder.subtitleText.setText(scheduleItems.get(position).getEpisode_title());

        // Load image if provided
        if (scheduleItems.get(position).getDisplay_image() != null &&
                scheduleItems.get(position).getDisplay_image().getSizes() != null &&
                scheduleItems.get(position).getDisplay_image().getSizes().getDefaultX() != null) {
            // Loaded only when display image, sizes and the default size entry are all non-null.
            Glide.with(context)
                    .load(scheduleItems.get(position).getDisplay_image().getSizes().getDefaultX().getUrl())
                    .into(holder.image);
        }

        // Set click listener for schedule item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is replaced further down once both timestamps parse, so
                // onScheduleClick fires only for rows whose times failed to parse.
                listener.onScheduleClick(scheduleItems.get(position));
            }
        });

        // Date comparison and background colors
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // now is taken once per bind and captured by both click listeners below, so taps are
        // judged against bind time, not click time, until the row is bound again.
        Date now;
        try {
            Date startDate;
            Date endDate;
            now = Calendar.getInstance().getTime();
            // The pattern matches Z as a literal character, so SimpleDateFormat reads the fields
            // in the device's default time zone. A string that does not fit the pattern throws
            // ParseException and jumps to the catch block.
            startDate = isoFormat.parse(scheduleItems.get(position).getStart_time());
            endDate = isoFormat.parse(scheduleItems.get(position).getEnd_time());

            // Past programs (ended before now)
            if (now.after(endDate)) {
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.dateText.setTextColor(Color.parseColor("#999999")); // Gray time color
                holder.subtitleText.setTextColor(Color.parseColor("#BEBEBE")); // Gray episode color
                holder.titleText.setTextColor(Color.parseColor("#939393")); // Gray title color
                holder.notificationIcon.setImageResource(R.mipmap.icn_notice_gray);
                // Ended rows dim the image and bell to half opacity. The other branches set alpha
                // back to 1 because a recycled holder may still carry 0.5.
                holder.image.setAlpha(0.5f);
                holder.notificationIcon.setAlpha(0.5f);

            } else if (now.before(startDate)) {
                // Future programs (before start)
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.subtitleText.setTextColor(Color.parseColor("#FF919191")); // Dark gray episode color
                holder.dateText.setTextColor(Color.parseColor("#E95B07")); // Orange time color
                holder.titleText.setTextColor(Color.BLACK);
                holder.image.setAlpha(1f);
                holder.notificationIcon.setAlpha(1f);

                // Check if this program has a reminder
                boolean hasReminder = false;
                // Linear scan by id that stops at the first match, so duplicate reminder entries
                // change nothing.
                for (ReminderEntry item : reminders) {
                    if (item.getId() == (scheduleItems.get(position).getId())) {
                        hasReminder = true;
                        break;
                    }
                }
                if (hasReminder) {
                    holder.notificationIcon.setImageResource(R.mipmap.icn_notice_active);
                } else {
                    holder.notificationIcon.setImageResource(R.mipmap.icn_notice_gray);
                }

            } else {
                // Current program (between start and end)
                holder.itemView.setBackgroundColor(Color.parseColor("#FFE95905")); // Orange background
                holder.subtitleText.setTextColor(Color.WHITE);
                holder.dateText.setTextColor(Color.WHITE);
                holder.titleText.setTextColor(Color.WHITE);
                holder.image.setAlpha(1f);
                holder.notificationIcon.setAlpha(1f);
                // On-air rows swap the bell for the live icon; the bell's click handler below
                // ignores them because now is not before the start.
                holder.notificationIcon.setImageResource(R.mipmap.btn_live);
            }

            // Format start time for display
            final SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            // Shows the start as 24-hour hours and minutes, so a start parsed as 19:30:00.000
            // displays as 19:30.
            holder.dateText.setText(displayFormat.format(startDate));

            // Set click listener for notification icon
            holder.notificationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows that were upcoming at bind time react to the bell.
                    if (now.before(startDate)) {
                        boolean isUnsubscribe = false;
                        for (ReminderEntry item : reminders) {
                            if (item.getId() == (scheduleItems.get(position).getId())) {
                                isUnsubscribe = true;
                                break;
                            }
                        }
                        // Passes true to subscribe when there is no entry yet and false to remove
                        // one; reminders is read at click time, so it reflects changes made
                        // after binding.
                        listener.onNotificationToggle(scheduleItems.get(position), !isUnsubscribe);
                    }
                }
            });

            // Click on the whole item
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Together the two checks require start <= now <= end, the same range that
                    // chose the on-air styling. For example, start 10:00, end 11:00 and now 11:00
                    // passes.
                    if (!now.after(endDate)) {
                        if (!now.before(startDate)) {
                            listener.onCurrentProgramClick();
                        }
                    }
                }
            });

        } catch (ParseException e) {
            // On failure only the time text is reset; the colors, alpha and icon are whatever the
            // holder had from its last bind.
            e.printStackTrace();
            holder.dateText.setText("");
        }
    }

    /**
     * The boolean in onNotificationToggle is true to add a reminder and false to remove one, as
     * computed by the bell's click handler.
     */
    public interface ScheduleItemListener {
        void onScheduleClick(ResultScheduleDate.ScheduleObject scheduleObject);
        void onNotificationToggle(ResultScheduleDate.ScheduleObject scheduleObject, boolean isSubscribed);
        void onCurrentProgramClick();
    }

    /**
     * Finds the five views once per inflated row so each bind reuses them.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView dateText;
        TextView titleText;
        TextView subtitleText;
        ImageView notificationIcon;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imvImage_PlayListNews);
            dateText = itemView.findViewById(R.id.txvDateChart_PlayListNews);
            titleText = itemView.findViewById(R.id.txvTitleChart_PlayListNews);
            subtitleText = itemView.findViewById(R.id.txvSubTitleNews_PlayListNews);
            notificationIcon = itemView.findViewById(R.id.imvNotification);
        }
    }
}
