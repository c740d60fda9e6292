package myfeed;

/**
 * Requests my-feed data from the remote server
 * */

interface MyFeedDataSource {
    /**
     * Results are delivered asynchronously through MyFeedView.
     */
    void loadMyFeed();
    /**
     * catId and catSubId are handed back unchanged with the result so the caller can find the
     * group to extend.
     */
    void loadMoreMyFeed(int catId, int myfeedId, String catSubId, String lastUpdateTime);
    void loadGreetingCard();
}
