/*
 * Supplies one page fragment for each menu result to a ViewPager, and the page count is the size
 * of the result list. Each result's display page name, compared without regard to case, picks the
 * fragment: "topProgram" and "myTpbs" each get their own fragment, and any other value falls back
 * to the categories fragment. Every fragment is created with the result's id.
 */
package th.or.torlanor.thaipbsnews.Programs.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;
import th.or.torlanor.thaipbsnews.MyTPBS.MyTPBSFragment;
import th.or.torlanor.thaipbsnews.Programs.ProgramCategories.Categories.CategoriesProgramFragment;
import th.or.torlanor.thaipbsnews.Programs.ProgramCategories.TopPrograms.TopProgramFragment;

public class ProgramsPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private final ArrayList<ResultMenuProgram.Result> mResult;

    public ProgramsPagerAdapter(FragmentManager fm, Context context, ArrayList<ResultMenuProgram.Result> result) {
        super(fm);
        mContext = context;
        mResult = result;
    }

    @Override
    public int getCount() {
        return mResult.size();
    }

    @Override
    public Fragment getItem(int position) {
        ResultMenuProgram.Result result = mResult.get(position);
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet. For
        // example, "TOPPROGRAM" matches this branch, while "news" reaches the categories fragment.
        if(result.getDisplayPage().equalsIgnoreCase("topProgram")) {
            return TopProgramFragment.getInstance(result.getId());
        } else if(result.getDisplayPage().equalsIgnoreCase("myTpbs")) {
            return MyTPBSFragment.getInstance(result.getId());
        } else {
            return CategoriesProgramFragment.getInstance(result.getId());
        }
    }
}
