/*
 * Callback pair for telling a fragment it was paused or resumed.
 */
package th.or.torlanor.thaipbsnews.Live;

public interface FragmentLifecycle {
    public void onPauseFragment();
    public void onResumeFragment();
}
