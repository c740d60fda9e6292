package listener;

/**
 * Taps on a row or title, by position (Listener/OnClickItemListener is the older form). Each
 * screen implements the calls of the adapters it uses.
 */
public interface ItemActionListener {

    /**
     * Every method has an empty default, so screens override only what they need.
     */
    default void onItemClick(int position) {
    }

    default void onBookmarkClick(int position) {
    }

    /**
     * A title of a menu row was chosen.
     */
    default void onItemSelected(int index) {
    }

    /**
     * Implemented by screens, called by no adapter.
     */
    default void onItemAction(int position) {
    }

    /**
     * Implemented by screens, called by no adapter.
     */
    default void onTitleIdle(int index) {
    }
}
