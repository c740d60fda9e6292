package app.live;

/**
 * The live tab host as its presenter sees it; the presenter calls nothing on it yet.
 */
public interface LiveView {
}
