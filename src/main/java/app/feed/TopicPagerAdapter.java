/*
 * Supplies the two tabs of the topics screen: page 0 is MyTopicsFragment and page 1 is
 * AddTopicsFragment. Each fragment is kept in a field, created lazily in getItem and replaced in
 * instantiateItem by the instance the FragmentManager actually holds. getSelectedIds and
 * refreshTab reach these fragments through AddTopicsView. They read pending selections, and they
 * reload one tab while marking the other as saved.
 */
package app.feed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.R;
import topics.AddTopicsFragment;
import topics.AddTopicsView;
import topics.MyTopicsFragment;

public class TopicPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    private MyTopicsFragment myTopicFragment;
    private AddTopicsFragment addTopicFragment;

    public TopicPagerAdapter(final FragmentManager fragmentManager, final Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at two, and getPageTitle and getItem treat every position other than
        // 0 as the second tab.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(final int position) {

        if (position == 0) {
            return context.getResources().getString(R.string.my_topic);
        } else {
            return context.getResources().getString(R.string.add_topic_tab);
        }
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {

            if (myTopicFragment == null) {
                myTopicFragment = MyTopicsFragment.newInstance();
            }
            return myTopicFragment;

        } else {

            if (addTopicFragment == null) {
                addTopicFragment = AddTopicsFragment.newInstance();
            }
            return addTopicFragment;

        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The FragmentManager can return a fragment it already holds instead of calling getItem,
        // for example after recreation. Updating the fields here keeps them pointing at the
        // fragment that is actually shown.
        final Object item = super.instantiateItem(container, position);
        if (position == 0) {
            myTopicFragment = (MyTopicsFragment) item;
        } else {
            addTopicFragment = (AddTopicsFragment) item;
        }
        return item;
    }

    /**
     * Returns an empty list when the view is null or has no changes. Otherwise it returns exactly
     * two lists: topic ids first, then tag ids.
     */
    public ArrayList<ArrayList<Integer>> getSelectedIds(final int position) {

        ArrayList<ArrayList<Integer>> lists = new ArrayList<>();
        final AddTopicsView view = (AddTopicsView) getItem(position);

        if (view != null && view.hasChanges()) {
            lists.add(view.getTopicIds());
            lists.add(view.getTagIds());
        }

        return lists;
    }

    public void refreshTab(final int position) {

        final AddTopicsView view = (AddTopicsView) getItem(position);

        view.reloadTopics();

        // The other tab is 1 when position is 0, and 0 for any other position. After the current
        // tab reloads, the other tab is marked as saved.
        final AddTopicsView otherView = (AddTopicsView) getItem(position == 0 ? 1 : 0);

        otherView.markSaved();
    }
}
