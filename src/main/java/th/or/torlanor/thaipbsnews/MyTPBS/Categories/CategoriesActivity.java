/*
 * Lists the videos of one category, taken from the intent extras "id" and "title", and loads more
 * pages as the user scrolls. CategoriesPresenter fetches each page and hands it to showVideos,
 * which appends it to a list shared with the adapter. Reaching the bottom requests the next page,
 * keyed by the last video's id and oldest time. The loadingStopped flag blocks repeat requests.
 * Opening a video starts ContentVideoActivity with request code 903, and the bookmark state it
 * returns is copied back onto matching items.
 */
package th.or.torlanor.thaipbsnews.MyTPBS.Categories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import categories.CategoriesView;
import categories.CategoriesPresenter;

import app.videohome.VideoHomeAdapter;

import listener.ItemActionListener;

import util.BookmarkHelper;

import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;
import th.or.torlanor.thaipbsnews.MyTPBS.Content.ContentVideoActivity;
import th.or.torlanor.thaipbsnews.R;

public class CategoriesActivity extends Activity implements CategoriesView, ItemActionListener {
    private CategoriesPresenter presenter;
    private TextView titleView;
    private ImageView backImage;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private View loadingView;

    private String title;
    private int categoryId;
    /**
     * True while a page request is in flight or after a null page ends paging. Only a non-null
     * page in showVideos sets it back to false.
     */
    private boolean loadingStopped = false;
    /**
     * Null until the first page arrives; the same list instance backs the adapter, so pages are
     * appended in place.
     */
    private ArrayList<VideoHomeObject> videos;

    public void initViews() {
        loadingView = findViewById(R.id.proLoading);
        backImage = findViewById(R.id.imvBack);
        titleView = findViewById(R.id.txvTitle);
        scrollView = findViewById(R.id.nestedScrollView);
        recyclerView = findViewById(R.id.recListContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListeners() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page after the last video once the bottom is reached
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !loadingStopped) {
                    // The check above fires only at the exact bottom: with content 3000px tall in
                    // a 1000px viewport, at scrollY 2000.
                    loadingView.setVisibility(View.VISIBLE);
                    loadingStopped = true;
                    // index is -1 for an empty list and 0 for one video. Neither requests a page,
                    // so loadingStopped stays true.
                    int index = videos.size() - 1;
                    if (index > 0) {
                        presenter.loadVideos(categoryId, String.valueOf(videos.get(index).getId()),
                                videos.get(index).getOldestTime());
                    }
                }
            }
        });
    }

    @Override
    public void showVideos(ArrayList<VideoHomeObject> newVideos) {
        loadingView.setVisibility(View.GONE);
        if (newVideos != null) {
            if (videos == null || recyclerView.getAdapter() == null) {
                videos = new ArrayList<>();
                recyclerView.setAdapter(new VideoHomeAdapter(this, videos, this));
            }
            videos.addAll(newVideos);
            recyclerView.getAdapter().notifyDataSetChanged();
            loadingStopped = false;
        } else {
            loadingStopped = true;
        }
        titleView.setText(title);
    }

    /**
     * index is an adapter position into videos. Request code 903 is matched in onActivityResult to
     * pick up bookmark changes made on the detail screen.
     */
    @Override
    public void onItemClick(int index) {
        Intent intentVideo = new Intent(CategoriesActivity.this, ContentVideoActivity.class);
        intentVideo.putExtra("title", title);
        intentVideo.putExtra("category_id", categoryId);
        intentVideo.putExtra("id", videos.get(index).getId());
        startActivityForResult(intentVideo, 903);
    }

    @Override
    public void onBookmarkClick(final int position) {
        BookmarkHelper.toggleBookmark(this, videos.get(position).getId(), "myTpbs", "1", videos.get(position).isBookmark_available(), videos.get(position).getBookmark_id(),
                new BookmarkHelper.BookmarkCallback() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(CategoriesActivity.this, R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int bookmarkId, boolean isAvailable) {
                        videos.get(position).setBookmark_id(bookmarkId);
                        videos.get(position).setBookmark_available(isAvailable);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 903 && data != null) {
            // Missing extras give -1, so an absent id is skipped by the check below, as is an id
            // of 0. Every video with a matching id is updated, not just the first.
            int itemId = data.getIntExtra("tpbs_id", -1);
            int bookmarkId = data.getIntExtra("bookmark_id", -1);
            boolean isBookmarkAvailable = data.getBooleanExtra("bookmark_available", false);
            if (itemId != -1 && itemId != 0 && videos != null) {
                for (int i = 0; i < videos.size(); i++) {
                    if (videos.get(i).getId() == itemId) {
                        videos.get(i).setBookmark_available(isBookmarkAvailable);
                        videos.get(i).setBookmark_id(bookmarkId);
                    }
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        initViews();
        setListeners();
        presenter = new CategoriesPresenter(this, this);
        categoryId = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        if (categoryId != 0) {
            presenter.loadVideos(categoryId, " ", " ");
        }
        if (title != null) {
            titleView.setText(title);
        }
    }
}
