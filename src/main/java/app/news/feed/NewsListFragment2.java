/*
 * Shows the hot-issue news list in a RecyclerView and handles taps on its rows. onCreateView binds
 * the views, installs swipe-refresh and a scroll listener, builds a RemoteNewsLoader and, when
 * arguments exist, starts the first load under a progress dialog. RemoteNewsLoader answers through
 * onNewsLoaded, which creates the adapter on the first success and refills the same list after
 * that. The loadingMore flag is shared by the refresh handler, the scroll listener and
 * onNewsLoaded.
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;
import th.or.torlanor.thaipbsnews.News.NewsContent.HotIssueContentActivity;
import th.or.torlanor.thaipbsnews.R;

import app.adapter.NewsListAdapter;
import ui.NewsActionListener;
import util.BookmarkHelper;

public class NewsListFragment2 extends Fragment implements NewsView, NewsActionListener {
    private NewsLoader presenter;
    private int category;
    private View rootView, loadingView;
    private TextView emptyText;
    private RecyclerView newsRecycler;
    private NestedScrollView scrollView;
    /**
     * Set to true when a refresh starts, when a load fails and when the scroll reaches the bottom.
     * Only a successful onNewsLoaded clears it.
     */
    private boolean loadingMore = false;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Refers to the dialog shown last, which is the one onNewsLoaded dismisses.
     */
    private ProgressDialog progressDialog;
    private ArrayList<NewsObject> newsList;

    public static Fragment newInstance(int category) {
        Fragment fragment = new NewsListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindViews() {
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        newsRecycler = rootView.findViewById(R.id.recNews);
        emptyText = rootView.findViewById(R.id.txvNotfounddate);
        loadingView = rootView.findViewById(R.id.proLoading);
    }

    private void setupRefresh() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingMore = true;
                swipeLayout.setRefreshing(false);
                // The existing adapter stays bound, and onNewsLoaded then replaces the list
                // contents in place with the fresh results.
                progressDialog = new ProgressDialog(getContext(), R.style.progressStyle);
                progressDialog.show();
                presenter.loadNews();
            }
        });
    }

    @Override
    public void onNewsLoaded(ResultGetNews newsData) {
        if (progressDialog != null) progressDialog.dismiss();
        // The inline loading indicator is hidden on every response, whether it succeeded or
        // failed.
        loadingView.setVisibility(View.GONE);

        if (newsData != null) {
            loadingMore = false;
            emptyText.setVisibility(View.GONE);

            // Both checks must hold to refill in place. newsList is the object onBookmarkClick
            // indexes by position, and notifyDataSetChanged needs an adapter. After the first
            // success both exist; before it, the else branch creates them.
            if (newsList != null && newsRecycler.getAdapter() != null) {
                // refresh list
                newsList.clear();
                newsList.addAll(newsData.getBody().getResult());
                newsRecycler.getAdapter().notifyDataSetChanged();
            } else {
                newsList = newsData.getBody().getResult();
                NewsListAdapter adapter = new NewsListAdapter(getActivity(), newsList, "main", NewsListFragment2.this);
                newsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                newsRecycler.setAdapter(adapter);
            }

        } else {
            // On failure the current rows stay visible. The empty text appears only if no adapter
            // was ever set, meaning no load has succeeded yet.
            loadingMore = true;

            if (newsRecycler.getAdapter() == null) {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_categories, container, false);

        bindViews();
        setupRefresh();

        presenter = new RemoteNewsLoader(getActivity(), this);
        progressDialog = new ProgressDialog(getContext(), R.style.progressStyle);
        progressDialog.show();

        // Without arguments no load is requested, and category keeps the int default of 0.
        if (getArguments() != null) {
            category = getArguments().getInt("category", 1);
            presenter.loadNews();
        }

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The largest possible scrollY is the content height minus the viewport height.
                // For example, with content 2000 px tall in an 800 px viewport, this test is true
                // at scrollY 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (!loadingMore) {
                        loadingMore = true;
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Toggles the bookmark for the item at position in newsList, passing "hot_issue" and "1".
     * newsList must already have been set by a successful load.
     */
    @Override
    public void onBookmarkClick(int position, String listCategory) {
        // การทำงานเมื่อกดปุ่ม Bookmark
        BookmarkHelper.toggleBookmark(getContext(), newsList.get(position).getId(),
                "hot_issue", "1", newsList.get(position).isBookmark_available(),
                newsList.get(position).getBookmark_id(),
                new BookmarkHelper.BookmarkCallback() {

                    @Override
                    public void onSuccess(int id, boolean status) {
                        // Stores the returned id and state on the item so the next tap toggles
                        // from them, then redraws the list.
                        newsList.get(position).setBookmark_id(id);
                        newsList.get(position).setBookmark_available(status);
                        newsRecycler.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(getActivity(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();

                    }
                });
    }


    @Override
    public void onItemClick(NewsObject news) {
        // Only the id is passed to the hot-issue detail screen. CLEAR_TOP closes any activities
        // above an existing instance of that screen in the task.
        Intent intent = new Intent(getActivity(), HotIssueContentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", news.getId());
        startActivity(intent);
    }
}
