/*
 * Renders a day's programme schedule and styles each row as past, upcoming or airing by comparing
 * the current time with the row's parsed start and end times. Upcoming rows show whether the
 * schedule is in the notification list, and tapping their bell asks OnClickChartListener to add or
 * remove it; tapping an airing row asks it to go live. If either time fails to parse, the row
 * keeps the plain click handler and its time text is blanked. Both lists are held by reference, so
 * later changes show once the adapter is notified.
 */
package th.or.torlanor.thaipbsnews.Live.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import th.or.torlanor.thaipbsnews.Model.Live.ResultScheduleDate;
import th.or.torlanor.thaipbsnews.Other.Realm.ScheduleNotificationObject;
import th.or.torlanor.thaipbsnews.R;

public class LiveChartListAdapter extends RecyclerView.Adapter {

    /**
     * Schedule rows in display order; each row needs start and end times in the format parsed
     * below.
     */
    private ArrayList<ResultScheduleDate.ScheduleObject> mObjects;
    /**
     * Schedules that have a notification set; these are matched against rows by id.
     */
    private final ArrayList<ScheduleNotificationObject> mNotiList;
    private final Context mContext;
    private final OnClickChartListener mListener;


    public LiveChartListAdapter(Context context, ArrayList<ResultScheduleDate.ScheduleObject> objects,
                                ArrayList<ScheduleNotificationObject> notiList, OnClickChartListener listener) {
        this.mContext = context;
        this.mListener = listener;
        this.mObjects = objects;
        this.mNotiList = notiList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_chart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;


        viewHolder.txvTitleChart.setText(mObjects.get(position).getProgram_title());
        viewHolder.txvSubTitleNews.setText(mObjects.get(position).getEpisode_title());

        // The image object and its sizes are null-checked before the default size is read.
        if(mObjects.get(position).getDisplay_image() != null && mObjects.get(position).getDisplay_image().getSizes() != null && mObjects.get(position).getDisplay_image().getSizes().getDefaultX() != null){
            Glide.with(mContext).load(mObjects.get(position).getDisplay_image().getSizes().getDefaultX().getUrl()).into(viewHolder.imvImage);
        }

        // This handler passes the row's schedule object. It is replaced below once both times
        // parse, so it only remains when parsing throws.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               mListener.onClickListener(mObjects.get(position));
            }
        });

        // The trailing Z is matched as a literal, so the timestamp is read in the device's default
        // time zone.
        final SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            // The current time is captured once per bind, and the click handlers below compare
            // against this captured value, not against the time of the tap.
            final Date curr = Calendar.getInstance().getTime();
            final Date startDate = sdfInput.parse(mObjects.get(position).getStart_time());
            final Date endDate = sdfInput.parse(mObjects.get(position).getEnd_time());

            // Example: start 10:00, end 11:00. At 11:05 the row is past; at 09:30 it is upcoming;
            // at 10:30 neither test passes, so it is airing. The exact start and end instants also
            // count as airing.
            if(curr.after(endDate)){
                //Non Active
                holder.itemView.setBackgroundColor(Color.WHITE);

                viewHolder.txvDateChart.setTextColor(Color.parseColor("#999999"));
                viewHolder.txvSubTitleNews.setTextColor(Color.parseColor("#BEBEBE"));
                viewHolder.txvTitleChart.setTextColor(Color.parseColor("#939393"));
                viewHolder.imvNotification.setImageResource(R.mipmap.icn_notice_gray);
                viewHolder.imvImage.setAlpha(0.5f);
                viewHolder.imvNotification.setAlpha(0.5f);

            } else if(curr.before(startDate)){
                // Next time Active

                holder.itemView.setBackgroundColor(Color.WHITE);
                viewHolder.txvSubTitleNews.setTextColor(Color.parseColor("#FF919191"));
                viewHolder.txvDateChart.setTextColor(Color.parseColor("#E95B07"));
                viewHolder.txvTitleChart.setTextColor(Color.BLACK);
                viewHolder.imvImage.setAlpha(1f);
                viewHolder.imvNotification.setAlpha(1f);

                // A linear search by id through mNotiList chooses between the active bell and the
                // grey bell.
                boolean isEquals = false;
                for(ScheduleNotificationObject object : mNotiList){
                    if(object.getId() == mObjects.get(position).getId()){
                        isEquals = true;
                        break;
                    }
                }
                if(isEquals){
                    viewHolder.imvNotification.setImageResource(R.mipmap.icn_notice_active);
                } else {
                    viewHolder.imvNotification.setImageResource(R.mipmap.icn_notice_gray);
                }


            } else {
                // Active
                holder.itemView.setBackgroundColor(Color.parseColor("#FFE95905"));
                viewHolder.txvSubTitleNews.setTextColor(Color.WHITE);
                viewHolder.txvDateChart.setTextColor(Color.WHITE);
                viewHolder.txvTitleChart.setTextColor(Color.WHITE);
                viewHolder.imvImage.setAlpha(1f);
                viewHolder.imvNotification.setAlpha(1f);
                viewHolder.imvNotification.setImageResource(R.mipmap.btn_live);

            }

            // Shows only the start hour and minute, such as 10:00, in the device's default time
            // zone.
            final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            viewHolder.txvDateChart.setText(sdf.format(startDate));

            viewHolder.imvNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only rows that were upcoming at bind time react to a bell tap.
                    if(curr.before(startDate)){

                        boolean isEquals = false;
                        for(ScheduleNotificationObject object : mNotiList){
                            if(object.getId() == mObjects.get(position).getId()){
                                isEquals = true;
                                break;
                            }
                        }

                        // The action flag is true when the schedule is not yet in mNotiList and
                        // false when it is, so the listener can tell whether to add it or remove
                        // it.
                        mListener.onClickNotiListener(mObjects.get(position), !isEquals);
                    }
                }
            });

            // Replaces the earlier item handler. The live callback fires only if the row was
            // airing at bind time, and taps on past or upcoming rows do nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Active
                    if(!curr.after(endDate) && !curr.before(startDate)){
                        mListener.onClickGotoLive();
                    }
                }
            });

        } catch (ParseException e) {
            // On a parse failure no state styling is applied, so the row keeps the colours and
            // icon from its previous bind.
            e.printStackTrace();
            viewHolder.txvDateChart.setText("");
        }



    }



    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    private class  ViewHolder extends RecyclerView.ViewHolder {

        TextView txvDateChart;
        TextView txvTitleChart;
        TextView txvSubTitleNews;
        ImageView imvImage;
        ImageView imvNotification;

        public ViewHolder(View itemView) {
            super(itemView);

            imvImage = itemView.findViewById(R.id.imvImage_PlayListNews);
            txvDateChart = itemView.findViewById(R.id.txvDateChart_PlayListNews);
            txvTitleChart = itemView.findViewById(R.id.txvTitleChart_PlayListNews);
            txvSubTitleNews = itemView.findViewById(R.id.txvSubTitleNews_PlayListNews);
            imvNotification = itemView.findViewById(R.id.imvNotification);

        }
    }



    public interface OnClickChartListener{
        void onClickListener(ResultScheduleDate.ScheduleObject object);
        void onClickNotiListener(ResultScheduleDate.ScheduleObject object,boolean action);
        void onClickGotoLive();
    }

}
