package ui;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;

/**
 * Taps on a news row (News/OnClickNewsListener is the older form).
 */
public interface NewsActionListener {

    /**
     * Receives the tapped row's item itself, not its position.
     */
    void onItemClick(NewsObject news);

    /**
     * category names the list the row belongs to; screens whose lists have no bookmark button
     * need not implement it.
     */
    default void onBookmarkClick(int position, String category) {
    }
}
