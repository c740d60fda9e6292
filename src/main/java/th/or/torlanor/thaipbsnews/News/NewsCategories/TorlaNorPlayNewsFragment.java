/*
 * Shows a two-column grid of play-news items, loading the first page when the view is first built
 * and appending further pages when the user scrolls to the bottom. Paging uses a cursor of mLastId
 * and mLastOldestTime, which start empty, go to the presenter and are replaced from each
 * successful reply. isRecyclerViewWaitingtoLaadData acts as a lock, so scrolling starts a new
 * request only while no earlier one is outstanding. Pull to refresh clears the list and the cursor
 * and starts again from the first page. setupNews is the presenter's callback: it dismisses the
 * progress dialog, reapplies the stored language, then either builds or extends the adapter or
 * shows the not-found text.
 */
package th.or.torlanor.thaipbsnews.News.NewsCategories;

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

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Locale;

import th.or.torlanor.thaipbsnews.Model.News.PlayNewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetTPBSPlayNews;
import th.or.torlanor.thaipbsnews.News.Adapter.PlayNewsListAdapter;
import th.or.torlanor.thaipbsnews.News.NewsContent.NewsPlayContentActivity;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Utils.UtilSharedPreference;

public class TorlaNorPlayNewsFragment extends Fragment  implements TorlaNorPlayNewsInterface.ViewModel, PlayNewsListAdapter.OnClickPlayNewsListener {

    /**
     * Small loading indicator shown while a further page is requested; setupNews hides it again.
     */
    private View proLoading;
    /**
     * True while a page request is outstanding or when the last reply had no usable cursor; the
     * scroll listener only requests when it is false.
     */
    private boolean isRecyclerViewWaitingtoLaadData = false;
    /**
     * Backing list shared with the adapter: the first page's own data list, with later pages
     * appended into it.
     */
    private ArrayList<PlayNewsObject> mResult = null;
    /**
     * Inflated once and kept, so a later onCreateView returns the same view without reloading.
     */
    private View mView;
    private ProgressDialog mProgressBar;
    private TorlaNorPlayNewsInterface.Presenter mPresenter;
    private TextView txvNotfounddate;
    private RecyclerView recNews;
    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout swipeLayout;
    private boolean isFragmentVisible_ = false;
    private boolean _hasLoadedOnce = false;
    public TorlaNorPlayNewsFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static Fragment getInstance() {
        TorlaNorPlayNewsFragment fragment = new TorlaNorPlayNewsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            // initView must run before onClickListener because the listeners attach to the views
            // it finds, and the presenter must exist before the first request.
            mView = inflater.inflate(R.layout.fragment_news_play, container, false);
            initView();
            onClickListener();
            mPresenter = new TorlaNorPlayNewsPresenter(getActivity(), this);
            mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
            mProgressBar.show();
            // An empty cursor asks for the first page.
            mLastId = "";
            mLastOldestTime = "";
            mPresenter.callServiceGetNews(mLastId,mLastOldestTime);
            _hasLoadedOnce = true;
        }
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * Paging cursor for the next request; empty strings mean the first page.
     */
    private String mLastOldestTime = "";
    private String mLastId = "";

    private void onClickListener() {

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when the scroll offset equals content height minus
                // viewport height; with content 3000 px and viewport 1800 px this fires only at
                // scrollY 1200 exactly.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (isRecyclerViewWaitingtoLaadData == false) {
                        proLoading.setVisibility(View.VISIBLE);
                        isRecyclerViewWaitingtoLaadData = true;
                        mPresenter.callServiceGetNews(mLastId,mLastOldestTime);
                    }
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the progress dialog shows progress instead.
                swipeLayout.setRefreshing(false);
                if(mResult != null){
                    // Clearing in place keeps the adapter bound to the same list, so the first
                    // reply after a refresh goes through the append branch of setupNews.
                    mResult.clear();
                    if (recNews.getAdapter() != null) {
                        recNews.getAdapter().notifyDataSetChanged();
                    }
                }
                proLoading.setVisibility(View.VISIBLE);
                // Setting the lock before the request stops a scroll during the refresh from
                // sending a second request.
                isRecyclerViewWaitingtoLaadData = true;
                mLastId = "";
                mLastOldestTime = "";
                mPresenter.callServiceGetNews(mLastId,mLastOldestTime);
                mProgressBar = new ProgressDialog(getActivity(), R.style.progressStyle);
                mProgressBar.show();
                _hasLoadedOnce = true;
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
    public void setupNews(ResultGetTPBSPlayNews result) {
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }

        // Reapplies the language stored under "lang" (default "th") to the fragment's resources
        // and the context's resources, then stores the chosen value back; any value other than
        // "th", ignoring case, falls to English.
        if (getContext() == null) {
            // Not attached to a context: the locale is left as it is.
        } else if(UtilSharedPreference.getStringSharedPreference(getContext(),"lang","th").equalsIgnoreCase("th")){
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            Locale locale =new Locale("th");
            Locale.setDefault(locale);
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            Context context = getContext();
            Resources currentResources = context.getResources();
            Configuration currentConfiguration = currentResources.getConfiguration();
            Locale.setDefault(locale);
            currentConfiguration.setLocale(locale);
            // on API 25 and above, apply the locale through a configuration context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext().createConfigurationContext(currentConfiguration);
                context = context.createConfigurationContext(currentConfiguration);
            }
            Resources _res = context.getResources();
            _res.updateConfiguration(currentConfiguration, currentResources.getDisplayMetrics());
            UtilSharedPreference.commitStringSharedPreference(getContext(),"lang","th");

        }else{
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            android.content.res.Configuration conf = res.getConfiguration();
            Locale locale =new Locale("en");
            Locale.setDefault(locale);
            conf.setLocale(locale);
            res.updateConfiguration(conf, dm);

            Context context = getContext();
            Resources currentResources = getContext().getResources();
            Configuration currentConfiguration = currentResources.getConfiguration();
            Locale.setDefault(locale);
            currentConfiguration.setLocale(locale);
            // on API 25 and above, apply the locale through a configuration context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.getApplicationContext().createConfigurationContext(currentConfiguration);
                context = context.createConfigurationContext(currentConfiguration);
            }
            Resources _res = context.getResources();
            _res.updateConfiguration(currentConfiguration, currentResources.getDisplayMetrics());
            UtilSharedPreference.commitStringSharedPreference(getContext(),"lang","en");
        }
        proLoading.setVisibility(View.GONE);
        // A failed page unlocks paging, so the next scroll to the bottom asks for it again.
        isRecyclerViewWaitingtoLaadData = false;
        // A reply counts as data only when every level down to the data list is non-null; a null
        // from the presenter goes straight to the empty-state check.
        if(result != null && result.getBody() != null && result.getBody().getResult() != null && result.getBody().getResult().getData() != null){
            txvNotfounddate.setVisibility(View.GONE);
            // Nested scrolling is turned off because the list scrolls inside the NestedScrollView
            // whose scroll position drives paging.
            recNews.setHasFixedSize(true);
            recNews.setItemViewCacheSize(20);
            recNews.setDrawingCacheEnabled(true);
            recNews.setNestedScrollingEnabled(false);
            // With no list or no adapter yet, the reply's own list becomes mResult and a new
            // adapter and two-column grid are set up.
            if(mResult == null || recNews.getAdapter() == null  ){
                mResult = result.getBody().getResult().getData();
                PlayNewsListAdapter adapter = new PlayNewsListAdapter(getActivity(), mResult, this);
                recNews.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                recNews.setAdapter(adapter);
            }else{
                if(result.getBody().getResult() != null && result.getBody().getResult().getData() != null){
                    mResult.addAll(result.getBody().getResult().getData());
                    recNews.getAdapter().notifyDataSetChanged();
                }
            }
            // A last_id of 0 or a missing oldest_time means no further page, so the lock stays set
            // and scrolling requests nothing more until a refresh; a last_id of 512 with a time
            // moves the cursor to "512".
            if(result.getBody() != null && result.getBody().getResult() != null && result.getBody().getResult().getLast_id() != 0 && result.getBody().getResult().getOldest_time() != null){
                mLastId = String.valueOf(result.getBody().getResult().getLast_id());
                mLastOldestTime = result.getBody().getResult().getOldest_time();
                isRecyclerViewWaitingtoLaadData = false;
            }else{
                isRecyclerViewWaitingtoLaadData = true;
            }
            return;
        }else if(mResult == null || mResult.isEmpty()){
            txvNotfounddate.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public void onClickNewsListener(PlayNewsObject data) {
        // The item id is passed as a string extra under "id".
        Intent i = new Intent(getActivity(), NewsPlayContentActivity.class);
        i.putExtra("id", String.valueOf(data.getId()));
        startActivity(i);
    }
}
