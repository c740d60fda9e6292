/*
 * Wraps the profile answer as body → result, with the user's personal fields as strings and the
 * interests as a list of Interesting items. The personal fields are read-only, and only an
 * interest's selectStatus can be changed. That lets an edit screen flip picks in place on the list
 * the answer returned and later read back the ids whose selectStatus is true. Nothing here checks
 * formats: the birthday, gender and telephone strings come through unchanged.
 */
package th.or.torlanor.thaipbsnews.Model.Other;

import java.util.ArrayList;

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
        private String first_name;
        private String last_name;
        private String email;
        private String gender;
        private String telephone;
        private String address;
        private String birthday;
        private String image;
        private ArrayList<Interesting> interesting;

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getAddress() {
            return address;
        }

        /** yyyy-MM-dd, or empty when not given. */
        public String getBirthday() {
            return birthday;
        }

        public String getImage() {
            return image;
        }

        /** Every interest, with selectStatus set on the user's own. */
        public ArrayList<Interesting> getInteresting() {
            return interesting;
        }
    }

    public static class Interesting {
        private int id;
        private String titleEN;
        private String titleTH;
        /**
         * False when the answer leaves it out, so a missing flag reads as not picked.
         */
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

        /**
         * Changes only this object; nothing here sends the change anywhere.
         */
        public void setSelectStatus(boolean selectStatus) {
            this.selectStatus = selectStatus;
        }
    }
}
