/*
 * Holds one FAQ record as plain data: a question and an answer, titles, tags, status and type
 * codes, creator and updater ids, and timestamps. Every field is private, and there are getters
 * but no setters or constructor, so values can only be filled in by a reflection-based mapper and
 * read back by callers. No field has a serialization annotation, so such a mapper has to match the
 * field names exactly.
 */
package th.or.torlanor.thaipbsnews.Model.FAQ;

public class FAQObject{
    private String ans;
    private int createBy;
    private String createTime;
    /**
     * Zero is the int default, so it is also what a record gets when its id is never filled in.
     */
    private int id;
    private int lastUpdateBy;
    private String lastUpdateTime;
    /**
     * Order number and view count are kept as text, so callers must parse them before sorting or
     * doing arithmetic.
     */
    private String orderNo;
    private String previewEntity;
    private String previewRefId;
    private String prop;
    /**
     * Timestamps stay as unparsed strings, in whatever format the source supplied.
     */
    private String publishTime;
    private String q;
    private int status;
    private String tags;
    private String title;
    private String titleEn;
    private int type;
    private String viewCount;

    public String getAns() {
        return ans;
    }

    public int getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getLastUpdateBy() {
        return lastUpdateBy;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPreviewEntity() {
        return previewEntity;
    }

    public String getPreviewRefId() {
        return previewRefId;
    }

    public String getProp() {
        return prop;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getQ() {
        return q;
    }

    public int getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public int getType() {
        return type;
    }

    public String getViewCount() {
        return viewCount;
    }
}
