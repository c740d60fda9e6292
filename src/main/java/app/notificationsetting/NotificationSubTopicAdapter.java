/*
 * Lists the sub-topics of one notification group, one row each with a title and a subscription
 * checkbox. NotificationGroupAdapter creates a new instance on every group bind and passes in its
 * own GroupSubscribeListener, so sub-topic taps reach the same callback as group taps, with the
 * same argument order and flipped state.
 */
package app.notificationsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;
import th.or.torlanor.thaipbsnews.R;

public class NotificationSubTopicAdapter extends RecyclerView.Adapter {

    public class NotificationSubTopicViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        CheckBox checkBox;

        public NotificationSubTopicViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txvNotificationMyFeed);
            checkBox = itemView.findViewById(R.id.chkNotificationMyFeed);
        }
    }

    private final Context context;
    /**
     * Held by reference as given, which is the getData() list of the owning group.
     */
    private final ArrayList<SettingNotificationModel.DataSubTopic> subTopics;
    private final NotificationGroupAdapter.GroupSubscribeListener listener;

    public NotificationSubTopicAdapter(Context context,
                                       ArrayList<SettingNotificationModel.DataSubTopic> subTopics,
                                       NotificationGroupAdapter.GroupSubscribeListener listener) {

        this.context = context;
        this.subTopics = subTopics;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return subTopics.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        NotificationSubTopicViewHolder subTopicViewHolder = (NotificationSubTopicViewHolder) holder;

        // The iseng boolean resource picks getTitleEn when true and getTitleTh when false,
        // matching the group rows.
        if(context.getResources().getBoolean(R.bool.iseng)){
            subTopicViewHolder.titleText.setText(subTopics.get(position).getTitleEn());
        }
        else {
            subTopicViewHolder.titleText.setText(subTopics.get(position).getTitleTh());
        }

        // The box is checked only when isSubscribe equals exactly 1, and it is reset on every bind
        // because holders are recycled.
        subTopicViewHolder.checkBox.setChecked(subTopics.get(position).getIsSubscribe() == 1);
        // A tap reports the opposite of the model's isSubscribe, 1 becoming 0 and otherwise 1. The
        // toggled box is not written back to the model, so it keeps the tapped look only until the
        // row is bound again.
        subTopicViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSubscribeChanged(subTopics.get(position).getType()
                        , subTopics.get(position).getUserSubscribeId()
                        , subTopics.get(position).getNotificationTopic()
                        , subTopics.get(position).getCategoryId()
                        , (subTopics.get(position).getIsSubscribe() == 1)? 0 : 1);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // This is a different layout from the group row, but it uses the same title and checkbox
        // view ids that the holder looks up.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_myfeed, parent, false);
        return new NotificationSubTopicViewHolder(view);
    }

}
