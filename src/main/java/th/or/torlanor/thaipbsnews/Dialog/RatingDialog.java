/*
 * Shows a star bar from dialog_rating and, on Send, posts the chosen stars for one item with the
 * stored sign-in token. The constructor's arguments are captured and passed to send on each tap,
 * and the bar is read only then. On a header code of "200", the callback receives the item's
 * rating status and count as the server returns them, and the dialog closes. Otherwise it stays
 * open and shows a toast, so the reader can try again.
 */
package th.or.torlanor.thaipbsnews.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.Toast;

import app.api.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.Programs.RatingModel;
import th.or.torlanor.thaipbsnews.R;
import util.Prefs;
import util.RatingHelper;

/**
 * Stars for a content item; Send posts them to other/addRating with the signed-in user's token
 * and reports the item's new status and score.
 */
public class RatingDialog extends Dialog {

    /**
     * Read only when Send is tapped, so the request carries the reader's last choice.
     */
    private final RatingBar ratingBar;

    /**
     * request_type -1 sends no request_type field.
     */
    public RatingDialog(Context context, final int id, final int request_type, final int program_id,
                        final String rating_type, final RatingHelper.RatingCallback ratingCallback) {
        super(context);
        // Must come before setContentView, since no window feature can be requested after content
        // is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(id, request_type, program_id, rating_type, ratingCallback);
            }
        });
    }

    private void send(int id, int request_type, int program_id, String rating_type,
                      final RatingHelper.RatingCallback ratingCallback) {
        final Context context = getContext();
        RetrofitService service = RetrofitClient.createRetrofit(context).create(RetrofitService.class);
        // The token saved under "token" is what identifies the rater in the request.
        String token = Prefs.getString(context, "token");
        // The cast drops the fraction: 3.5 stars sends 3, and 0.5 sends 0.
        int point = (int) ratingBar.getRating();
        Call<RatingModel> call;
        // -1 picks the overload without request_type, so that field is left out of the request
        // rather than sent as -1.
        if (request_type == -1) {
            call = service.sentRating(token, id, program_id, point, rating_type);
        } else {
            call = service.sentRating(token, id, request_type, program_id, point, rating_type);
        }
        call.enqueue(new Callback<RatingModel>() {
            @Override
            public void onResponse(Call<RatingModel> call, Response<RatingModel> response) {
                // Success needs an HTTP 2xx status and a header code of "200", case ignored;
                // anything else keeps the dialog open.
                if (response.isSuccessful() && response.body().getHeader().getCode().equalsIgnoreCase("200")) {
                    // Passes the server's status and count rather than the stars just sent, so the
                    // caller shows the item's totals after this rating.
                    ratingCallback.onRatingChanged(response.body().getBody().getResult().isRating_status(),
                            response.body().getBody().getResult().getRating_count());
                    dismiss();
                } else {
                    // Shows the server's message when getErrorMessage finds one, otherwise the
                    // generic retry text.
                    String message = RetrofitClient.getErrorMessage(context, response.body(), response.errorBody());
                    Toast.makeText(context, message != null ? message : context.getString(R.string.please_try_again),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RatingModel> call, Throwable t) {
                // No readable answer came back; the dialog stays open with the chosen stars for
                // another try.
                Toast.makeText(context, R.string.cannot_connect_server, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
