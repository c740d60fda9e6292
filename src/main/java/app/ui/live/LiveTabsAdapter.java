package app.ui.live;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import live.LiveFragment;
import app.live2.LiveScheduleFragment;
import th.or.torlanor.thaipbsnews.R;

/**
 * Tab pager: position 0 is live and any other position is the chart.
 */
public class LiveTabsAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final OnTabRefreshListener listener;

    public LiveTabsAdapter(FragmentManager fragmentManager, Context context, OnTabRefreshListener listener) {
        super(fragmentManager);  // Initialize adapter with fragment manager
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The titles and fragments below choose by position being 0 or not, so adding a third tab
        // needs both changed.
        return 2;  // Two tabs: Live, Chart
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Set title for each tab based on position
        return position == 0 ? context.getString(R.string.live) : context.getString(R.string.chart);
    }

    @Override
    public Fragment getItem(int position) {
        // Create fragment based on tab position
        return position == 0 ? LiveFragment.newInstance() : LiveScheduleFragment.newInstance(listener);
    }

    // Callback handed to the chart fragment
    public interface OnTabRefreshListener {
        void onTabRefresh();
    }
}
