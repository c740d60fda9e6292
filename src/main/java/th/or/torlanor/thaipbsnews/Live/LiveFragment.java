/*
 * Hosts the live screen: a ViewPager with live and schedule tabs, a tab strip in a custom font,
 * and analytics reporting on tab changes. onCreateView inflates the layout, wires the pager to its
 * adapter and tabs, attaches the page listener, then creates the presenter and restyles the tab
 * text. The fragment also acts as the schedule page's callback and switches back to the live tab
 * on request.
 */
package th.or.torlanor.thaipbsnews.Live;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.Live.Adapter.LivePagerAdapter;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.BaseFragment.BaseFragment;

public class LiveFragment extends BaseFragment implements LiveInterface.ViewModel, LivePagerAdapter.OnClickEventFramgment {

    private ViewPager pagerLive;
    private TabLayout tabLive;

    private View mView;
    private LivePresenter mPresenter;

    public LiveFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_live, container, false);

        // initView must run first because the page listener and the font styling use pagerLive and
        // tabLive, which it looks up.
        initView();
        onClickListener();
        mPresenter = new LivePresenter(getFragmentActivity(), this);
        setCustomFont();

        return mView;
    }

    private void onClickListener() {
        pagerLive.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int currentPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change reports a screen name to the application; the live page also
                // sends an event named with the current time in the ISO-like pattern.
                AnalyticsApplication application = (AnalyticsApplication) getFragmentActivity().getApplication();
                if(position == 0){
                    final SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    application.setScreenName(getActivity(), "LIVE");
                    application.setEvent(sdfInput.format(Calendar.getInstance().getTime()), null);
                } else {
                    application.setScreenName(getActivity(), "SCHEDULE");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }



    /**
     * The TabLayout's first child holds one view per tab. Every TextView inside each tab gets the
     * font loaded from assets, created anew for each one, so this only works after the tabs exist.
     */
    public void setCustomFont() {

        ViewGroup vg = (ViewGroup) tabLive.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if ( tabViewChild instanceof TextView ) {
                    ((TextView)tabViewChild).setTypeface(Typeface.createFromAsset(getFragmentActivity().getAssets(), "fonts/sukhumvittadmai_Regular.ttf"));}}}
}


    private void initView() {
        pagerLive = mView.findViewById(R.id.pagerLive);
        tabLive = mView.findViewById(R.id.tabLive);

        // Passing this lets the schedule page call onClickLive.
        LivePagerAdapter livePagerAdapter = new LivePagerAdapter(getChildFragmentManager(), getContext(), this);

        pagerLive.setAdapter(livePagerAdapter);
        // Builds the tabs from the adapter's page titles, so setCustomFont must run after this
        // call.
        tabLive.setupWithViewPager(pagerLive);

    }

    @Override
    public void onClickLive() {
        // Switches to the live tab; any exception from the switch is ignored.
        if(pagerLive != null && pagerLive.getAdapter() != null){
           try{
               pagerLive.setCurrentItem(0);
           } catch (Exception ex){}
        }
    }
}
