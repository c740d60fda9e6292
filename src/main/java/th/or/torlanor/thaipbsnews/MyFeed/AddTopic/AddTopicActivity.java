/*
 * Screen with two swipeable topic tabs that hold the user's feed selections and save them through
 * a TopicRepository. TopicPagerAdapter supplies the pages. When a swipe settles, the adapter is
 * asked for pending id changes on the page just left, and a dialog offers to save or discard them.
 * A save shows a loading overlay, and TopicRepository reports back through onSaveSuccess or
 * showError, which hide it again. onCreate must run initViews before applyTabFont, because tab
 * views exist only after setupWithViewPager.
 */
package th.or.torlanor.thaipbsnews.MyFeed.AddTopic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.feed.TopicPagerAdapter;

import topics.AddTopicsView;
import topics.TopicRepository;

import th.or.torlanor.thaipbsnews.Model.MyFeed.MyTopicResultModel;
import th.or.torlanor.thaipbsnews.R;

public class AddTopicActivity extends AppCompatActivity implements AddTopicsView {
    private ImageView backImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabItem myTopicsTab, addTopicsTab;
    private TopicRepository presenter;
    private LinearLayout loadingLayout;

    /**
     * Binds the pager to TopicPagerAdapter and mirrors its pages into the TabLayout; the intent
     * extra can open the second page first.
     */
    private void initViews(){
        backImage = findViewById(R.id.imvBack);
        loadingLayout = findViewById(R.id.llyLoading);

        tabLayout = findViewById(R.id.tabMyTopic);
        myTopicsTab = findViewById(R.id.tabMyTopics);
        addTopicsTab = findViewById(R.id.tabAddTopics);
        viewPager = findViewById(R.id.pagerMyTopic);

        TopicPagerAdapter topicPagerAdapter = new TopicPagerAdapter(this.getSupportFragmentManager(), this);
        viewPager.setAdapter(topicPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // A missing extra defaults to false, so the pager stays on page 0.
        boolean isFirstEmptyMyFeed = getIntent().getBooleanExtra("isFirstEmptyMyFeed", false);
        if(isFirstEmptyMyFeed){
            viewPager.setCurrentItem(1);
        }
    }

    private void setListeners(){
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Once the page has settled, offer to save unsaved changes made on the other tab
                if (positionOffset == 0) {
                    // The pager has two pages, so the page just left is the other one: a settled
                    // position of 0 gives 1, and 1 gives 0.
                    int leftTabIndex = position == 0 ? 1 : 0;
                    final TopicPagerAdapter topicPagerAdapter = (TopicPagerAdapter) viewPager.getAdapter();
                    // An empty outer list means nothing is pending; otherwise updateMyFeed
                    // receives its first two inner lists as separate id lists.
                    final ArrayList<ArrayList<Integer>> changes = topicPagerAdapter.getSelectedIds(leftTabIndex);
                    if(!changes.isEmpty()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddTopicActivity.this);
                        builder.setMessage(R.string.save_beforchange);
                        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The overlay stays visible until onSaveSuccess or showError hides
                                // it.
                                loadingLayout.setVisibility(View.VISIBLE);
                                presenter.updateMyFeed(changes.get(0), changes.get(1));
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Cancel refreshes the page that held the changes, using the same
                                // 0/1 flip as above.
                                topicPagerAdapter.refreshTab(position == 0 ? 1 : 0);
                            }
                        });
                        // Not cancelable, so the user must pick save or cancel, and the pending
                        // changes always get one of those two outcomes.
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Walks the tab strip: the TabLayout's first child holds one view per tab, and every TextView
     * inside those tab views gets the font from assets. Tabs added later are not restyled.
     */
    public void applyTabFont(){
        ViewGroup vg = (ViewGroup)tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sukhumvittadmai_Regular.ttf"));
                }
            }
        }
    }

    /**
     * RESULT_OK tells the calling screen the feed was saved. The current page is then refreshed
     * with the saved state.
     */
    @Override
    public void onSaveSuccess() {
        loadingLayout.setVisibility(View.GONE);
        setResult(RESULT_OK);
        ((TopicPagerAdapter)viewPager.getAdapter()).refreshTab(viewPager.getCurrentItem());
    }

    /**
     * The close button flips the pager back to the other page, which is the one whose changes
     * failed to save.
     */
    @Override
    public void showError() {
        loadingLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.please_try_again);
        builder.setNeutralButton(R.string.close, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_topic);
        initViews();
        applyTabFont();
        setListeners();
        // The presenter is created after the listeners, which is workable because it is only read
        // when the save button is clicked.
        presenter = new TopicRepository(this, this);
    }

    @Override
    public void onTopicsLoaded(ArrayList<MyTopicResultModel.MyTopic> myTopics, ArrayList<Integer> myTagIds, ArrayList<Integer> myCategoryIds) {

    }

    @Override
    public void showTopics(ArrayList<MyTopicResultModel.SubTopic> subTopics) {

    }

    @Override
    public void reloadTopics() {

    }

    @Override
    public ArrayList<Integer> getTopicIds() {
        return null;
    }

    @Override
    public ArrayList<Integer> getTagIds() {
        return null;
    }

    @Override
    public void markSaved() {

    }

    @Override
    public boolean hasChanges() {
        return false;
    }
}
