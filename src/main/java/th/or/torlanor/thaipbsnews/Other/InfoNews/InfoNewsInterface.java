package th.or.torlanor.thaipbsnews.Other.InfoNews;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.InfomationObject;

/**
 * Contract between the info news screen and its presenter; every presenter call ends with one
 * setupResult.
 */
public class InfoNewsInterface {
    public interface ViewModel {
        /**
         * Receives null when the request fails or the header code is not "200", so implementations
         * must check for null.
         */
        void setupResult(ArrayList<InfomationObject> result);
    }
    public interface Presenter {
        /**
         * lastId is passed through to the service unchanged, so the caller decides how paging
         * works.
         */
        void CallServiceGetInfomation(String id,String lastId);
        void CallServiceGetActivity(String id,String lastId);
        void CallServiceGetOganization(String id,String lastId);
    }
}
