/*
 * Declares the contract between the profile screen and its presenter: Presenter methods start
 * requests, and ViewModel methods receive their outcomes.
 */
package th.or.torlanor.thaipbsnews.Other.Profile;

import android.net.Uri;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;

public class ProfileInterface {
    /**
     * Error callbacks take a header and a message. ProfilePresenter passes the HTTP status as
     * text, or "500" when the call fails without a response.
     */
    public interface ViewModel {
        void onSetupProfile(ResultGetProfile.Result result);

        void onSuccessChangePassword();

        void onErrorChangePassword(String header, String message);

        void onSuccessChangeProfile();

        void onErrorChangeProfile(String header, String message);

        void logoutSuccess();

        void logoutError();

        void onErrorGetProfile(String header, String message);
    }

    /**
     * Each request method returns at once, and results come back only through ViewModel. In
     * ProfilePresenter, callServiceUpdateLatLon reports nothing.
     */
    public interface Presenter {
        void callServiceChangePassword(String token, String currentPassword, String newPassword, String confirmPassword, String email);

        void callServiceGetProfile(String tokenProfile);

        void callServiceUpdateProfile(String firstname, String lastname, String email, String token, Uri uri, String gender,
                                      String telephone, String address, String birthday, ArrayList<ResultGetProfile.Interesting> mObjInterest);

        void callServiceUpdateLatLon(String token, double latitude, double longitude);

        void logout(String tocken);
    }
}
