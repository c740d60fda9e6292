/*
 * Shows paged search results for one search type, as a list that loads more rows as the user
 * scrolls. The fragment sends the keyword, type and four paging cursors to SearchPresenter. The
 * presenter calls setupResult back with the server's result and the keyword it searched for. The
 * fragment then appends the rows, stores the new cursors and reopens the gate for the next page. A
 * new keyword or a pull-to-refresh empties the cursors and the list and starts again from the
 * first request. Tapping a row opens either a program video screen or a news article screen.
 */
package th.or.torlanor.thaipbsnews.Search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Search.Adapter.SearchListAdapter;

public class SearchFragment extends Fragment implements SearchInterface.ViewModel, OnClickSearchItemListener {

    /**
     * Null until onCreateView runs; updateKeyword uses it to tell whether the views exist yet.
     */
    private View mView;
    private RecyclerView recSearchResult;
    private View proLoading;
    private View txvNotfounddata;


    private String mKeyword;
    private String mType;
    private ArrayList<ResultSearch.SearchObject> mResult;
    /**
     * These four cursors come from the last response and are sent back to fetch the next page.
     * Empty strings mean the first page.
     */
    private String mLastIDNews = "";
    private String mLastIDProgram = "";
    /**
     * True while a request is pending or when no more data is expected. Scrolling only asks for
     * another page when it is false.
     */
    private boolean isRecyclerViewWaitingtoLaadData = true;
    private String mLastDatetimeProgram = "";
    private String mLastDatetimeNews = "";
    private SearchInterface.Presenter mPresenter;
    private SwipeRefreshLayout swipeLayout;

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * The type is kept in the arguments bundle and read lazily into mType by updateKeyword or
     * onCreateView.
     */
    public static SearchFragment getInstance(String type) {

        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before the view and presenter exist, only the keyword is stored, and onCreateView runs that
     * search later.
     */
    public void updateKeyword(String keyword) {


        if (mView == null || mPresenter == null) {
            this.mKeyword = keyword;
            return;
        }

        if (mType== null && getArguments() != null) {
            mType = getArguments().getString("type", null);
        }

        // Without a type, no search is sent, and mKeyword keeps its old value.
        if (mType == null) {
            return;
        }

        // A repeat of the current keyword in different letter case sends nothing. For example,
        // "Flood" followed by "flood" keeps the list shown. An empty current keyword always
        // triggers a search.
        if (this.mKeyword == null || this.mKeyword.isEmpty() || !this.mKeyword.equalsIgnoreCase(keyword)) {
            mLastIDProgram = "";
            mLastIDNews = "";
            mLastDatetimeNews = "";
            mLastDatetimeProgram = "";
            isRecyclerViewWaitingtoLaadData = true;
            this.mKeyword = keyword;

            if (mResult != null) {
                mResult.clear();
                if (recSearchResult.getAdapter() != null) {
                    recSearchResult.getAdapter().notifyDataSetChanged();
                }
            }

            mPresenter.callServiceSearch(mType,this.mKeyword,1, mLastIDNews,mLastIDProgram, mLastDatetimeProgram, mLastDatetimeNews);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_search, container, false);
        initView();
        onClickListener();
        // The presenter is created after the views, because its responses write into them through
        // setupResult.
        mPresenter = new SearchPresenter(getActivity(),this);

        if (mType== null && getArguments() != null) {
            mType = getArguments().getString("type", null);
        }

        // Runs the search for a keyword that updateKeyword received before the view existed.
        if (mKeyword != null && mType != null) {
            mLastIDNews = "";
            mLastIDProgram = "";
            mLastDatetimeProgram = "";
            mLastDatetimeNews = "";
            isRecyclerViewWaitingtoLaadData = true;
            mPresenter.callServiceSearch(mType,mKeyword,1, mLastIDNews,mLastIDProgram, mLastDatetimeProgram, mLastDatetimeNews);
        }

        return mView;
    }

    private void onClickListener() {

        recSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = ((LinearLayoutManager) recSearchResult.getLayoutManager());

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Asks for the next page when the last visible row is within five rows of the end.
                // For example, with 10 rows and row 5 visible, 5 + 5 >= 10 triggers a load.
                if (!isRecyclerViewWaitingtoLaadData && (lastVisibleItem + 5) >= totalItemCount) {

                    // Nothing is fetched while the list is empty, so paging only continues an
                    // existing result set.
                    if (mResult != null && mResult.size() > 0) {
                        proLoading.setVisibility(View.VISIBLE);
                        isRecyclerViewWaitingtoLaadData = true;
                        // The page number stays 1; later pages are selected by the cursor values.
                        mPresenter.callServiceSearch(mType,mKeyword,1, mLastIDNews,mLastIDProgram, mLastDatetimeProgram, mLastDatetimeNews);
                    }
                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and progress is shown by proLoading
                // instead.
                swipeLayout.setRefreshing(false);
                // clear current data
                if (mResult != null) {
                    mResult.clear();
                    if (recSearchResult.getAdapter() != null) {
                        recSearchResult.getAdapter().notifyDataSetChanged();
                    }
                }

                proLoading.setVisibility(View.VISIBLE);
                isRecyclerViewWaitingtoLaadData = true;
                mLastIDNews = "";
                mLastIDProgram = "";
                mLastDatetimeProgram = "";
                mLastDatetimeNews = "";
                mPresenter.callServiceSearch(mType,mKeyword,1,mLastIDNews,mLastIDProgram, mLastDatetimeProgram, mLastDatetimeNews);
                isRecyclerViewWaitingtoLaadData = true;
            }
        });
    }

    private void initView() {

        swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeLayout);
        recSearchResult = (RecyclerView) mView.findViewById(R.id.recSearchResult);
        proLoading = (View) mView.findViewById(R.id.proLoading);
        txvNotfounddata = (View) mView.findViewById(R.id.txvNotfounddata);
    }


    @Override
    public void setupResult(ResultSearch.Result result, String keyword) {

        // A null result means the request failed. A different keyword means the response belongs
        // to a search that has since been replaced.
        if (result == null || mKeyword == null || !mKeyword.equalsIgnoreCase(keyword)) {


            // With all cursors still empty, this was a first-page request, so the list is cleared.
            // A failed later page keeps the rows already shown. In both cases the gate stays
            // closed, so scrolling sends no further request.
            if (mLastIDProgram.length() == 0 && mLastIDNews.length() == 0) {

                isRecyclerViewWaitingtoLaadData = true;
                if (mResult != null) {
                    mResult.clear();
                    if (recSearchResult.getAdapter() != null) {
                        recSearchResult.getAdapter().notifyDataSetChanged();
                    }
                }
                proLoading.setVisibility(View.GONE);
            } else {

                isRecyclerViewWaitingtoLaadData = true;
                proLoading.setVisibility(View.GONE);
            }
        } else {
            proLoading.setVisibility(View.GONE);

            // An empty data list leaves the gate closed, which stops paging once the server has no
            // more rows.
            if (result.getData() != null && result.getData().size() != 0) {
                isRecyclerViewWaitingtoLaadData = false;
            }
            // The list and adapter are created on the first usable result. The adapter holds
            // mResult itself, so later addAll calls show through notifyDataSetChanged.
            if (mResult == null || recSearchResult.getAdapter() == null) {
                mResult = new ArrayList<>();
                recSearchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
                recSearchResult.setAdapter(new SearchListAdapter(getActivity(), mResult,this));
            }

            if (result.getData() != null) {

                // A cursor is only replaced when the server sends a value, so a missing field
                // keeps the previous position.
                if (result.getLast_id_news() != null) {
                    mLastIDNews = result.getLast_id_news();
                }

                if (result.getLast_id_program() != null) {
                    mLastIDProgram = result.getLast_id_program();
                }

                if (result.getLast_datetime_program() != null) {
                    mLastDatetimeProgram = result.getLast_datetime_program();
                }

                if (result.getLast_datetime_news() != null) {
                    mLastDatetimeNews = result.getLast_datetime_news();
                }


                mResult.addAll(result.getData());
                recSearchResult.getAdapter().notifyDataSetChanged();
            }
        }

        // The not-found view is shown whenever no rows are present, including before any list was
        // created.
        if (mResult == null || mResult.size() <= 0) {
            txvNotfounddata.setVisibility(View.VISIBLE);
        } else {
            txvNotfounddata.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClickSearch(ResultSearch.SearchObject object) {

        // Only the type "program" (any letter case) opens the video screen with its request type
        // and category. Every other type opens a news article by id.
        if (object.getType().equalsIgnoreCase("program")) {

            Intent intent = new Intent(getActivity(), ContentProgramVideoActivity.class);
            intent.putExtra("id", object.getId());
            intent.putExtra("request_type", object.getRequest_type());
            intent.putExtra("category_id", object.getCategory_id());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);

        } else {

            Intent intent = new Intent(getActivity(), NewsContentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("id", object.getId());
            getActivity().startActivity(intent);
        }
    }
}
