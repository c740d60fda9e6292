package th.or.torlanor.thaipbsnews.Model.Other;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The signed-in user's profile. Interesting is one interest the user can pick; the picked ones are
 * sent back by id when the profile is saved.
 */
public class ResultGetProfile extends BaseModel {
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

    public static class Result {
    }

    public static class Interesting {
        private int id;
        private String titleEN;
        private String titleTH;
        private boolean selectStatus;

        public int getId() {
            return id;
        }

        public String getTitleEN() {
            return titleEN;
        }

        public String getTitleTH() {
            return titleTH;
        }

        public boolean isSelectStatus() {
            return selectStatus;
        }

        public void setSelectStatus(boolean selectStatus) {
            this.selectStatus = selectStatus;
        }
    }
}
