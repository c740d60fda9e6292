/*
 * Gate in front of the rating dialog: an item already rated gets a notice, a signed-in user gets
 * the rating dialog, and anyone else is offered the login screen. Sign-in is judged only by a
 * non-empty stored token and username. This class never sends a rating itself; the ids, rating
 * type and callback go to RatingDialog.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import th.or.torlanor.thaipbsnews.Dialog.RatingDialog;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class RatingHelper {

    public static final String TYPE_NEW_CLIP = "new_clip";
    public static final String TYPE_TPBS_PLAY = "tpbs_play";
    public static final String TYPE_PROGRAM = "program";
    public static final String TYPE_MY_TPBS = "myTpbs";

    /**
     * rating_status true means the item is already rated, and only a notice is shown. The ids,
     * rating_type and ratingListener are handed to RatingDialog unchanged; request_type -1 sends
     * none.
     */
    public static void showRatingDialog(Context context, boolean rating_status, int request_type, int program_id,
                                        int id, String rating_type, RatingCallback ratingListener) {
        // The already-rated check comes first, so a rated item never reaches the login check.
        if (!rating_status) {
            String token = UtilSharedPreference.getStringSharedPreference(context, "token");
            String username = UtilSharedPreference.getStringSharedPreference(context, "username");

            // Both stored values must be non-empty; missing keys read back as empty strings.
            if (token.length() > 0 && username.length() > 0) {
                RatingDialog ratingDialog = new RatingDialog(context, id, request_type,
                        program_id, rating_type, ratingListener);
                // The callback goes to the dialog, and this class never calls onRatingChanged
                // itself.
                ratingDialog.show();
            } else {
                AlertDialog.Builder window = new AlertDialog.Builder(context);
                window.setMessage(R.string.please_login);
                window.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                window.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // Starts the login screen with LoginActivity.FORMMAIN as its action extra,
                        // the same way the bookmark flow does.
                        intent.putExtra("action", LoginActivity.FORMMAIN);
                        context.startActivity(intent);
                    }
                });
                window.show();
            }
        } else {
            AlertDialog.Builder window = new AlertDialog.Builder(context);
            window.setMessage(R.string.msg_already_rated_video);
            // The notice has only a close button and changes nothing.
            window.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            window.show();
        }
    }

    /**
     * Implemented by callers and passed unchanged to RatingDialog along with the item ids.
     */
    public interface RatingCallback {
        void onRatingChanged(boolean rating_status, float rating_score);
    }
}
