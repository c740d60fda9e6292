package th.or.torlanor.thaipbsnews.Model.News;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * The top-news page: hot topics, the head news, the first tail page (continued through
 * ResultTopNewsTail pages from its ref_id and ref_time), oil prices and the weather at the position
 * sent.
 */
public class ResultNewsTopNews extends BaseModel {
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

    /**
     * Result is an inner class needing a ResultNewsTopNews instance, while Weather is static.
     */
    public class Result {
        private ArrayList<NewsObject> hotTopics;
        private ArrayList<NewsObject> topNewsHead;
        /**
         * The first tail page has the same type as the later ResultTopNewsTail pages, so both are
         * handled alike.
         */
        private ResultTopNewsTail.Result topNewsTail;
        private ArrayList<OilObject> oil;
        private Weather weather;

        public ArrayList<NewsObject> getHotTopics() {
            return hotTopics;
        }

        public ArrayList<NewsObject> getTopNewsHead() {
            return topNewsHead;
        }

        public ResultTopNewsTail.Result getTopNewsTail() {
            return topNewsTail;
        }

        public ArrayList<OilObject> getOil() {
            return oil;
        }

        public Weather getWeather() {
            return weather;
        }
    }

    /**
     * description is the weather kind the screen picks its icon by.
     */
    public static class Weather {
        private String name;
        private String main;
        private String description;
        /**
         * temp is a primitive double, so it reads 0.0 when never set. That cannot be told apart
         * from a real zero.
         */
        private double temp;

        public String getName() {
            return name;
        }

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }

        public double getTemp() {
            return temp;
        }
    }
}
