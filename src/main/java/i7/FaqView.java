/*
 * Receives the loaded list of questions and answers to display.
 */
package i7;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.FAQ.FAQObject;

public interface FaqView {
    void onFaqLoaded(ArrayList<FAQObject> faqs);
}
