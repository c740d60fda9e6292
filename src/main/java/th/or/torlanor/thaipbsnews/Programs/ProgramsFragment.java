/*
 * Hosts the programs screen: a horizontal title strip above a ViewPager of program pages, both
 * built from the menu that the presenter fetches. onCreateView inflates the layout, finds the
 * views, attaches the page listener and then starts the fetch. The adapters exist only once
 * setupMenuProgram receives a non-null menu. A title tap moves the pager, and a page change
 * scrolls and highlights the matching title. An optional categoryPrograms argument picks the
 * starting page by result id, and activity results are forwarded to the fragment on the current
 * page.
 */
package th.or.torlanor.thaipbsnews.Programs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.Listener.OnClickItemListener;
import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;
import th.or.torlanor.thaipbsnews.News.Adapter.TitleAdapter;
import th.or.torlanor.thaipbsnews.Programs.Adapter.ProgramsPagerAdapter;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.BaseFragment.BaseFragment;
import th.or.torlanor.thaipbsnews.UI.CustomView.Layout.CenterLayoutManager;

public class ProgramsFragment extends BaseFragment implements ProgramInterface.ViewModel,
        OnClickItemListener{

    private View mView;
    private ProgramInterface.Presenter mPresenter;

    private ViewPager pagerProgramCategories;
    private RecyclerView recTitle;
    /**
     * Created in setupMenuProgram together with the pager adapter, from the same result list.
     */
    private TitleAdapter mTitleAdapter;
    private int mPagerPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_programs, container, false);
        if (mView != null) {
            initView();
            onClickListener();
            // The presenter gets the hosting activity as its context; the menu comes back later
            // through setupMenuProgram.
            mPresenter = new ProgramPresenter(getFragmentActivity(), this);
            mPresenter.callServiceGetProgramMenu();
        }
        return mView;
    }

    private void onClickListener() {
        pagerProgramCategories.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager rests exactly on a page, so the title strip is
                // synced when a scroll settles rather than on every frame.
                if (positionOffset == 0) {
                    // The strip scrolls to one past the page, so page 2 scrolls to title 3. The
                    // same +1 appears in setupMenuProgram, so both places must change together.
                    recTitle.smoothScrollToPosition(position + 1);
                    mTitleAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                recTitle.smoothScrollToPosition(position + 1);
                mTitleAdapter.setSelectedPosition(position);

                // The cast requires the app's Application to be AnalyticsApplication. Each
                // selection logs a screen name of "PROGRAM_" plus the menu type at that position,
                // and a PROGRAM_LIST READ event.
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                application.setScreenName(getFragmentActivity(), "PROGRAM_" + mTitleAdapter.getMenuType(position));
                application.setEvent("PROGRAM_LIST", "READ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        pagerProgramCategories = mView.findViewById(R.id.pagerProgramCategories);
        recTitle = mView.findViewById(R.id.recTitle);
    }

    @Override
    public void onClickListener(int position) {
        // Moves the pager to the given title position; the page listener then highlights the title
        // and logs analytics.
        pagerProgramCategories.setCurrentItem(position);
    }

    @Override
    public void onClickBookmarkNews(int position) {

    }

    @Override
    public void setupMenuProgram(ResultMenuProgram resultMenuProgram) {
        // The pages are child fragments, so a menu that arrives after this fragment was left is
        // dropped.
        if (resultMenuProgram != null && isAdded()) {
            // The strip and the pager are given the same result list, so title i and page i are
            // the same menu entry.
            recTitle.setLayoutManager(new CenterLayoutManager(getFragmentActivity(), LinearLayoutManager.HORIZONTAL, false));
            mTitleAdapter = new TitleAdapter(getFragmentActivity(), recTitle, resultMenuProgram.getBody().getResult(), this);
            recTitle.setAdapter(mTitleAdapter);

            ProgramsPagerAdapter programsPagerAdapter = new ProgramsPagerAdapter(getChildFragmentManager(), getFragmentActivity(), resultMenuProgram.getBody().getResult());
            pagerProgramCategories.setAdapter(programsPagerAdapter);

            if(getArguments() != null) {
                // The category defaults to -1 when the argument is absent. Every result whose id
                // matches moves the pager, so if ids repeat, the last match wins. For example,
                // with ids [5, 9] and a category of 9, the pager goes to page 1 and the strip
                // scrolls to 2.
                int category = getArguments().getInt("categoryPrograms", -1);
                for (int i = 0; i < resultMenuProgram.getBody().getResult().size(); i++) {
                    if (category == resultMenuProgram.getBody().getResult().get(i).getId()) {
                        pagerProgramCategories.setCurrentItem(i);
                        recTitle.scrollToPosition(i + 1);
                        mTitleAdapter.setSelectedPosition(i);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is sent to the fragment at the pager's current page.
        ProgramsPagerAdapter adapter = (ProgramsPagerAdapter) pagerProgramCategories.getAdapter();
        // instantiateItem returns the fragment already held for the current page or creates it.
        // This needs the pager adapter, which is set only once setupMenuProgram receives a menu.
        Fragment fragment = (Fragment) adapter.instantiateItem(pagerProgramCategories, pagerProgramCategories.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
