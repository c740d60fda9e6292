/*
 * Parses the topic picker's data. body.result.data groups SubTopic items under each MyTopic
 * category, and body.result.followList holds the ids the user already follows. SubTopic is the
 * only class here with a setter, so the grid flips myfeedTopicStatus on the parsed objects
 * themselves. One list thus carries both the server's topics and the user's current choices.
 */
package th.or.torlanor.thaipbsnews.Model.MyFeed;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * All topics by category, with the user's follow list: topicId and tagId are parallel lists, the
 * n-th followed topic being the pair (topicId[n], tagId[n]).
 */
public class MyTopicResultModel extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    /**
     * data and followList arrive side by side, and nothing here links them. Marking followed
     * topics means matching followList ids against each SubTopic.
     */
    public class Result {
        private ArrayList<MyTopic> data;
        private FollowList followList;

        public ArrayList<MyTopic> getData() {
            return data;
        }

        public FollowList getFollowList() {
            return followList;
        }
    }

    public class FollowList {
        /**
         * Pair the two lists by index. With topicId [3, 7] and tagId [12, 40], the followed topics
         * are (3, 12) and (7, 40), and if one list is longer its extra entries have no partner.
         */
        private ArrayList<Integer> topicId;
        private ArrayList<Integer> tagId;

        public ArrayList<Integer> getTopicId() {
            return topicId;
        }

        public ArrayList<Integer> getTagId() {
            return tagId;
        }
    }

    /**
     * Categories arrive in answer order, and each holds its own SubTopic list; titles come in both
     * languages.
     */
    public static class MyTopic {
        private int categoryId;
        private String titleEn;
        private String titleTh;
        private ArrayList<SubTopic> data;

        public int getCategoryId() {
            return categoryId;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleTh() {
            return titleTh;
        }

        public ArrayList<SubTopic> getData() {
            return data;
        }
    }

    /**
     * One topic; isShowEn/isShowTh are 1 where its title is shown in that language.
     * myfeedTopicStatus is the selection the topic grid toggles.
     */
    public static class SubTopic {
        /**
         * topicId and tagId together identify a topic, in the same pairing that FollowList uses.
         */
        private int topicId;
        private int tagId;
        private String titleEn;
        private String titleTh;
        private String imageEn;
        private String imageTh;
        /**
         * Compare with 1; a value of 0, including a missing key, hides the title in that language.
         */
        private int isShowEn;
        private int isShowTh;
        /**
         * Starts as the answer's value, false when absent, and afterwards holds whatever the grid
         * last set, so it can drift from followList.
         */
        private boolean myfeedTopicStatus;

        public int getTopicId() {
            return topicId;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleTh() {
            return titleTh;
        }

        public String getImageEn() {
            return imageEn;
        }

        public String getImageTh() {
            return imageTh;
        }

        public int getIsShowEn() {
            return isShowEn;
        }

        public int getIsShowTh() {
            return isShowTh;
        }

        public boolean isMyfeedTopicStatus() {
            return myfeedTopicStatus;
        }

        /**
         * Changes only this in-memory object; nothing here sends the change anywhere.
         */
        public void setMyfeedTopicStatus(boolean myfeedTopicStatus) {
            this.myfeedTopicStatus = myfeedTopicStatus;
        }
    }
}
