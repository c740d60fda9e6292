/*
 * Callbacks for opening a news item and for a bookmark action identified by news id and bookmark
 * id.
 */
package th.or.torlanor.thaipbsnews.News;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;

public interface OnClickNewsListener {
    void onClickNewsListener(NewsObject obj);
    void onClickBookmarkNews(int newsID,String bookmarkId);
}
