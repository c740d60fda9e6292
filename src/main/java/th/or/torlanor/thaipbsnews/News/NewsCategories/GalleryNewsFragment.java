/*
 * Shows a list of gallery news items in a swipe-to-refresh RecyclerView, and opens a gallery
 * screen or changes a bookmark when an item is tapped. onCreateView builds a GalleryNewsPresenter
 * with this fragment as its view, shows a progress dialog and asks for the list. The presenter
 * later calls setupNews, which dismisses the dialog and then either attaches a NewsListAdapter
 * over the returned list or shows the not-found text. mResult is the same list the adapter
 * displays, so bookmark callbacks update it by position and then redraw the adapter. showListImage
 * opens a photo preview dialog when gallery detail arrives.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGallery;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.News.Adapter.NewsListAdapter;
import th.or.torlanor.thaipbsnews.News.NewsContent.GalleryContentActivity;
import th.or.torlanor.thaipbsnews.News.OnClickNewsListener;
import th.or.torlanor.thaipbsnews.News.PhotoListWithPreviewDialog;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.BaseFragment.BaseFragment;
import th.or.torlanor.thaipbsnews.Utils.Bookmark;

public class GalleryNewsFragment extends BaseFragment implements GalleryNewsInterface.ViewModel, OnClickNewsListener {

    private View mView;
    private int mCategory;
    private RecyclerView recNews;
    private TextView txvNotfounddata;
    private SwipeRefreshLayout swipeLayout;
    private GalleryNewsInterface.Presenter mPresenter;
    /**
     * This is the same list object given to the adapter. It stays null until the first non-null
     * result reaches setupNews.
     */
    private ArrayList<NewsObject> mResult;
    /**
     * A new dialog is created for each load, and setupNews dismisses whichever one this field
     * holds at that moment.
     */
    private ProgressDialog mProgressBar;

    /**
     * Stores the category in the arguments bundle under "category". onCreateView reads it back
     * from there, with 1 as the default.
     */
    public static Fragment getInstance(int category) {
        Fragment mFragment = new GalleryNewsFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_categories, container, false);
        initView();
        onClickListener();
        // Read before the request so the presenter gets the category passed to getInstance. A
        // missing key yields 1.
        mCategory = getArguments().getInt("category", 1);
        mPresenter = new GalleryNewsPresenter(getActivity(), GalleryNewsFragment.this);
        // The dialog is shown before the request. The presenter calls setupNews on success and on
        // failure alike, and setupNews dismisses the dialog.
        mProgressBar = new ProgressDialog(getFragmentActivity(), R.style.progressStyle);
        mProgressBar.show();
        mPresenter.callServiceGetNewsGallery(mCategory);
        return mView;
    }

    private void onClickListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the progress dialog serves as the loading
                // indicator until setupNews runs.
                swipeLayout.setRefreshing(false);
                // A fresh dialog is shown and the list is requested again for the same category.
                // The current rows stay until setupNews installs a new adapter.
                mProgressBar = new ProgressDialog(getFragmentActivity(), R.style.progressStyle);
                mProgressBar.show();
                mPresenter.callServiceGetNewsGallery(mCategory);
            }
        });
    }

    private void initView() {
        swipeLayout = mView.findViewById(R.id.swipeLayout);
        recNews = mView.findViewById(R.id.recNews);
        // txvNotfounddate is the layout id as it stands. The view is made visible when no list
        // could be loaded.
        txvNotfounddata = mView.findViewById(R.id.txvNotfounddate);
    }

    @Override
    public void onClickNewsListener(NewsObject mResult) {
        Intent mIntent = new Intent(getActivity(), GalleryContentActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("title", mResult.getTitle());
        mIntent.putExtra("date", mResult.getPublish_time());
        mIntent.putExtra("id", mResult.getId());
        startActivity(mIntent);
    }

    @Override
    public void onClickBookmarkNews(int position, String create_date) {
        // The position indexes mResult, which is the adapter's own list, so it matches the tapped
        // row. The type "gallery" is passed together with the item's current bookmark flag and
        // bookmark id.
        Bookmark.BookmarkChangeStatus(this.getContext(), mResult.get(position).getId(), "gallery", "",
                mResult.get(position).isBookmark_available(),
                mResult.get(position).getBookmark_id(), new Bookmark.BookmarkListener() {
            @Override
            public void setBookmarkUpdate(int id, boolean mBookmark) {
                // Writes the returned state back into the shared list, then redraws every row so
                // the item shows it.
                mResult.get(position).setBookmark_available(mBookmark);
                mResult.get(position).setBookmark_id(id);
                recNews.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // The item is left unchanged on failure; only a short toast appears.
                Toast.makeText(getContext(), R.string.cannot_bookmark,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setupNews(ResultGetGallery mResultGetNews) {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        // A null argument means the request failed or its header code was not "200". A body whose
        // result list is null is handled the same way.
        if (mResultGetNews != null && mResultGetNews.getBody().getResult() != null) {
            txvNotfounddata.setVisibility(View.GONE);
            // A new adapter is built on every successful load, so a refresh replaces the whole
            // list instead of appending to it.
            mResult = mResultGetNews.getBody().getResult();
            NewsListAdapter mAdapter = new NewsListAdapter(getActivity(), mResult, "main", this);
            recNews.setLayoutManager(new LinearLayoutManager(getActivity()));
            recNews.setAdapter(mAdapter);
        } else {
            // Any earlier adapter is left attached, so earlier rows can remain under the not-found
            // text.
            txvNotfounddata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListImage(ResultGetGalleryDetail mResult) {
        // Each level is checked for null, so a failed detail load (the presenter passes null)
        // shows nothing. Otherwise the album, title and publish time come from the detail body.
        if (mResult != null) {
            if (mResult.getBody() != null) {
                if (mResult.getBody().getResult() != null) {
                    new PhotoListWithPreviewDialog(getActivity(), mResult.getBody().getResult().getGalleryAlbum(),
                            mResult.getBody().getResult().getTitle(), mResult.getBody().getResult().getPublish_time()).show();
                }
            }
        }
    }
}
