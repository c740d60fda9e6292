package th.or.torlanor.thaipbsnews.Other.Setting;

/**
 * Contract for the global notification switch on the settings screen.
 */
public class SettingInterface {

    public interface Presenter {
        // presenter extended this to represent its behaviour
        void GetNotificationEnable(String token);
        /**
         * status true subscribes and false unsubscribes the single "all_all" topic.
         */
        void SetNotificationEnable(String token, boolean status);
    }

    public interface ViewModel {
        // view/activity, fragment extended this to represent its behaviour
        void onGetNotificationSuccess(boolean status);
        void onSetNotificationSuccess();
        void onSetNotificationError();
    }
}
