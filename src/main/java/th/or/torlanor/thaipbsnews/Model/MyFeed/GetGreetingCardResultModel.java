/*
 * Parses the greeting card under body.result.data. Unlike most answer models here, every nested
 * class is static, so Data and ImageProfileObject can be named as Body.Result.Data and
 * Body.Result.ImageProfileObject without an outer instance. The card holds a name, two image
 * sources, and text in each language with its own show flag.
 */
package th.or.torlanor.thaipbsnews.Model.MyFeed;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The greeting card on top of the home feed. isShowEn/isShowTh are 1 where the card's text is
 * shown in that language.
 */
public class GetGreetingCardResultModel extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Static nesting means code outside can create or declare Body without holding a
     * GetGreetingCardResultModel instance.
     */
    public static class Body {
        private Result result;

        public Result getResult() {
            return result;
        }

        public static class Result {
            private Data data;

            public Data getData() {
                return data;
            }

            public static class Data {
                private String name;
                private String image;
                /**
                 * A separate image object beside the plain image string. Both come from the
                 * answer, and neither is filled from the other.
                 */
                private ImageProfileObject imageProfileObject;
                /**
                 * Test with == 1 rather than treating it as a boolean, and note that a missing key
                 * reads as 0. For example, isShowEn 1 with isShowTh 0 shows only the English text.
                 */
                private int isShowEn;
                private int isShowTh;
                private String cardDetailEn;
                /**
                 * Each language's text is a separate string, and either one may be null when its
                 * key is absent, even if its show flag is 1.
                 */
                private String cardDetailTh;

                public String getName() {
                    return name;
                }

                public String getImage() {
                    return image;
                }

                public ImageProfileObject getImageProfileObject() {
                    return imageProfileObject;
                }

                public int getIsShowEn() {
                    return isShowEn;
                }

                public int getIsShowTh() {
                    return isShowTh;
                }

                public String getCardDetailEn() {
                    return cardDetailEn;
                }

                public String getCardDetailTh() {
                    return cardDetailTh;
                }
            }

            public static class ImageProfileObject {
                private String imageUrl;

                public String getImageUrl() {
                    return imageUrl;
                }
            }
        }
    }
}
