/*
 * Pages through a gallery album with one PhotoFragment for each album entry. The page count is the
 * album list size, and each page is created from that entry's image value.
 * FragmentStatePagerAdapter destroys pages that are off screen and calls getItem again when they
 * come back.
 */
package th.or.torlanor.thaipbsnews.News.Adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.News.PhotoFragment;

public class PhotoListAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> mPaths;
    public PhotoListAdapter(@NonNull FragmentManager fm, Context context, ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> paths) {
        super(fm);
        this.mContext = context;
        this.mPaths = paths;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
          // Only the entry's image value is handed to the fragment; other album fields are not
          // passed.
          return PhotoFragment.getInstance(mPaths.get(position).getImage());
    }

    @Override
    public int getCount() {
        // An empty album gives a pager with no pages.
        return mPaths.size();
    }
}
