/*
 * Groups topic subscription calls that take a Context or a list of topic strings, plus a listener
 * interface for reporting success.
 */
package th.or.torlanor.thaipbsnews.FirebaseCloudMessaging;

import android.content.Context;

import java.util.ArrayList;

public class SubScribeTopic {
    /**
     * Delegates to the two-argument overload with a null listener, so no onSuccess callback is
     * supplied.
     */
    public void upDateSubScribeTopic(Context context) {
        upDateSubScribeTopic(context, null);
    }

    private void subscribe(ArrayList<String> topicSend) {
    }


    private void upDateNameSpace(ArrayList<String> topicSend) {
    }

    public void checkUnsubscribe(ArrayList<String> object) {
    }

    public void upDateSubScribeTopic(Context context, SubScribeTopicListener listener) {
    }

    public interface SubScribeTopicListener {
        void onSuccess();
    }
}
