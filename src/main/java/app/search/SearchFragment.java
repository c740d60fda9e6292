/*
 * Shows paged search results for one type in a RecyclerView, sending requests through a
 * SearchLoader and getting the replies back in onSearchResult. Paging uses cursors: the last-id
 * and last-datetime values from each result are stored and sent with the next request, while the
 * page argument is always 1. reachedEnd is set true before each request and cleared only when a
 * page arrives with data, so the scroll listener starts at most one request at a time. A new
 * keyword, pull-to-refresh or view recreation empties the cursors and starts again from the first
 * page, and tapping a result opens a program or news screen.
 */
package app.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import search.SearchResultAdapter;
import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsContentActivity;
import th.or.torlanor.thaipbsnews.Programs.Content.ContentProgramVideoActivity;
import th.or.torlanor.thaipbsnews.R;

public class SearchFragment extends Fragment implements SearchResultListener, SearchItemListener {
    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private SearchLoader searchLoader;
    private String type;
    private String keyword;
    /**
     * Created on the first accepted result and handed to the adapter, then changed in place so the
     * adapter always sees the current list.
     */
    private ArrayList<ResultSearch.SearchObject> searchResults;
    private View loadingView;
    private View emptyView;
    /**
     * An empty string means no cursor; onSearchResult uses the two empty ids to tell that a failed
     * reply was for the first page.
     */
    private String lastIdNews = "";
    private String lastIdProgram = "";
    /**
     * Starts true so scrolling cannot request more pages before the first result has arrived.
     */
    private boolean reachedEnd = true;
    private String lastDatetimeProgram = "";
    private String lastDatetimeNews = "";

    public SearchFragment() {

    }

    public static SearchFragment newInstance(String typeSearch) {
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle, which the framework restores when it recreates the
        // fragment, so the type survives that.
        bundle.putString("type", typeSearch);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    private void bindViews() {
        swipeRefresh = rootView.findViewById(R.id.swipeLayout);
        recyclerView = rootView.findViewById(R.id.recSearchResult);
        loadingView = rootView.findViewById(R.id.proLoading);
        emptyView = rootView.findViewById(R.id.txvNotfounddata);
    }

    private void setupListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // Request the next page once the list is within five items of its end
                if (reachedEnd == false && totalItemCount <= (lastVisibleItemPosition + 5)) {
                    if (searchResults != null && searchResults.size() > 0) {
                        loadingView.setVisibility(View.VISIBLE);
                        // Set before the request so further scroll events send nothing until
                        // onSearchResult clears the flag again.
                        reachedEnd = true;
                        searchLoader.search(type, keyword, 1, lastIdNews, lastIdProgram, lastDatetimeProgram, lastDatetimeNews);
                    }
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator is hidden at once; loadingView shows progress instead.
                swipeRefresh.setRefreshing(false);
                if (searchResults != null) {
                    searchResults.clear();
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                loadingView.setVisibility(View.VISIBLE);
                reachedEnd = true;
                lastIdNews = "";
                lastIdProgram = "";
                lastDatetimeProgram = "";
                lastDatetimeNews = "";
                searchLoader.search(type, keyword, 1, lastIdNews, lastIdProgram, lastDatetimeProgram, lastDatetimeNews);
                reachedEnd = true;
            }
        });
    }

    @Override
    public void openItem(ResultSearch.SearchObject resultItem) {
        Intent intent;
        // A type of "program" in any letter case opens the video screen with three extras; any
        // other type opens the news screen with only the id.
        if (resultItem.getType().equalsIgnoreCase("program")) {
            intent = new Intent(getActivity(), ContentProgramVideoActivity.class);
            intent.putExtra("id", resultItem.getId());
            intent.putExtra("request_type", resultItem.getRequest_type());
            intent.putExtra("category_id", resultItem.getCategory_id());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(getActivity(), NewsContentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("id", resultItem.getId());
        }

        getActivity().startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        bindViews();
        setupListeners();
        searchLoader = new RetrofitSearchLoader(getActivity(), this);
        // The type is read from the arguments only if nothing has set it yet.
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type", null);
        }
        // Runs a search deferred from setKeyword, which only stores the keyword when called before
        // the view is created, or again from the first page when the pager rebuilds this view.
        if (keyword != null && type != null) {
            // All cursors are emptied so a rebuilt view starts from the first page rather than
            // continuing from old ones.
            lastIdNews = lastIdProgram = lastDatetimeProgram = lastDatetimeNews = "";
            searchLoader.search(type, keyword, 1, lastIdNews, lastIdProgram, lastDatetimeProgram, lastDatetimeNews);
        }
        return rootView;
    }

    @Override
    public void onSearchResult(ResultSearch.Result result, String filterKeyword) {
        // A null result, or one for a keyword other than the current one, goes to the else branch
        // and adds nothing to the list.
        if (result != null && keyword.equalsIgnoreCase(filterKeyword)) {
            loadingView.setVisibility(View.GONE);
            // An empty page leaves reachedEnd true, which stops further paging.
            if (result.getData() != null && result.getData().size() != 0) {
                reachedEnd = false;
            }
            // A rebuilt view has a RecyclerView with no adapter, so the list and adapter are
            // created again and the new results are added to an empty list.
            if (searchResults == null || recyclerView.getAdapter() == null) {
                searchResults = new ArrayList<>();
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new SearchResultAdapter(getActivity(), searchResults, this));
            }
            if (result.getData() != null) {
                // Each cursor changes only when the reply carries a value, so a field missing from
                // one page keeps the previous cursor.
                if (result.getLast_id_news() != null) {
                    lastIdNews = result.getLast_id_news();
                }

                if (result.getLast_id_program() != null) {
                    lastIdProgram = result.getLast_id_program();
                }

                if (result.getLast_datetime_program() != null) {
                    lastDatetimeProgram = result.getLast_datetime_program();
                }

                if (result.getLast_datetime_news() != null) {
                    lastDatetimeNews = result.getLast_datetime_news();
                }

                searchResults.addAll(result.getData());
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } else {
            // Both ids empty means the rejected reply was for the first page, so the old list is
            // cleared; otherwise the earlier pages stay and paging stops.
            if (lastIdProgram.length() == 0 && lastIdNews.length() == 0) {
                reachedEnd = true;
                if (searchResults != null) {
                    searchResults.clear();
                    if (recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            } else {
                reachedEnd = true;
            }
            loadingView.setVisibility(View.GONE);
        }

        // Runs after every reply, so the empty view always matches whether the list has any items.
        if (searchResults != null && searchResults.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before the view exists this only stores the keyword, and onCreateView then starts the
     * search. Afterwards it searches only when the keyword differs from the stored one ignoring
     * case; "News" followed by "news" sends nothing.
     */
    public void setKeyword(String keyword) {
        if (rootView != null && searchLoader != null) {
            if (type == null && getArguments() != null) {
                type = getArguments().getString("type", null);
            }
            // With no type known, nothing happens, and the keyword is not stored either.
            if (type != null) {
                if (this.keyword == null || this.keyword.isEmpty() || !this.keyword.equalsIgnoreCase(keyword)) {
                    lastIdProgram = "";
                    lastIdNews = "";
                    lastDatetimeNews = "";
                    lastDatetimeProgram = "";
                    reachedEnd = true;

                    this.keyword = keyword;
                    if (searchResults != null) {
                        searchResults.clear();
                        if (recyclerView.getAdapter() != null) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                    searchLoader.search(type, this.keyword, 1, lastIdNews, lastIdProgram, lastDatetimeProgram, lastDatetimeNews);
                }
            }
        } else {
            this.keyword = keyword;
        }
    }
}
