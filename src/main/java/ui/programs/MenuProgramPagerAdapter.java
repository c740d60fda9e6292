/*
 * Builds one fragment per menu entry, choosing the fragment class from the entry's display page
 * and passing on the entry's id. The page count follows the list's size.
 */
package ui.programs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.programs.ui.ProgramListFragment;
import mypage.MyPageFragment;
import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;
import topprogram.TopProgramFragment;

public class MenuProgramPagerAdapter extends FragmentPagerAdapter {

	private final Context context;
	private final ArrayList<ResultMenuProgram.Result> menuResults;

	public MenuProgramPagerAdapter(FragmentManager fm, Context context, ArrayList<ResultMenuProgram.Result> menuResults) {
		super(fm);
		this.context = context;
		this.menuResults = menuResults;
	}

	@Override
	public int getCount() {
		return menuResults.size();
	}

	@Override
	public Fragment getItem(int position) {
		ResultMenuProgram.Result result = menuResults.get(position);
		// The match ignores case, so "TopProgram" and "topprogram" both pick TopProgramFragment.
		// Any value other than the two names checked, including an unknown one, falls through to
		// ProgramListFragment.
		if (result.getDisplayPage().equalsIgnoreCase("topProgram")) {
			return TopProgramFragment.newInstance(result.getId());
		} else if (result.getDisplayPage().equalsIgnoreCase("myTpbs")) {
			return MyPageFragment.newInstance(result.getId());
		}
		return ProgramListFragment.newInstance(result.getId());
	}

}
