/*
 * Base class for the app's screens that forwards navigation to the BaseFragmentManager singleton,
 * which must have received an activity through setUpActivity before any of these methods run. It
 * hides the soft keyboard when its view is created and when going back. After a back step it calls
 * onResumeFragment on the fragment now on top, optionally giving it a Bundle first. That Bundle
 * sits in a static field, so every instance shares it and it stays until replaced.
 */
package th.or.torlanor.thaipbsnews.UI.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {

    public static final int TPBS = 903;
    public static final int NEWS = 901;
    public static final int PROGRAMS = 902;
    public static final int NEWS_INFO = 904;

    /**
     * Static, so setData on one fragment is visible through getData on any other, including one
     * created later.
     */
    private static Bundle data;

    public static void clearAll() {
        BaseFragmentManager.getInstance().removeAllFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onResume() {

        super.onResume();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Returns the activity registered with the manager, not necessarily this fragment's host; null
     * until setUpActivity has run.
     */
    public FragmentActivity getFragmentActivity() {
        return BaseFragmentManager.getInstance().getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses that call super get this keyboard-hiding side effect before building their
        // own view.
        getFragmentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return super.onCreateView(inflater, container, savedInstanceState);


    }

    public void show() {
        BaseFragmentManager.getInstance().addFragment(this);
    }

    public int countBack() {
        return BaseFragmentManager.getInstance().countBackStack();
    }

    public void addFragmentTag(String tag, String hideTag) {
        BaseFragmentManager.getInstance().addFragmentTag(this, tag, hideTag);
    }

    public void backFragment() {
        BaseFragmentManager.getInstance().backFragment();
    }

    public void replace() {
        BaseFragmentManager.getInstance().replaceFragment(this);
    }

    public void replaceNext() {
        BaseFragmentManager.getInstance().replaceFragmentNext(this);
    }

    public void replaceBack() {
        BaseFragmentManager.getInstance().replaceFragmentBack(this);
    }

    public void remove() {
        BaseFragmentManager.getInstance().removeFragment(this);
    }

    public void removeFragment(BaseFragment baseFragment) {
        BaseFragmentManager.getInstance().removeFragment(baseFragment);
    }

    /**
     * The pop is applied at once by executePendingTransactions so that PeekFragment sees the
     * fragment now revealed; a fragment must remain in the back stack after the pop.
     */
    public void onBackFragment() {
        getFragmentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        BaseFragmentManager baseFragmentManager = BaseFragmentManager.getInstance();
        baseFragmentManager.onBackFragment();
        getFragmentActivity().getSupportFragmentManager().executePendingTransactions();
        ((BaseFragment) baseFragmentManager.PeekFragment()).onResumeFragment();
    }

    /**
     * The Bundle is stored before onResumeFragment so the revealed fragment can read it through
     * getData in that callback.
     */
    public void onBackFragment(Bundle data) {
        getFragmentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        BaseFragmentManager baseFragmentManager = BaseFragmentManager.getInstance();
        baseFragmentManager.onBackFragment();
        getFragmentActivity().getSupportFragmentManager().executePendingTransactions();
        ((BaseFragment) baseFragmentManager.PeekFragment()).setData(data);
        ((BaseFragment) baseFragmentManager.PeekFragment()).onResumeFragment();
    }

    /**
     * Only notifies the current top fragment; any exception, such as having no top fragment, is
     * swallowed.
     */
    public void onBackPressed() {
        BaseFragmentManager baseFragmentManager = BaseFragmentManager.getInstance();
        try {
            ((BaseFragment) baseFragmentManager.PeekFragment()).onResumeFragment();
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hook for subclasses, called when they become the top fragment again after a back step.
     */
    public void onResumeFragment() {

    }

    public void setupBack(View fragmentView) {


    }


    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getFragmentActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        BaseFragment.data = data;
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it asks for it unless
     * the system says a rationale should be shown, and returns false in both cases, so the caller
     * must wait for the result under requestCode.
     */
    public boolean requestPermission(String permission, int requestCode) {

        if (ContextCompat.checkSelfPermission(getFragmentActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getFragmentActivity(), permission)) {
                ActivityCompat.requestPermissions(getFragmentActivity(),
                        new String[]{permission},
                        requestCode);
            }
            return false;
        }
        return true;
    }
}
