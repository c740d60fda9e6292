/*
 * Builds the request body that updates the user's topic and tag choices, serialized as
 * {"requestData":{"topic_id":[...],"tag_id":[...]}}. The constructor stores the two lists it is
 * given inside a new RequestData.
 */
package th.or.torlanor.thaipbsnews.Model.MyFeed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateMyTopicRequestBody{

    public static class RequestData {

        @SerializedName("topic_id")
        private List<Integer> topicId;
        @SerializedName("tag_id")
        private List<Integer> tagId;

        public List<Integer> getTagId() {
            return tagId;
        }

        public List<Integer> getTopicId() {
            return topicId;
        }

        /**
         * The list is stored by reference, so changes the caller makes to it before serialization
         * end up in the body.
         */
        public void setTagId(List<Integer> tagId) {
            this.tagId = tagId;
        }

        public void setTopicId(List<Integer> topicId) {
            this.topicId = topicId;
        }

    }

    @SerializedName("requestData")
    private RequestData requestData;

    /**
     * The argument order is topics first and then tags, which is easy to swap by mistake because
     * both are integer lists.
     */
    public UpdateMyTopicRequestBody(ArrayList<Integer> topicIds, ArrayList<Integer> tagIds) {
        requestData = new RequestData();
        requestData.setTagId(tagIds);
        requestData.setTopicId(topicIds);
    }

    public RequestData getRequestData() {
        return requestData;
    }

    public void setRequestdata(RequestData requestdata) {
        this.requestData = requestdata;
    }

}
