/*
 * Shows a screen of top programs split into several lists: the first five shown programs, the rest
 * of them, highlights, recommendations in a two-column grid, and a tail list that grows as the
 * user scrolls. onCreateView wires the views and listeners, creates a TopProgramPresenter with
 * this fragment as its ViewModel, shows a progress dialog and requests the first page. The
 * presenter answers through setupListPrograms and, for later pages, through addMoreProgramList.
 * Two flags gate paging: isLoadMoreProgramShowTail turns on once a tail list arrives, and
 * isRecyclerViewWaitingtoLoadData blocks a new request while one is pending. Bookmark changes made
 * here or reported back by the content screen are copied into the matching held items and the
 * adapters are refreshed.
 */
package th.or.torlanor.thaipbsnews.Programs.ProgramCategories.TopPrograms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import th.or.torlanor.thaipbsnews.Listener.OnClickProgramItemListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;
import th.or.torlanor.thaipbsnews.Programs.Adapter.HoriProgramListAdapter;
import th.or.torlanor.thaipbsnews.Programs.Adapter.TopProgramListAdapter;
import th.or.torlanor.thaipbsnews.Programs.Adapter.VideoProgramListAdapter;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.Bookmark;

public class TopProgramFragment extends Fragment implements TopProgramInterface.ViewModel, OnClickProgramItemListener {

    /**
     * These tags are handed to each adapter and come back through onBookmark to choose which list
     * gets updated.
     */
    private static final String TOP = "top";
    private static final String TAIL = "tail";
    private static final String TOP5 = "top5";

    private View mView;
    private ProgressDialog mProgressBar;


    private TopProgramInterface.Presenter mPresenter;

    private SwipeRefreshLayout swipeLayout;
    private NestedScrollView nestedScrollView;
    private RecyclerView recTopProgramsTop5, recHilightPrograms, recTopPrograms, recRecommend, recProgramShowTail;
    /**
     * True once a tail list has been received; cleared when a load-more returns null.
     */
    private boolean isLoadMoreProgramShowTail = false;
    private View proLoading;
    private TextView txvNotfounddate;
    /**
     * Set while a load-more request is in flight so that repeated bottom scroll events do not send
     * duplicates.
     */
    private boolean isRecyclerViewWaitingtoLoadData = false;

    private LinearLayout llyHilight, llyRecommend;

    /**
     * mResultTop5 and mResultTop are subList views over one response list, so they share the same
     * item objects.
     */
    private List<ProgramItem> mResultTop5;
    private List<ProgramItem> mResultTop;
    /**
     * The response's own tail list is given to the tail adapter, and addMoreProgramList appends to
     * it in place before notifying that adapter.
     */
    private ArrayList<ProgramItem> mResultTail;


    public static Fragment getInstance(int position) {
        TopProgramFragment fragment = new TopProgramFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_top_program, container, false);

        // initView must run before onClickEvent, because the listeners attach to views it looks
        // up.
        initView();
        onClickEvent();
        mPresenter = new TopProgramPresenter(getActivity(), this);

        // This dialog is dismissed in setupListPrograms, whichever way the response turns out.
        mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
        mProgressBar.show();
        mPresenter.callServiceTopPrograms();
        return mView;

    }

    private void onClickEvent() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and a new progress dialog shows the
                // loading instead; its reference replaces the earlier one.
                swipeLayout.setRefreshing(false);
                mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
                mProgressBar.show();
                mPresenter.callServiceTopPrograms();
            }
        });

        // The bottom is reached only on an exact match, for example a 3000 px child in a 1200 px
        // viewport at scrollY 1800, since 3000 - 1200 = 1800.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Reached the bottom: load the next page of the tail list
                if (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() == scrollY)
                    if (!isRecyclerViewWaitingtoLoadData && isLoadMoreProgramShowTail && mResultTail != null) {
                        // The paging cursor comes from the last item, so an empty tail list sends
                        // no request.
                        if (mResultTail.size() > 0) {
                            isRecyclerViewWaitingtoLoadData = true;
                            proLoading.setVisibility(View.VISIBLE);
                            // The last tail item's id, as a string, and its oldest_time form the
                            // cursor for the next page.
                            mPresenter.callServiceTopProgramsLoadMore(String.valueOf(mResultTail.get(mResultTail.size() - 1).getId()),
                                    mResultTail.get(mResultTail.size() - 1).getOldest_time());
                        }
                    }
            }
        });

    }

    private void initView() {
        nestedScrollView = mView.findViewById(R.id.nestedScrollView);
        swipeLayout = mView.findViewById(R.id.swipeLayout);
        txvNotfounddate = mView.findViewById(R.id.txvNotfounddate);
        recTopProgramsTop5 = mView.findViewById(R.id.recTopProgramsTop5);
        recHilightPrograms = mView.findViewById(R.id.recHilightPrograms);
        recTopPrograms = mView.findViewById(R.id.recTopPrograms);
        recRecommend = mView.findViewById(R.id.recRecommend);
        recProgramShowTail = mView.findViewById(R.id.recProgramShowTail);
        llyHilight = mView.findViewById(R.id.llyHilight);
        llyRecommend = mView.findViewById(R.id.llyRecommend);
        proLoading = mView.findViewById(R.id.proLoading);
    }


    @Override
    public void setupListPrograms(ResultTopProgramPage body) {
        // The dialog is dismissed before the body is checked, so it also closes on a failed load.
        if (mProgressBar != null)
            mProgressBar.dismiss();

        if (body != null && body.getBody() != null && body.getBody().getResult() != null) {
            txvNotfounddate.setVisibility(View.GONE);

            // Splits the shown list at five: with 12 items, top5 takes indices 0-4 and mResultTop
            // takes 5-11; with 3 items, top5 takes all three and mResultTop is the empty
            // subList(3, 3).
            mResultTop5 = body.getBody().getResult().getLastProgramShow().subList(0, Math.min(5, body.getBody().getResult().getLastProgramShow().size()));
            mResultTop = body.getBody().getResult().getLastProgramShow().subList(Math.min(5, body.getBody().getResult().getLastProgramShow().size()), body.getBody().getResult().getLastProgramShow().size());
            TopProgramListAdapter top5Adapter = new TopProgramListAdapter(getActivity(), mResultTop5, TOP5, this);
            recTopProgramsTop5.setLayoutManager(new LinearLayoutManager(getActivity()));
            recHilightPrograms.setLayoutManager(new LinearLayoutManager(getActivity()));
            recTopPrograms.setLayoutManager(new LinearLayoutManager(getActivity()));
            recTopProgramsTop5.setAdapter(top5Adapter);
            // The highlight adapter is attached only when there are more than five shown items,
            // while llyHilight's visibility depends only on the highlight list being non-empty.
            if (body.getBody().getResult().getLastProgramShow().size() > 5) {
                recHilightPrograms.setAdapter(new VideoProgramListAdapter(getActivity(), body.getBody().getResult().getLastProgramHighLight(), this));
            }
            recTopPrograms.setAdapter(new TopProgramListAdapter(getActivity(), mResultTop, TOP, this));

            recRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recRecommend.setAdapter(new HoriProgramListAdapter(getActivity(), body.getBody().getResult().getRecommendProgram(), true, this));

            // The recommend section is hidden when the list is null or empty, even though its
            // adapter was set above.
            if (body.getBody().getResult().getRecommendProgram() != null && body.getBody().getResult().getRecommendProgram().size() > 0)
                llyRecommend.setVisibility(View.VISIBLE);
            else
                llyRecommend.setVisibility(View.GONE);


            if (body.getBody().getResult().getLastProgramHighLight() != null && body.getBody().getResult().getLastProgramHighLight().size() > 0)
                llyHilight.setVisibility(View.VISIBLE);
            else
                llyHilight.setVisibility(View.GONE);


            // Paging turns on only when the response carries a tail list; without one, any earlier
            // mResultTail and the flag stay as they were.
            if (body.getBody().getResult().getLastProgramShowTail() != null) {
                mResultTail = body.getBody().getResult().getLastProgramShowTail();
                isLoadMoreProgramShowTail = true;
                recProgramShowTail.setLayoutManager(new LinearLayoutManager(getActivity()));
                TopProgramListAdapter tailAdapter = new TopProgramListAdapter(getActivity(), mResultTail, TAIL, this);
                recProgramShowTail.setAdapter(tailAdapter);
            }


        } else {
            // On failure only the not-found text and section visibility change, and earlier lists
            // and adapters stay in place.
            txvNotfounddate.setVisibility(View.VISIBLE);
            llyRecommend.setVisibility(View.GONE);
            llyHilight.setVisibility(View.GONE);
        }
    }


    @Override
    public void addMoreProgramList(ArrayList<ProgramItem> result) {
        // The footer spinner is hidden whether the page arrived or not.
        proLoading.setVisibility(View.GONE);
        if (result != null) {
            isRecyclerViewWaitingtoLoadData = false;
            // The new items are appended to the list the tail adapter was built with, so one
            // notify call shows them.
            mResultTail.addAll(result);
            recProgramShowTail.getAdapter().notifyDataSetChanged();
        } else {
            // A null result sets both flags so that the scroll listener's condition fails and no
            // further pages are requested.
            isLoadMoreProgramShowTail = false;
            isRecyclerViewWaitingtoLoadData = true;
        }
    }


    @Override
    public void onClickListener(ProgramItem programItem) {
        Intent intent = new Intent(getActivity(), ContentProgramVideoActivity.class);
        intent.putExtra("id", programItem.getId());
        intent.putExtra("request_type", programItem.getRequest_type());
        intent.putExtra("category_id", programItem.getCategory_id());
        // Request code 902 is the one onActivityResult checks for bookmark changes made on the
        // content screen.
        startActivityForResult(intent,902);
    }

    @Override
    public void onBookmark(ProgramItem programItem, String tag) {
        // Passes the item's current bookmark state, and the listener receives the resulting
        // bookmark id and availability.
        Bookmark.BookmarkChangeStatus(getContext(), programItem.getId(), "program", String.valueOf(programItem.getRequest_type()),
                programItem.isBookmark_available(), programItem.getBookmark_id(), new Bookmark.BookmarkListener() {
                    @Override
                    public void setBookmarkUpdate(int bookmark_id, boolean available) {
                        // TOP and TOP5 select their own lists, and any other tag updates the tail
                        // list. Every item with a matching id is updated, not just the first.
                        if (tag.equalsIgnoreCase(TOP)) {
                            for (int i = 0; i < mResultTop.size(); i++) {
                                if (mResultTop.get(i).getId() == programItem.getId()) {
                                    mResultTop.get(i).setBookmark_id(bookmark_id);
                                    mResultTop.get(i).setBookmark_available(available);
                                }
                            }
                            recTopPrograms.getAdapter().notifyDataSetChanged();
                        } else if (tag.equalsIgnoreCase(TOP5)) {
                            for (int i = 0; i < mResultTop5.size(); i++) {
                                if (mResultTop5.get(i).getId() == programItem.getId()) {
                                    mResultTop5.get(i).setBookmark_id(bookmark_id);
                                    mResultTop5.get(i).setBookmark_available(available);
                                }
                            }
                            recTopProgramsTop5.getAdapter().notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < mResultTail.size(); i++) {
                                if (mResultTail.get(i).getId() == programItem.getId()) {
                                    mResultTail.get(i).setBookmark_id(bookmark_id);
                                    mResultTail.get(i).setBookmark_available(available);
                                }
                            }
                            recProgramShowTail.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On error only a toast is shown, and the lists keep their previous
                        // bookmark state.
                        Toast.makeText(getActivity(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();
                    }
                });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent, or another request code, leaves the lists unchanged.
        if (requestCode == 902 && data != null) {
            int program_id = data.getIntExtra("program_id", -1);
            boolean bookmark_available = data.getBooleanExtra("bookmark_available", false);
            int bookmark_id = data.getIntExtra("bookmark_id", -1);
            // -1 is the default when the extra is absent, and 0 is ignored too; all three list
            // updates depend on mResultTop being non-null.
            if (program_id != -1 && program_id != 0 && mResultTop != null) {
                for (int i = 0; i < mResultTop.size(); i++) {
                    if (program_id == mResultTop.get(i).getId()) {
                        mResultTop.get(i).setBookmark_id(bookmark_id);
                        mResultTop.get(i).setBookmark_available(bookmark_available);
                    }
                }
                recTopPrograms.getAdapter().notifyDataSetChanged();

                // The program can show in more than one list, so all three are updated. The top
                // five list is used here without a null check, unlike the top and tail lists.
                for (int i = 0; i < mResultTop5.size(); i++) {
                    if (mResultTop5.get(i).getId() == program_id) {
                        mResultTop5.get(i).setBookmark_id(bookmark_id);
                        mResultTop5.get(i).setBookmark_available(bookmark_available);
                    }
                }
                recTopProgramsTop5.getAdapter().notifyDataSetChanged();

                if (mResultTail != null) {
                    for (int i = 0; i < mResultTail.size(); i++) {
                        if (mResultTail.get(i).getId() == program_id) {
                            mResultTail.get(i).setBookmark_id(bookmark_id);
                            mResultTail.get(i).setBookmark_available(bookmark_available);
                        }
                    }
                    recProgramShowTail.getAdapter().notifyDataSetChanged();
                }
            }

        }
    }
}
