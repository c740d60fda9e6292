/*
 * Shows a four-page swipeable tutorial and then returns to MainActivity. The Next button steps one
 * page at a time. On the last page, Next does the same as Skip does from any page: it sets the
 * "tutorial7" preference to true and starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP. onCreate
 * must set the content view before initViews looks up the views. initViews must run before
 * setListeners, because the listeners use the fields it fills.
 */
package th.or.torlanor.thaipbsnews.NewFeature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import th.or.torlanor.thaipbsnews.MainActivity;
import th.or.torlanor.thaipbsnews.R;

import ui.banner.LayoutPagerAdapter;

import util.Prefs;

public class MyFeedTutorialActivity extends AppCompatActivity {


    private ViewPager viewPager;
    private CircleIndicator indicator;
    private View nextView, skipView;
    int pageIndex = 0;

    private void initViews(){

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        skipView = findViewById(R.id.txvSkip);
        nextView = findViewById(R.id.txvNext);

        // The order of this list is the order of the pages in the pager. The hard-coded 3 in the
        // Next handler is the index of the last of these four, so adding or removing a page means
        // changing that number too.
        ArrayList<Integer> pageLayouts = new ArrayList<>();
        pageLayouts.add(R.layout.fragment_tutorial1);
        pageLayouts.add(R.layout.fragment_tutorial2);
        pageLayouts.add(R.layout.fragment_tutorial3);
        pageLayouts.add(R.layout.fragment_tutorial4);
        viewPager.setAdapter(new LayoutPagerAdapter(this,pageLayouts));
        // Bound after setAdapter so the indicator can take the page count from the adapter just
        // set.
        indicator.setViewPager(viewPager);
    }


    private void setListeners(){
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 3 is the fourth and last page; on any earlier page Next only advances,
                // e.g. from page 1 to page 2.
                if (viewPager.getCurrentItem() != 3) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }else{
                    // The flag is written before MainActivity starts, on both this path and the
                    // Skip path, so either way of leaving the tutorial records it.
                    Prefs.putBoolean(MyFeedTutorialActivity.this,"tutorial7",true);
                    Intent intent = new Intent(MyFeedTutorialActivity.this, MainActivity.class);
                    // With CLEAR_TOP, if MainActivity is already in the task, the activities above
                    // it are removed and that instance is brought forward instead of another being
                    // stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip ignores the current page and does exactly what Next does on the last page.
                Prefs.putBoolean(MyFeedTutorialActivity.this,"tutorial7",true);
                Intent intent = new Intent(MyFeedTutorialActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feed_tutorial);
        initViews();
        setListeners();

    }
}
