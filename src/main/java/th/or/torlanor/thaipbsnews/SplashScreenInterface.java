/*
 * Pairs a token-verifying presenter with the view callbacks it reports to.
 */
package th.or.torlanor.thaipbsnews;

public class SplashScreenInterface {
    public interface ViewModel {
        void verifySuccess();
        void verifyError();
    }

    public interface Presenter {
        void verify(String token);
    }
}
