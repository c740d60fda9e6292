/*
 * Parses related videos into body.result as RelateLiveObject items in answer order. Each item
 * reaches its picture through display_image.sizes, whose only mapped size is the default one.
 * DisplayImage, Sizes and SizeDetail are static so other models can use them as field types, and
 * any change to them changes how ResultScheduleDate parses as well.
 */
package th.or.torlanor.thaipbsnews.Model.Live;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of live/related_live: program videos related to the live channel. Its image classes,
 * read through getDefaultX(), are also used by ResultScheduleDate.
 */
public class ResultRelateLive extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private ArrayList<RelateLiveObject> result;

        public ArrayList<RelateLiveObject> getResult() {
            return result;
        }
    }

    public static class RelateLiveObject {
        private int id;
        /**
         * Plain ints, so an absent key gives 0 rather than null, and a real 0 cannot be told apart
         * from a missing value.
         */
        private int request_type;
        private int category_id;
        private String title;
        private String first_aired_at;
        private DisplayImage display_image;

        public int getId() {
            return id;
        }

        public int getRequest_type() {
            return request_type;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getTitle() {
            return title;
        }

        public String getFirst_aired_at() {
            return first_aired_at;
        }

        public DisplayImage getDisplay_image() {
            return display_image;
        }
    }

    /**
     * Reaching the URL takes getDisplay_image().getSizes().getDefaultX().getUrl(), and each link
     * in that chain is null when its key is missing.
     */
    public static class DisplayImage {
        private Sizes sizes;

        public Sizes getSizes() {
            return sizes;
        }
    }

    public static class Sizes {
        /**
         * The JSON key "default" is a Java keyword, so the field is named defaultX.
         */
        @SerializedName("default")
        private SizeDetail defaultX;

        public SizeDetail getDefaultX() {
            return defaultX;
        }
    }

    /**
     * Holds only the url; any other keys of a size entry in the answer are dropped during parsing.
     */
    public static class SizeDetail {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
