/*
 * Supplies a ViewPager with one page per layout resource id, inflating each page when the pager
 * asks for it and removing it when the pager discards it. The inflated view serves as the page's
 * key, so isViewFromObject matches by identity.
 */
package ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class LayoutPagerAdapter extends PagerAdapter {

	private final Context context;
	private final ArrayList<Integer> layoutIds;

	public LayoutPagerAdapter(Context context, ArrayList<Integer> layoutIds) {
		this.context = context;
		this.layoutIds = layoutIds;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return layoutIds.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflating with attachToRoot false and then calling addView once keeps the view out of
		// the container until it is added here; destroyItem later removes that same view.
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(layoutIds.get(position), container, false);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
