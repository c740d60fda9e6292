/*
 * Backs a two-tab pager: position 0 shows a ReportFragment titled from R.string.report_topic, and
 * position 1 shows a CommentFragment titled from R.string.comment_topic.
 */
package th.or.torlanor.thaipbsnews.Other.Report.Adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import report.CommentFragment;
import report.ReportFragment;
import th.or.torlanor.thaipbsnews.R;

public class ReportPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;

    public ReportPagerAdapter(FragmentManager supportFragmentManager, Context mContext) {
        super(supportFragmentManager);
        this.mContext = mContext;
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Only position 1 is matched explicitly, so position 0, and any other value, falls through
        // to ReportFragment; getCount limits the pager to 0 and 1.
        switch (position) {
            case 1: // tab position
                return CommentFragment.newInstance();
            default:
                return ReportFragment.newInstance();
        }

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        //use string for localization
        if (position == 0) {
            // Titles are read through the stored context, so they follow the app's current locale
            // resources; any position other than 0 gets the comment title.
            return mContext.getString(R.string.report_topic);
        }else {
            return mContext.getString(R.string.comment_topic);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
