package report;

import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;

/** Callbacks invoked when the backend responds to feedback/profile requests. */
public interface ProfileCallback {
    /**
     * Called only after a successful response with header code "200".
     */
    void onProfileLoaded(ResultGetProfile.Result result);
    void onSubmitted();
    /**
     * The message may be null when the request itself failed.
     */
    void onError(String message);
}
