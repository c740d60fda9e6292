/*
 * Shows the history screen: bookmark records grouped by date in an expandable list. The presenter
 * loads, deletes one item or clears all, and reports back through the HistoryView callbacks, while
 * this class, as BookmarkItemListener, gets taps on an item or its delete control from the
 * adapter. dateList is the same list object handed to the adapter, so the callbacks edit it in
 * place and call notifyDataSetChanged instead of building a new adapter. The "not found" text and
 * the "delete all" action are always shown one at a time, never together.
 */
package th.or.torlanor.thaipbsnews.Other.History;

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

import java.util.ArrayList;

import bookmarklist.BookmarkExpandableAdapter;
import bookmarklist.BookmarkItemListener;

import k7.HistoryPresenter;
import k7.HistoryPresenterImpl;
import k7.HistoryView;

import th.or.torlanor.thaipbsnews.Model.BookmarkListModel;
import th.or.torlanor.thaipbsnews.MyTPBS.Content.ContentVideoActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.ClipContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.GalleryContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.HotIssueContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsPlayContentActivity;
import th.or.torlanor.thaipbsnews.Other.InfoNews.InfoContent.InfoContentActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;

public class HistoryActivity extends Activity implements HistoryView, BookmarkItemListener {

    private HistoryPresenter presenter;
    private BookmarkExpandableAdapter adapter;

    private ImageView backButton;
    private TextView titleText,notFoundText,deleteAllText;
    private LinearLayout progressLayout;
    /**
     * Null until onBookmarksLoaded runs. After that it is shared with the adapter, so groups
     * removed from it disappear from the view once the adapter is notified.
     */
    private ArrayList<BookmarkListModel.DataDate> dateList;
    private ExpandableListView historyList;

    private void initViews(){
        titleText = findViewById(R.id.txvTitle);
        notFoundText = findViewById(R.id.txvNotfounddata);
        backButton = findViewById(R.id.imvBack);
        deleteAllText = findViewById(R.id.txvDeleteAll);
        progressLayout = findViewById(R.id.llyProgress);
        historyList = findViewById(R.id.recHistory);
        titleText.setText(R.string.history);
    }

    private void setListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        deleteAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm action sits in the negative button slot and cancel in the neutral
                // slot. Only confirm asks the presenter to clear everything, and the outcome
                // arrives in onBookmarksCleared.
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
                builder.setMessage(R.string.confirm_delete_all);
                builder.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.clearAllBookmarks();
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton(R.string.cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void showError(String text) {
        // Closing the error dialog also finishes the activity, so a failed request ends the
        // history screen instead of leaving a partial list on view.
        progressLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(text);
        builder.setNeutralButton(R.string.close,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onBookmarksCleared() {
        // Clears the shared list in place so the existing adapter sees zero groups after the
        // notify, then switches to the empty state.
        progressLayout.setVisibility(View.GONE);
        dateList.clear();
        adapter.notifyDataSetChanged();
        notFoundText.setVisibility(View.VISIBLE);
        deleteAllText.setVisibility(View.GONE);
    }

    @Override
    public void onBookmarkDeleted(int bookmarkId) {
        progressLayout.setVisibility(View.GONE);
        // Finds the first bookmark with this id across all date groups, removes it, and drops its
        // group if that leaves the group empty. The return stops both loops right away, which
        // matters because removing a group shifts the indices being walked. For groups [[id 5],
        // [id 6, id 7]] and id 5, group 0 becomes empty and is removed, leaving one group, so the
        // empty state is not shown. If no id matches, only the progress overlay is hidden.
        for (int i = 0; i < dateList.size(); i++){
            for (int j = 0; j < dateList.get(i).getData().size(); j++){
                if(dateList.get(i).getData().get(j).getId() == bookmarkId){
                    dateList.get(i).getData().remove(j);
                    if(dateList.get(i).getData().size() == 0) {
                        dateList.remove(i);
                    }
                    adapter.notifyDataSetChanged();
                    if(dateList.size() == 0){
                        notFoundText.setVisibility(View.VISIBLE);
                        deleteAllText.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onBookmarkClick(BookmarkListModel.DataBookmark bookmark) {
        // Picks the screen from the bookmark type, compared without regard to case. A type that
        // matches none of the eight branches leaves intent null, and nothing is started. Each
        // branch copies only the extras listed for its screen.
        Intent intent = null;
        if(bookmark.getType().equalsIgnoreCase("news")){
            intent = new Intent(HistoryActivity.this,NewsContentActivity.class);
            intent.putExtra("id",bookmark.getData().getId());
        }else if (bookmark.getType().equalsIgnoreCase("program")){
            intent = new Intent(HistoryActivity.this,ContentProgramVideoActivity.class);
            intent.putExtra("request_type",bookmark.getRequestType());
            intent.putExtra("id",bookmark.getData().getId());
            intent.putExtra("category_id",bookmark.getData().getCategoryId());
        }else if (bookmark.getType().equalsIgnoreCase("prActivityNews")){
            intent = new Intent(HistoryActivity.this,InfoContentActivity.class);
            intent.putExtra("id",bookmark.getData().getId());
        }else if (bookmark.getType().equalsIgnoreCase("hot_issue")){
            intent = new Intent(HistoryActivity.this,HotIssueContentActivity.class);
            intent.putExtra("id",bookmark.getData().getId());
        }else if (bookmark.getType().equalsIgnoreCase("myTpbs")){
            intent = new Intent(HistoryActivity.this, ContentVideoActivity.class);
            intent.putExtra("title",bookmark.getData().getTitle());
            intent.putExtra("category_id",bookmark.getData().getMyTpbs_category_id());
            intent.putExtra("id",bookmark.getData().getId());
        }else if (bookmark.getType().equalsIgnoreCase("new_clip")){
            intent = new Intent(this,ClipContentActivity.class);
            intent.putExtra("title",bookmark.getData().getTitle());
            // For "new_clip" and "tpbs_play" the id is put as a String, whereas the other branches
            // put the value from getId() directly.
            intent.putExtra("id",String.valueOf(bookmark.getData().getId()));
            intent.putExtra("oldest_time",bookmark.getData().getOldestTime());
        }else if (bookmark.getType().equalsIgnoreCase("gallery")){
            intent = new Intent(this,GalleryContentActivity.class);
            intent.putExtra("title",bookmark.getData().getTitle());
            intent.putExtra("date",bookmark.getData().getPublishTime());
            intent.putExtra("id",bookmark.getData().getId());
        }else if (bookmark.getType().equalsIgnoreCase("tpbs_play")){
            intent = new Intent(this,NewsPlayContentActivity.class);
            intent.putExtra("id",String.valueOf(bookmark.getData().getId()));
        }
        if(intent != null) startActivity(intent);
    }

    @Override
    public void onBookmarksLoaded(ArrayList<BookmarkListModel.DataDate> bookmarks) {
        // Keeps the reference, not a copy, so later in-place edits to dateList are what the
        // adapter displays; a fresh adapter is built on every load.
        progressLayout.setVisibility(View.GONE);
        this.dateList = bookmarks;
        if(bookmarks.size() == 0) {
            notFoundText.setVisibility(View.VISIBLE);
            deleteAllText.setVisibility(View.GONE);
        }else{
            notFoundText.setVisibility(View.GONE);
            deleteAllText.setVisibility(View.VISIBLE);
        }
        adapter = new BookmarkExpandableAdapter(this, this.dateList,this);
        historyList.setAdapter(adapter);
    }

    @Override
    public void onBookmarkDelete(final BookmarkListModel.DataBookmark bookmark) {
        // Confirmation comes first, and the overlay appears only once the user confirms; the next
        // result callback hides it again. Confirm again occupies the negative button slot.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.confirm_delete_1item);
        builder.setNegativeButton(R.string.confirm,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressLayout.setVisibility(View.VISIBLE);
                presenter.deleteBookmark(bookmark.getId());
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(R.string.cancel,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        initViews();
        setListeners();
        presenter = new HistoryPresenterImpl(this,this);
        // The overlay is made visible before loadBookmarks so it covers the list until the first
        // callback arrives.
        progressLayout.setVisibility(View.VISIBLE);
        presenter.loadBookmarks();
    }

}
