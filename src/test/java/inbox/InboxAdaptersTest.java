/*
 * Robolectric tests for the two inbox adapters. They bind rows built from JSON and check the shown
 * texts and the background colour that marks read or unread. For general rows they also check that
 * the open and delete taps hand the tapped item to the listener.
 */
package inbox;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class InboxAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks append here in the order they fire; each test gets a fresh instance, so it starts
     * empty.
     */
    private final StringBuilder calls = new StringBuilder();

    private static GetInboxModel.Data data(String json) {
        return new Gson().fromJson(json, GetInboxModel.Data.class);
    }

    /**
     * Binds the item at one position through the adapter's own create and bind methods and returns
     * the row's view.
     */
    private View row(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Assumes consMain's background is a ColorDrawable; any other drawable would throw a
     * ClassCastException here.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.consMain).getBackground()).getColor();
    }

    @Test
    public void aGeneralRowShowsItsTextAndReadStateAndHandsOnTapAndDelete() {
        // Two general items: item 1 is unread with a title, body and date, and item 2 is read,
        // with only its id and read flag.
        GetInboxModel.Data data = data("{\"general\":[{\"notificationInboxId\":1,\"isRead\":0,\"notificationTitle\":\"Welcome\","
                + "\"notificationBody\":\"Thanks\",\"createAt\":\"2024-05-01\"},{\"notificationInboxId\":2,\"isRead\":1}]}");
        InboxGeneralAdapter adapter = new InboxGeneralAdapter(context, data.getGeneral(), new InboxGeneralAdapter.InboxGeneralListener() {
            @Override
            public void onGeneralClicked(GetInboxModel.General general) {
                calls.append("open ").append(general.getNotificationInboxId()).append(' ');
            }

            @Override
            public void onGeneralDeleteClicked(GetInboxModel.General general) {
                calls.append("delete ").append(general.getNotificationInboxId());
            }
        });
        // The cast to the raw adapter type lets the shared row helper accept this adapter.
        View unread = row((RecyclerView.Adapter) adapter, 0);
        assertEquals("Welcome Thanks 2024-05-01", text(unread, R.id.txvTitleSearch) + " "
                + text(unread, R.id.txvTitle2Search) + " " + text(unread, R.id.txvDateSearch));
        // Unread rows get the colorFFECE0 background and read rows get white.
        assertEquals(context.getColor(R.color.colorFFECE0), background(unread));
        View read = row((RecyclerView.Adapter) adapter, 1);
        assertEquals(context.getColor(R.color.white), background(read));

        // The row tap opens item 1 and the delete icon on the read row deletes item 2, giving
        // "open 1 delete 2".
        unread.findViewById(R.id.consMain).performClick();
        read.findViewById(R.id.imvDelete).performClick();
        assertEquals("open 1 delete 2", calls.toString());
    }

    @Test
    public void aMyFeedRowShowsItsContentsTitleAndTime() {
        GetInboxModel.Data data = data("{\"myfeed\":[{\"notificationInboxId\":3,\"isRead\":0,"
                + "\"data\":{\"id\":101,\"type\":\"news\",\"title\":\"Airport reopens\",\"publishTime\":\"2024-05-01 11:05\",\"image\":\"\"}}]}");
        // No listener is given, since this test only checks what the row shows and taps nothing.
        InboxMyfeedAdapter adapter = new InboxMyfeedAdapter(context, data.getMyfeed(), null);
        View row = row((RecyclerView.Adapter) adapter, 0);
        assertEquals("Airport reopens 2024-05-01 11:05", text(row, R.id.txvTitleSearch) + " " + text(row, R.id.txvDateSearch));
        // An unread myfeed row is tinted like an unread general row.
        assertEquals(context.getColor(R.color.colorFFECE0), background(row));
    }
}
