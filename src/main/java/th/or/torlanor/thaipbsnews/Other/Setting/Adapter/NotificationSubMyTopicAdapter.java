/*
 * Binds one group's sub-topics as rows of a localized title and a checkbox. An instance is created
 * by NotificationMyFeedAdapter for each group row and receives that adapter's listener, so a tap
 * here reports the same five values a group tap does. The checkbox shows isSubscribe == 1, and a
 * tap sends the flipped flag without changing the model.
 */
package th.or.torlanor.thaipbsnews.Other.Setting.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;
import th.or.torlanor.thaipbsnews.R;

public class NotificationSubMyTopicAdapter extends RecyclerView.Adapter  {

    /**
     * The group's sub-topic list, used by reference; its size is the row count.
     */
    private final ArrayList<SettingNotificationModel.DataSubTopic> mDate;
    private final Context mContext;
    private final NotificationMyFeedAdapter.OnUpdateListener mListener;

    public NotificationSubMyTopicAdapter(Context mContext, ArrayList<SettingNotificationModel.DataSubTopic> mDate, NotificationMyFeedAdapter.OnUpdateListener mListener) {
        this.mContext = mContext;
        this.mDate = mDate;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_myfeed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Same language switch as the group rows, driven by the R.bool.iseng resource.
        if (mContext.getResources().getBoolean(R.bool.iseng)){
            viewHolder.txvNotificationMyFeed.setText(mDate.get(position).getTitleEn());
        }else {
            viewHolder.txvNotificationMyFeed.setText(mDate.get(position).getTitleTh());
        }

        // Only a value of exactly 1 shows as checked.
        viewHolder.chkNotificationMyFeed.setChecked(mDate.get(position).getIsSubscribe() == 1);

        viewHolder.chkNotificationMyFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: a sub-topic with isSubscribe 1 sends 0 as the last argument; with 0 it
                // sends 1. The item is read at the position captured when bound.
                mListener.updateStatusNoti(mDate.get(position).getType(),
                        mDate.get(position).getUserSubscribeId(),
                        mDate.get(position).getNotificationTopic(),
                        mDate.get(position).getCategoryId(),
                        mDate.get(position).getIsSubscribe() == 1 ? 0:1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDate.size();
    }

    /**
     * Caches the title and checkbox views of one sub-topic row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txvNotificationMyFeed;
        CheckBox chkNotificationMyFeed;

        public ViewHolder(View itemView) {
            super(itemView);
            txvNotificationMyFeed = itemView.findViewById(R.id.txvNotificationMyFeed);
            chkNotificationMyFeed = itemView.findViewById(R.id.chkNotificationMyFeed);
        }

    }

}
