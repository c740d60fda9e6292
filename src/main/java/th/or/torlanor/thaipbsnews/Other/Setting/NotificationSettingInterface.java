package th.or.torlanor.thaipbsnews.Other.Setting;

import th.or.torlanor.thaipbsnews.Model.Other.SettingNotificationModel;

/**
 * Contract between the notification settings screen and its presenter.
 */
public class NotificationSettingInterface {

    public interface Presenter {
        // presenter extended this to represent its behaviour
        void GetNotificationSetting();
        /**
         * function is not sent to the server; it is passed back unchanged in updateSuccess so the
         * view knows which action finished.
         */
        void callServiceUpdateNoti(String type, int user_subcribe_id, String notification_topic, int category_id, int function, int is_subscribe);
    }

    public interface ViewModel {
        // view/activity, fragment extended this to represent its behaviour
        void onSetNotificationSuccess(SettingNotificationModel.Result setting);
        /**
         * status is false for any transport, HTTP or header failure, and for a false server
         * result.
         */
        void updateSuccess(Boolean status, int function, int is_subscribe);
    }
}
