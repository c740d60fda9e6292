/*
 * Holds the contact page answer as body → result, where result is a flat set of strings. No
 * setters exist, so the values are whatever filled the object, and each getter returns its field
 * as is, null when absent. Company, postal address and travel text come as English and Thai pairs,
 * while the channels and the map image are single values shared by both languages.
 */
package th.or.torlanor.thaipbsnews.Model.Other;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The contact page: address and travel text in English and Thai (traveling is the Thai one), the
 * contact channels and the map image.
 */
public class ResultContactus extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Body is an inner class, so it cannot exist without a ResultContactus; ContactusObject is
     * static and can be built on its own.
     */
    public class Body {
        private ContactusObject result;

        public ContactusObject getResult() {
            return result;
        }
    }

    public static class ContactusObject {
        private String companyEn;
        private String companyTh;
        private String postEn;
        private String postTh;
        /**
         * Unlike the other pairs, the Thai partner carries no Th suffix, so the Thai getter to
         * call is getTraveling().
         */
        private String travelingEn;
        private String traveling;
        private String telephone;
        private String fax;
        private String website;
        private String facebook;
        private String twitter;
        private String youtube;
        private String instagram;
        private String lineID;
        private String map_img;

        public String getCompanyEn() {
            return companyEn;
        }

        public String getCompanyTh() {
            return companyTh;
        }

        public String getPostEn() {
            return postEn;
        }

        public String getPostTh() {
            return postTh;
        }

        public String getTravelingEn() {
            return travelingEn;
        }

        public String getTraveling() {
            return traveling;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getFax() {
            return fax;
        }

        public String getWebsite() {
            return website;
        }

        public String getFacebook() {
            return facebook;
        }

        public String getTwitter() {
            return twitter;
        }

        public String getYoutube() {
            return youtube;
        }

        public String getInstagram() {
            return instagram;
        }

        public String getLineID() {
            return lineID;
        }

        public String getMap_img() {
            return map_img;
        }
    }
}
