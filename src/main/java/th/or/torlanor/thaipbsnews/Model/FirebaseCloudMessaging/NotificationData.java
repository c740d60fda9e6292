package th.or.torlanor.thaipbsnews.Model.FirebaseCloudMessaging;

/**
 * The "data" payload of a push message (JSON): which content it opens. Passed between screens as
 * JSON, so it has no setters.
 */
public class NotificationData {
    private String type;
    /**
     * Content id; type says which screen it belongs to.
     */
    private int id;
    /**
     * A string here, unlike the int requestType of the feed and bookmark models, so it must be
     * parsed before use.
     */
    private String requestType;
    private int categoryId;
    private int myTpbsCategoryId;
    private String oldestTime;

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    /**
     * The request type arrives as a string; the program screen parses it to an int.
     */
    public String getRequestType() {
        return requestType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getMyTpbsCategoryId() {
        return myTpbsCategoryId;
    }

    public String getOldestTime() {
        return oldestTime;
    }
}
