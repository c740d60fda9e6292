/*
 * Shows play news in a two-column grid with swipe-to-refresh and scroll-to-bottom paging. The
 * fragment creates a NewsPresenterImpl with itself as the view. Requests go out from onCreateView,
 * refresh and scroll, and every answer comes back through showNews. lastId and oldestTime hold the
 * paging cursor taken from the last answer. loadingMore gates paging: refresh and scroll set it
 * when they send a request, and showNews clears it or keeps it set depending on whether a next
 * cursor came back. newsList is the same list the adapter displays, so pages are appended to it in
 * place.
 */
package app.news.feed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Locale;

import app.adapter.TpbsPlayListAdapter;
import util.Prefs;
import th.or.torlanor.thaipbsnews.Model.News.PlayNewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetTPBSPlayNews;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsPlayContentActivity;
import th.or.torlanor.thaipbsnews.R;

public class TpbsPlayFragment extends Fragment implements NewsView3, TpbsPlayListAdapter.TpbsPlayListItemListener {

    /**
     * Inflated once and kept; later onCreateView calls return it without inflating or loading
     * again.
     */
    private View rootView;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    private RecyclerView newsRecycler;
    private ProgressDialog loadingDialog;
    private ArrayList<PlayNewsObject> newsList;
    private View loadingView;
    private NewsPresenter presenter;
    /**
     * Blocks scroll paging while true; stays true after a page without a next cursor, so paging
     * stops until a refresh.
     */
    private boolean loadingMore = false;
    /**
     * Cursor sent with the next page request; empty strings ask for the first page.
     */
    private String lastId = "";
    private String oldestTime = "";

    public static Fragment newInstance() {
        Fragment fragment = new TpbsPlayFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Visibility changes are ignored on purpose.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {}

    /**
     * Must run before setListeners, which attaches listeners to the views found here.
     */
    private void initViews(){
        refreshLayout = rootView.findViewById(R.id.swipeLayout);
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        newsRecycler = rootView.findViewById(R.id.recNews);
        emptyText = rootView.findViewById(R.id.txvNotfounddate);
        loadingView = rootView.findViewById(R.id.proLoading);
    }

    private void setListeners() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom, where scrollY equals the content height minus
                // the viewport height; e.g. 3000 - 1200 gives scrollY 1800.
                if (scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                    // Requests the page after the current cursor; the presenter field is read at
                    // scroll time, after onCreateView has set it.
                    if (!loadingMore) {
                        loadingView.setVisibility(View.VISIBLE);
                        loadingMore = true;
                        //load more
                        presenter.loadNews(lastId, oldestTime);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; a progress dialog stands in for it until
                // showNews dismisses it.
                refreshLayout.setRefreshing(false);
                // Clears the list in place so the adapter, which holds the same list, shows
                // nothing; newsList is null before the first successful answer, and then nothing
                // is cleared.
                if (newsList != null) {
                    newsList.clear();
                    if (newsRecycler.getAdapter() != null) {
                        newsRecycler.getAdapter().notifyDataSetChanged();
                    }
                }
                loadingView.setVisibility(View.VISIBLE);
                // The cursor is reset to empty so the request fetches the first page, and paging
                // is blocked until that page arrives.
                loadingMore = true;
                lastId = "";
                oldestTime = "";
                presenter.loadNews(lastId, oldestTime);
                loadingDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
                loadingDialog.show();
                dialogIsShow = true;
            }
        });
    }

    @Override
    public void onItemClick(PlayNewsObject newsObject) {
        // Opens the content screen for the tapped item, passing its id as the string extra "id".
        Intent contentIntent = new Intent(getActivity(), NewsPlayContentActivity.class);
        contentIntent.putExtra("id", String.valueOf(newsObject.getId()));
        startActivity(contentIntent);
    }

    private boolean hasMoreNews = false;
    private boolean dialogIsShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards against a second inflation when the view is recreated, so the list, cursor and
        // adapter survive.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_news_play, container, false);
            initViews();
            setListeners();
            // The presenter is created after the listeners are set; this works because the
            // listeners read the field only when an event fires.
            presenter = new NewsPresenterImpl(getActivity(), this);
            loadingDialog = new ProgressDialog(getActivity(), R.style.progressStyle);
            loadingDialog.show();
            lastId = "";
            oldestTime = "";
            presenter.loadNews("", "");
            dialogIsShow = true;
        }
        return rootView;
    }

    @Override
    public void showNews(ResultGetTPBSPlayNews resultGetTPBSPlayNews) {
        // Dismisses whichever dialog onCreateView or the last refresh created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Applies the stored "lang" choice on each answer. A value equal to "th", ignoring case,
        // selects Thai, and anything else selects English; e.g. "fr" gives English. The chosen
        // locale becomes the JVM default and is set on both the fragment's and the context's
        // resource configuration, and the normalized value "th" or "en" is written back.
        if (getContext() == null) {
            // Not attached to a context: the locale is left as it is.
        } else if (Prefs.getString(requireContext(), "lang", "th")
                .equalsIgnoreCase("th")){
            Resources res;
            /* Display */
            res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();

            Configuration conf = res.getConfiguration();
            Locale newLocale = new Locale("th");
            Locale.setDefault(newLocale);
            conf.setLocale(newLocale);
            res.updateConfiguration(conf, dm);
            /* Context resources */
            Context context = requireContext();
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale.setDefault(newLocale);
            configuration.setLocale(newLocale);
            // On API 25 and later, a configuration context is built from the application context
            // and then from that result, and the resources of the last one are updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext().createConfigurationContext(configuration);
                context = context.createConfigurationContext(configuration);
            }
            context.getResources().updateConfiguration(configuration, resources.getDisplayMetrics());
            Prefs.putString(requireContext(), "lang", "th");

        } else {
            Resources res;
            /* Display */
            res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();

            Configuration conf = res.getConfiguration();
            Locale newLocale = new Locale("en");
            Locale.setDefault(newLocale);
            conf.setLocale(newLocale);
            res.updateConfiguration(conf, dm);
            /* Context resources */
            Context context = requireContext();
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale.setDefault(newLocale);
            configuration.setLocale(newLocale);
            // Same steps as the Thai branch, with an English locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext().createConfigurationContext(configuration);
                context = context.createConfigurationContext(configuration);
            }
            context.getResources().updateConfiguration(configuration, resources.getDisplayMetrics());
            Prefs.putString(requireContext(), "lang", "en");
        }

        loadingView.setVisibility(View.GONE);
        // A failed page unlocks paging, so the next scroll to the bottom asks for it again.
        loadingMore = false;
        // Every level down to the data list must be present; otherwise the answer counts as empty.
        if (resultGetTPBSPlayNews != null && resultGetTPBSPlayNews.getBody() != null && resultGetTPBSPlayNews.getBody().getResult() != null && resultGetTPBSPlayNews.getBody().getResult().getData() != null) {
            emptyText.setVisibility(View.GONE);
            newsRecycler.setHasFixedSize(true);
            newsRecycler.setItemViewCacheSize(20);
            newsRecycler.setDrawingCacheEnabled(true);
            newsRecycler.setNestedScrollingEnabled(false);

            // An existing list and adapter mean a later page or a refreshed first page, so items
            // are appended to the shared list and the adapter is notified. The first answer
            // instead adopts the response list itself as newsList and builds the grid.
            if (newsList != null && newsRecycler.getAdapter() != null) {
                if (resultGetTPBSPlayNews.getBody().getResult() != null && resultGetTPBSPlayNews.getBody().getResult().getData() != null) {
                    newsList.addAll(resultGetTPBSPlayNews.getBody().getResult().getData());
                    newsRecycler.getAdapter().notifyDataSetChanged();
                }
            } else {
                newsList = resultGetTPBSPlayNews.getBody().getResult().getData();
                TpbsPlayListAdapter tpbsPlayListAdapter = new TpbsPlayListAdapter(getActivity(), newsList, this);
                newsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                newsRecycler.setAdapter(tpbsPlayListAdapter);
            }

            // A next cursor needs a nonzero last_id and a non-null oldest_time. Without one,
            // loadingMore stays true and scrolling no longer requests until a refresh resets it;
            // e.g. last_id 0 ends paging even if oldest_time is set.
            if (resultGetTPBSPlayNews.getBody() != null && resultGetTPBSPlayNews.getBody().getResult() != null && resultGetTPBSPlayNews.getBody().getResult().getLast_id() != 0 && resultGetTPBSPlayNews.getBody().getResult().getOldest_time() != null) {
                lastId = String.valueOf(resultGetTPBSPlayNews.getBody().getResult().getLast_id());
                oldestTime = resultGetTPBSPlayNews.getBody().getResult().getOldest_time();
                loadingMore = false;


            } else {
                loadingMore = true;
            }
        } else {
            // The empty message appears only when nothing has been shown yet.
            if (newsList == null || newsList.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }
}
