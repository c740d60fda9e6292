/*
 * Backs a two-tab pager in which position 0 shows MyTopicsFragment and every other position shows
 * AddTopicsFragment, each created on first request and cached in a field. Tab titles come from
 * string resources. The two helper methods cast both fragments to AddTopicsInterface.ViewModel:
 * one collects the current tab's topic and tag ids when it reports a change, the other refreshes
 * one tab and clears the change flag of the other.
 */
package th.or.torlanor.thaipbsnews.MyFeed.Adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.MyFeed.AddTopic.AddTopicsFragment;
import th.or.torlanor.thaipbsnews.MyFeed.AddTopic.AddTopicsInterface;
import th.or.torlanor.thaipbsnews.MyFeed.AddTopic.MyTopicsFragment;
import th.or.torlanor.thaipbsnews.R;

public class MyFeedsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private AddTopicsFragment addTopicsFragment;
    private MyTopicsFragment myTopicsFragment;

    public MyFeedsPagerAdapter(FragmentManager supportFragmentManager, Context context) {
        super(supportFragmentManager);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Caching means getItem returns the same instance on every call, so the helper methods
        // below act on one fragment per tab.
        if (position == 0) {
            if (myTopicsFragment == null) {
                myTopicsFragment = MyTopicsFragment.getInstance();
            }
            return myTopicsFragment;
        } else {
            if (addTopicsFragment == null) {
                addTopicsFragment = AddTopicsFragment.getInstance();
            }
            return addTopicsFragment;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mContext.getResources().getString(R.string.my_topic);
        } else {
            return mContext.getResources().getString(R.string.add_topic_tab);
        }
    }

    /**
     * Returns an empty list when the tab reports no change, otherwise two entries: topic ids
     * first, then tag ids.
     */
    public ArrayList<ArrayList<Integer>> getListIfHaveChange(int currentItem) {
        ArrayList<ArrayList<Integer>> result = new ArrayList<>();

        AddTopicsInterface.ViewModel fragment = (AddTopicsInterface.ViewModel) getItem(currentItem);
        if (fragment != null) {
            if (fragment.isHaveChanged()) {
                result.add(fragment.getTopicListID());
                result.add(fragment.getTagListID());
            }
        }

        return result;
    }

    /**
     * Expects i to be 0 or 1: it refreshes tab i and clears the change flag of the opposite tab.
     */
    public void updateFragment(int i) {
        ((AddTopicsInterface.ViewModel) getItem(i)).update();

        if (i == 0) {
            ((AddTopicsInterface.ViewModel) getItem(1)).clearIsChange();
        } else {
            ((AddTopicsInterface.ViewModel) getItem(0)).clearIsChange();
        }
    }
}
