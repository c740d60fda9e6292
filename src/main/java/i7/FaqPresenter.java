package i7;

/**
 * What the FAQ screen asks of its presenter (FaqPresenterImpl).
 */
public interface FaqPresenter {
    void loadFaq();
}
