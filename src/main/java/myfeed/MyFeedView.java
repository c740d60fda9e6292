/*
 * Callbacks through which MyFeedRemoteSource delivers results; null means the request failed or
 * lacked data, and load-more results carry their group's category keys.
 */
package myfeed;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.MyFeed.GetGreetingCardResultModel;
import th.or.torlanor.thaipbsnews.Model.MyFeed.MyFeedTopicGroup;

/** Interface for fragment/activity */

interface MyFeedView {
    void showMyFeed(ArrayList<MyFeedTopicGroup> topic);
    void showLoadMoreResult(ArrayList<MyFeedTopicGroup.DataBean> result, int categoryId, String categorySubId);
    void showGreetingCard(GetGreetingCardResultModel.Body.Result.Data data);
}
