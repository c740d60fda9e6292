/*
 * Shows a gallery news list for one category in a RecyclerView and handles taps on its rows.
 * onCreateView binds the views, installs the swipe-refresh handler, builds a RemoteGalleryLoader
 * and starts the first load under a progress dialog, and each swipe repeats that load. The loader
 * answers through onGalleryLoaded, which either fills the list or shows the empty-state text.
 * Bookmark and item taps from the adapter come back through NewsActionListener.
 */
package app.news.feed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGallery;
import th.or.torlanor.thaipbsnews.News.NewsContent.GalleryContentActivity;
import th.or.torlanor.thaipbsnews.R;

import app.adapter.NewsListAdapter;
import base.BaseFragment;
import ui.NewsActionListener;
import util.BookmarkHelper;

public class GalleryFragment extends BaseFragment implements GalleryView, NewsActionListener {

    /**
     * Created in onCreateView before the first load, so the refresh listener relies on
     * onCreateView having run.
     */
    private GalleryLoader presenter;
    private int category;
    private View rootView;
    private TextView emptyText;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView newsRecycler;
    /**
     * Holds only the most recently shown dialog, and onGalleryLoaded dismisses whichever dialog
     * this field points to when the response arrives.
     */
    private ProgressDialog progressDialog;
    private ArrayList<NewsObject> newsList;

    /**
     * Stores the category in the arguments bundle under "category", where onCreateView reads it
     * back.
     */
    public static Fragment newInstance(int category) {
        Fragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews() {
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        newsRecycler = rootView.findViewById(R.id.recNews);
        emptyText = rootView.findViewById(R.id.txvNotfounddate);
    }

    private void setupRefresh() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the swipe spinner at once, so the modal progress dialog is the only busy
                // indicator until onGalleryLoaded runs.
                swipeLayout.setRefreshing(false);
                progressDialog = new ProgressDialog(getSafeContext(), R.style.progressStyle);
                progressDialog.show();
                presenter.loadGallery(category);
            }
        });
    }

    @Override
    public void onGalleryLoaded(ResultGetGallery galleryData) {
        // Dismissed before either branch, so a failed load does not leave the dialog on screen.
        if (progressDialog != null) progressDialog.dismiss();

        // A null from the loader means a failed call or a header code other than 200. A body whose
        // result list is null is handled the same way and shows the empty text.
        if (galleryData != null && galleryData.getBody().getResult() != null) {
            emptyText.setVisibility(View.GONE);
            newsList = galleryData.getBody().getResult();

            // A new adapter and layout manager are set on every successful load, so a refresh
            // rebuilds the list rather than updating it in place.
            NewsListAdapter adapter = new NewsListAdapter(getActivity(), newsList, "main", GalleryFragment.this);
            newsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            newsRecycler.setAdapter(adapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_categories, container, false);

        bindViews();
        setupRefresh();

        // Falls back to category 1 when the bundle has no "category" entry. getArguments() must be
        // non-null here, which newInstance ensures.
        category = getArguments().getInt("category", 1);

        presenter = new RemoteGalleryLoader(getActivity(), this);
        progressDialog = new ProgressDialog(getSafeContext(), R.style.progressStyle);
        progressDialog.show();

        presenter.loadGallery(category);
        return rootView;
    }

    /**
     * The position indexes newsList, the list last set by onGalleryLoaded. The item's current
     * bookmark state and bookmark id go to BookmarkHelper, which toggles it.
     */
    @Override
    public void onBookmarkClick(int position, String listCategory) {
        // การทำงานเมื่อกดปุ่ม Bookmark
        BookmarkHelper.toggleBookmark(
                getContext(),
                newsList.get(position).getId(),
                "gallery",
                "",
                newsList.get(position).isBookmark_available(),
                newsList.get(position).getBookmark_id(),
                new BookmarkHelper.BookmarkCallback() {

                    @Override
                    public void onSuccess(int id, boolean status) {
                        // Writes the new state and id back into the same item so the next tap
                        // toggles from the updated values, then redraws every row.
                        newsList.get(position).setBookmark_available(status);
                        newsList.get(position).setBookmark_id(id);

                        newsRecycler.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(getContext(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();

                    }
                });
    }


    @Override
    public void onItemClick(NewsObject news) {
        // Opens the gallery detail screen with the item's title, publish time and id as extras.
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of that screen
        // in the task.
        Intent intent = new Intent(getActivity(), GalleryContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", news.getTitle());
        intent.putExtra("date", news.getPublish_time());
        intent.putExtra("id", news.getId());
        startActivity(intent);
    }
}
