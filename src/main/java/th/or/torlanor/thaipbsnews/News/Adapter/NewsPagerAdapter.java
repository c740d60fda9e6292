/*
 * Builds one fragment for each news menu entry in a pager, picking the fragment class from the
 * entry's menu type. The page count is the size of the menu list, and getItem matches the type
 * case-insensitively against five known values. Every other type becomes a category page. Because
 * this is a FragmentStatePagerAdapter, pages that scroll far away are destroyed and getItem is
 * called again when they return.
 */
package th.or.torlanor.thaipbsnews.News.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;
import th.or.torlanor.thaipbsnews.News.NewsCategories.CategoriesNewsFragment;
import th.or.torlanor.thaipbsnews.News.NewsCategories.ClipNewsFragment;
import th.or.torlanor.thaipbsnews.News.NewsCategories.GalleryNewsFragment;
import th.or.torlanor.thaipbsnews.News.NewsCategories.HotIssuesNewsFragment;
import th.or.torlanor.thaipbsnews.News.NewsCategories.HotNewsFragment;
import th.or.torlanor.thaipbsnews.News.NewsCategories.TorlaNorPlayNewsFragment;

public class NewsPagerAdapter extends FragmentStatePagerAdapter{

    private final Context mContext;
    /**
     * Page order and count come straight from this menu list.
     */
    private final ArrayList<ResultMenuNews.Result> mResult;

    public NewsPagerAdapter(@NonNull FragmentManager fm, Context context, ArrayList<ResultMenuNews.Result> mResult) {
        super(fm);
        this.mContext = context;
        this.mResult = mResult;
    }

    @Override
    public int getCount() {
        return mResult.size();
    }

    @Override
    public Fragment getItem(int position) {
        // equalsIgnoreCase means "TopNews" and "topnews" both pick the top-news fragment.
        if(mResult.get(position).getMenuType().equalsIgnoreCase("topnews")){
            return HotNewsFragment.getInstance(mResult.get(position).getId());
        }else if(mResult.get(position).getMenuType().equalsIgnoreCase("gallery")){
            return GalleryNewsFragment.getInstance(mResult.get(position).getId());
        }else if(mResult.get(position).getMenuType().equalsIgnoreCase("hotissue")){
            return HotIssuesNewsFragment.getInstance(mResult.get(position).getId());
        }else if(mResult.get(position).getMenuType().equalsIgnoreCase("clip")){
            return ClipNewsFragment.getInstance(mResult.get(position).getId());
        }else if(mResult.get(position).getMenuType().equalsIgnoreCase("thaipbsplay")){
            // This is the only branch whose fragment is created without the menu id.
            return TorlaNorPlayNewsFragment.getInstance();
        }


        // Any menu type not matched above, including new types, gets a category page for the
        // entry's id.
        return CategoriesNewsFragment.getInstance(mResult.get(position).getId());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
       // Destroying only through super keeps the default state-saving behaviour of
       // FragmentStatePagerAdapter.
       super.destroyItem(container, position, object);
    }
}
