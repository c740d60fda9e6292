/*
 * Shows breaking news as an expandable list that is fully expanded, with a bottom option sheet
 * holding back, text-size and share buttons. onCreate binds the views and listeners, then asks
 * BreakingNewsLoader to load; the result comes back through onBreakingNewsLoaded, which installs
 * the adapter. The text size cycles through three values and is saved under "fontcontent".
 * onBreakingNewsLoaded reads that value back to set both the button icon and the adapter.
 */
package th.or.torlanor.thaipbsnews.Breakingnews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import breakingnews.BreakingNewsCallback;
import breakingnews.BreakingNewsLoader;

import c6.NewsExpandableAdapter;

import util.ShareHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import util.Prefs;

import th.or.torlanor.thaipbsnews.Model.Breakingnews.ResultBreakingNews;
import th.or.torlanor.thaipbsnews.R;

public class BreakingNewsActivity extends Activity implements BreakingNewsCallback {


    //view
    private ImageView backButton;
    /**
     * Its adapter exists only after onBreakingNewsLoaded, so both the share and text-size handlers
     * check it for null.
     */
    private ExpandableListView newsList;

    /**
     * Created with this activity as callback; it reports results through onBreakingNewsLoaded.
     */
    private BreakingNewsLoader presenter;
    private RelativeLayout bottomSheetOption;
    private BottomSheetBehavior bottomSheetBehavior;

    private ImageView textSizeButton;
    private ImageView shareButton;

    /**
     * Maps to sizes as 0→15, 1→20 and 2→25. It starts at 0 and is re-synced from the saved size
     * once data loads.
     */
    private int fontSizeIndex = 0;

    private void bindViews() {
        backButton = findViewById(R.id.imvBack);
        textSizeButton = findViewById(R.id.imvTextUpper);
        shareButton = findViewById(R.id.imvShare);
        newsList = findViewById(R.id.expBreakingNews);
        bottomSheetOption = findViewById(R.id.bottomSheetOption);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetOption);
        // The option sheet starts open and is collapsed only while the list scrolls.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BreakingNewsActivity.this.onBackPressed();
            }
        });

        newsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // Touch-scrolling and fling states are greater than idle, so the sheet hides
                // during any scroll and reopens when scrolling stops.
                if (scrollState > AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int fontSize = toggleFontSize();
                // The adapter is set by onBreakingNewsLoaded; tapping before data loads gives a null
                // adapter, and the saved size is applied when the data arrives.
                NewsExpandableAdapter adapter = (NewsExpandableAdapter) newsList.getExpandableListAdapter();
                if (adapter != null) {
                    adapter.setFontSize(fontSize);
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NewsExpandableAdapter adapter = (NewsExpandableAdapter) newsList.getExpandableListAdapter();
                // With no data or an empty result, the tap does nothing.
                if (adapter == null || adapter.getGroupCount() == 0) {
                    return;
                }
                // Only the first news group is shared, as its share text followed by a space and
                // its URL.
                ResultBreakingNews.BreakingNewsObject object = (ResultBreakingNews.BreakingNewsObject) adapter.getGroup(0);
                ShareHelper.share(BreakingNewsActivity.this, object.getShareText() + " " + object.getUrl());
            }
        });
    }

    @Override
    public void onBreakingNewsLoaded(ResultBreakingNews resultBreakingNews) {
        // A null result, or a body whose result list is null, leaves the list empty and the
        // adapter unset.
        if (resultBreakingNews != null) {


            if (resultBreakingNews.getBody().getResult() != null) {


                newsList.setAdapter(new NewsExpandableAdapter(BreakingNewsActivity.this,
                        resultBreakingNews.getBody().getResult()));
                // Expands every group so each item's content is visible without tapping.
                for (int i = 0; i < resultBreakingNews.getBody().getResult().size(); i++) {
                    newsList.expandGroup(i);
                }

                // An unset preference yields 20, so a first run shows the medium icon and index 1.
                int fontSize = Prefs.getInt(BreakingNewsActivity.this, "fontcontent", 20);
                if(fontSize==20) {
                    fontSizeIndex=1;
                    textSizeButton.setImageResource(R.mipmap.btn_fontsize_m);
                } else if(fontSize==25) {
                    fontSizeIndex=2;
                    textSizeButton.setImageResource(R.mipmap.btn_fontsize_l);
                } else {
                    //default to small
                    fontSizeIndex=0;
                    textSizeButton.setImageResource(R.mipmap.btn_fontsize_s);
                }

                NewsExpandableAdapter adapter = (NewsExpandableAdapter) newsList.getExpandableListAdapter();
                adapter.setFontSize(fontSize);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakingnews);
        bindViews();
        setListeners();
        presenter = new BreakingNewsLoader(BreakingNewsActivity.this, this);
        presenter.load();

    }

    /**
     * Advances the cycle 15→20→25→15, updates the icon, saves the new size and returns it. For
     * example, from index 0 it returns 20 and sets the index to 1.
     */
    private int toggleFontSize() {
        int fontSize;
        if(fontSizeIndex==0) {
            fontSize=20;
            fontSizeIndex=1;
            textSizeButton.setImageResource(R.mipmap.btn_fontsize_m);
        } else if(fontSizeIndex==1) {
            fontSize=25;
            fontSizeIndex=2;
            textSizeButton.setImageResource(R.mipmap.btn_fontsize_l);
        } else {
            fontSize=15;
            fontSizeIndex=0;
            textSizeButton.setImageResource(R.mipmap.btn_fontsize_s);
        }

        //persist new font size
        Prefs.putInt(this, "fontcontent", fontSize);
        return fontSize;
    }
}
