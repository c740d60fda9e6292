/*
 * Builds a two-level list of notification subscription groups, where each group row shows a title,
 * a subscription checkbox and a nested RecyclerView of sub-topic rows filled by
 * NotificationSubTopicAdapter. The one GroupSubscribeListener given to the constructor is handed
 * to every nested adapter, so group and sub-topic checkboxes report through the same callback with
 * the requested new subscription value. Tapping a group title only shows or hides its nested list
 * in the view. The isSubscribe values in the model are only read here, never written.
 */
package app.notificationsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;
import th.or.torlanor.thaipbsnews.R;

public class NotificationGroupAdapter extends RecyclerView.Adapter {

    /**
     * Receives a checkbox tap as the item's type, user subscribe id, notification topic, category
     * id and the requested state, which is 1 to subscribe or 0 to unsubscribe and is always the
     * opposite of the item's current isSubscribe.
     */
    public interface GroupSubscribeListener {
        void onSubscribeChanged(String type,
                                int userSubcribeID,
                                String notificationType,
                                int categoryID,
                                int isSubscribed);
    }

    /**
     * Views are looked up once per inflated row and reused across binds, so every bind must reset
     * all of them for the new position.
     */
    public class NotificationGroupViewHolder extends RecyclerView.ViewHolder {
        ImageView expandIcon;
        TextView titleText;
        CheckBox checkBox;
        RecyclerView subTopicList;

        public NotificationGroupViewHolder(View itemView) {
            super(itemView);

            expandIcon = itemView.findViewById(R.id.imvExpand);
            titleText = itemView.findViewById(R.id.txvNotificationMyFeed);
            checkBox = itemView.findViewById(R.id.chkNotificationMyFeed);
            subTopicList = itemView.findViewById(R.id.recNotificationSetting);
        }
    }

    private final Context context;
    /**
     * Held by reference as given, so getItemCount and binding always read the caller's current
     * list.
     */
    private final ArrayList<SettingNotificationModel.Data> groups;
    private final GroupSubscribeListener listener;

    public NotificationGroupAdapter(Context context,
                                    ArrayList<SettingNotificationModel.Data> groups,
                                    GroupSubscribeListener listener) {

        this.context = context;
        this.groups  = groups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final NotificationGroupViewHolder groupViewHolder = (NotificationGroupViewHolder) holder;

        // The title language is chosen on each bind from the iseng boolean resource: true shows
        // getTitleEn, false shows getTitleTh.
        if(context.getResources().getBoolean(R.bool.iseng)){
            groupViewHolder.titleText.setText(groups.get(position).getTitleEn());
        }
        else {
            groupViewHolder.titleText.setText(groups.get(position).getTitleTh());
        }

        // A new layout manager and sub-topic adapter are created on every bind because a recycled
        // holder may have shown another group; the nested list then always shows this position's
        // getData().
        groupViewHolder
                .subTopicList
                .setLayoutManager(new LinearLayoutManager(context));
        groupViewHolder
                .subTopicList
                .setAdapter(new NotificationSubTopicAdapter(context, groups.get(position).getData(), listener));

        // The row state follows isSubscribe: 1 gives a checked box, a visible list and the arrow
        // turned 180 degrees, and any other value, such as 0, gives an unchecked box, a GONE list
        // and the arrow at 0.
        groupViewHolder.checkBox.setChecked(groups.get(position).getIsSubscribe() == 1);
        groupViewHolder
                .expandIcon
                .setRotation((groups.get(position).getIsSubscribe() == 1)?180f:0f);
        // Both branches are needed because a recycled holder keeps the visibility left by its
        // previous group.
        if(groups.get(position).getIsSubscribe() == 1) {
            groupViewHolder.subTopicList.setVisibility(View.VISIBLE);
        }
        else {
            groupViewHolder.subTopicList.setVisibility(View.GONE);
        }

        // Toggle the sub-topic list and turn the expand arrow to match
        groupViewHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the list's current visibility instead of the model, so a manual
                // expand or collapse lasts only until the row is bound again.
                if(groupViewHolder.subTopicList.getVisibility() == View.VISIBLE) {
                    groupViewHolder.subTopicList.setVisibility(View.GONE);
                    groupViewHolder.expandIcon.setRotation(0f);
                }
                else {
                    groupViewHolder.subTopicList.setVisibility(View.VISIBLE);
                    groupViewHolder.expandIcon.setRotation(180f);
                }
            }
        });

        // The tap is forwarded with the state flipped: isSubscribe 1 sends 0, and any other value
        // sends 1.
        groupViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSubscribeChanged(groups.get(position).getType()
                        , groups.get(position).getUserSubscribeId()
                        , groups.get(position).getNotificationTopic()
                        , groups.get(position).getCategoryId()
                        , (groups.get(position).getIsSubscribe() == 1)? 0 : 1);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification_myfeed_group, parent, false);
        return new NotificationGroupViewHolder(view);
    }

}
