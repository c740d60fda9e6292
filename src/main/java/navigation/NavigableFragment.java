package navigation;

import androidx.fragment.app.Fragment;

/**
 * A screen shown in the llyContent container of the activity attached to the NavigationManager.
 */
public class NavigableFragment extends Fragment {

    /**
     * Replaces llyContent with this fragment, added to the back stack.
     */
    public void open() {
        // Needs NavigationManager.attach to have run first, since open works through the attached
        // activity.
        NavigationManager.getInstance().open(this);
    }
}
