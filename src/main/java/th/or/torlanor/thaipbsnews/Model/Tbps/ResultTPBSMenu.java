/*
 * Wraps the MyTPBS category list as body → result, a list of TPBSMenu entries in the order the
 * answer gives. Each entry has a numeric id and a string key, plus Thai and English pairs for the
 * name and the image. The Thai value has no suffix and the English one ends in En.
 */
package th.or.torlanor.thaipbsnews.Model.Tbps;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of tpbs/menu: the video categories of the MyTPBS page, each with its names and images in
 * Thai and English.
 */
public class ResultTPBSMenu extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private ArrayList<TPBSMenu> result;

        public ArrayList<TPBSMenu> getResult() {
            return result;
        }
    }

    public static class TPBSMenu {
        private int id;
        private String key;
        private String name;
        private String nameEn;
        private String image;
        private String imageEn;

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getImage() {
            return image;
        }

        public String getImageEn() {
            return imageEn;
        }
    }
}
