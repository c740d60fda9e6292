/*
 * Full-screen dialog on a transparent background that shows a grid of photo thumbnails above a
 * paged image view with an "x of n" counter. A thumbnail tap arrives through onClickListener(int)
 * and moves the pager to that index, and each page change rewrites the counter. Back presses and
 * outside touches are disabled, so the close icon is the only way out.
 */
package th.or.torlanor.thaipbsnews.News;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Listener.OnClickItemListener;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.News.Adapter.PhotoPreviewListAdapter;
import th.or.torlanor.thaipbsnews.R;

public class PhotoListWithPreviewDialog extends Dialog implements OnClickItemListener {

    private RecyclerView recPreview;
    private ViewPager pagerImage;
    private ImageView imvClose;
    private TextView txvPageIndex;

    private final Context mContext;
    private final ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> mList;
    private final String mTitle;
    private final String mDate;

    public PhotoListWithPreviewDialog(@NonNull Context context,
                                      ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> list,
                                      String title, String date) {

        super(context);
        // Requesting the no-title feature must happen before setContentView, or the window rejects
        // it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gallery_with_preview);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With cancelling disabled, back does not dismiss the dialog; dismiss runs only from the
        // close icon.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.mContext = context;
        // These fields are assigned before initView because it builds the thumbnail adapter from
        // mList.
        this.mList = list;
        this.mTitle = title;
        this.mDate = date;
        initView(context);
        // Runs after initView, which finds the views these listeners attach to.
        onClickListener();
    }

    private void onClickListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pagerImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A zero offset means the pager is resting on a page. Index 0 of a 5-item list
                // shows "1 of 5".
                if (positionOffset == 0.0f) {
                    txvPageIndex.setText((position + 1) + " of " + mList.size());
                }
            }

            @Override
            public void onPageSelected(int position) {
                txvPageIndex.setText((position + 1) + " of " + mList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView(Context context) {
        recPreview = findViewById(R.id.recPreview);
        pagerImage = findViewById(R.id.pagerImage);
        imvClose = findViewById(R.id.imvClose);
        txvPageIndex = findViewById(R.id.txvPageIndex);

        // Thumbnails are laid out four per row, and their taps come back to this dialog as the
        // click listener.
        recPreview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recPreview.setAdapter(new PhotoPreviewListAdapter(getContext(), mList, this));
    }

    @Override
    public void onClickListener(int position) {
        pagerImage.setCurrentItem(position);
    }

    @Override
    public void onClickBookmarkNews(int position) {

    }
}
