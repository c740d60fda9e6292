/*
 * Contract between the feed fragment and its presenter. Each Presenter call starts one request,
 * and the matching ViewModel method receives the result, with null meaning the request failed.
 */
package th.or.torlanor.thaipbsnews.MyFeed;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.MyFeed.GetGreetingCardResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;

public class MyFeedInterface {
    interface ViewModel {
        void onLoadMyTopicSuccess(ArrayList<MyFeedTopicGroup> myTopic);

        void onLoadMoreSuccess(ArrayList<MyFeedTopicGroup.DataBean> data, int categoryId, String categorySubId);

        void getGreetingCard(GetGreetingCardResultModel.Body.Result.Data data);
    }

    interface Presenter {
        void callGetMyTopic();

        void callGetGreetingCard();

        void callLoadMoreMyTopic(int categoryId, int id, String categorySubId, String lastUpdateTime);
    }
}
