/*
 * Realm-persisted history record that pairs a type tag, a lookup key and a stored object string
 * with display fields (title, image, publish_show), two int codes and the date it was last
 * recorded. Every field is a plain value set and read through its accessor, so ids, timestamps and
 * type tags all come from the caller.
 */
package th.or.torlanor.thaipbsnews.Model.Other;

import io.realm.RealmObject;

import java.util.Date;

public class HistoryObject  extends RealmObject {

    /**
     * Holds the exact name of the lastDateTimestamp field, so the two must be renamed together.
     */
    public static String KEYDATE = "lastDateTimestamp";

    /**
     * These are the values meant for type; setType accepts any string, so comparisons only match
     * when one of these exact constants is stored.
     */
    public final static String TYPE_NEWS = "NEWS";
    public final static String TYPE_NEWS_CLIP = "NEWS_CLIP";
    public final static String TYPE_TPBS = "TPBS";
    public final static String TYPE_NEWS_HOT_ISSUE = "NEWS_HOT_ISSUE";
    public final static String TYPE_PROGRAM = "PROGRAM";
    public final static String TYPE_NEWS_GALLERY = "NEWS_GALLERY";

    /**
     * Defaults to 0 until setId is called, and nothing here generates it.
     */
    private long id;
    private String type;
    private Date lastDateTimestamp;
    private String key;
    private String object;
    private String title;
    private String image;
    private String publish_show;
    private int category_id;
    private int request_type;

    /**
     * Realm needs a public no-argument constructor so it can create instances when it reads stored
     * records.
     */
    public HistoryObject() {
    }

    public int getCategory_id() {
        return category_id;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getKey() {
        return key;
    }

    public Date getLastDateTimestamp() {
        return lastDateTimestamp;
    }

    public String getObject() {
        return object;
    }

    public String getPublish_show() {
        return publish_show;
    }

    public int getRequest_type() {
        return request_type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastDateTimestamp(Date lastDateTimestamp) {
        this.lastDateTimestamp = lastDateTimestamp;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setPublish_show(String publish_show) {
        this.publish_show = publish_show;
    }

    public void setRequest_type(int request_type) {
        this.request_type = request_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
