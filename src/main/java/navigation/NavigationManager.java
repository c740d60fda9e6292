package navigation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import th.or.torlanor.thaipbsnews.R;

/**
 * Process-wide navigator for the single llyContent container of the attached activity (the
 * newer form of UI/BaseFragment/BaseFragmentManager).
 */
public class NavigationManager {

    /**
     * One per process; it holds whichever activity was attached last.
     */
    private static NavigationManager instance;

    private AppCompatActivity activity;

    /**
     * Lazily created and not synchronized; meant for use on the main thread.
     */
    public static NavigationManager getInstance() {
        if (instance == null)
            instance = new NavigationManager();
        return instance;
    }

    /**
     * Must be called (in the host's onCreate) before any fragment is opened.
     */
    public void attach(AppCompatActivity activity) {
        // A later call replaces the earlier activity, so every method works on the most recent
        // host.
        this.activity = activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * Replaces the content of llyContent with the fragment and adds the change to the back
     * stack, both named after the fragment's class.
     */
    public void open(Fragment fragment) {
        // Two fragments of the same class share this tag and back stack name.
        String name = fragment.getClass().getSimpleName();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.llyContent, fragment, name)
                .addToBackStack(name)
                .commit();
    }

    /**
     * Pops every back stack entry.
     */
    public void clearBackStack() {
        // popBackStack is asynchronous, so getBackStackCount can still report the old count right
        // after.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public int getBackStackCount() {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }
}
