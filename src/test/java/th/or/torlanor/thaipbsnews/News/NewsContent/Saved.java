package th.or.torlanor.thaipbsnews.News.NewsContent;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.api.RetrofitClient;
import th.or.torlanor.thaipbsnews.Connection.RetrofitService;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import util.Prefs;

/** The signed-in user's bookmarks and history as the backend keeps them, through the app's own calls. */
final class Saved {
    private Saved() {
    }

    private static RetrofitService service(Context c) {
        // Goes through the app's own Retrofit client, so these calls reach the backend the screens
        // use.
        return RetrofitClient.getRetrofit(c).create(RetrofitService.class);
    }

    /** Entries newest first as "type id title" ("news 3 Leaders meet at the regional summit"). */
    static List<String> bookmarks(Context c) throws IOException {
        // execute() is synchronous; the token is the one SignIn.as left in Prefs.
        return entries(service(c).getBookmarks("1", Prefs.getString(c, "token")).execute().body());
    }

    static List<String> history(Context c) throws IOException {
        return entries(service(c).getHistory("1", Prefs.getString(c, "token")).execute().body());
    }

    /** Starts from no bookmarks. */
    static void clearBookmarks(Context c) throws IOException {
        // Only the call matters; its answer is not read.
        service(c).getDeleteBookmark("1", Prefs.getString(c, "token")).execute();
    }

    /**
     * Flattens the per-day groups, keeping the order in which the backend sends days and entries.
     */
    private static List<String> entries(BookmarkListModel m) {
        List<String> out = new ArrayList<>();
        for (BookmarkListModel.DataDate day : m.getBody().getResult().getData()) {
            for (BookmarkListModel.DataBookmark e : day.getData()) out.add(e.getType() + " " + e.getData().getId() + " " + e.getData().getTitle());
        }
        return out;
    }
}
