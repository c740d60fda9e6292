package app.notificationsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationGroupAdapterTest {

    @Test
    public void aCheckboxAsksForTheOppositeStateAndASubscribedGroupStartsOpen() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<SettingNotificationModel.Data> groups = new Gson().fromJson("{body:{result:{data:[{type:'myfeed',"
                + "user_subscribe_id:7,notification_topic:'myfeed_all',is_subscribe:1,title_en:'My feed',"
                + "data:[{type:'myfeed',user_subscribe_id:8,notification_topic:'myfeed_3',category_id:3,is_subscribe:0,title_en:'Sports'}]}]}}}",
                SettingNotificationModel.class).getBody().getResult().getData();
        List<String> asked = new ArrayList<>();
        NotificationGroupAdapter.GroupSubscribeListener listener =
                (type, id, topic, category, subscribed) -> asked.add(topic + "=" + subscribed);

        NotificationGroupAdapter adapter = new NotificationGroupAdapter(context, groups, listener);
        RecyclerView.ViewHolder group = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(group, 0);
        View subTopics = group.itemView.findViewById(R.id.recNotificationSetting);
        assertEquals(View.VISIBLE, subTopics.getVisibility());
        assertTrue(((CheckBox) group.itemView.findViewById(R.id.chkNotificationMyFeed)).isChecked());
        group.itemView.findViewById(R.id.txvNotificationMyFeed).performClick();
        assertEquals(View.GONE, subTopics.getVisibility());
        group.itemView.findViewById(R.id.chkNotificationMyFeed).performClick();

        NotificationSubTopicAdapter sub = new NotificationSubTopicAdapter(context, groups.get(0).getData(), listener);
        RecyclerView.ViewHolder row = sub.onCreateViewHolder(new FrameLayout(context), 0);
        sub.onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.chkNotificationMyFeed).performClick();

        assertEquals(List.of("myfeed_all=0", "myfeed_3=1"), asked);
    }
}
