/*
 * Shows one news category in a list inside a scroll view, with paging at the bottom of the scroll,
 * pull-to-refresh and bookmark toggling. It drives CategoriesNewsPresenter: callServiceGetNews
 * gets the category and either an empty id for a first page or the last item's id for the next
 * page, and each answer returns through setupNews. setupNews builds the adapter on the first data
 * it gets and afterwards appends to mResult, the list that the scroll, tap, bookmark and
 * activity-result handlers all index into. The inflated view is kept in mView and reused, so the
 * presenter and the first request are made once per fragment instance.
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

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.adapter.NewsListAdapter;
import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;
import th.or.torlanor.thaipbsnews.News.NewsCategories.CategoriesNewsInterface;
import th.or.torlanor.thaipbsnews.News.NewsCategories.CategoriesNewsPresenter;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.R;
import ui.NewsActionListener;
import util.BookmarkHelper;

public class NewsListFragment extends Fragment implements CategoriesNewsInterface.ViewModel, NewsActionListener {

    private ArrayList<NewsObject> mResult;
    private ProgressDialog mProgressBar;
    private int mCategory;
    /**
     * Stops the scroll listener from sending another request while one is out; paging and refresh
     * set it, and every setupNews call clears it.
     */
    private boolean isRecyclerViewWaitingtoLaadData = false;
    private CategoriesNewsInterface.Presenter mPresenter;

    private boolean isFragmentVisible = false;
    private boolean hasLoadedOnce = false;
    private View mView;
    private SwipeRefreshLayout swipeLayout;
    private NestedScrollView nestedScrollView;
    private RecyclerView recNews;
    private TextView txvNotfounddate;
    private View proLoading;

    public static Fragment newInstance(int category) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A repeat onCreateView returns the same view without inflating it again, so listeners,
        // presenter and list are not set up twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_news_categories, container, false);

            initView();
            onClickListener();

            mPresenter = new CategoriesNewsPresenter(getActivity(), this);
            // The first page is requested only when arguments exist and no list is held yet; the
            // category defaults to 1.
            if (getArguments() != null && mResult == null) {
                mCategory = getArguments().getInt("category", 1);
                mPresenter.callServiceGetNews(mCategory, "");
                mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
                mProgressBar.show();
            }
            hasLoadedOnce = true;
        }

        return mView;
    }

    private void onClickListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Load the next page once scrolled to the bottom
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !isRecyclerViewWaitingtoLaadData
                        && mResult != null && !mResult.isEmpty()) {
                    proLoading.setVisibility(View.VISIBLE);
                    // Set before the request so later scroll events at the bottom do not start a
                    // second fetch; setupNews clears it when the answer arrives.
                    isRecyclerViewWaitingtoLaadData = true;
                    // The last item's id is the cursor: if the list ends with id 5120, the call is
                    // callServiceGetNews(mCategory, "5120").
                    mPresenter.callServiceGetNews(mCategory, String.valueOf(mResult.get(mResult.size() - 1).getId()));
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the progress dialog and proLoading stay up
                // until setupNews runs.
                swipeLayout.setRefreshing(false);
                if (mResult != null) {
                    // The list is emptied in place rather than replaced, so the adapter stays set
                    // and setupNews takes its append branch, filling this same list with the first
                    // page.
                    mResult.clear();
                    if (recNews.getAdapter() != null) {
                        recNews.getAdapter().notifyDataSetChanged();
                    }
                }
                proLoading.setVisibility(View.VISIBLE);
                // Blocks scroll paging while the refresh request is out.
                isRecyclerViewWaitingtoLaadData = true;
                mPresenter.callServiceGetNews(mCategory, "");
                mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
                mProgressBar.show();
                hasLoadedOnce = true;
            }
        });
    }

    private void initView() {
        swipeLayout = mView.findViewById(R.id.swipeLayout);
        nestedScrollView = mView.findViewById(R.id.nestedScrollView);
        recNews = mView.findViewById(R.id.recNews);
        txvNotfounddate = mView.findViewById(R.id.txvNotfounddate);
        proLoading = mView.findViewById(R.id.proLoading);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * A null result means failure or a non-200 header; the list is kept, the not-found text is
     * shown, and the waiting flag is cleared, so the next scroll to the bottom asks again.
     */
    @Override
    public void setupNews(ResultGetNews object) {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        proLoading.setVisibility(View.GONE);
        if (object != null) {
            isRecyclerViewWaitingtoLaadData = false;
            txvNotfounddate.setVisibility(View.GONE);
            // These list settings are applied again on every answer that carries data.
            recNews.setHasFixedSize(true);
            recNews.setItemViewCacheSize(20);
            recNews.setDrawingCacheEnabled(true);
            recNews.setNestedScrollingEnabled(false);
            // An adapter is built only the first time; after that, both next pages and refreshes
            // are added to mResult.
            if (mResult != null && recNews.getAdapter() != null) {
                mResult.addAll(object.getBody().getResult());
                recNews.getAdapter().notifyDataSetChanged();
            } else {
                // mResult takes the response's list object, so later pages are added to that list.
                mResult = object.getBody().getResult();
                NewsListAdapter adapter = new NewsListAdapter(getActivity(), mResult, "main", this);
                recNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                recNews.setAdapter(adapter);
            }


        } else {
            isRecyclerViewWaitingtoLaadData = false;
            txvNotfounddate.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(NewsObject item) {
        Intent intent = new Intent(getActivity(), NewsContentActivity.class);
        // Only the item id is passed; request code 901 links the answer to onActivityResult.
        intent.putExtra("id", item.getId());
        startActivityForResult(intent, 901);
    }

    @Override
    public void onBookmarkClick(final int position, String category) {
        // The tapped item is captured so the callback updates that item even if the list changes
        // before the callback returns.
        final NewsObject item = mResult.get(position);
        // The helper gets the item's id with its current bookmark state and bookmark id, and on
        // success reports the new id and state.
        BookmarkHelper.toggleBookmark(getContext(), mResult.get(position).getId(), "news", "1", mResult.get(position).isBookmark_available(), mResult.get(position).getBookmark_id(),
                new BookmarkHelper.BookmarkCallback() {
                    @Override
                    public void onSuccess(int bookmark_id, boolean isStatus) {
                        // Stores the reported id and state, then redraws the whole list.
                        item.setBookmark_id(bookmark_id);
                        item.setBookmark_available(isStatus);
                        recNews.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String text) {
                        // The helper's error text is not shown; a fixed message is used for every
                        // error.
                        Toast.makeText(getActivity(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to the 901 request made in onItemClick that carry an Intent are handled;
        // resultCode is not checked.
        if (requestCode == 901 && data != null) {
            int news_id = data.getIntExtra("news_id", -1);
            boolean bookmark_available = data.getBooleanExtra("bookmark_available", false);
            int bookmark_id = data.getIntExtra("bookmark_id", -1);
            // -1 means the "news_id" extra was absent, and 0 is skipped too; every item with a
            // matching id is updated, since the loop does not stop at the first match.
            if (news_id != -1 && news_id != 0 && mResult != null) {
                for (int i = 0; i < mResult.size(); i++) {
                    if (mResult.get(i).getId() == news_id) {
                        mResult.get(i).setBookmark_id(bookmark_id);
                        mResult.get(i).setBookmark_available(bookmark_available);
                    }
                }
                recNews.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
