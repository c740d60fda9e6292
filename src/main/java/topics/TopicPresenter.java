/*
 * Actions a topic screen calls to load topics and save its feed.
 */
package topics;

import java.util.ArrayList;

public interface TopicPresenter {
    void fetchMyFeedTopics();

    void fetchTopics();

    void updateMyFeed(ArrayList<Integer> topicIds, ArrayList<Integer> tagIds);
}
