/*
 * Parses one gallery under body.result: title and publish_time as raw strings, and galleryAlbum as
 * the image list in answer order.
 */
package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * One gallery: its title, date and the album of images.
 */
public class ResultGetGalleryDetail extends BaseModel {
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
        private String title;
        private String publish_time;
        /**
         * Null when the answer omits galleryAlbum, so check it before iterating.
         */
        private ArrayList<GalleryAlbumBean> galleryAlbum;

        public String getTitle() {
            return title;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public ArrayList<GalleryAlbumBean> getGalleryAlbum() {
            return galleryAlbum;
        }

        /**
         * Each album entry holds only an image string, and there is no per-image caption or id.
         */
        public static class GalleryAlbumBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
