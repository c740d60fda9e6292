/*
 * Shows a five-page "new feature" introduction and then hands over to MyFeedTutorialActivity, so
 * the two screens run as a chain ahead of MainActivity. Next advances one page until the last
 * index, 4, and from there opens the tutorial. Skip opens the tutorial from any page. Unlike the
 * tutorial, this screen writes no preference. As with the tutorial, views must be found in
 * initViews before setListeners attaches handlers to them.
 */
package th.or.torlanor.thaipbsnews.NewFeature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import th.or.torlanor.thaipbsnews.R;

import ui.banner.LayoutPagerAdapter;

public class NewFeatureActivity extends AppCompatActivity {


    private ViewPager viewPager;
    private CircleIndicator indicator;
    private View nextView, skipView;
    int pageIndex = 0;

    private void initViews(){

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        skipView = findViewById(R.id.txvSkip);
        nextView = findViewById(R.id.txvNext);

        // The pages appear in this order. The index 4 checked in the Next handler is the last of
        // these five entries and must change if pages are added or removed.
        ArrayList<Integer> pageLayouts = new ArrayList<>();
        pageLayouts.add(R.layout.fragment_newfeature1);
        pageLayouts.add(R.layout.fragment_newfeature2);
        pageLayouts.add(R.layout.fragment_newfeature3);
        pageLayouts.add(R.layout.fragment_newfeature4);
        pageLayouts.add(R.layout.fragment_newfeature5);
        viewPager.setAdapter(new LayoutPagerAdapter(this,pageLayouts));
        // The indicator is bound after the adapter is set, so it can read the five pages from it.
        indicator.setViewPager(viewPager);
    }

    private void setListeners(){
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pages 0 to 3 Next moves forward one page. Only on page 4 does it leave for
                // the tutorial.
                if (viewPager.getCurrentItem() != 4) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }else{
                    Intent intent = new Intent(NewFeatureActivity.this,MyFeedTutorialActivity.class);
                    // CLEAR_TOP only affects an existing MyFeedTutorialActivity in the task.
                    // Otherwise a new one is started on top of this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewFeatureActivity.this,MyFeedTutorialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_feature);
        initViews();
        setListeners();

    }
}
