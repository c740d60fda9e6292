package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n_2;
import androidx.fragment.app.v_2;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import ui.PhotoFragment;

/**
 * One photo page per gallery album entry, in list order.
 */
public class GalleryPagerAdapter extends v_2 {

    private final Context context;
    private final ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> images;

    public GalleryPagerAdapter(n_2 fm, Context context, ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> images) {
        super(fm);
        this.context = context;
        this.images = images;
    }

    @Override
    public int d() {
        return images.size();
    }

    @Override
    public Fragment t(int position) {
        // Only the image value is handed to each page.
        return PhotoFragment.newInstance(images.get(position).getImage());
    }
}
