/*
 * Pairs the logout request contract with its success and error callbacks.
 */
package th.or.torlanor.thaipbsnews.Other;

public class OtherInterface {
    public interface Presenter {
        void logout(String token);
    }

    public interface ViewModel {
        void logoutSuccess();
        void logoutError();
    }
}
