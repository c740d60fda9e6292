package base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import navigation.NavigableFragment;
import navigation.NavigationManager;

/**
 * Base of the tab screens: a NavigableFragment that reaches the activity attached to the
 * NavigationManager, as UI/BaseFragment/BaseFragment.getFragmentActivity did through its manager.
 */
public class BaseFragment extends NavigableFragment {

    /**
     * Reads the activity from the NavigationManager singleton, not from this fragment's own
     * attachment, which is why getSafeContext can fall back to it.
     */
    public FragmentActivity getHostActivity() {
        return NavigationManager.getInstance().getActivity();
    }

    /**
     * Same result as getHostActivity.
     */
    public FragmentActivity getBaseActivity() {
        return getHostActivity();
    }

    /**
     * The fragment's context while it is attached, otherwise the host activity.
     */
    public Context getSafeContext() {
        Context context = getContext();
        return context != null ? context : getHostActivity();
    }
}
