/*
 * Drives NotificationPresenter against the backend with a recording MainCallback.
 * loadNotifications should hand the active event to the popup. registerToken, for a signed-in
 * user, should report the unread inbox count and save the token in prefs.
 */
package main;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import testing.Backend;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.ResultPopupEvent;
import util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class NotificationPresenterTest {

    static class Callback implements MainCallback {
        /**
         * Each holds the last value passed in; null means the callback has not run yet, so even a
         * count of 0 would end the wait.
         */
        final AtomicReference<ResultPopupEvent> popup = new AtomicReference<>();
        final AtomicReference<Integer> badge = new AtomicReference<>();

        @Override
        public void showResultPopup(ResultPopupEvent event) {
            popup.set(event);
        }

        @Override
        public void updateInboxBadge(int count) {
            badge.set(count);
        }
    }

    @Test
    public void theCurrentEventGoesToThePopup() {
        Backend.start();
        Callback callback = new Callback();
        new NotificationPresenter(RuntimeEnvironment.getApplication(), callback).loadNotifications();
        // Ends once the popup callback has received an event.
        Wait.until(() -> callback.popup.get() != null);
        // Of the data's events only the survey event (flag 7, survey 1) is active and running now.
        ResultPopupEvent.Result result = callback.popup.get().getBody().getResult();
        assertEquals(7, result.getFlagEvent());
        assertEquals(1, result.getRefId());
    }

    @Test
    public void registeringThePushTokenShowsTheUnreadCountAndKeepsTheToken() {
        Context context = RuntimeEnvironment.getApplication();
        // Signed in first, because the expected count belongs to this account's inbox.
        SignIn.as(context, "anna@example.com", "anna1234");
        Callback callback = new Callback();
        new NotificationPresenter(context, callback).registerToken("push-token-1");
        // Ends once the badge callback has run.
        Wait.until(() -> callback.badge.get() != null);
        // Anna's unread inbox items: 1, 3 and 5.
        assertEquals(3, (int) callback.badge.get());
        assertEquals("push-token-1", Prefs.getString(context, "firebasetoken"));
    }
}
