/*
 * Callbacks TopicRepository uses to return load and save results to a topic screen. It also holds
 * accessors the screen exposes for its selection and its unsaved-change state.
 */
package topics;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;

public interface AddTopicsView {
    ArrayList<Integer> getTagIds();

    ArrayList<Integer> getTopicIds();

    boolean hasChanges();

    void markSaved();

    void onSaveSuccess();

    void onTopicsLoaded(ArrayList<MyTopicResultModel.MyTopic> topics, ArrayList<Integer> selectedTopicIds, ArrayList<Integer> selectedTagIds);

    void reloadTopics();

    void showError();

    void showTopics(ArrayList<MyTopicResultModel.SubTopic> topics);
}
