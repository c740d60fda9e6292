/*
 * Maps the live/get_live JSON into a read-only tree. body.result holds the on-air Live, the two
 * titles, the off-air image, a Stream of three tracks and a Data link. Each track's StreamType
 * carries two Urls sets of the same shape. Field names are the JSON keys, so renaming one leaves
 * it unfilled, and an omitted key makes its getter return null, 0 or false.
 */
package th.or.torlanor.thaipbsnews.Model.Live;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * Answer of live/get_live: the program on air now, its stream addresses per audio track (Thai,
 * English, audio description) and the off-air image.
 */
public class ResultGetLive extends BaseModel {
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
     * Static, unlike Body, so other code can name and hold ResultGetLive.Result without an outer
     * ResultGetLive instance.
     */
    public static class Result {
        private Live live;
        /**
         * The field name mirrors its JSON key exactly, mixed underscore and camel case included,
         * because no key annotation maps it.
         */
        private String deadAired_image;
        private String title_en;
        private String title_th;
        private Stream stream;
        private Data data;

        public Live getLive() {
            return live;
        }

        public String getDeadAired_image() {
            return deadAired_image;
        }

        public String getTitle_en() {
            return title_en;
        }

        public String getTitle_th() {
            return title_th;
        }

        public Stream getStream() {
            return stream;
        }

        public Data getData() {
            return data;
        }
    }

    /**
     * The program on air; callers compare ids to tell whether the program changed.
     */
    public static class Live {
        /**
         * Reads 0 when the key is missing, so two answers that both lack an id compare as the same
         * program.
         */
        private int id;
        private String program_title;
        private String episode_title;
        /**
         * Each flag comes straight from the answer, and a missing key reads as false, the same as
         * an explicit false.
         */
        private boolean soundtrack;
        private boolean closed_captions;
        private boolean audio_desc;

        public int getId() {
            return id;
        }

        public String getProgram_title() {
            return program_title;
        }

        public String getEpisode_title() {
            return episode_title;
        }

        public boolean isSoundtrack() {
            return soundtrack;
        }

        public boolean isClosed_captions() {
            return closed_captions;
        }

        public boolean isAudio_desc() {
            return audio_desc;
        }
    }

    /**
     * Any of th, en or ad is null when the answer has no entry for that track, so check it before
     * calling getUrls or getUrlPorts.
     */
    public static class Stream {
        private StreamType th;
        private StreamType en;
        private StreamType ad;

        public StreamType getTh() {
            return th;
        }

        public StreamType getEn() {
            return en;
        }

        public StreamType getAd() {
            return ad;
        }
    }

    /**
     * urls and urlPorts share the Urls shape but are filled separately from their own keys;
     * neither is derived from the other.
     */
    public static class StreamType {
        private Urls urls;
        private Urls urlPorts;

        public Urls getUrls() {
            return urls;
        }

        public Urls getUrlPorts() {
            return urlPorts;
        }
    }

    /**
     * HLS addresses of one stream: auto, then item0 to item4 from 144p to 1080p.
     */
    public static class Urls {
        /**
         * auto stands apart from the numbered items. A quality picker maps index 0 to item0 and
         * index 4 to item4, so 1080p is item4.
         */
        private String auto;
        private String item0;
        private String item1;
        private String item2;
        private String item3;
        private String item4;

        public String getAuto() {
            return auto;
        }

        public String getItem0() {
            return item0;
        }

        public String getItem1() {
            return item1;
        }

        public String getItem2() {
            return item2;
        }

        public String getItem3() {
            return item3;
        }

        public String getItem4() {
            return item4;
        }
    }

    /**
     * Carries only the url string from the answer's data key; nothing else in that object is read.
     */
    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
