package th.or.torlanor.thaipbsnews.Other.Setting;

import th.or.torlanor.thaipbsnews.Model.Other.ResultTermAndConditions;

/**
 * Contract for loading the terms of service text.
 */
public class TermOfServiceInterface {
    public interface Presenter {
        // presenter extended this to represent its behaviour
        void callTermOfService();
    }

    /**
     * The view receives null when loading fails and must handle it.
     */
    public interface ViewModel {
        // view/activity, fragment extended this to represent its behaviour
        void setupTermOfService(ResultTermAndConditions.Result result);
    }
}
