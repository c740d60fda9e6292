/*
 * Three asynchronous load requests whose results arrive through LiveView.
 */
package live;

public interface LiveLoader {
    void loadRelateLive();
    void loadLive();
    void loadNextLive();
}
