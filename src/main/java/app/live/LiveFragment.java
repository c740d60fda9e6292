/*
 * Hosts a tabbed pager whose pages come from LiveTabsAdapter, reports page switches to analytics
 * and sets a custom font on the tab labels. onCreateView inflates the layout, wires the pager and
 * tabs, adds the page listener, creates the presenter, then styles the tabs. Styling must come
 * after setupWithViewPager because the tab views exist only then. The adapter calls back
 * onTabRefresh, which returns the pager to its first page.
 */
package app.live;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import base.BaseFragment;
import app.ui.live.LiveTabsAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.R;

/**
 * <h1>Live fragment</h1>
 * <p>Shows live video and schedule.</p>
 * <br>
 * <p>Using {@link LiveTabsAdapter}.</p>
 */
public class LiveFragment extends BaseFragment implements LiveView, LiveTabsAdapter.OnTabRefreshListener {

    private LivePresenter presenter;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Initialize views.
     */
    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pagerLive);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLive);
        // The fragment passes itself as the adapter's refresh listener, which routes tab refreshes
        // to onTabRefresh.
        viewPager.setAdapter(new LiveTabsAdapter(getChildFragmentManager(), getContext(), this));
        // Builds one tab per adapter page; applyTabTypeface depends on these tabs already
        // existing.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Setup page listener.
     */
    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int position = 0;

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Assumes the host application class is AnalyticsApplication; any other class
                // makes this cast throw.
                AnalyticsApplication application = ((AnalyticsApplication) getHostActivity().getApplication());
                if (page == 0) {
                    // The Z is a quoted literal, so the timestamp is the device's default-zone
                    // time with a Z appended, not a UTC conversion.
                    DateFormat sf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    application.trackScreen(getActivity(), "LIVE");
                    // Page 0 logs the LIVE screen plus an event named by the current timestamp;
                    // every other page logs only the SCHEDULE screen.
                    application.trackEvent(sf.format(Calendar.getInstance().getTime()), null);
                } else {
                    application.trackScreen(getActivity(), "SCHEDULE");
                }
            }
        });

    }

    /**
     * <h1>Apply type face to tabs.</h1>
     * <p>currently using <b>Sukhumvit</b> fonts</p>
     */
    public void applyTabTypeface() {

        // The TabLayout's first child is its tab strip, and each of the strip's children is one
        // tab view whose TextView children receive the font.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getHostActivity().getAssets(), "fonts/sukhumvittadmai_Regular.ttf"));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live, container, false);
        initViews();
        setupPageListener();
        presenter = new LivePresenter(getHostActivity(), this);
        applyTabTypeface();
        return rootView;
    }

    @Override
    public void onTabRefresh() {

        // Guards against a refresh arriving before the pager or its adapter exists; any exception
        // from switching pages is ignored.
        if(viewPager != null && viewPager.getAdapter() != null) {
            try{
                viewPager.setCurrentItem(0);
            }catch (Exception e){

            }

        }
    }
}
