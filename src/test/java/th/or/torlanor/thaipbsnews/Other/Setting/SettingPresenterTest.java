package th.or.torlanor.thaipbsnews.Other.Setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import presentation.LoginPresenterImpl;
import presentation.LoginView;
import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Other.ResultTermAndConditions;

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

    private String signIn() {
        String[] t = new String[1];
        new LoginPresenterImpl(context, new LoginView() {
            public void showError(String message) {
                t[0] = "error " + message;
            }

            public void onLoginSuccess(String e, String userId, String token) {
                t[0] = token;
            }
        }).login("ben@example.com", "ben12345");
        Wait.until(() -> t[0] != null);
        return t[0];
    }

    @Test
    public void theNotificationSwitchKeepsTheUsersChoice() {
        String token = signIn();
        presenter.GetNotificationEnable(token);
        assertEquals("on true", await());

        presenter.SetNotificationEnable(token, false);
        assertEquals("set", await());
        presenter.GetNotificationEnable(token);
        assertEquals("on false", await());

        presenter.SetNotificationEnable(token, true);
        assertEquals("set", await());
        presenter.GetNotificationEnable(token);
        assertEquals("on true", await());
    }

    @Test
    public void withoutASignInTheSwitchReadsOffAndCannotBeSet() {
        presenter.GetNotificationEnable("");
        assertEquals("on false", await());
        presenter.SetNotificationEnable("", true);
        assertEquals("error", await());
    }

    @Test
    public void theTermsComeFromTheServer() {
        ResultTermAndConditions.Result[] result = new ResultTermAndConditions.Result[1];
        new TermOfServicePresenter(context, r -> result[0] = r).callTermOfService();
        Wait.until(() -> result[0] != null);
        assertEquals("Terms of Service", result[0].getTitle());
    }
}
