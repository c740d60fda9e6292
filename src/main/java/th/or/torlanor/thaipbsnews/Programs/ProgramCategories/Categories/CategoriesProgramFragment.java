/*
 * Shows one program category as up to four stacked lists: highlights, latest clips, recent shows
 * and recommendations. The user can page through three of them. onCreateView reads the category id
 * from the arguments and asks the presenter for page one. The presenter answers through
 * setupProgramList, which stores the result in mResult and hides any empty section. Each load-more
 * tap sends the presenter a request, and the matching add method appends the returned items to
 * mResult's list. Bookmark changes, whether made inline or returned from the video screen, are
 * written back onto the matching items in mResult.
 */
package th.or.torlanor.thaipbsnews.Programs.ProgramCategories.Categories;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import th.or.torlanor.thaipbsnews.Listener.OnClickProgramItemListener;
import th.or.torlanor.thaipbsnews.Model.Programs.ProgramItem;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramLoadMore;
import th.or.torlanor.thaipbsnews.Model.Programs.ResultProgramPage;
import th.or.torlanor.thaipbsnews.Programs.Adapter.ProgramListAdapter;
import th.or.torlanor.thaipbsnews.Programs.Adapter.ProgramSmallListAdapter;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.Bookmark;

/**
 * Serves both as the presenter's view callback and as the click listener handed to every list
 * adapter.
 */
public class CategoriesProgramFragment extends Fragment
        implements CategoriesProgramInterface.ViewModel
        ,
        OnClickProgramItemListener {
    /**
     * Latest page result, set by setupProgramList; the load-more, bookmark and activity-result
     * handlers all change its lists in place.
     */
    private ResultProgramPage.Result mResult;
    private View mView;
    private TextView txvLoadmoreLastClipProgram, txvLoadmoreOldProgram, txvLoadmoreRecommendProgram, txvNotfounddate;
    private RecyclerView recHilightPrograms, recLastPrograms, recOldPrograms, recRecommendPrograms;
    private LinearLayout llyHilightGroup, llyLastClipGroup, llyRecentGroup, llyRecommendGroup ;

    private TextView txvLabelHilight,txvLabelLastClip,txvLabelRecentProgram;
    private LinearLayout llyHilight,llyLastClip,llyRecent,llyRecommend;
    private TextView txvTitleRecommendPrograms;

    private CategoriesProgramInterface.Presenter mPresenter;
    /**
     * One shared loading dialog, replaced with a new instance when a request starts and dismissed
     * by whichever view callback answers it.
     */
    private ProgressDialog mProgress;
    private SwipeRefreshLayout swipeLayout;

    /**
     * CLIP and SHOW are the tags given to ProgramListAdapter; onBookmark compares them to tell
     * which list an item came from.
     */
    private static final String CLIP = "clip";
    private static final String HILIGHT = "hilight";
    private static final String SHOW = "show";
    private static final String RECOMMEND = "recommend";
    /**
     * Category id taken from the fragment arguments and passed with every presenter request.
     */
    private int mQueryKey;

    /**
     * Stores the id under the key "id", which onCreateView reads back as the category key.
     */
    public static Fragment getInstance(int id) {
        CategoriesProgramFragment fragment = new CategoriesProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_categories_program, container, false);
        // Views are looked up before the listeners are attached, because onClickListener uses the
        // fields that initView fills.
        initView();
        onClickListener();
        // The presenter must exist before the first request below is made.
        mPresenter = new CategoriesProgramPresenter(getActivity(), this);

        Bundle arg = getArguments();
        if (arg != null) {
            if (arg.containsKey("id")) {
                mQueryKey  = (int) arg.getInt("id");
                // Requests page 1 with a zero request type for this category; the dialog opened
                // next is dismissed in setupProgramList.
                mPresenter.callServiceProgram(1, 0L, mQueryKey);
                mProgress = new ProgressDialog(getContext(), R.style.progressStyle);
                mProgress.show();

            }
        }
        return mView;

    }

    private void onClickListener() {
        txvLoadmoreLastClipProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult.getLastProgramClip() != null) {
                    // Loads more only when the list holds whole pages of 5. For example, 10 clips
                    // gives page 2, pre-incremented to 3, sent with the id of the 10th clip; 7
                    // clips sends nothing.
                    if ((mResult.getLastProgramClip().size() % 5 == 0)
                            && (mResult.getLastProgramClip().size() > 0)) {

                        int page = (mResult.getLastProgramClip().size() / 5);

                        // A new dialog is created only when none is showing, so repeated taps do
                        // not stack dialogs.
                        if (!mProgress.isShowing()) {
                            mProgress = new ProgressDialog(getActivity(), R.style.progressStyle);
                            mProgress.show();
                        }

                        // Sends the next page number and the last shown clip's id; the response
                        // arrives in addLastClip.
                        mPresenter.callLoadMore_LastClip(++page, (long) mResult.getLastProgramClip().get(mResult.getLastProgramClip().size() - 1).getId(), mQueryKey);
                    }
                }
            }
        });

        txvLoadmoreOldProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult.getLastProgramShow() != null) {
                    // Same paging as the clip list: 5 shows gives page 1, sent as 2 with the 5th
                    // show's id, and the response arrives in addRecentProgram.
                    if ((mResult.getLastProgramShow().size() % 5 == 0)
                            && (mResult.getLastProgramShow().size() > 0)) {

                        int page = (mResult.getLastProgramShow().size() / 5);

                        if (!mProgress.isShowing()) {
                            mProgress = new ProgressDialog(getActivity(), R.style.progressStyle);
                            mProgress.show();
                        }
                        mPresenter.callLoadMore_RecentProgram(++page,
                                (long) mResult.getLastProgramShow().get(mResult.getLastProgramShow().size() - 1).getId(), mQueryKey);

                    }
                }
            }
        });

        txvLoadmoreRecommendProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResult.getRecommendProgram() != null) {
                    if ((mResult.getRecommendProgram().size() % 5 == 0)
                            && (mResult.getRecommendProgram().size() > 0)) {

                        if (!mProgress.isShowing()) {
                            mProgress = new ProgressDialog(getActivity(), R.style.progressStyle);
                            mProgress.show();
                        }

                        // comma-separated ids of the programs already shown
                        StringBuilder prgId = new StringBuilder();
                        // The size check above guarantees that item 0 exists, so the first id is
                        // written without a leading comma; ids 4, 9, 12, 20, 31 yield
                        // "4,9,12,20,31".
                        prgId.append(mResult.getRecommendProgram().get(0).getId());
                        for (int i = 1; i < mResult.getRecommendProgram().size(); i++) {
                            prgId.append("," + mResult.getRecommendProgram().get(i).getId());
                        }
                        // Recommendations send no page number, only the category and the id list;
                        // the response arrives in addRecommendProgram.
                        mPresenter.callLoadMore_recommendProgram(mQueryKey, prgId.toString());
                    }
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the progress dialog shows the loading
                // instead.
                swipeLayout.setRefreshing(false);
                // Reloads page 1 of the whole category, whose answer replaces mResult in
                // setupProgramList.
                mPresenter.callServiceProgram(1, 0L, mQueryKey);
                mProgress = new ProgressDialog(getContext(), R.style.progressStyle);
                mProgress.show();
                // Load-more buttons hidden after a short page are shown again, since the reloaded
                // lists may have further pages.
                txvLoadmoreLastClipProgram.setVisibility(View.VISIBLE);
                txvLoadmoreOldProgram.setVisibility(View.VISIBLE);
                txvLoadmoreRecommendProgram.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeLayout);

        llyHilightGroup = mView.findViewById(R.id.llyHilightGroup);
        llyLastClipGroup = mView.findViewById(R.id.llyLastClipGroup);
        llyRecentGroup = mView.findViewById(R.id.llyRecentGroup);
        llyRecommendGroup = mView.findViewById(R.id.llyRecommendGroup);

        recHilightPrograms = mView.findViewById(R.id.recHilightPrograms);
        recLastPrograms = mView.findViewById(R.id.recLastPrograms);
        recOldPrograms = mView.findViewById(R.id.recOldPrograms);
        recRecommendPrograms = mView.findViewById(R.id.recRecommendPrograms);
        txvLoadmoreLastClipProgram = (TextView) mView.findViewById(R.id.txvLoadmoreLastClipProgram);
        txvLoadmoreOldProgram = (TextView) mView.findViewById(R.id.txvLoadmoreOldProgram);
        txvLoadmoreRecommendProgram = (TextView) mView.findViewById(R.id.txvLoadmoreRecommendProgram);
        txvNotfounddate = (TextView) mView.findViewById(R.id.txvNotfounddate);

        llyHilight  = mView.findViewById(R.id.llyHilight);
        txvLabelHilight = mView.findViewById(R.id.txvLabelHilight);

        llyLastClip = mView.findViewById(R.id.llyLastClip);
        txvLabelLastClip = mView.findViewById(R.id.txvLabelLastClip);

        llyRecent   = mView.findViewById(R.id.llyRecent);
        llyRecommend= mView.findViewById(R.id.llyRecommend);
        txvLabelRecentProgram = mView.findViewById(R.id.txvLabelRecentProgram);

        txvTitleRecommendPrograms = mView.findViewById(R.id.txvTitleRecommendPrograms);

        // lists scroll with their parent instead of on their own
        recHilightPrograms.setNestedScrollingEnabled(false);
        recLastPrograms.setNestedScrollingEnabled(false);
        recOldPrograms.setNestedScrollingEnabled(false);
        recRecommendPrograms.setNestedScrollingEnabled(false);
    }

    @Override
    public void setupProgramList(ResultProgramPage pageResult) {
        // The loading dialog is dismissed whether or not a page arrived.
        if (mProgress != null)
            mProgress.dismiss();

            // A null result shows the not-found text and hides all four groups; mResult keeps its
            // previous value in that case.
            if (pageResult != null) {
                txvNotfounddate.setVisibility(View.GONE);
                // The new result replaces mResult, so later load-more and bookmark updates act on
                // these lists.
                mResult = pageResult.getBody().getResult();

                // Hilight
                if ((mResult.getLastProgramHighLight() != null) && (mResult.getLastProgramHighLight().size() > 0)) {
                    // Each group is shown only when its list is non-null and non-empty; otherwise
                    // its adapter is never set. Highlights and recommendations use the small
                    // adapter, while clips and shows use the tagged list adapter.
                    ProgramSmallListAdapter mAdapter = new ProgramSmallListAdapter(getActivity(), mResult.getLastProgramHighLight(), this);
                    recHilightPrograms.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recHilightPrograms.setAdapter(mAdapter);
                    llyHilightGroup.setVisibility(View.VISIBLE);

                } else {
                    llyHilightGroup.setVisibility(View.GONE);
                }

                // Last Clip
                if ((mResult.getLastProgramClip() != null) && (mResult.getLastProgramClip().size() > 0)) {
                    // The CLIP tag lets onBookmark find this list when a bookmark changes.
                    ProgramListAdapter mAdapter = new ProgramListAdapter(getActivity(), mResult.getLastProgramClip(), CLIP,this);
                    recLastPrograms.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recLastPrograms.setAdapter(mAdapter);
                    llyLastClipGroup.setVisibility(View.VISIBLE);
                } else {
                    llyLastClipGroup.setVisibility(View.GONE);
                }

                // Recent Show
                if ((mResult.getLastProgramShow() != null) && (mResult.getLastProgramShow().size() > 0)) {
                    ProgramListAdapter mAdapter = new ProgramListAdapter(getActivity(), mResult.getLastProgramShow(), SHOW,this);
                    recOldPrograms.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recOldPrograms.setAdapter(mAdapter);
                    llyRecentGroup.setVisibility(View.VISIBLE);
                } else {
                    llyRecentGroup.setVisibility(View.GONE);
                }

                // Recommend
                if ((mResult.getRecommendProgram() != null) && (mResult.getRecommendProgram().size() > 0)) {
                    ProgramSmallListAdapter mAdapter = new ProgramSmallListAdapter(getActivity(), mResult.getRecommendProgram(),this);
                    recRecommendPrograms.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recRecommendPrograms.setAdapter(mAdapter);
                    llyRecommendGroup.setVisibility(View.VISIBLE);
                } else {
                    llyRecommendGroup.setVisibility(View.GONE);
                }

            } else {
                txvNotfounddate.setVisibility(View.VISIBLE);
                llyHilightGroup.setVisibility(View.GONE);
                llyLastClipGroup.setVisibility(View.GONE);
                llyRecentGroup.setVisibility(View.GONE);
                llyRecommendGroup.setVisibility(View.GONE);
            }

    }

    @Override
    public void addLastClip(ResultProgramLoadMore data) {
        if (mProgress != null)
            mProgress.dismiss();
        if (data != null) {
            // A missing body or result leaves the list and button unchanged; the dialog is already
            // dismissed by then.
            if (data.getBody() == null) {
                return;
            }

            if (data.getBody().getResult() == null) {
                return;
            }
            // A page of fewer than 5 items means the list has ended, so the load-more button is
            // hidden until a refresh shows it again.
            if (data.getBody().getResult().getData().size() < 5) {
                txvLoadmoreLastClipProgram.setVisibility(View.GONE);
            }

            // Appends to mResult's clip list, whose new size sets the page number for the next
            // tap.
            mResult.getLastProgramClip().addAll(data.getBody().getResult().getData());
            recLastPrograms.getAdapter().notifyDataSetChanged();

        }
    }

    @Override
    public void addRecentProgram(ResultProgramLoadMore data) {
        if (mProgress != null)
            mProgress.dismiss();
        if (data != null) {
            if (data.getBody() == null) {
                return;
            }

            if (data.getBody().getResult() == null) {
                return;
            }

            // Fewer than 5 returned shows means no further page, so the recent-show button is
            // hidden.
            if (data.getBody().getResult().getData().size() < 5) {
                txvLoadmoreOldProgram.setVisibility(View.GONE);
            }

            // The grown show list sets both the next page number and the last id sent.
            mResult.getLastProgramShow().addAll(data.getBody().getResult().getData());
            recOldPrograms.getAdapter().notifyDataSetChanged();

        }
    }

    @Override
    public void addRecommendProgram(ResultProgramLoadMore data) {
        if (mProgress != null)
            mProgress.dismiss();
        if (data != null) {
            if (data.getBody() == null) {
                return;
            }

            if (data.getBody().getResult() == null) {
                return;
            }
            // Fewer than 5 returned recommendations hides the recommendation button.
            if (data.getBody().getResult().getData().size() <  5) {
                txvLoadmoreRecommendProgram.setVisibility(View.GONE);
            }

            // The appended items' ids join the comma list sent on the next tap.
            mResult.getRecommendProgram().addAll(data.getBody().getResult().getData());
            recRecommendPrograms.getAdapter().notifyDataSetChanged();

        }

    }

    @Override
    public void onClickListener(ProgramItem item) {
        Gson gson  = new Gson();
        Intent intent = new Intent(getActivity(), ContentProgramVideoActivity.class);
        // The video screen receives the item's id, request type and category; request code 902
        // ties its result back to onActivityResult.
        intent.putExtra("id", item.getId());
        intent.putExtra("request_type", item.getRequest_type());
        intent.putExtra("category_id", item.getCategory_id());
        startActivityForResult(intent, 902);
    }

    @Override
    public void onBookmark(final ProgramItem item, final String tag) {
        // BookmarkChangeStatus is given the item's current bookmark state and bookmark id, and
        // reports the new state through the listener below.
        Bookmark.BookmarkChangeStatus(getContext()
                , item.getId()
                , "program"
                , String.valueOf(item.getRequest_type())
                , item.isBookmark_available()
                , item.getBookmark_id()
                , new Bookmark.BookmarkListener() {
                    @Override
                    public void setBookmarkUpdate(int bookmark_id, boolean bookmark_available) {
                        // Every item with the same id in the tagged list is updated and that list
                        // is redrawn; tags other than CLIP and SHOW change nothing here.
                        if (tag.equalsIgnoreCase(CLIP)) {
                            for (int i = 0 ; i < mResult.getLastProgramClip().size() ; i++) {
                                if (mResult.getLastProgramClip().get(i).getId() == item.getId()) {
                                    mResult.getLastProgramClip().get(i).setBookmark_available(bookmark_available);
                                    mResult.getLastProgramClip().get(i).setBookmark_id(bookmark_id);
                                }
                            }
                            recLastPrograms.getAdapter().notifyDataSetChanged();
                        } else if (tag.equalsIgnoreCase(SHOW)) {
                            for (int i = 0 ; i < mResult.getLastProgramShow().size() ; i++) {
                                if (mResult.getLastProgramShow().get(i).getId() == item.getId()) {
                                    mResult.getLastProgramShow().get(i).setBookmark_available(bookmark_available);
                                    mResult.getLastProgramShow().get(i).setBookmark_id(bookmark_id);
                                }
                            }
                            recOldPrograms.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Any failure shows a fixed message and leaves the item's bookmark state
                        // as it was.
                        Toast.makeText(getActivity(), R.string.cannot_bookmark, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the video screen started with request code 902.
        if (requestCode == 902) {
            if (data != null) {
                // A program id of -1 marks a missing extra, and 0 is skipped as well; bookmark_id
                // falls back to -1 when absent.
                int id = data.getIntExtra("program_id", -1);
                boolean bookmark = data.getBooleanExtra("bookmark_available", false);
                int book_id = data.getIntExtra("bookmark_id", -1);

                if (id != -1) {
                    if (id != 0) {
                        if (mResult != null) {
                            // Only the clip and recent-show lists are updated. Each list and
                            // adapter is null-checked, since a hidden section never got an
                            // adapter.
                            if (mResult.getLastProgramClip() != null) {
                                for (int i = 0; i < mResult.getLastProgramClip().size(); i++) {
                                    if (mResult.getLastProgramClip().get(i).getId() == id) {
                                        mResult.getLastProgramClip().get(i).setBookmark_available(bookmark);
                                        mResult.getLastProgramClip().get(i).setBookmark_id(book_id);
                                    }
                                }
                                if (recLastPrograms.getAdapter() != null)
                                    recLastPrograms.getAdapter().notifyDataSetChanged();
                            }

                            if (mResult.getLastProgramShow() != null) {
                                for (int i = 0; i < mResult.getLastProgramShow().size(); i++) {
                                    if (mResult.getLastProgramShow().get(i).getId() == id) {
                                        mResult.getLastProgramShow().get(i).setBookmark_available(bookmark);
                                        mResult.getLastProgramShow().get(i).setBookmark_id(book_id);
                                    }
                                }
                                if (recOldPrograms.getAdapter() != null)
                                    recOldPrograms.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
}
