package th.or.torlanor.thaipbsnews.Login;

public class LoginInterface {

    public interface ViewModel {
        /**
         * The message is null when the request never got a response.
         */
        void onLoginOrRegisterError(String message);
        /**
         * For Facebook sign-in the email argument carries the Facebook id.
         */
        void onLoginSuccess(String email,String userId,String token);
    }

    public interface Presenter {
        void authWithFacebook(String facebookId,String firstName,String lastName,String email,String imageUrl);
        void login(String email, String password);
        void register(String firstName, String lastName, String email, String password, String confirmPassword);
        /**
         * Only firebaseToken is used by LoginPresenter; the session token is read from storage.
         */
        void sendFirebaseToken(String token, String firebaseToken);
    }

}
