/*
 * Process-wide singleton that drives fragment navigation in the llyContent container of one
 * activity, which setUpActivity must register before any other call. Most transactions tag the
 * fragment and name its back-stack entry with the fragment's simple class name. The replace
 * methods first pop back to any existing fragment of the same class, then replace the container
 * and push a new entry. addFragmentTag instead adds over the container, optionally hiding another
 * tagged fragment, under an unnamed entry. Current and top fragments are read as the last entry of
 * the manager's fragment list.
 */
package th.or.torlanor.thaipbsnews.UI.BaseFragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import th.or.torlanor.thaipbsnews.R;

public class BaseFragmentManager
{
    FragmentManager _manager;
    FragmentActivity context;



    /**
     * Created on first getInstance and kept for the process, holding the activity given to
     * setUpActivity.
     */
    static BaseFragmentManager instance;
    public  static BaseFragmentManager getInstance()
    {
        if(instance == null)
           instance = new BaseFragmentManager();
        return instance;
    }
    public FragmentActivity getActivity(){
        return context;
    }


    public void setUpActivity(FragmentActivity activity)
    {
        context = activity;
        _manager = context.getSupportFragmentManager();
    }

    /**
     * If a fragment with the new fragment's class tag exists, its back-stack entry and every entry
     * above it are popped (queued) before this transaction is committed. Example: with entries
     * [Home, List, Detail], replacing with a new List pops List and Detail, then pushes the new
     * List.
     */
    public void replaceFragment(BaseFragment newFrag)
    {
        Fragment currentFragment = null;
        currentFragment = currentFragment();

        FragmentTransaction fragmentTransaction = _manager.beginTransaction();

        Fragment fragment =  _manager.findFragmentByTag(newFrag.getClass().getSimpleName());
        if (fragment != null){
            removeFragment((BaseFragment) fragment);
        }
        fragmentTransaction.replace(R.id.llyContent, newFrag,newFrag.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(newFrag.getClass().getSimpleName());

        if (currentFragment != null) {
            // When the current fragment has the same class name as the new one (compared ignoring
            // case), it is also removed explicitly in this transaction.
            if (newFrag.getClass().getSimpleName().equalsIgnoreCase(currentFragment.getClass().getSimpleName())) {
                fragmentTransaction.remove(currentFragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Same steps as replaceFragment.
     */
    public void replaceFragmentNext(BaseFragment newFrag)
    {
        Fragment currentFragment = null;
            currentFragment = currentFragment();

        FragmentTransaction fragmentTransaction = _manager.beginTransaction();

        Fragment fragment =  _manager.findFragmentByTag(newFrag.getClass().getSimpleName());
        if (fragment != null){
            removeFragment((BaseFragment) fragment);
        }
        fragmentTransaction.replace(R.id.llyContent, newFrag,newFrag.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(newFrag.getClass().getSimpleName());

        if (currentFragment != null){
            if (newFrag.getClass().getSimpleName().equalsIgnoreCase(currentFragment.getClass().getSimpleName())){
                fragmentTransaction.remove(currentFragment);
            }
        }
        fragmentTransaction.commit();
    }
    /**
     * Same steps as replaceFragment, with enter-from-left and exit-to-right animations for moving
     * backwards.
     */
    public void replaceFragmentBack(BaseFragment newFrag)
    {


        Fragment currentFragment = null;
        currentFragment = currentFragment();

        FragmentTransaction fragmentTransaction = _manager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left,R.anim.exit_to_right);
        Fragment fragment =  _manager.findFragmentByTag(newFrag.getClass().getSimpleName());
        if (fragment != null){
            removeFragment((BaseFragment) fragment);
        }
        fragmentTransaction.replace(R.id.llyContent, newFrag,newFrag.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(newFrag.getClass().getSimpleName());

        if (currentFragment != null){
            if (newFrag.getClass().getSimpleName().equalsIgnoreCase(currentFragment.getClass().getSimpleName())){
                fragmentTransaction.remove(currentFragment);
            }
        }
        fragmentTransaction.commit();
    }
    public int countBackStack(){
        return _manager.getBackStackEntryCount();
    }

    /**
     * Uses the four-argument animation form, so both showing the fragment and popping it later
     * slide; the entry is named after the class, so removeFragment can target it.
     */
    private void addFragment(BaseFragment newFrag,boolean backstack)
    {
        FragmentTransaction fragmentTransaction = _manager.beginTransaction();
        Fragment fragment =  _manager.findFragmentByTag(newFrag.getClass().getSimpleName());
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right2,R.anim.exit_to_left2,R.anim.enter_from_left2,R.anim.exit_to_right2);
        if (fragment != null){
            fragmentTransaction.replace(R.id.llyContent, newFrag,newFrag.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(newFrag.getClass().getSimpleName());

            fragmentTransaction.commit();
        }else{
            fragmentTransaction.replace(R.id.llyContent, newFrag,newFrag.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(newFrag.getClass().getSimpleName());

            fragmentTransaction.commit();
        }
    }
    /**
     * A missing or empty hide tag, or any exception while hiding, is ignored and the new fragment
     * is still added. Adding keeps the fragment below alive under the new one; the unnamed
     * back-stack entry cannot be targeted by class name.
     */
    public void addFragmentTag(BaseFragment newFrag,String tag,String addToHidetag)
    {
        FragmentTransaction fragmentTransaction = _manager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);

        try{
            if (!TextUtils.isEmpty(addToHidetag)){
                fragmentTransaction.hide(_manager.findFragmentByTag(addToHidetag));
            }
        }catch (Exception e){}

        fragmentTransaction.add(R.id.llyContent,newFrag,tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    /**
     * Does nothing when the back stack is empty.
     */
    public void backFragment(){
        if (_manager.getBackStackEntryCount() > 0) {
            _manager.popBackStack();
        }
    }

    public void addFragment(BaseFragment newFrag)
    {
        addFragment(newFrag,false);
    }

    /**
     * Removes every fragment in one transaction, then pops all back-stack entries, since a null
     * name with the inclusive flag clears the whole stack.
     */
    public void removeAllFragment()
    {
        FragmentTransaction fragmentTransaction = _manager.beginTransaction();
        for(Fragment frag : _manager.getFragments())
            fragmentTransaction.remove(frag);
        fragmentTransaction.commit();
        _manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
    /**
     * Treats the last fragment in the manager's list as current; returns null when no activity is
     * set up, the list is empty or reading it throws.
     */
    public Fragment currentFragment() {
        Fragment currentFragment = null;
        if (_manager != null) {
            try {
                if (_manager.getFragments().size()-1 >=0)
                    currentFragment = _manager.getFragments().get(_manager.getFragments().size()-1);
            }catch (Exception e){}
        }
        return currentFragment;
    }
    /**
     * Returns false whenever the back stack is empty, even if a fragment is shown.
     */
    public boolean isCurrentFragment(String fragmentName) {
        if (_manager.getBackStackEntryCount() > 0){

            return currentFragment().getClass().getSimpleName().equals(fragmentName);
        }else{
            return false;
        }

    }

    /**
     * Pops the topmost entry named after the fragment's class together with every entry above it;
     * does nothing when no fragments are present.
     */
    public void removeFragment(BaseFragment fragment)
    {
        if(_manager.getFragments().size()>0){
            _manager. popBackStack(fragment.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public Fragment PeekFragment()
    {
        // Returns the last entry of the fragment list while the back stack is non-empty.
        if(_manager.getFragments() != null && _manager.getFragments().size() > 0 && _manager.getBackStackEntryCount()-1 >= 0)
            return _manager.getFragments().get(_manager.getFragments().size()-1);
        else
            return null;
    }

    public boolean onBackFragment()
    {
          if(_manager.getBackStackEntryCount() != 0)
          {
              // Removes the last fragment in the list, then pops; false means the back stack was
              // already empty.
              Fragment top = currentFragment();
              if (top != null)
                  _manager.beginTransaction().remove(top).commit();
              // Both the remove commit and this pop are only queued; BaseFragment.onBackFragment
              // calls executePendingTransactions to apply them before reading the new top.
              _manager.popBackStack();
              return true;
          }
          else
              return false;

    }
    /**
     * Returns the same value as countBackStack.
     */
    public int getCount(){
        return _manager.getBackStackEntryCount();
    }

}
