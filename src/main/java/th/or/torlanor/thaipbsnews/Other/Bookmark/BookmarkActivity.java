/*
 * Shows the user's bookmarks grouped by date in an expandable list, and lets the user open one,
 * delete one or delete all. onCreate wires the views and asks BookmarkApi to load. BookmarkApi
 * answers through onLoaded, onDeleted, onAllDeleted or onError, and each of these hides the
 * progress layout. The adapter receives this activity as its BookmarkItemListener, so taps on a
 * row or on its delete control come back through onBookmarkClick and onBookmarkDelete.
 * bookmarkDates is the one list shared with the adapter, so every callback edits it in place and
 * then notifies the adapter.
 */
package th.or.torlanor.thaipbsnews.Other.Bookmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bookmark.BookmarkApi;
import app.bookmark.BookmarkCallback;
import bookmarklist.BookmarkExpandableAdapter;
import bookmarklist.BookmarkItemListener;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel.DataBookmark;
import th.or.torlanor.thaipbsnews.Model.BookmarkListModel.DataDate;
import th.or.torlanor.thaipbsnews.MyTPBS.Content.ContentVideoActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.ClipContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.GalleryContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.HotIssueContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsPlayContentActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent.InfoContentActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;

public class BookmarkActivity extends Activity implements BookmarkCallback, BookmarkItemListener {
    private TextView emptyText;
    private ImageView backButton;
    private LinearLayout progressLayout;
    private ExpandableListView expandableList;

    private BookmarkExpandableAdapter bookmarkAdapter;
    /**
     * This is the same list instance the adapter was built with. It is taken over on the first
     * load; after that it is cleared and refilled so the adapter keeps seeing it.
     */
    private ArrayList<DataDate> bookmarkDates;
    /**
     * Created in onCreate before any click can reach it; loads and deletes report back through
     * this activity's callback methods.
     */
    private BookmarkApi bookmarkPresenter;

    private TextView deleteAllButton;

    private void initViews() {
        emptyText = (TextView) findViewById(R.id.txvNotfounddata);
        backButton = (ImageView) findViewById(R.id.imvBack);
        deleteAllButton = (TextView) findViewById(R.id.txvDeleteAll);
        progressLayout = (LinearLayout) findViewById(R.id.llyProgress);
        expandableList = (ExpandableListView) findViewById(R.id.recHistory);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BookmarkActivity.this);
                builder.setMessage(R.string.confirm_delete_all);
                // Confirm sits in the negative button slot and cancel in the neutral one.
                // Confirming shows the progress layout until onAllDeleted or onError hides it.
                builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        progressLayout.setVisibility(View.VISIBLE);
                        bookmarkPresenter.deleteAllBookmarks();
                        dialogInterface.dismiss();
                    }
                });
                builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list when the opened item is no longer bookmarked
        // An activity that finishes without setting a result delivers null data.
        if (requestCode == 909 && data != null) {
            // The default of true means a missing extra counts as still bookmarked, so only an
            // explicit false triggers a reload.
            if (!data.getBooleanExtra("bookmark_available", true)) {
                progressLayout.setVisibility(View.VISIBLE);
                bookmarkPresenter.loadBookmarks();
            }
        }
    }

    @Override
    public void onError(String message) {
        progressLayout.setVisibility(View.GONE);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BookmarkActivity.this);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Closing the dialog finishes the activity, so any failure, from loading or from
                // deleting, leaves the screen.
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onLoaded(ArrayList<DataDate> dataDates) {
        progressLayout.setVisibility(View.GONE);
        // On the first load the received list becomes the shared list; later loads copy into the
        // existing instance so the adapter's reference stays valid. For example, a reload
        // returning two date groups clears the old groups and adds those two.
        if (bookmarkDates == null) {
            bookmarkDates = dataDates;
        } else {
            bookmarkDates.clear();
            bookmarkDates.addAll(dataDates);
        }

        // An empty result shows the not-found text and hides delete-all, since there is nothing to
        // delete.
        if (bookmarkDates.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            deleteAllButton.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            deleteAllButton.setVisibility(View.VISIBLE);
        }

        // The adapter is built once, with this activity as its item listener; later loads only
        // notify it.
        if (bookmarkAdapter == null) {
            bookmarkAdapter = new BookmarkExpandableAdapter(BookmarkActivity.this, bookmarkDates, this);
            expandableList.setAdapter(bookmarkAdapter);
        } else {
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleted(int id) {
        progressLayout.setVisibility(View.GONE);
        // Searches each date group's entries for the deleted id, removes only the first match,
        // then returns. If that leaves the group empty, the group itself is removed too. With
        // groups A holding ids 1 and 2 and B holding id 3, deleting 3 removes B and leaves one
        // group. An id that is not found changes nothing beyond hiding the progress layout.
        for (int i = 0; i < bookmarkDates.size(); i++) {
            for (int j = 0; j < bookmarkDates.get(i).getData().size(); j++) {
                if (bookmarkDates.get(i).getData().get(j).getId() == id) {
                    bookmarkDates.get(i).getData().remove(j);
                    if (bookmarkDates.get(i).getData().size() == 0) {
                        bookmarkDates.remove(i);
                    }
                    bookmarkAdapter.notifyDataSetChanged();
                    if (bookmarkDates.size() == 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        deleteAllButton.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onAllDeleted() {
        progressLayout.setVisibility(View.GONE);
        // Clears the shared list in place rather than reassigning it, so the adapter shows an
        // empty list.
        bookmarkDates.clear();
        bookmarkAdapter.notifyDataSetChanged();
        emptyText.setVisibility(View.VISIBLE);
        deleteAllButton.setVisibility(View.GONE);
    }

    @Override
    public void onBookmarkClick(DataBookmark dataBookmark) {
        Intent intent;
        // The bookmark type, matched without regard to case, picks the content screen and the
        // extras it reads. Ids go as strings for new_clip and tpbs_play, and as the getter's own
        // type elsewhere. An unrecognised type returns without opening anything.
        if (dataBookmark.getType().equalsIgnoreCase("news")) {
            intent = new Intent(BookmarkActivity.this, NewsContentActivity.class);
            intent.putExtra("id", dataBookmark.getData().getId());
        } else if (dataBookmark.getType().equalsIgnoreCase("program")) {
            intent = new Intent(BookmarkActivity.this, ContentProgramVideoActivity.class);
            intent.putExtra("request_type", dataBookmark.getRequestType());
            intent.putExtra("id", dataBookmark.getData().getId());
            intent.putExtra("category_id", dataBookmark.getData().getCategoryId());
        } else if (dataBookmark.getType().equalsIgnoreCase("prActivityNews")) {
            intent = new Intent(BookmarkActivity.this, InfoContentActivity.class);
            intent.putExtra("id", dataBookmark.getData().getId());
        } else if (dataBookmark.getType().equalsIgnoreCase("hot_issue")) {
            intent = new Intent(BookmarkActivity.this, HotIssueContentActivity.class);
            intent.putExtra("id", dataBookmark.getData().getId());
        } else if (dataBookmark.getType().equalsIgnoreCase("myTpbs")) {
            intent = new Intent(BookmarkActivity.this, ContentVideoActivity.class);
            intent.putExtra("title", dataBookmark.getData().getTitle());
            intent.putExtra("category_id", dataBookmark.getData().getMyTpbs_category_id());
            intent.putExtra("id", dataBookmark.getData().getId());
        } else if (dataBookmark.getType().equalsIgnoreCase("new_clip")) {
            intent = new Intent(BookmarkActivity.this, ClipContentActivity.class);
            intent.putExtra("title", dataBookmark.getData().getTitle());
            intent.putExtra("id", String.valueOf(dataBookmark.getData().getId()));
            intent.putExtra("oldest_time", dataBookmark.getData().getOldestTime());
        } else if (dataBookmark.getType().equalsIgnoreCase("gallery")) {
            intent = new Intent(this, GalleryContentActivity.class);
            intent.putExtra("title", dataBookmark.getData().getTitle());
            intent.putExtra("date", dataBookmark.getData().getPublishTime());
            intent.putExtra("id", dataBookmark.getData().getId());
        } else if (dataBookmark.getType().equalsIgnoreCase("tpbs_play")) {
            intent = new Intent(this, NewsPlayContentActivity.class);
            intent.putExtra("id", String.valueOf(dataBookmark.getData().getId()));
        } else {
            return;
        }
        // Request code 909 is what onActivityResult checks when deciding whether to reload.
        startActivityForResult(intent, 909);
    }

    @Override
    public void onBookmarkDelete(DataBookmark dataBookmark) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(BookmarkActivity.this);
        builder.setMessage(R.string.confirm_delete_1item);
        builder.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                progressLayout.setVisibility(View.VISIBLE);
                // Deletes by the bookmark's own id, which onDeleted matches against list entries,
                // not by the content id used when opening an item.
                bookmarkPresenter.deleteBookmark(dataBookmark.getId());
                dialogInterface.dismiss();
            }
        });
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        // initViews must run first because setListeners and every callback use the fields it
        // fills.
        initViews();
        setListeners();

        bookmarkPresenter = new BookmarkApi(BookmarkActivity.this, BookmarkActivity.this);
        progressLayout.setVisibility(View.VISIBLE);
        bookmarkPresenter.loadBookmarks();
    }
}
