/*
 * Callbacks for a row tap and a bookmark tap, each given an int.
 */
package th.or.torlanor.thaipbsnews.Listener;

public interface OnClickItemListener {

    void onClickListener(int Position);
    void onClickBookmarkNews(int Position);
}
