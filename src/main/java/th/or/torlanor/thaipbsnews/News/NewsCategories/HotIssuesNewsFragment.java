/*
 * Shows the hot-issue news list in a RecyclerView inside a NestedScrollView with swipe-to-refresh,
 * and opens an item or changes its bookmark on tap. onCreateView creates a HotIssuesNewsPresenter,
 * shows a progress dialog and requests the list. setupNews then either creates an adapter over the
 * returned list or appends to the existing one. A refresh empties mResult in place before loading,
 * so the reply is appended into the same list object the adapter already holds.
 * isRecyclerViewWaitingtoLaadData is set at the scroll bottom, on refresh and on failure, and
 * cleared by a successful load.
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetNews;
import th.or.torlanor.thaipbsnews.News.Adapter.NewsListAdapter;
import th.or.torlanor.thaipbsnews.News.NewsContent.HotIssueContentActivity;
import th.or.torlanor.thaipbsnews.News.OnClickNewsListener;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.Bookmark;

public class HotIssuesNewsFragment extends Fragment implements HotIssuesNewsInterface.ViewModel, OnClickNewsListener {

    private View mView;
    private int mCategory;
    private RecyclerView recNews;
    private TextView txvNotfounddata;
    private View proLoading;
    private SwipeRefreshLayout swipeLayout;
    private NestedScrollView nestedScrollView;
    private HotIssuesNewsInterface.Presenter mPresenter;
    /**
     * After the first load this is the adapter's own list. Refreshes clear and refill this same
     * object, so replacing it while the adapter holds it would leave the adapter showing the old
     * list.
     */
    private ArrayList<NewsObject> mResult;
    private ProgressDialog mProgressBar;
    private boolean isRecyclerViewWaitingtoLaadData = false;

    public static Fragment getInstance(int category) {
        Fragment mFragment = new HotIssuesNewsFragment();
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
        mPresenter = new HotIssuesNewsPresenter(getActivity(), HotIssuesNewsFragment.this);
        mProgressBar = new ProgressDialog(getContext(), R.style.progressStyle);
        mProgressBar.show();
        // The list is requested only when arguments exist. callServiceGetNews itself takes no
        // category.
        if (getArguments() != null) {
            mCategory = getArguments().getInt("category", 1);
            mPresenter.callServiceGetNews();
        }

        // The bottom test compares scrollY with the child's measured height minus the view's
        // height. For example, a 3000 px child in a 1000 px view is at the bottom when scrollY is
        // 2000.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reached the bottom of the scroll content
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Setting the flag only while it is false leaves it true until a successful
                    // setupNews clears it.
                    if (!isRecyclerViewWaitingtoLaadData) {
                        isRecyclerViewWaitingtoLaadData = true;
                    }
                }
            }
        });
        return mView;
    }

    private void onClickListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set and the list emptied before the request, so no stale rows show
                // while the new data loads.
                isRecyclerViewWaitingtoLaadData = true;
                swipeLayout.setRefreshing(false);
                if (mResult != null) {
                    // Clearing in place keeps the adapter's reference valid. setupNews then takes
                    // its append branch, because both mResult and the adapter are non-null.
                    mResult.clear();
                    if (recNews.getAdapter() != null) {
                        recNews.getAdapter().notifyDataSetChanged();
                    }
                }
                // A new dialog is shown for each refresh, and setupNews dismisses it.
                mProgressBar = new ProgressDialog(getContext(), R.style.progressStyle);
                mProgressBar.show();
                mPresenter.callServiceGetNews();
            }
        });
    }

    private void initView() {
        swipeLayout = mView.findViewById(R.id.swipeLayout);
        nestedScrollView = mView.findViewById(R.id.nestedScrollView);
        recNews = mView.findViewById(R.id.recNews);
        txvNotfounddata = mView.findViewById(R.id.txvNotfounddate);
        proLoading = mView.findViewById(R.id.proLoading);
    }

    @Override
    public void setupNews(ResultGetNews mResultGetNews) {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }

        // The inline loading view is hidden whether the load succeeded or not.
        proLoading.setVisibility(View.GONE);

        // Null here covers both a failed request and a header code other than "200".
        if (mResultGetNews != null) {
            isRecyclerViewWaitingtoLaadData = false;
            txvNotfounddata.setVisibility(View.GONE);
            // On the first load, or while no adapter is attached, the returned list becomes
            // mResult and a new adapter is created. Later loads append instead. For example, after
            // a refresh has emptied the list, a reply with 10 items leaves mResult holding 10.
            if (mResult == null || recNews.getAdapter() == null) {
                mResult = mResultGetNews.getBody().getResult();
                NewsListAdapter mAdapter = new NewsListAdapter(getActivity(), mResult, "main", this);
                recNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                recNews.setAdapter(mAdapter);
            } else {
                // Appending works because mResult is the adapter's own list, so one
                // notifyDataSetChanged redraws all rows.
                mResult.addAll(mResultGetNews.getBody().getResult());
                recNews.getAdapter().notifyDataSetChanged();
            }
        } else {
            // The flag stays set after a failure, until a later successful load clears it.
            isRecyclerViewWaitingtoLaadData = true;
            // On failure, "not found" is shown when there is no list or it is empty; otherwise the
            // old items stay visible.
            if (recNews.getAdapter() == null || mResult == null || mResult.isEmpty())
                txvNotfounddata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickNewsListener(NewsObject mResult) {
        // Only the item id is passed; no title or date goes to HotIssueContentActivity.
        Intent mIntent = new Intent(getActivity(), HotIssueContentActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("id", mResult.getId());
        startActivity(mIntent);
    }

    @Override
    public void onClickBookmarkNews(int position, String create_date) {
        // Bookmarks here use the type "hot_issue" with "1" as the next argument. The position
        // indexes mResult, the adapter's list, so it matches the tapped row.
        Bookmark.BookmarkChangeStatus(this.getContext(), mResult.get(position).getId(), "hot_issue", "1",
                mResult.get(position).isBookmark_available(), mResult.get(position).getBookmark_id(),
                new Bookmark.BookmarkListener() {
            @Override
            public void setBookmarkUpdate(int id, boolean mBookmark) {
                // Stores the returned id and flag on the item and redraws the list.
                mResult.get(position).setBookmark_id(id);
                mResult.get(position).setBookmark_available(mBookmark);
                recNews.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // The item keeps its previous bookmark state when the change fails.
                Toast.makeText(getActivity(), R.string.cannot_bookmark,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
