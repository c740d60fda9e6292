package contactus;

/**
 * What the contact screen asks of its presenter (ContactusPresenterImpl).
 */
public interface ContactusPresenter {
    void loadContactus();
}
