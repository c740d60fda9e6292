/*
 * Holds the parsed reply for a popup event: Gson fills a ResultPopupEvent, whose body wraps one
 * Result carrying the event's ids, flags, text, image and link fields and its start and end times.
 * Data flows one way, from JSON into the nested objects, and callers read it back through body,
 * then result, then the getters. Each Result field takes its JSON key from @SerializedName, so a
 * Java field can be renamed freely, but the annotation string must keep matching the server's key.
 */
package th.or.torlanor.thaipbsnews.Model;

import com.google.gson.annotations.SerializedName;

public class ResultPopupEvent extends BaseModel {

    /**
     * Null when the reply has no body key, so callers that chain getBody().getResult() must check
     * each step before reading a field.
     */
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }


    /**
     * Mirrors one level of JSON nesting between the reply and its single result object, and holds
     * nothing else.
     */
    public class Body{
        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    /**
     * Flat record of one event. Integer fields missing from the JSON stay 0 and string fields stay
     * null, so a 0 id or flag cannot be told apart from an absent key.
     */
    public class Result{

        @SerializedName("id")
        private int id;
        @SerializedName("active_flag")
        private int activeFlag;
        @SerializedName("category_id")
        private int categoryId;
        /**
         * The start and end times stay as the raw strings from the JSON. Nothing here parses or
         * compares them, so any check against the event window has to parse them first.
         */
        @SerializedName("end_at")
        private String endAt;
        @SerializedName("event_detail")
        private String eventDetail;
        @SerializedName("flag_event")
        private int flagEvent;
        /**
         * image and picture are read from two separate keys, and each is kept as a plain string
         * with no check that it holds a usable address.
         */
        @SerializedName("image")
        private String image;
        @SerializedName("obj_id")
        private int objId;
        @SerializedName("picture")
        private String picture;
        @SerializedName("program_category_id")
        private int programCategoryId;
        @SerializedName("program_id")
        private int programId;
        @SerializedName("url")
        private String url;
        @SerializedName("ref_id")
        private int refId;
        @SerializedName("request_type")
        private int requestType;
        @SerializedName("source_type")
        private String sourceType;
        @SerializedName("start_at")
        private String startAt;

        /**
         * The getters and setters below are plain field access with no validation. The setters let
         * code build or adjust a Result by hand after parsing.
         */
        public int getId() {
            return id;
        }

        public int getActiveFlag() {
            return activeFlag;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getEndAt() {
            return endAt;
        }

        public String getEventDetail() {
            return eventDetail;
        }

        public int getFlagEvent() {
            return flagEvent;
        }

        public String getImage() {
            return image;
        }

        public int getObjId() {
            return objId;
        }

        public String getPicture() {
            return picture;
        }

        public int getProgramCategoryId() {
            return programCategoryId;
        }

        public int getProgramId() {
            return programId;
        }

        public String getUrl() {
            return url;
        }

        public int getRefId() {
            return refId;
        }

        public int getRequestType() {
            return requestType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getStartAt() {
            return startAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setActiveFlag(int activeFlag) {
            this.activeFlag = activeFlag;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setEndAt(String endAt) {
            this.endAt = endAt;
        }

        public void setEventDetail(String eventDetail) {
            this.eventDetail = eventDetail;
        }

        public void setFlagEvent(int flagEvent) {
            this.flagEvent = flagEvent;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setObjId(int objId) {
            this.objId = objId;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setProgramCategoryId(int programCategoryId) {
            this.programCategoryId = programCategoryId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRefId(int refId) {
            this.refId = refId;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setStartAt(String startAt) {
            this.startAt = startAt;
        }
    }

}
