/*
 * Supplies two tab pages: position 0 is the real-time live fragment, and every other position is
 * the programme schedule fragment, which receives the click listener passed in. Page titles come
 * from string resources in the same order.
 */
package th.or.torlanor.thaipbsnews.Live.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import th.or.torlanor.thaipbsnews.Live.LiveProgram.LiveProgramFragment;
import th.or.torlanor.thaipbsnews.Live.LiveRealTime.LiveRealTimeFragment;
import th.or.torlanor.thaipbsnews.R;

public class LivePagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    /**
     * Handed only to the schedule page so that it can ask the host to switch to the live tab.
     */
    private final OnClickEventFramgment mListener;

    public LivePagerAdapter(FragmentManager fm, Context context, OnClickEventFramgment listener) {
        super(fm);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public Fragment getItem(int position) {

        if(position == 0){
            return LiveRealTimeFragment.getInstance();
        } else {
            return LiveProgramFragment.getInstance(mListener);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if(position == 0){
            return mContext.getString(R.string.live);
        } else {
            return mContext.getString(R.string.chart);
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem and getPageTitle only ever see positions 0 and 1.
        return 2;
    }

    public interface OnClickEventFramgment{
        void onClickLive();
    }
}
