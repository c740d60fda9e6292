/*
 * Supplies three search tabs, all, news and program, each a SearchFragment built for that type,
 * with titles read from string resources.
 */
package search;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.search.SearchFragment;
import th.or.torlanor.thaipbsnews.R;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    private SearchFragment allFragment;
    private SearchFragment newsFragment;
    private SearchFragment programFragment;

    public SearchPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed at three; positions 0, 1 and 2 map to all, news and program in both getPageTitle
        // and getItem.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 and 1 falls to the program title, matching the last branch of
        // getItem.
        if (position == 0) {
            return context.getString(R.string.all);
        } else if (position == 1) {
            return context.getString(R.string.news);
        } else {
            return context.getString(R.string.program);
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Each fragment is created on its first request and cached, so later calls for the
            // same position return the same instance.
            if (allFragment == null) {
                allFragment = SearchFragment.newInstance("all");
            }
            return allFragment;
        } else if (position == 1) {
            if (newsFragment == null) {
                newsFragment = SearchFragment.newInstance("news");
            }
            return newsFragment;
        } else {
            if (programFragment == null) {
                programFragment = SearchFragment.newInstance("program");
            }
            return programFragment;
        }
    }
}
