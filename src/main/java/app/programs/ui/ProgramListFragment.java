/*
 * Shows one program category as four sections: highlights, latest clips, older shows and
 * recommended programs. The presenter fetches the data and hands it back through the ProgramView
 * callbacks. programPage holds the loaded lists. Load-more results are appended to those lists,
 * and the adapter of that section is then notified. A progress dialog is shown around each request
 * and dismissed in the callbacks. Bookmark state for clips and shows is updated both from
 * BookmarkHelper results and from the result returned by the video screen under request code 902.
 */
package app.programs.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import util.BookmarkHelper;
import listener.ProgramActionListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramLoadMore;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramPage;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import ui.programs.PlaylistNewsAdapter;
import ui.programs.ProgramAdapter;

public class ProgramListFragment extends Fragment implements ProgramView, ProgramActionListener {
    private View rootView;

    /**
     * The *Group views are what the fragment shows or hides per section, depending on whether that
     * section's list has items.
     */
    private LinearLayout highlightGroup;
    private LinearLayout lastClipGroup;
    private LinearLayout recentGroup;
    private LinearLayout recommendGroup;

    private RecyclerView highlightList;
    private RecyclerView lastClipList;
    private RecyclerView oldProgramList;
    private RecyclerView recommendList;

    private TextView loadMoreLastClipButton;
    private TextView loadMoreOldButton;
    private TextView loadMoreRecommendButton;

    private TextView notFoundText;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayout highlightLayout;
    private LinearLayout lastClipLayout;
    private LinearLayout recentLayout;
    private LinearLayout recommendLayout;

    private TextView highlightLabel;
    private TextView lastClipLabel;
    private TextView recentLabel;
    private TextView recommendTitle;

    /**
     * Null until the first page response arrives; every load-more click and bookmark update reads
     * and changes its lists.
     */
    private ResultProgramPage.Result programPage;
    /**
     * Taken from the "id" argument and sent with every presenter request.
     */
    private int categoryId;
    private ProgramPresenter presenter;

    /**
     * Replaced by a new dialog for each request; the callbacks dismiss whichever one is current.
     */
    private ProgressDialog progressDialog;

    public ProgramListFragment() {

    }

    /**
     * Stores the category under "id", which onCreateView reads to decide whether to load.
     */
    public static Fragment newInstance(int categoryId) {
        Fragment fragment = new ProgramListFragment();

        Bundle args = new Bundle();
        args.putInt("id", categoryId);

        fragment.setArguments(args);

        return fragment;
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);

        highlightGroup = (LinearLayout) rootView.findViewById(R.id.llyHilightGroup);
        lastClipGroup = (LinearLayout) rootView.findViewById(R.id.llyLastClipGroup);
        recentGroup = (LinearLayout) rootView.findViewById(R.id.llyRecentGroup);
        recommendGroup = (LinearLayout) rootView.findViewById(R.id.llyRecommendGroup);

        highlightList = (RecyclerView) rootView.findViewById(R.id.recHilightPrograms);
        lastClipList = (RecyclerView) rootView.findViewById(R.id.recLastPrograms);
        oldProgramList = (RecyclerView) rootView.findViewById(R.id.recOldPrograms);
        recommendList = (RecyclerView) rootView.findViewById(R.id.recRecommendPrograms);

        loadMoreLastClipButton = (TextView) rootView.findViewById(R.id.txvLoadmoreLastClipProgram);
        loadMoreOldButton = (TextView) rootView.findViewById(R.id.txvLoadmoreOldProgram);
        loadMoreRecommendButton = (TextView) rootView.findViewById(R.id.txvLoadmoreRecommendProgram);

        notFoundText = (TextView) rootView.findViewById(R.id.txvNotfounddate);

        highlightLayout = (LinearLayout) rootView.findViewById(R.id.llyHilight);
        highlightLabel = (TextView) rootView.findViewById(R.id.txvLabelHilight);

        lastClipLayout = (LinearLayout) rootView.findViewById(R.id.llyLastClip);
        lastClipLabel = (TextView) rootView.findViewById(R.id.txvLabelLastClip);

        recentLayout = (LinearLayout) rootView.findViewById(R.id.llyRecent);
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.llyRecommend);

        recentLabel = (TextView) rootView.findViewById(R.id.txvLabelRecentProgram);

        recommendTitle = (TextView) rootView.findViewById(R.id.txvTitleRecommendPrograms);

        // Nested scrolling is turned off on all four lists so that they scroll with the enclosing
        // layout instead of on their own.
        highlightList.setNestedScrollingEnabled(false);
        lastClipList.setNestedScrollingEnabled(false);
        oldProgramList.setNestedScrollingEnabled(false);
        recommendList.setNestedScrollingEnabled(false);
    }

    private void setListeners() {
        loadMoreLastClipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads more only when the clip count is a positive multiple of 5, i.e. every page
                // so far came back full with 5 items.
                if (programPage.getLastProgramClip() != null && programPage.getLastProgramClip().size() % 5 == 0
                        && programPage.getLastProgramClip().size() > 0) {

                    // The number of pages already loaded, e.g. 10 clips gives page 2, so page 3 is
                    // requested.
                    int page = programPage.getLastProgramClip().size() / 5;

                    // When a dialog is already showing, no second one is stacked; otherwise a
                    // fresh one replaces the dismissed one.
                    if (!progressDialog.isShowing()) {
                        progressDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
                        progressDialog.show();
                    }

                    // Sends the next page number along with the id of the last clip in the list.
                    presenter.loadLastClips(page + 1, programPage.getLastProgramClip().
                            get(programPage.getLastProgramClip().size() - 1).getId(), categoryId);

                }
            }
        });

        loadMoreOldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same multiple-of-5 rule as for clips, applied to the older-shows list.
                if (programPage.getLastProgramShow() != null && programPage.getLastProgramShow().size() % 5 == 0
                        && programPage.getLastProgramShow().size() > 0) {

                    int page = programPage.getLastProgramShow().size() / 5;

                    if (!progressDialog.isShowing()) {
                        progressDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
                        progressDialog.show();
                    }

                    // Requests the next page after the loaded count, anchored on the id of the
                    // last show.
                    presenter.loadOldPrograms(page + 1, programPage.getLastProgramShow().
                            get(programPage.getLastProgramShow().size() - 1).getId(), categoryId);
                }
            }
        });

        loadMoreRecommendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same 5-per-page gate; the page number isn't used here, since the request carries
                // the ids already shown.
                if (programPage.getRecommendProgram() != null && programPage.getRecommendProgram().size() % 5 == 0
                        && programPage.getRecommendProgram().size() > 0) {

                    if (!progressDialog.isShowing()) {
                        progressDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
                        progressDialog.show();
                    }

                    // Joins the ids of every loaded recommended program with commas, e.g. ids 7, 9
                    // and 12 give "7,9,12".
                    StringBuilder idLoadmore = new StringBuilder();
                    idLoadmore.append(programPage.getRecommendProgram().get(0).getId());

                    for (int i = 1; i < programPage.getRecommendProgram().size(); i++) {
                        idLoadmore.append("," + programPage.getRecommendProgram().get(i).getId());
                    }

                    presenter.loadRecommendPrograms(categoryId, idLoadmore.toString());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once and progress is shown with a dialog
                // instead.
                refreshLayout.setRefreshing(false);
                presenter.loadProgramPage(1, 0, categoryId);

                progressDialog = new ProgressDialog(getContext(), R.style.progressStyle);
                progressDialog.show();

                // Makes the load-more buttons visible again, since they may have been hidden after
                // a short page before the refresh.
                loadMoreLastClipButton.setVisibility(View.VISIBLE);
                loadMoreOldButton.setVisibility(View.VISIBLE);
                loadMoreRecommendButton.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 902 is the request code used in onProgramClick; a null data Intent means no result came
        // back and nothing changes.
        if (requestCode == 902 && data != null) {
            int programId = data.getIntExtra("program_id", -1);
            boolean bookmarked = data.getBooleanExtra("bookmark_available", false);
            int bookmarkId = data.getIntExtra("bookmark_id", -1);

            // -1 is the default when "program_id" is missing, and 0 is also treated as no program.
            if (programId == -1 || programId == 0) {
                return;
            }

            // Only the clip and show lists are updated; highlight and recommended items keep their
            // bookmark state. Every item with the matching id is changed, so duplicates stay in
            // step.
            if (programPage != null) {
                if (programPage.getLastProgramClip() != null) {
                    for (int i = 0; i < programPage.getLastProgramClip().size(); i++) {
                        if (programPage.getLastProgramClip().get(i).getId() == programId) {
                            programPage.getLastProgramClip().get(i).setBookmark_available(bookmarked);
                            programPage.getLastProgramClip().get(i).setBookmark_id(bookmarkId);
                        }
                    }
                    if (lastClipList.getAdapter() != null) {
                        lastClipList.getAdapter().notifyDataSetChanged();
                    }
                }

                if (programPage.getLastProgramShow() != null) {
                    for (int i = 0; i < programPage.getLastProgramShow().size(); i++) {
                        if (programPage.getLastProgramShow().get(i).getId() == programId) {
                            programPage.getLastProgramShow().get(i).setBookmark_available(bookmarked);
                            programPage.getLastProgramShow().get(i).setBookmark_id(bookmarkId);
                        }
                    }
                    if (oldProgramList.getAdapter() != null) {
                        oldProgramList.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_categories_program, container, false);

        // Views must be bound before setListeners, which attaches listeners to them.
        bindViews();
        setListeners();

        // Created before the load below so that the load has a presenter to run on.
        presenter = new ProgramPresenterImpl(getActivity(), this);

        Bundle bundle = getArguments();

        // Without an "id" argument nothing is loaded and categoryId stays 0.
        if (bundle != null && bundle.containsKey("id")) {
            categoryId = bundle.getInt("id");

            // The first page is requested with lastId 0; the dialog is shown after the call and
            // dismissed in onProgramPageLoaded.
            presenter.loadProgramPage(1, 0, categoryId);

            progressDialog = new ProgressDialog(getContext(), R.style.progressStyle);
            progressDialog.show();
        }

        return rootView;
    }

    @Override
    public void onProgramPageLoaded(ResultProgramPage response) {
        // Dismissed first, whether or not the response holds data.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null response hides all four sections and shows the not-found text.
        if (response != null) {
            notFoundText.setVisibility(View.GONE);
            // Replaces any earlier page, so a refresh drops items added by load-more.
            programPage = response.getBody().getResult();

            // Each section gets a new adapter and layout manager only when its list is non-empty;
            // otherwise its group is hidden.
            if (programPage.getLastProgramHighLight() != null && programPage.getLastProgramHighLight().size() > 0) {
                PlaylistNewsAdapter adapter = new PlaylistNewsAdapter(getActivity(),
                        programPage.getLastProgramHighLight(), this);
                highlightList.setLayoutManager(new LinearLayoutManager(getActivity()));
                highlightList.setAdapter(adapter);

                highlightGroup.setVisibility(View.VISIBLE);
            } else {
                highlightGroup.setVisibility(View.GONE);
            }

            if (programPage.getLastProgramClip() != null && programPage.getLastProgramClip().size() > 0) {
                // The tags "clip" and "show" are the type strings onBookmarkClick compares
                // against.
                ProgramAdapter adapter = new ProgramAdapter(getActivity(),
                        programPage.getLastProgramClip(), "clip", this);

                lastClipList.setLayoutManager(new LinearLayoutManager(getActivity()));
                lastClipList.setAdapter(adapter);

                lastClipGroup.setVisibility(View.VISIBLE);
            } else {
                lastClipGroup.setVisibility(View.GONE);
            }

            if (programPage.getLastProgramShow() != null && programPage.getLastProgramShow().size() > 0) {
                ProgramAdapter adapter = new ProgramAdapter(getActivity(),
                        programPage.getLastProgramShow(), "show", this);

                oldProgramList.setLayoutManager(new LinearLayoutManager(getActivity()));
                oldProgramList.setAdapter(adapter);

                recentGroup.setVisibility(View.VISIBLE);
            } else {
                recentGroup.setVisibility(View.GONE);
            }

            if (programPage.getRecommendProgram() != null && programPage.getRecommendProgram().size() > 0) {
                PlaylistNewsAdapter adapter = new PlaylistNewsAdapter(getActivity(),
                        programPage.getRecommendProgram(), ProgramListFragment.this);

                recommendList.setLayoutManager(new LinearLayoutManager(getActivity()));
                recommendList.setAdapter(adapter);

                recommendGroup.setVisibility(View.VISIBLE);
            } else {
                recommendGroup.setVisibility(View.GONE);
            }
        } else {
            notFoundText.setVisibility(View.VISIBLE);
            highlightGroup.setVisibility(View.GONE);
            lastClipGroup.setVisibility(View.GONE);
            recentGroup.setVisibility(View.GONE);
            recommendGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLastClipLoaded(ResultProgramLoadMore response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (response != null && response.getBody() != null && response.getBody().getResult() != null) {
            // A batch of fewer than 5 items is taken as the last page, so the button is hidden.
            if (response.getBody().getResult().getData().size() < 5) {
                loadMoreLastClipButton.setVisibility(View.GONE);
            }

            // Appended to the list in programPage, which also keeps the next load-more check
            // working: a full batch keeps the count a multiple of 5.
            programPage.getLastProgramClip().addAll(response.getBody().getResult().getData());

            lastClipList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onOldProgramsLoaded(ResultProgramLoadMore response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (response != null && response.getBody() != null && response.getBody().getResult() != null) {
            // A short page ends load-more for older shows.
            if (response.getBody().getResult().getData().size() < 5) {
                loadMoreOldButton.setVisibility(View.GONE);
            }

            // New shows go to the end of the list that the next page number and last id are taken
            // from.
            programPage.getLastProgramShow().addAll(response.getBody().getResult().getData());

            oldProgramList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onRecommendLoaded(ResultProgramLoadMore response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (response != null && response.getBody() != null && response.getBody().getResult() != null) {
            // A batch under 5 items hides the recommended load-more button.
            if (response.getBody().getResult().getData().size() < 5) {
                loadMoreRecommendButton.setVisibility(View.GONE);
            }

            // Appended items become part of the comma list of ids sent on the next load-more.
            programPage.getRecommendProgram().addAll(response.getBody().getResult().getData());

            recommendList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onProgramClick(ProgramItem row) {
        Gson gson = new Gson();

        Intent intent = new Intent(getActivity(), ContentProgramVideoActivity.class);
        intent.putExtra("id", row.getId());
        intent.putExtra("request_type", row.getRequest_type());
        intent.putExtra("category_id", row.getCategory_id());

        // Request code 902 makes the returned bookmark state arrive in onActivityResult.
        startActivityForResult(intent, 902);
    }

    @Override
    public void onBookmarkClick(final ProgramItem row, final String type) {
        // Passes the current bookmark state and id so the helper can switch it; a failure only
        // shows a toast.
        BookmarkHelper.toggleBookmark(getContext(), row.getId(), "program",
                String.valueOf(row.getRequest_type()), row.isBookmark_available(), row.getBookmark_id(), new BookmarkHelper.BookmarkCallback() {
            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int bookmarkId, boolean bookmarked) {
                // type selects which list to update; other values leave the lists untouched.
                if (type.equalsIgnoreCase("clip")) {
                    for (int i = 0; i < programPage.getLastProgramClip().size(); i++) {
                        if (programPage.getLastProgramClip().get(i).getId() == row.getId()) {
                            programPage.getLastProgramClip().get(i).setBookmark_available(bookmarked);
                            programPage.getLastProgramClip().get(i).setBookmark_id(bookmarkId);
                        }
                    }

                    // Notified after the loop so that every matching clip is redrawn at once.
                    lastClipList.getAdapter().notifyDataSetChanged();
                } else if (type.equalsIgnoreCase("show")){
                    for (int i = 0; i < programPage.getLastProgramShow().size(); i++) {
                        if (programPage.getLastProgramShow().get(i).getId() == row.getId()) {
                            programPage.getLastProgramShow().get(i).setBookmark_available(bookmarked);
                            programPage.getLastProgramShow().get(i).setBookmark_id(bookmarkId);
                        }
                    }

                    oldProgramList.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
