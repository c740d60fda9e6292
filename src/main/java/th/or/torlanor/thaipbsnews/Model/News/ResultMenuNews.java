package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The news tab's menu: one entry per page, menuType picks the page ("topnews", "gallery",
 * "hotissue", "clip", "thaipbsplay", anything else a category list of that id).
 */
public class ResultMenuNews extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private ArrayList<Result> result;

        public ArrayList<Result> getResult() {
            return result;
        }
    }

    public static class Result {
        private int id;
        private String menuType;
        private String titleEn;
        private String titleTh;

        public int getId() {
            return id;
        }

        /**
         * Compared as text against the page names. Any other value falls to a category list,
         * opened with this entry's id.
         */
        public String getMenuType() {
            return menuType;
        }

        public String getTitleEn() {
            return titleEn;
        }

        public String getTitleTh() {
            return titleTh;
        }
    }
}
