package app.news.feed;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;

/**
 * Receives clip results; clip is null when the request failed.
 */
public interface ClipView {
    /**
     * isFirstLoad is true when no lastId was given.
     */
    void onClipsLoaded(ResultGetClip clip, boolean isFirstLoad);
}
