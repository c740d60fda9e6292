/*
 * Pages through gallery photos, creating one PhotoFragment per album entry from that entry's
 * image. As a FragmentStatePagerAdapter it may destroy off-screen fragments and rebuild them later
 * through getItem, so getItem must be able to recreate any page from its position alone.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import ui.PhotoFragment;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> images;

    public GalleryPagerAdapter(FragmentManager fm, Context context, ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> images) {
        super(fm);
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.newInstance(images.get(position).getImage());
    }
}
