/*
 * Builds the top-level tabs, with one page per menu entry and each page's fragment chosen from the
 * entry's menu type. getItem compares the type case-insensitively against five known values and
 * falls back to a plain news list for anything else. It passes the menu id to each fragment except
 * the play page.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.news.feed.ClipFragment;
import app.news.feed.GalleryFragment;
import app.news.feed.HotNewsFragment;
import app.news.feed.NewsListFragment;
import app.news.feed.NewsListFragment2;
import app.news.feed.TpbsPlayFragment;
import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;

public class MenuPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final ArrayList<ResultMenuNews.Result> menus;

    public MenuPagerAdapter(FragmentManager fm, Context context, ArrayList<ResultMenuNews.Result> menus) {
        super(fm);
        this.context = context;
        this.menus = menus;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows the menu list the caller holds, so tabs change only when that
        // list changes and the adapter is notified.
        return this.menus.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The checks run in order, and "TopNews" and "topnews" both match here. Any type not
        // listed below, such as "sport", reaches the final NewsListFragment.
        if (menus.get(position).getMenuType().equalsIgnoreCase("topnews")) {
            return HotNewsFragment.newInstance(menus.get(position).getId());

        } else if (menus.get(position).getMenuType().equalsIgnoreCase("gallery")) {
            return GalleryFragment.newInstance(menus.get(position).getId());

        } else if (menus.get(position).getMenuType().equalsIgnoreCase("hotissue")) {
            return NewsListFragment2.newInstance(menus.get(position).getId());

        } else if (menus.get(position).getMenuType().equalsIgnoreCase("clip")) {
            return ClipFragment.newInstance(menus.get(position).getId());

        } else if (menus.get(position).getMenuType().equalsIgnoreCase("thaipbsplay")) {
            // This page is built without the menu id.
            return TpbsPlayFragment.newInstance();
        }
        return NewsListFragment.newInstance(menus.get(position).getId());
    }
}
