package th.or.torlanor.thaipbsnews.Other.Contactus;

import th.or.torlanor.thaipbsnews.Model.Other.ResultContactus;

public class ContactusInterface {

    public interface Presenter {
        void callServiceContactus();
    }

    public interface ViewModel {
        /**
         * Receives null when the request fails or the header code is not "200", so implementations
         * must handle null.
         */
        void setupContactus(ResultContactus.ContactusObject object);
    }

}
