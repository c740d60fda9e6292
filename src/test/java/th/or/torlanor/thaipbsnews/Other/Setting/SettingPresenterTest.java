/*
 * Checks the notification setting presenter against a local backend with no sign-in: a view model
 * stub records each callback as a string in one field, and a helper waits for that field, returns
 * it and clears it so the next call is awaited afresh. Reading must report the switch off, and
 * setting it must report an error.
 */
package th.or.torlanor.thaipbsnews.Other.Setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class SettingPresenterTest {

    private Context context;
    private String seen;
    private SettingPresenter presenter;

    @Before
    public void setUp() {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
        presenter = new SettingPresenter(context, new SettingInterface.ViewModel() {
            public void onGetNotificationSuccess(boolean status) {
                seen = "on " + status;
            }

            public void onSetNotificationSuccess() {
                seen = "set";
            }

            public void onSetNotificationError() {
                seen = "error";
            }
        });
    }

    private String await() {
        Wait.until(() -> seen != null);
        String s = seen;
        seen = null;
        return s;
    }

    @Test
    public void withoutASignInTheSwitchReadsOffAndCannotBeSet() {
        // The empty token is the no-sign-in case the test name describes.
        presenter.GetNotificationEnable("");
        assertEquals("on false", await());
        presenter.SetNotificationEnable("", true);
        assertEquals("error", await());
    }
}
