/*
 * Displays a photo gallery fetched by GalleryPresenter for an id passed in the Intent. A ViewPager
 * shows the full images, and a four-column thumbnail grid shows a window of previews. Both
 * adapters share one albums list, which showGalleryDetail refills in place, so the adapters are
 * notified rather than replaced. The field position holds the first thumbnail index of that
 * window. The prev and next buttons, the page-change listener and thumbnail clicks (through
 * onItemClick and scrollToPage) all keep the window offset, the highlighted thumbnail and the "n
 * of total" counter in step with the pager. initViews must run before any data arrives, because it
 * creates the albums list that showGalleryDetail fills.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import listener.ItemActionListener;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.R;

import app.adapter.GalleryPagerAdapter;
import app.adapter.PhotoPreviewAdapter;

import presenter.GalleryPresenter;
import presenter.GalleryView;

public class GalleryContentActivity extends AppCompatActivity implements GalleryView, ItemActionListener {


    private LinearLayout portLayout;
    private RecyclerView previewRecycler;
    private ViewPager imagePager;
    private ImageView closeButton, prevButton, nextButton;
    private TextView titleView, dateView, pageIndexText;
    /**
     * Offset of the thumbnail window, not the pager page. The listener parameters named position
     * shadow this field.
     */
    private int position = 0;

    private int id;
    private String title;
    private String date;
    private ResultGetGalleryDetail galleryDetail;

    private GalleryPresenter presenter;
    private PhotoPreviewAdapter previewAdapter;

    private ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> albums;

    private void initViews(Context context) {
        portLayout = findViewById(R.id.llyPort);
        previewRecycler = findViewById(R.id.recPreview);
        imagePager = findViewById(R.id.pagerImage);
        closeButton = findViewById(R.id.imvClose);
        pageIndexText = findViewById(R.id.txvPageIndex);
        titleView = findViewById(R.id.txvTitle);
        dateView = findViewById(R.id.txvDate);
        prevButton = findViewById(R.id.imvPrev);
        nextButton = findViewById(R.id.imvNext);

        // The list is created once and handed by reference to both adapters below. Later updates
        // must change its contents, not reassign it, or the adapters would keep showing the old
        // list.
        if (albums == null) {
            albums = new ArrayList<>();
            albums.clear();
        }

        imagePager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager(), this, albums));
        // The span of 4 matches the position + 4 checks, which treat four thumbnails as one
        // visible window.
        previewRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        previewAdapter = new PhotoPreviewAdapter(this, albums, this);
        previewRecycler.setAdapter(previewAdapter);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the window is not at the start, it shifts back one thumbnail together with
                // the pager. When it is already at offset 0, only the pager moves back, and only
                // if it is not on the first page.
                if (position > 0) {
                    position--;
                    previewAdapter.setOffset(position);
                    previewAdapter.setSelectedIndex(imagePager.getCurrentItem() + 1);
                    imagePager.setCurrentItem(imagePager.getCurrentItem() - 1);
                    previewAdapter.notifyDataSetChanged();
                } else if (imagePager.getCurrentItem() > 0) {
                    imagePager.setCurrentItem(imagePager.getCurrentItem() - 1);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shift the four-thumbnail preview window while more items remain
                if (position + 4 < albums.size()) {
                    // Else branch example: with 10 albums the window stops at offset 6 (6 + 4 = 10
                    // is not below 10), so further presses only move the highlight.
                    position++;
                    previewAdapter.setOffset(position);
                } else {
                    previewAdapter.setSelectedIndex(imagePager.getCurrentItem() + 1);
                }
                // ViewPager clamps an index past the last page, so pressing Next on the final
                // image leaves the pager where it is.
                imagePager.setCurrentItem(imagePager.getCurrentItem() + 1);
                previewAdapter.notifyDataSetChanged();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // An offset of exactly 0 means the pager is resting on page position, so the
                // counter updates only once a swipe settles. It is 1-based: index 2 of 7 images
                // shows "3 of 7".
                if (positionOffset == 0) {
                    pageIndexText.setText(position + 1 + " of " + albums.size());
                }
            }

            @Override
            public void onPageSelected(int position) {
                pageIndexText.setText(position + 1 + " of " + albums.size());

                // The window jumps to start at the selected page only if four thumbnails still fit
                // after it. With 10 albums, selecting page 5 sets offset 5 (5 + 4 = 9 < 10), while
                // page 6 leaves the offset unchanged.
                if (position + 4 < albums.size()) {
                    // Qualified with the class name to reach the field hidden by the parameter of
                    // the same name.
                    GalleryContentActivity.this.position = position;
                    previewAdapter.setOffset(position);
                }

                previewAdapter.setSelectedIndex(position);
                previewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gallery_with_preview);
        initViews(this);

        // When no detail is held, the title, date and id are read from the Intent extras. A
        // missing id yields the default -1, and then no load is started. The views are filled
        // later from the response, not from the title and date extras.
        if (galleryDetail == null) {
            if (getIntent() != null) {
                title = getIntent().getStringExtra("title");
                date = getIntent().getStringExtra("date");
                id = getIntent().getIntExtra("id", -1);

                if (id != -1) {
                    // The presenter receives this activity both as its context and as its
                    // GalleryView.
                    presenter = new GalleryPresenter(this, this);
                    presenter.loadGallery(id);
                }
            }
        } else {
            showGalleryDetail(galleryDetail);
        }


    }

    @Override
    public void onItemClick(int index) {
        scrollToPage(index);
    }

    @Override
    public void showGalleryDetail(ResultGetGalleryDetail galleryDetail) {
        // All three levels must be present. If any is null, a not-found toast is shown and the
        // activity closes.
        if (galleryDetail != null && galleryDetail.getBody() != null && galleryDetail.getBody().getResult() != null) {
            this.galleryDetail = galleryDetail;

            titleView.setText(galleryDetail.getBody().getResult().getTitle());
            dateView.setText(galleryDetail.getBody().getResult().getPublish_time());

            // Clearing and refilling in place keeps the list object the adapters already hold;
            // both are then notified to redraw.
            albums.clear();
            albums.addAll(galleryDetail.getBody().getResult().getGalleryAlbum());
            previewRecycler.getAdapter().notifyDataSetChanged();
            imagePager.getAdapter().notifyDataSetChanged();
        } else {
            Toast.makeText(this, R.string.notfound_data, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void scrollToPage(int index) {
        imagePager.setCurrentItem(index);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The thumbnail strip is visible only in portrait and hidden (GONE) in any other
        // orientation.
        if (portLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portLayout.setVisibility(View.VISIBLE);
        } else {
            portLayout.setVisibility(View.GONE);
        }

    }
}
