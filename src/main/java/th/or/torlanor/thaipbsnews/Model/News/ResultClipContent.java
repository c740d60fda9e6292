/*
 * Declares a BaseModel response type with an empty Body and a Result that has four private fields
 * but no accessors.
 */
package th.or.torlanor.thaipbsnews.Model.News;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

public class ResultClipContent extends BaseModel {

    public class Body{
    }
    public class Result {
        private long id;
        private String title;
        private String key;
        private String description;
    }



}
