/*
 * A Gson request body for submitting survey answers, serialized as
 * {"responseData":{"data":[...],"title_id":n}}. The outer constructor builds the nested bean and
 * fills it in one step, so callers pass only the title id and the answer list.
 */
package th.or.torlanor.thaipbsnews.Model.Survey;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddSurveyBody {
    /**
     * Creates the inner bean and fills both fields, so getResponseData is non-null after
     * construction unless setResponseData later replaces it.
     */
    public AddSurveyBody(int titleId, ArrayList<DataAddSurvey> data) {
        this.responseData = new ResponseDataBean();
        responseData.setTitleId(titleId);
        responseData.setData(data);
    }

    @SerializedName("responseData")
    private ResponseDataBean responseData;

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing AddSurveyBody; here it is
     * created only by the outer constructor.
     */
    public class ResponseDataBean {
        @SerializedName("data")
        private ArrayList<DataAddSurvey> data;

        @SerializedName("title_id")
        private int titleId;

        public ArrayList<DataAddSurvey> getData() {
            return data;
        }

        public int getTitleId() {
            return titleId;
        }

        public void setData(ArrayList<DataAddSurvey> data) {
            this.data = data;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }
    }
}
