package report;

import android.net.Uri;

/** Sends the feedback payload (text fields + optional image) to the backend. */
public interface CommentSubmitter {
    /**
     * A null fileUri sends the text fields without an attachment.
     */
    void submitFeedback(String name, String topic, String detail, Uri fileUri, String email);
    /**
     * The result is delivered through ProfileCallback, not returned.
     */
    void fetchProfile(String userId);
}
