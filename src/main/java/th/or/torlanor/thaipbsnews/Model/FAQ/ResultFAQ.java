/*
 * Holds the parsed FAQ answer, with body.result as the list of FAQObject entries. If the answer
 * lacks either key, body or result stays null.
 */
package th.or.torlanor.thaipbsnews.Model.FAQ;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

/**
 * All questions and answers of the FAQ screen.
 */
public class ResultFAQ extends BaseModel {
    private Body body;

    public Body getBody() {
        return body;
    }

    public class Body {
        private ArrayList<FAQObject> result;

        public ArrayList<FAQObject> getResult() {
            return result;
        }
    }
}
