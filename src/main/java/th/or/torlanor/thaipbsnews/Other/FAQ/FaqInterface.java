package th.or.torlanor.thaipbsnews.Other.FAQ;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.FAQ.FAQObject;

public class FaqInterface {

    public interface Presenter {

        void callServiceFAQ();
    }

    public interface ViewModel {
        /**
         * Receives null when the request fails or the header code is not "200", so implementations
         * must handle null.
         */
        void setupFaq(ArrayList<FAQObject> faqs);
    }

}
