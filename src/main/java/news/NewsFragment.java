/*
 * Shows news categories as swipeable pages, with a horizontal strip of category titles above them,
 * and keeps the two in step both ways. onCreateView finds the views, registers the page listener
 * and asks NewsPresenter for the menu. The answer comes back later through setupNewsMenu, which
 * builds both adapters from the same list, so title i belongs to page i. Swiping moves the title
 * highlight and sends analytics, tapping a title moves the pager, and the last selected page
 * receives forwarded activity results.
 */
package news;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.MenuPagerAdapter;
import app.adapter.NewsMenuAdapter;
import base.BaseFragment;
import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;
import th.or.torlanor.thaipbsnews.News.NewsInterface;
import th.or.torlanor.thaipbsnews.News.NewsPresenter;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Layout.CenterLayoutManager;

public class NewsFragment extends BaseFragment implements NewsInterface.ViewModel, ItemActionListener {

    private ViewPager pagerNewsCategories;

    private View mView;

    private RecyclerView recTitle;

    private NewsMenuAdapter mTitleAdapter;

    private NewsInterface.Presenter mPresenter;

    /**
     * Index of the page last reported by onPageSelected. It stays 0 until the user changes page,
     * and onActivityResult uses it to pick the child fragment.
     */
    private int mPagerPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news, container, false);
        // Must follow the inflate above, because initView looks the views up in mView. Must also
        // come before onClickListener, which needs the pager.
        initView();
        onClickListener();
        mPresenter = new NewsPresenter(getHostActivity(), this);
        // The request is asynchronous, so neither adapter exists until setupNewsMenu runs with a
        // non-null result.
        mPresenter.callServiceGetNewsMenu();
        return mView;
    }

    private void onClickListener() {
        pagerNewsCategories.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of exactly zero means the pager is resting on a page. The strip then
                // scrolls to the item after that index while the index itself is highlighted, so
                // page 2 scrolls the strip to item 3 and highlights item 2.
                if (positionOffset == 0.0f) {
                    recTitle.smoothScrollToPosition(position + 1);
                    mTitleAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageSelected(int position) {

                mPagerPosition = position;
                recTitle.smoothScrollToPosition(position + 1);
                mTitleAdapter.setSelectedPosition(position);

                // *** Tracking
                AnalyticsApplication mAnalytic = (AnalyticsApplication) getHostActivity().getApplication();
                // The screen name is built from the menu type of the selected page, so each
                // category is reported under its own screen. The READ event is sent on every
                // selection.
                mAnalytic.trackScreen(getHostActivity(), "NEWS_" + mTitleAdapter.getMenuType(position));
                mAnalytic.trackEvent("NEWS_LIST", "READ");
                // *** Tracking

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        pagerNewsCategories = mView.findViewById(R.id.pagerNewsCategories);
        recTitle = mView.findViewById(R.id.recTitle);
    }

    @Override
    public void onItemSelected(int pos) {
        // Moving the pager makes it report the page to the listener above, which updates the
        // highlight and the analytics.
        pagerNewsCategories.setCurrentItem(pos);
    }

    @Override
    public void setupNewsMenu(ResultMenuNews result) {
        // A null result covers both failure and a non-200 header, and leaves both adapters unset.
        // The pages are child fragments, so a menu that arrives after the tab was left is dropped.
        if (result != null && isAdded()) {
            recTitle.setLayoutManager(new CenterLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            mTitleAdapter = new NewsMenuAdapter(getHostActivity(), recTitle, result.getBody().getResult(), this);
            recTitle.setAdapter(mTitleAdapter);
            MenuPagerAdapter pagerAdapter = new MenuPagerAdapter(getChildFragmentManager(),
                    getHostActivity(), result.getBody().getResult());
            pagerNewsCategories.setAdapter(pagerAdapter);

            if (getArguments() != null) {

                //Show the page of the requested category
                int category = getArguments().getInt("category", -1);
                // With no category argument the value is -1. Each item's id is compared in turn,
                // and the loop does not stop, so the last match wins. With no match the pager
                // stays on page 0.
                for (int i = 0; i < result.getBody().getResult().size(); i++) {
                    if (category == result.getBody().getResult().get(i).getId()) {

                        pagerNewsCategories.setCurrentItem(i);
                        // Uses the same one-ahead strip offset as the page listener, but without
                        // animation.
                        recTitle.scrollToPosition(i + 1);
                        mTitleAdapter.setSelectedPosition(i);

                    }
                }

            }
        }
    }

    /**
     * Forwards the result to the page at mPagerPosition, the page last selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            Log.d("test", "On Activity Result " + requestCode);
            MenuPagerAdapter adapter = (MenuPagerAdapter) pagerNewsCategories.getAdapter();
            ((Fragment) adapter.instantiateItem(pagerNewsCategories, mPagerPosition)).onActivityResult(requestCode, resultCode, data);
        }


    @Override
    public void onBookmarkClick(int position) {

    }
}
