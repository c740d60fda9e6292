/*
 * Runs the search screen: a search box, a cancel label, and tabs backed by a ViewPager whose pages
 * are SearchFragment instances supplied by SearchPagerAdapter. The keyword typed in the box is
 * pushed into the fragment on the current page in three cases: when the search or done action
 * fires, when the clear icon is tapped, and when the pager settles on a page. onCreate must
 * inflate the layout, then fill the fields in initViews, and only then attach listeners, because
 * setupListeners dereferences those fields.
 */
package th.or.torlanor.thaipbsnews.Search;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.search.SearchFragment;

import com.google.android.material.tabs.TabLayout;

import search.SearchPagerAdapter;

import th.or.torlanor.thaipbsnews.R;

public class SearchActivity extends FragmentActivity {

    private LinearLayout searchLayout;
    private EditText searchEditText;
    private TextView cancelText;
    private LinearLayout titleBarLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SearchPagerAdapter pagerAdapter;

    /**
     * Static so any Activity can use it; the focused view supplies the window token that the input
     * method needs to hide the soft keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused a new View is created so getWindowToken() still has a receiver
            // instead of failing on null.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initViews() {
        searchEditText = findViewById(R.id.edtSearch);
        cancelText = findViewById(R.id.txvCancel);
        searchLayout = findViewById(R.id.llySearch);
        titleBarLayout = findViewById(R.id.llyTitleBar);
        tabLayout = findViewById(R.id.tabLayoutSearch);
        viewPager = findViewById(R.id.pagerSearchResult);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), SearchActivity.this);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tab views from the adapter, so the typeface pass below
        // must come after it or it finds no tabs.
        tabLayout.setupWithViewPager(viewPager);
        applyTabTypeface();
    }

    private void setupListeners() {
        // Cancel simply closes this screen; no keyword or result is passed back.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Fires for the IME search or done action, or for a hardware Enter key-down; other
                // actions fall through and return false so the default handling runs.
                if (id == EditorInfo.IME_ACTION_SEARCH ||
                        id == EditorInfo.IME_ACTION_DONE ||
                        keyEvent != null &&
                                keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                                keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // A Shift+Enter is not consumed here, so the text view keeps its default
                    // handling for that key.
                    if (keyEvent == null || !keyEvent.isShiftPressed()) {
                        ((SearchFragment) pagerAdapter.getItem(viewPager.getCurrentItem()))
                                .setKeyword(textView.getText().toString());
                        hideKeyboard(SearchActivity.this);
                        return true;
                    }
                }
                return false;
            }
        });

        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 is the right-hand drawable in the left, top, right, bottom order
                // returned by getCompoundDrawables().
                final int DRAWABLE_RIGHT = 2;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the clear icon when its x is at or past the
                    // view's right edge minus the icon width; the cleared text is then sent as an
                    // empty keyword to the current page.
                    if (motionEvent.getRawX() >= (searchEditText.getRight() -
                            searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        searchEditText.setText("");
                        ((SearchFragment) pagerAdapter.getItem(viewPager.getCurrentItem()))
                                .setKeyword(searchEditText.getText().toString());
                        return true;
                    }
                }
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of 0 means the pager has come to rest on page position, so that page
                // gets the current keyword; this can fire more than once per swipe.
                if (positionOffset == 0 && pagerAdapter != null) {
                    ((SearchFragment) pagerAdapter.getItem(position))
                            .setKeyword(searchEditText.getText().toString());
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
     * Walks TabLayout's first child, the strip that holds one ViewGroup per tab, and sets the
     * bundled font on every TextView inside each tab. Tabs added later are not restyled unless
     * this is called again.
     */
    public void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(),
                            "fonts/sukhumvittadmai_Regular.ttf"));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initViews();
        setupListeners();
    }

}
