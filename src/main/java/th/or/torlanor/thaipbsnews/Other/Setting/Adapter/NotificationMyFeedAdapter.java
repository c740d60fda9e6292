/*
 * Lists notification groups, each row showing a localized title, a subscription checkbox and a
 * nested list of the group's sub-topics built by NotificationSubMyTopicAdapter. Subscribed groups
 * start expanded with the arrow turned 180 degrees, and tapping the title toggles the nested list.
 * A checkbox tap at either level goes to the same OnUpdateListener with the item's type, subscribe
 * id, topic, category id and the flipped subscribe flag. The adapter never changes the model
 * itself, so a row's state only follows the data again when it is rebound.
 */
package th.or.torlanor.thaipbsnews.Other.Setting.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;
import th.or.torlanor.thaipbsnews.R;

public class NotificationMyFeedAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount reads its size directly, so whoever changes this list must
     * notify the adapter.
     */
    private final ArrayList<SettingNotificationModel.Data> mData;
    private final Context mContext;
    private final OnUpdateListener mListener;

    public NotificationMyFeedAdapter(Context mContext, ArrayList<SettingNotificationModel.Data> noti, OnUpdateListener mListener) {
        this.mContext = mContext;
        this.mData = noti;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_myfeed_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // The R.bool.iseng resource decides between the English and Thai title, so the choice
        // follows resource qualifiers rather than any field here.
        if (mContext.getResources().getBoolean(R.bool.iseng)){
            viewHolder.txvNotificationMyFeed.setText(mData.get(position).getTitleEn());
        }else {
            viewHolder.txvNotificationMyFeed.setText(mData.get(position).getTitleTh());
        }

        // A fresh layout manager and child adapter are set on every bind, so a recycled row shows
        // the current group's sub-topics instead of those of the group it last held.
        viewHolder.recNotificationSetting.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.recNotificationSetting.setAdapter(new NotificationSubMyTopicAdapter(mContext, mData.get(position).getData(), mListener));

        // Subscribed means isSubscribe is exactly 1; any other value shows the row unchecked and
        // collapsed.
        viewHolder.chkNotificationMyFeed.setChecked(mData.get(position).getIsSubscribe() == 1);

        if (mData.get(position).getIsSubscribe() == 1){
            viewHolder.recNotificationSetting.setVisibility(View.VISIBLE);
            viewHolder.imvExpand.setRotation(180.0f);
        } else {
            viewHolder.recNotificationSetting.setVisibility(View.GONE);
            viewHolder.imvExpand.setRotation(0.0f);
        }

        // The toggle reads the nested list's current visibility, not the model, so a manual expand
        // or collapse lasts until the row is rebound, where it resets from the subscription flag.
        viewHolder.txvNotificationMyFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.recNotificationSetting.getVisibility() == View.VISIBLE){
                    viewHolder.recNotificationSetting.setVisibility(View.GONE);
                    viewHolder.imvExpand.setRotation(0.0f);
                } else {
                    viewHolder.recNotificationSetting.setVisibility(View.VISIBLE);
                    viewHolder.imvExpand.setRotation(180.0f);
                }
            }
        });

        viewHolder.chkNotificationMyFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument flips the stored flag: isSubscribe 1 sends 0, and 0 (or any
                // other value) sends 1. Values are read from the item at the position captured
                // when the row was bound.
                mListener.updateStatusNoti(mData.get(position).getType(),
                        mData.get(position).getUserSubscribeId(),
                        mData.get(position).getNotificationTopic(),
                        mData.get(position).getCategoryId(),
                        mData.get(position).getIsSubscribe() == 1 ? 0:1);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Shared by group and sub-topic rows; the last argument, named function, carries the subscribe
     * value being requested.
     */
    public interface OnUpdateListener {
        void updateStatusNoti(String type, int user_subcribe_id, String notification_topic, int category_id, int function);
    }

    /**
     * Caches the four child views looked up once per inflated group row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imvExpand;
        TextView txvNotificationMyFeed;
        CheckBox chkNotificationMyFeed;
        RecyclerView recNotificationSetting;


        public ViewHolder(View itemView) {
            super(itemView);

            imvExpand = itemView.findViewById(R.id.imvExpand);
            txvNotificationMyFeed = itemView.findViewById(R.id.txvNotificationMyFeed);
            chkNotificationMyFeed = itemView.findViewById(R.id.chkNotificationMyFeed);
            recNotificationSetting = itemView.findViewById(R.id.recNotificationSetting);
        }

    }

}
