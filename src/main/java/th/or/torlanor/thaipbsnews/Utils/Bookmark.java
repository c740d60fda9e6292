/*
 * Adds or removes a bookmark for the signed-in user through the web service and reports the
 * outcome by callback. BookmarkChangeStatus is the entry point: it checks that a token and
 * username are stored, then picks delete when the item is already bookmarked and add otherwise.
 * With no login it offers to open the login screen instead. Both requests run asynchronously
 * through Retrofit. Every failure path, whether a transport error, a non-2xx status or a header
 * code other than "200", ends in onError with a null message.
 */
package th.or.torlanor.thaipbsnews.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Login.LoginActivity;
import th.or.torlanor.thaipbsnews.Model.BookmarkDeleteModel;
import th.or.torlanor.thaipbsnews.Model.BookmarkModel;
import th.or.torlanor.thaipbsnews.R;

public class Bookmark {

    public static void BookmarkChangeStatus(Context context, int id, String contentType, String requestType,
                                            boolean bookmark_available, int bookmarkID, BookmarkListener bookmarkListener) {
        String token = UtilSharedPreference.getStringSharedPreference(context, "token");
        String usernme = UtilSharedPreference.getStringSharedPreference(context, "username");

        // The preference getter returns an empty string for a missing key, so length zero means
        // not signed in; both values must be present.
        if (token.length() > 0 && usernme.length() > 0) {
            // bookmark_available picks the direction: true deletes by bookmarkID, false adds by
            // the content id, contentType and requestType.
            if (bookmark_available) {
                deleteBookmark(context, bookmarkID, bookmarkListener);
            } else {
                addBookmark(context, id, contentType, requestType, bookmarkListener);
            }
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
                    // Tells LoginActivity which flow started it, using its FORMMAIN constant.
                    intent.putExtra("action", LoginActivity.FORMMAIN);
                    context.startActivity(intent);
                }
            });
            window.show();
        }
    }

    public static void deleteBookmark(Context context, int bookmarkID, BookmarkListener bookmarkListener) {
        RetrofitService getDataService = RetrofitClient.getRetrofit(context).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(context, "token");
        // The service version string and the stored token are sent with each request; the token is
        // read again here rather than passed in by the caller.
        Call<BookmarkDeleteModel> call = getDataService.getDeleteBookmark(context.getString(R.string.version_service),
                token, bookmarkID);
        call.enqueue(new Callback<BookmarkDeleteModel>() {
            @Override
            public void onResponse(Call<BookmarkDeleteModel> call, Response<BookmarkDeleteModel> response) {
                if (response.isSuccessful()) {
                    BookmarkDeleteModel tokenModel = response.body();
                    // An HTTP success is not enough on its own: the body's header code must also
                    // be "200", compared without case.
                    if (tokenModel.getHeader().getCode().equalsIgnoreCase("200")) {
                        // After removal there is no bookmark id left, so -1 is reported together
                        // with bookmark_available false.
                        bookmarkListener.setBookmarkUpdate(-1, false);
                    } else {
                        bookmarkListener.onError(null);
                    }
                } else {
                    bookmarkListener.onError(null);
                }
            }

            @Override
            public void onFailure(Call<BookmarkDeleteModel> call, Throwable t) {
                bookmarkListener.onError(null);
            }
        });
    }

    public static void addBookmark(Context context, int id, String contentType, String requestType,
                                   BookmarkListener bookmarkListener) {
        RetrofitService getDataService = RetrofitClient.getRetrofit(context).create(RetrofitService.class);
        String token = UtilSharedPreference.getStringSharedPreference(context, "token");
        Call<BookmarkModel> call = getDataService.getAddBookmark(context.getString(R.string.version_service),
                token, id, contentType, requestType);
        call.enqueue(new Callback<BookmarkModel>() {
            @Override
            public void onResponse(Call<BookmarkModel> call, Response<BookmarkModel> response) {
                if (response.isSuccessful()) {
                    BookmarkModel tokenModel = response.body();
                    if (tokenModel.getHeader().getCode().equalsIgnoreCase("200")) {
                        // The new bookmark id and availability come from the server result, so the
                        // caller should keep this id for a later delete.
                        bookmarkListener.setBookmarkUpdate(tokenModel.getBody().getResult().getBookmark_id(),
                                tokenModel.getBody().getResult().isBookmark_available());
                    } else {
                        bookmarkListener.onError(null);
                    }
                } else {
                    bookmarkListener.onError(null);
                }
            }

            @Override
            public void onFailure(Call<BookmarkModel> call, Throwable t) {
                bookmarkListener.onError(null);
            }
        });
    }

    /**
     * Callbacks arrive through Retrofit's enqueue, which on Android delivers them on the main
     * thread, so implementations may update views directly.
     */
    public interface BookmarkListener {
        void setBookmarkUpdate(int bookmarkID, boolean bookmark_available);

        void onError(String message);
    }
}
