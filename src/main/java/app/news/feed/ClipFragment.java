/*
 * Shows one category's news clips in a list inside a scroll view, with paging at the bottom of the
 * scroll, pull-to-refresh and bookmark toggling. onCreateView builds the views, wires the
 * listeners and asks a ClipLoader for the first page with an empty id and time. Each answer comes
 * back through onClipsLoaded, which either replaces mResult and builds a new adapter or appends to
 * mResult. mResult is shared by the scroll listener, the item and bookmark taps and
 * onActivityResult, which all index into it, while isRecyclerViewWaitingtoLaadData decides whether
 * the scroll listener may ask for more.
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

import app.adapter.ClipListAdapter;
import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.News.NewsContent.ClipContentActivity;
import th.or.torlanor.thaipbsnews.R;
import util.BookmarkHelper;

/**
 * Lists news clips and pages with the last clip's id and oldest time; onClipsLoaded is told
 * whether the page is a first load.
 */
public class ClipFragment extends Fragment implements ClipView, ItemActionListener {

    private ArrayList<ResultGetClip.ClipObject> mResult;
    private ProgressDialog mProgressBar;
    private int mCategory;
    private int mPage = 1;
    /**
     * Blocks the scroll listener: set on each page request, cleared when a page with data arrives,
     * and left set after an answer without data.
     */
    private boolean isRecyclerViewWaitingtoLaadData;
    private ClipLoader mPresenter;
    private View mView;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recNews;
    private TextView txvNotfounddate;
    private NestedScrollView nestedScrollView;
    private View proLoading;

    public static Fragment newInstance(int category) {
        ClipFragment fragment = new ClipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView and onClickListener both read mView, so it must be inflated before they run.
        mView = inflater.inflate(R.layout.fragment_news_categories, container, false);

        initView();
        onClickListener();
        // Falls back to category 1 when no "category" argument is set; the value is only passed on
        // to the content screen in onItemClick.
        mCategory = getArguments().getInt("category", 1);
        mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
        mProgressBar.show();

        mPresenter = new RemoteClipLoader(getActivity(), this);
        mPresenter.loadClips("", "");
        return mView;
    }

    private void onClickListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Paging reads the id and oldest time of the last clip, so nothing is asked until
                // a page with data has been shown.
                if (mResult == null || mResult.size() == 0) {
                    return;
                }
                // Fires only at the exact bottom: with a 3000px content child in a 1200px
                // viewport, scrollY must equal 1800, and the flag keeps repeat events at 1800 from
                // sending a second request.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !isRecyclerViewWaitingtoLaadData) {
                    proLoading.setVisibility(View.VISIBLE);
                    isRecyclerViewWaitingtoLaadData = true;
                    // Load the clips that follow the last one shown
                    ResultGetClip.ClipObject clipObject = mResult.get(mResult.size() - 1);
                    mPresenter.loadClips(String.valueOf(clipObject.getId()), clipObject.getOldestTime());
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                // The swipe spinner stops at once, and the modal progress dialog stands in for it
                // until onClipsLoaded dismisses it.
                swipeLayout.setRefreshing(false);
                mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
                mProgressBar.show();
                // A fresh presenter serves the refresh; an empty id makes onClipsLoaded treat the
                // result as a first page and replace the list.
                mPresenter = new RemoteClipLoader(getActivity(), ClipFragment.this);
                mPresenter.loadClips("", "");
            }
        });
    }

    private void initView() {
        swipeLayout = mView.findViewById(R.id.swipeLayout);
        recNews = mView.findViewById(R.id.recNews);
        txvNotfounddate = mView.findViewById(R.id.txvNotfounddate);
        nestedScrollView = mView.findViewById(R.id.nestedScrollView);
        proLoading = mView.findViewById(R.id.proLoading);
        // The RecyclerView scrolls with the outer NestedScrollView, whose scroll position is what
        // drives paging.
        recNews.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClipsLoaded(ResultGetClip object, boolean isRefresh) {
        // Dismisses whichever dialog was shown last; on a paging answer that dialog may already be
        // dismissed.
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        proLoading.setVisibility(View.GONE);
        // Data counts as present only when the object, its result and its data list are all
        // non-null; an empty list still counts as data.
        if (object != null && object.getBody().getResult() != null && object.getBody().getResult().getData() != null) {
            txvNotfounddate.setVisibility(View.GONE);
            if (isRefresh) {
                // mResult takes the response's list object itself, and later pages are added to
                // that same list.
                mResult = object.getBody().getResult().getData();
                ClipListAdapter adapter = new ClipListAdapter(getActivity(), mResult, this);
                recNews.setLayoutManager(new LinearLayoutManager(getActivity()));
                recNews.setAdapter(adapter);
            } else {
                // Appends after the clips already shown, so the last element stays the cursor for
                // the next page request.
                mResult.addAll(object.getBody().getResult().getData());
                recNews.getAdapter().notifyDataSetChanged();
            }
            isRecyclerViewWaitingtoLaadData = false;
        } else {
            // No data: stop further paging
            isRecyclerViewWaitingtoLaadData = true;
            // A failed or empty next page leaves the list as it is; only a first load shows the
            // not-found text.
            if (isRefresh) {
                txvNotfounddate.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The clip id goes as a String, while its title, oldest time and this fragment's category
        // go as they are; request code 901 links the answer to onActivityResult.
        Intent intent = new Intent(getActivity(), ClipContentActivity.class);
        intent.putExtra("title", mResult.get(position).getTitle());
        intent.putExtra("id", String.valueOf(mResult.get(position).getId()));
        intent.putExtra("oldest_time", mResult.get(position).getOldestTime());
        intent.putExtra("category", mCategory);
        startActivityForResult(intent, 901);
    }

    @Override
    public void onBookmarkClick(final int position) {
        // Clips are bookmarked under type "new_clip" with an empty fourth argument, unlike news
        // ("news", "1"). The tapped clip is captured so the callback updates that clip even if a
        // refresh replaces the list before the callback returns.
        final ResultGetClip.ClipObject clip = mResult.get(position);
        BookmarkHelper.toggleBookmark(getContext(), mResult.get(position).getId(), "new_clip", "",
                mResult.get(position).getBookmark_available(), mResult.get(position).getBookmark_id(), new BookmarkHelper.BookmarkCallback() {
                    @Override
                    public void onSuccess(int bookmark_id, boolean isStatus) {
                        // Stores the bookmark id and state the helper reports, then redraws the
                        // whole list.
                        clip.setBookmark_id(bookmark_id);
                        clip.setBookmark_available(isStatus);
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
            // -1 means the "news_id" extra was absent, and 0 is skipped as well. The loop does not
            // stop at a match, so every clip with that id is updated.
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
