/*
 * Shows the program categories as a horizontal title strip above a swipeable pager, and keeps the
 * two in step. onCreateView binds the views, attaches the page listener and asks ProgramMenuLoader
 * for the menu. The loader answers later through onProgramMenuLoaded, which builds both adapters
 * from the same result list and may jump to a category named in the arguments. A page change moves
 * and highlights the title strip and sends analytics, and a tap on a title turns the pager. The
 * selected page index is kept so activity results reach that page's fragment.
 */
package programmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;

import adapter.MenuProgramAdapter;
import base.BaseFragment;
import listener.ItemActionListener;
import ui.programs.MenuProgramPagerAdapter;

import th.or.torlanor.thaipbsnews.Application.AnalyticsApplication;
import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;
import th.or.torlanor.thaipbsnews.R;
import th.or.torlanor.thaipbsnews.UI.CustomView.Layout.CenterLayoutManager;

public class ProgramFragment extends BaseFragment implements ProgramMenuCallback, ItemActionListener {
    private View rootView;
    private RecyclerView titleRecycler;
    private MenuProgramAdapter titleAdapter;
    private ProgramMenuPresenter presenter;
    private ViewPager pager;
    /**
     * Set by onPageSelected and read by onActivityResult to find the current page's fragment.
     */
    private int selectedIndex = 0;

    /**
     * Must run after rootView is inflated, because both lookups search inside it.
     */
    private void bindViews(){
        pager = rootView.findViewById(R.id.pagerProgramCategories);
        titleRecycler = (RecyclerView)rootView.findViewById(R.id.recTitle);
    }

    private void setupPagerListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of zero means the page has come to rest, so the strip is synced here
                // as well as in onPageSelected. The strip scrolls one item past the page, so page
                // 2 scrolls to title 3.
                if (positionOffset == 0f) {
                    titleRecycler.smoothScrollToPosition(position+1);
                    titleAdapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedIndex = position;
                titleRecycler.smoothScrollToPosition(position+1);
                titleAdapter.setSelectedPosition(position);

                // Tracks the screen under the English display name of the selected category, and
                // logs a read event.
                AnalyticsApplication application = (AnalyticsApplication) getHostActivity().getApplication();
                application.trackScreen(getHostActivity(), "PROGRAM_" + titleAdapter.getDisplayNameEn(position));
                application.trackEvent("PROGRAM_LIST", "READ");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onTitleIdle(int index) {
    }

    @Override
    public void onItemSelected(int position) {
        // Called when a title is tapped, and turns the pager to the matching page.
        pager.setCurrentItem(position);
    }


    @Override
    public void onProgramMenuLoaded(ResultMenuProgram menu) {
        // The pages are child fragments, so a menu that arrives after the tab was left is dropped.
        if (menu != null && isAdded()) {
            // Null entries are dropped before either adapter gets the list, so title index i and
            // page index i refer to the same category.
            menu.getBody().getResult().removeAll(Collections.singleton(null));
            titleRecycler.setLayoutManager(new CenterLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            titleAdapter = new MenuProgramAdapter(getHostActivity(), titleRecycler, menu.getBody().getResult(), this);
            titleRecycler.setAdapter(titleAdapter);
            MenuProgramPagerAdapter pagerAdapter = new MenuProgramPagerAdapter(getChildFragmentManager(), getHostActivity(), menu.getBody().getResult());
            pager.setAdapter(pagerAdapter);

            // "categoryPrograms" defaults to -1 when absent. The loop does not stop at the first
            // match, so if two ids match, the last one wins.
            if(getArguments() != null){
                int menuId = getArguments().getInt("categoryPrograms",-1);
                for(int i=0;i<menu.getBody().getResult().size();i++){
                   if(menuId == menu.getBody().getResult().get(i).getId()){
                        pager.setCurrentItem(i);
                        titleRecycler.scrollToPosition(i + 1);
                        titleAdapter.setSelectedPosition(i);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is then handed to the fragment that instantiateItem returns for the selected
        // page.
        super.onActivityResult(requestCode, resultCode, data);
        ((Fragment) ((MenuProgramPagerAdapter)pager.getAdapter()).instantiateItem(pager, selectedIndex)).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_programs,container,false);
        if(rootView != null){
            bindViews();
            setupPagerListener();

            // The menu loads asynchronously, so both adapters stay unset until onProgramMenuLoaded
            // runs.
            presenter = new ProgramMenuLoader(getHostActivity(),this);
            presenter.loadMenu();
        }

        return rootView;
    }
}
