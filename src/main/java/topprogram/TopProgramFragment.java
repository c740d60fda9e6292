/*
 * Shows top programs in several sections: a top-five list, a main list, highlights,
 * recommendations and a pageable tail list. onCreateView creates a TopProgramPresenterImpl with
 * itself as the view and loads the first page. Swipe-to-refresh loads that page again, and
 * reaching the bottom asks for more tail items. showTopPrograms rebuilds every section and sets
 * the list fields; showMorePrograms, bookmark clicks and returning screens then change those lists
 * in place and refresh them through the adapters that share them. hasMore and loadingMore together
 * gate tail paging.
 */
package topprogram;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import listener.ProgramActionListener;
import programs.TopProgramPresenter;
import programs.TopProgramPresenterImpl;
import programs.TopProgramView;
import util.BookmarkHelper;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultTopProgramPage;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;

import ui.programs.ProgramListAdapter;
import ui.programs.RecommendProgramAdapter;
import ui.programs.VideoPlaylistAdapter;

public class TopProgramFragment extends Fragment implements TopProgramView, ProgramActionListener {

    private View rootView;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView top5Recycler;
    private RecyclerView highlightRecycler;
    private RecyclerView topRecycler;
    private RecyclerView tailRecycler;
    private RecyclerView recommendRecycler;
    private TextView emptyText;
    private LinearLayout highlightLayout;
    private LinearLayout recommendLayout;
    private ProgressDialog loadingDialog;
    private TopProgramPresenter presenter;
    private View loadingView;
    /**
     * Shared with the tail adapter; later pages are appended here, and its last item supplies the
     * paging cursor.
     */
    private ArrayList<ProgramItem> tailList;
    /**
     * top5List and topList are views over one response list and are set together, so a non-null
     * topList means top5List is set too.
     */
    private List<ProgramItem> top5List;
    private List<ProgramItem> topList;
    /**
     * Set only when showTopPrograms receives a tail list; without one, no tail paging starts.
     */
    private boolean hasMore = false;
    /**
     * True while a load-more is in flight. After a null result hasMore is cleared, so scrolling stops
     * requesting.
     */
    private boolean loadingMore = false;


    public static Fragment newInstance(int day) {
        return new TopProgramFragment();
    }


    /**
     * Must run before setListeners, which attaches listeners to the views found here.
     */
    private void initViews() {
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        emptyText = rootView.findViewById(R.id.txvNotfounddate);
        top5Recycler = rootView.findViewById(R.id.recTopProgramsTop5);
        highlightRecycler = rootView.findViewById(R.id.recHilightPrograms);
        topRecycler = rootView.findViewById(R.id.recTopPrograms);
        recommendRecycler = rootView.findViewById(R.id.recRecommend);
        tailRecycler = rootView.findViewById(R.id.recProgramShowTail);
        highlightLayout = rootView.findViewById(R.id.llyHilight);
        recommendLayout = rootView.findViewById(R.id.llyRecommend);
        loadingView = rootView.findViewById(R.id.proLoading);
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the swipe spinner at once and shows a progress dialog that showTopPrograms
                // dismisses; the whole page is reloaded and every section rebuilt.
                refreshLayout.setRefreshing(false);
                loadingDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
                loadingDialog.show();
                presenter.loadTopPrograms();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom; e.g. content 2400 tall in an 800 viewport gives
                // scrollY 1600.
                if (scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                    // Paging needs no request in flight, a tail list from the first page, and at
                    // least one tail item to take the cursor from.
                    if (!loadingMore) {
                        if (hasMore) {
                            if (tailList != null && tailList.size() > 0) {
                                loadingMore = true;
                                loadingView.setVisibility(View.VISIBLE);
                                // The cursor is the id and oldest_time of the last tail item; e.g.
                                // with 8 items, the one at index 7.
                                presenter.loadMorePrograms(String.valueOf(tailList.get(tailList.size() - 1).getId()), tailList.get(tailList.size() - 1).getOldest_time());
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void showMorePrograms(ArrayList<ProgramItem> programItems) {
        // A non-null page is appended to tailList, which the tail adapter shares, so notifying the
        // adapter shows the new rows; loadingMore is released in both branches.
        loadingView.setVisibility(View.GONE);
        if (programItems != null) {
            loadingMore = false;
            tailList.addAll(programItems);
            tailRecycler.getAdapter().notifyDataSetChanged();
        } else {
            loadingMore = false;
            hasMore = false;
        }
    }

    /**
     * Inflates and wires a new view on every call, then loads the first page behind a progress
     * dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_program, container, false);
        initViews();
        setListeners();
        presenter = new TopProgramPresenterImpl(getActivity(), this);
        loadingDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
        loadingDialog.show();
        presenter.loadTopPrograms();
        return rootView;
    }

    @Override
    public void showTopPrograms(ResultTopProgramPage resultTopProgramPage) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The page is drawn only when the response, its body and its result are all present.
        if (resultTopProgramPage != null && resultTopProgramPage.getBody() != null && resultTopProgramPage.getBody().getResult() != null) {
            emptyText.setVisibility(View.GONE);
            // The first five entries go to the top-five list and the rest to the main list, e.g.
            // 12 entries give 5 + 7. Both are subList views of the response list. A shorter list
            // fills only the top-five list.
            List<ProgramItem> shows = resultTopProgramPage.getBody().getResult().getLastProgramShow();
            // A missing show list counts as empty, so both sections get empty adapters.
            if (shows == null) {
                shows = new ArrayList<>();
            }
            top5List = shows.subList(0, Math.min(5, shows.size()));
            topList = shows.subList(Math.min(5, shows.size()), shows.size());
            ProgramListAdapter topAdapter = new ProgramListAdapter(getActivity(), top5List, "top5", this);
            top5Recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            highlightRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            topRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            top5Recycler.setAdapter(topAdapter);
            // The highlight adapter is attached only when there are more than five shows. The
            // highlight section's visibility below depends only on the highlight list; e.g. six
            // shows with an empty highlight list attach the adapter but hide the section.
            if (shows.size() > 5) {
                VideoPlaylistAdapter videoPlaylistAdapter = new VideoPlaylistAdapter(getActivity(), resultTopProgramPage.getBody().getResult().getLastProgramHighLight(), this);
                highlightRecycler.setAdapter(videoPlaylistAdapter);
            }
            ProgramListAdapter topProgramAdapter = new ProgramListAdapter(getActivity(), topList, "top", this);
            topRecycler.setAdapter(topProgramAdapter);

            recommendRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            // The recommendation adapter is built even from a null or empty list; the check below
            // hides the section in that case.
            RecommendProgramAdapter recommendProgramAdapter = new RecommendProgramAdapter(getActivity(), resultTopProgramPage.getBody().getResult().getRecommendProgram(), true, this);
            recommendRecycler.setAdapter(recommendProgramAdapter);


            if (resultTopProgramPage.getBody().getResult().getRecommendProgram() != null && resultTopProgramPage.getBody().getResult().getRecommendProgram().size() > 0) {
                recommendLayout.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
            }

            if (resultTopProgramPage.getBody().getResult().getLastProgramHighLight() != null && resultTopProgramPage.getBody().getResult().getLastProgramHighLight().size() > 0) {
                highlightLayout.setVisibility(View.VISIBLE);
            } else {
                highlightLayout.setVisibility(View.GONE);
            }
            // A tail list replaces tailList and its adapter and enables paging; when it is absent,
            // tailList, hasMore and the tail adapter keep their previous values.
            if (resultTopProgramPage.getBody().getResult().getLastProgramShowTail() != null) {
                tailList = resultTopProgramPage.getBody().getResult().getLastProgramShowTail();
                hasMore = true;
                tailRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                ProgramListAdapter tailAdapter = new ProgramListAdapter(getActivity(), tailList, "tail", this);
                tailRecycler.setAdapter(tailAdapter);
            }

        } else {
            // The top lists and the tail keep whatever a previous load set; only the empty text
            // and two sections change.
            emptyText.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.GONE);
            highlightLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onProgramClick(ProgramItem programItem) {
        // Opens the program screen with request code 902, which onActivityResult uses to pick up
        // the bookmark state the screen returns.
        Intent intent = new Intent(getActivity(), ContentProgramVideoActivity.class);
        intent.putExtra("id", programItem.getId());
        intent.putExtra("request_type", programItem.getRequest_type());
        intent.putExtra("category_id", programItem.getCategory_id());
        startActivityForResult(intent, 902);
    }

    @Override
    public void onBookmarkClick(ProgramItem programItem, String sourceName) {

        // Toggles the bookmark and, on success, writes the new id and flag into the list named by
        // sourceName.
        BookmarkHelper.toggleBookmark(getContext(), programItem.getId(), "program", String.valueOf(programItem.getRequest_type()), programItem.isBookmark_available(),
                programItem.getBookmark_id(), new BookmarkHelper.BookmarkCallback() {
                    @Override
                    public void onSuccess(int bookmarkId, boolean isBookmarkAdd) {
                        // sourceName matches the tags given to the adapters: "top" and "top5" pick
                        // their lists, and any other value, such as "tail", updates tailList.
                        // Every entry with the same id in that list is updated, but copies in the
                        // other lists are not.
                        if (sourceName.equalsIgnoreCase("top")) {
                            for (int i = 0; i < topList.size(); i++) {
                                if (topList.get(i).getId() == programItem.getId()) {
                                    topList.get(i).setBookmark_id(bookmarkId);
                                    topList.get(i).setBookmark_available(isBookmarkAdd);
                                }
                            }
                            topRecycler.getAdapter().notifyDataSetChanged();
                        } else if (sourceName.equalsIgnoreCase("top5")) {
                            for (int i = 0; i < top5List.size(); i++) {
                                if (top5List.get(i).getId() == programItem.getId()) {
                                    top5List.get(i).setBookmark_id(bookmarkId);
                                    top5List.get(i).setBookmark_available(isBookmarkAdd);
                                }
                            }
                            top5Recycler.getAdapter().notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < tailList.size(); i++) {
                                if (tailList.get(i).getId() == programItem.getId()) {
                                    tailList.get(i).setBookmark_id(bookmarkId);
                                    tailList.get(i).setBookmark_available(isBookmarkAdd);
                                }
                            }
                            tailRecycler.getAdapter().notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(String message) {
                        // A failure only shows a toast; no list is changed.
                        Toast.makeText(getActivity(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 902 that carry data are applied. A missing program_id reads as
        // -1 and is ignored, as is 0, while missing bookmark extras give -1 and false.
        if (requestCode == 902 && data != null) {
            int programId = data.getIntExtra("program_id", -1);
            boolean bookmarkAvailable = data.getBooleanExtra("bookmark_available", false);
            int bookMarkId = data.getIntExtra("bookmark_id", -1);
            if (programId != -1 && programId != 0) {
                // A non-null topList means showTopPrograms has run, which also set top5List;
                // tailList is checked on its own because it is set only when a tail came back.
                if (topList != null) {
                    // Unlike a bookmark click, the returned state is written into all three lists,
                    // to every entry with the matching id.
                    for (int i = 0; i < topList.size(); i++) {
                        if (programId == topList.get(i).getId()) {
                            topList.get(i).setBookmark_id(bookMarkId);
                            topList.get(i).setBookmark_available(bookmarkAvailable);
                        }
                    }
                    topRecycler.getAdapter().notifyDataSetChanged();

                    for (int i = 0; i < top5List.size(); i++) {
                        if (top5List.get(i).getId() == programId) {
                            top5List.get(i).setBookmark_id(bookMarkId);
                            top5List.get(i).setBookmark_available(bookmarkAvailable);
                        }
                    }
                    top5Recycler.getAdapter().notifyDataSetChanged();

                    if (tailList != null) {
                        for (int i = 0; i < tailList.size(); i++) {
                            if (tailList.get(i).getId() == programId) {
                                tailList.get(i).setBookmark_id(bookMarkId);
                                tailList.get(i).setBookmark_available(bookmarkAvailable);
                            }
                        }
                        tailRecycler.getAdapter().notifyDataSetChanged();
                    }
                }

            }
        }
    }

}
