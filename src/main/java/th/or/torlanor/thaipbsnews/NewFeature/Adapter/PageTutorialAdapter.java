/*
 * Pages through a list of layout resource ids, inflating one layout per page. Each page view is
 * added to the pager when instantiated and removed when destroyed. The view itself serves as the
 * page key, which is why isViewFromObject compares by identity.
 */
package th.or.torlanor.thaipbsnews.NewFeature.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class PageTutorialAdapter extends PagerAdapter {

    private final Context mContext;
    private final ArrayList<Integer> mList;

    public PageTutorialAdapter(Context context, ArrayList<Integer> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the addView below is the one place where the page joins
        // the container.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(mList.get(position),
                container, false);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
