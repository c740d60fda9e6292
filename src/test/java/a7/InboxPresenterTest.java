/*
 * Runs InboxPresenter against the test backend and checks listing, marking read, deleting one item
 * and deleting all, plus a null inbox without a sign-in. The recording View turns each callback
 * into a line of text. next runs one presenter call and returns the first new line, waiting
 * because the presenter answers asynchronously. ids flattens both inbox lists into one string, so
 * one assertion checks their order and read state.
 */
package a7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Notification.GetInboxModel;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class InboxPresenterTest {

    /** Records the callbacks as "showInbox", "delete 1 true 6", "read 2 false 99". */
    static class View implements InboxView {
        final List<String> calls = new ArrayList<>();
        GetInboxModel.Data data;

        @Override
        public void showInbox(GetInboxModel.Data result) {
            data = result;
            calls.add("showInbox");
        }

        @Override
        public void onDeleteResult(int type, boolean deleted, int id) {
            calls.add("delete " + type + " " + deleted + " " + id);
        }

        @Override
        public void onReadResult(int type, boolean read, int id) {
            calls.add("read " + type + " " + read + " " + id);
        }

        /**
         * Takes the list size before the call, so the returned entry belongs to this call and not
         * to an earlier one.
         */
        String next(Runnable call) {
            int n = calls.size();
            call.run();
            Wait.until(() -> calls.size() > n);
            return calls.get(n);
        }
    }

    private static String ids(GetInboxModel.Data data) {
        StringBuilder s = new StringBuilder();
        // Gives "g" and "m" entries in list order, with "r" added when read. An unread general 6
        // and 4 and feed item 7 give "g6 g4 m7".
        for (GetInboxModel.General g : data.getGeneral()) s.append("g").append(g.getNotificationInboxId()).append(g.getIsRead() == 1 ? "r " : " ");
        for (GetInboxModel.Myfeed m : data.getMyfeed()) s.append("m").append(m.getNotificationInboxId()).append(m.getIsRead() == 1 ? "r " : " ");
        return s.toString().trim();
    }

    @Test
    public void inboxListsReadAndDeleteOneOrAll() {
        Context context = RuntimeEnvironment.getApplication();
        SignIn.as(context, "ben@example.com", "ben12345");
        View view = new View();
        InboxPresenter presenter = new InboxPresenter(context, view);

        view.next(presenter::loadInbox);
        assertEquals("g6 g4 m7", ids(view.data));
        assertEquals("Power cut in the old town", view.data.getMyfeed().get(0).getData().getTitle());

        // Type 2 marks feed item 7 read, which the later listing shows as "m7r".
        assertEquals("read 2 true 7", view.next(() -> presenter.markAsRead(2, 7)));
        // An id the inbox does not hold reports false, with the id echoed.
        assertEquals("read 1 false 99", view.next(() -> presenter.markAsRead(1, 99)));
        // Removes general item 4, so the reload below leaves only g6 and m7r.
        assertEquals("delete 1 true 4", view.next(() -> presenter.deleteInbox(1, false, 4)));
        view.next(presenter::loadInbox);
        assertEquals("g6 m7r", ids(view.data));

        // Deleting item 4 a second time fails, because it is already gone.
        assertEquals("delete 1 false 4", view.next(() -> presenter.deleteInbox(1, false, 4)));
        // With the all flag set, type 3 and id 0 empty both lists, as the last reload checks.
        assertEquals("delete 3 true 0", view.next(() -> presenter.deleteInbox(3, true, 0)));
        view.next(presenter::loadInbox);
        assertTrue(view.data.getGeneral().isEmpty() && view.data.getMyfeed().isEmpty());
    }

    @Test
    public void withoutASignInTheInboxIsNull() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // An empty token is the signed-out state; the callback still arrives, carrying null data.
        Prefs.putString(context, "token", "");
        View view = new View();
        view.next(new InboxPresenter(context, view)::loadInbox);
        assertNull(view.data);
    }
}
