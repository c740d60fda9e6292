package presentation;

public interface LoginPresenter {
    void loginWithFacebook(String facebookId,String firstName,String lastName,String email,String imageUrl);
    void login(String email, String password);
    void register(String firstName, String lastName, String email, String password, String birthday, boolean newsLetter);
    /**
     * Only firebaseToken is used by LoginPresenterImpl; the session's user id and token are read
     * from storage.
     */
    void registerFcmToken(String userId, String firebaseToken);
}
