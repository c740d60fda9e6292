/*
 * Response model carrying a list of InfomationObject entries, read as getBody().getResult();
 * either call may return null if its field was never filled.
 */
package th.or.torlanor.thaipbsnews.Model.Other;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BaseModel;

public class ResultInfomation extends BaseModel {

    private ResultInfomation.Body body;

    public ResultInfomation.Body getBody() {
        return body;
    }

    public class Body {

        private ArrayList<InfomationObject> result;

        public ArrayList<InfomationObject> getResult() {
            return result;
        }
    }
}
