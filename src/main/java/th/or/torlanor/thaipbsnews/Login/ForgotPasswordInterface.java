package th.or.torlanor.thaipbsnews.Login;

public class ForgotPasswordInterface {

    public interface ViewModel {
        void ShowAfterSendEmail();

        /**
         * A null message means a network failure.
         */
        void ShowError(String message);
    }

    public interface Presenter {
        void SendForgotPassword(String email);
    }
}
