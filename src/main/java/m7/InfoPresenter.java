package m7;

/**
 * What the info detail screen asks of its presenter (InfoPresenterImpl).
 */
public interface InfoPresenter {
    /**
     * infoId names the item whose detail InfoView.showDetail later receives.
     */
    void requestNews(int infoId);
}
