/*
 * Supplies three search tabs to a pager in the order all, news and program. Each tab is a
 * SearchFragment created on first request with its category key and then cached in a field, so
 * repeated getItem calls for an index return the same instance. Tab titles come from string
 * resources in the same index order.
 */
package th.or.torlanor.thaipbsnews.Search.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.Search.SearchFragment;

public class SearchTabViewPagerAdater extends FragmentPagerAdapter {

    private final Context mContext;
    private SearchFragment allFragment, programFragment, newsFragment;

    public SearchTabViewPagerAdater(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {

        if (i == 0) {
            if (allFragment == null) {
                allFragment = SearchFragment.getInstance("all");
            }
            return allFragment;
        } else if (i == 1) {
            if (newsFragment == null)
                newsFragment = SearchFragment.getInstance("news");
            return newsFragment;
        }else {
            if (programFragment == null)
                programFragment = SearchFragment.getInstance("program");
            return programFragment;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mContext.getString(R.string.all);
        } else if (position == 1) {
            return mContext.getString(R.string.news);
        } else {
            return mContext.getString(R.string.program);
        }
    }

    @Override
    public int getCount() {

        // Must match the three branches in getItem and getPageTitle.
        return 3;
    }


}
