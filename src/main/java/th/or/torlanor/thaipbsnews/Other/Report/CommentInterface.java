/*
 * Pairs the comment screen with its presenter: the presenter starts the feedback and profile
 * calls, and the view model receives success, error or profile results.
 */
package th.or.torlanor.thaipbsnews.Other.Report;

import android.net.Uri;

import th.or.torlanor.thaipbsnews.Model.Other.ResultGetProfile;

public class CommentInterface {

	public interface ViewModel {
		void onCommentSuccess();

		void onSendCommentError(String messageError);

		void onSetupProfile(ResultGetProfile.Result result);
	}

	public interface Presenter {
		void callSendFeedback(String name, String subject, String detail, Uri imagePath, String reporterEmail);

		void callServiceGetProfile(String token);
	}
}
