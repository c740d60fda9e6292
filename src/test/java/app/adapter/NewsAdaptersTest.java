/*
 * Binds each news tab adapter into a shared RecyclerView and checks the texts, colours and icons
 * it shows and the listener calls a tap makes. Items are parsed from short JSON strings, as a
 * service answer would carry them. Icons are compared by the resource they were created from, and
 * listener calls are recorded as text in order.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.News.NewsObject;
import th.or.torlanor.thaipbsnews.Model.News.OilObject;
import th.or.torlanor.thaipbsnews.Model.News.PlayNewsObject;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetClip;
import th.or.torlanor.thaipbsnews.Model.News.ResultGetGalleryDetail;
import th.or.torlanor.thaipbsnews.Model.News.ResultMenuNews;
import th.or.torlanor.thaipbsnews.R;
import ui.NewsActionListener;

/** What the news tab's adapters show for each item and what a tap reports. */
@RunWith(RobolectricTestRunner.class)
public class NewsAdaptersTest {

    /**
     * One application context serves every adapter, so colours and strings are resolved from the
     * app's resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The parent every holder is created in; the menu adapter also receives it in its constructor.
     */
    private final RecyclerView parent = new RecyclerView(context);
    /**
     * Each test fills this in tap order and compares the whole list.
     */
    private final List<String> calls = new ArrayList<>();

    {
        // Gives the shared RecyclerView a vertical layout manager before any test binds into it.
        parent.setLayoutManager(new LinearLayoutManager(context));
    }

    /** Items as the answers carry them. */
    private static <T> ArrayList<T> items(Class<T> type, String json) {
        // T is erased at runtime, so TypeToken builds ArrayList<T> from the class. Gson's default
        // parsing accepts the unquoted names and single quotes in the test strings.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private View bind(RecyclerView.Adapter adapter, int position) {
        // Passes the position's own view type, so header and spacer positions get their own
        // layouts.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int icon(View row, int id) {
        // Reads back the resource id the drawable was inflated from, so an icon is checked without
        // comparing bitmaps.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void menuHasASpacerAtEachEndAndTapsSelectByListIndex() {
        ArrayList<ResultMenuNews.Result> menu = items(ResultMenuNews.Result.class,
                "[{id:1,menuType:'topnews',titleEn:'Top',titleTh:'T1'},{id:2,menuType:'news',titleEn:'Politics',titleTh:'T2'}]");
        NewsMenuAdapter adapter = new NewsMenuAdapter(context, parent, menu, new ItemActionListener() {
            public void onItemSelected(int index) { calls.add("selected " + index); }
        });
        // Two titles plus a spacer at each end make 4.
        assertEquals(4, adapter.getItemCount());
        assertEquals("", ((TextView) bind(adapter, 0)).getText().toString());
        assertEquals("", ((TextView) bind(adapter, 3)).getText().toString());
        // Position 1 (the first title) is selected at first; in Thai (the default language) the
        // Thai title shows.
        TextView first = (TextView) bind(adapter, 1);
        assertEquals("T1", first.getText().toString());
        assertEquals(context.getColor(R.color.text_orange_selected), first.getCurrentTextColor());
        TextView second = (TextView) bind(adapter, 2);
        assertEquals(context.getColor(R.color.text_gray_unselect), second.getCurrentTextColor());

        second.performClick();
        // Adapter position 2 is list index 1: the listener gets the index, not the position.
        assertEquals(List.of("selected 1"), calls);
        // After the tap, rebinding position 2 shows it as the selected one.
        assertEquals(context.getColor(R.color.text_orange_selected), ((TextView) bind(adapter, 2)).getCurrentTextColor());
        // The pager's page i selects title i + 1.
        adapter.setSelectedPosition(0);
        // Page 0 marks position 1, the first title, as selected again.
        assertEquals(context.getColor(R.color.text_orange_selected), ((TextView) bind(adapter, 1)).getCurrentTextColor());
        // getMenuType takes a list index: 1 is the second item, "news".
        assertEquals("news", adapter.getMenuType(1));
    }

    @Test
    public void oilPricesFollowOneHeaderRow() {
        OilPriceAdapter adapter = new OilPriceAdapter(context, items(OilObject.class,
                "[{name:'Gasohol 95',price:'35.45'},{name:'Diesel',price:'29.94'}]"));
        // One header plus two prices make 3, and the header has view type 0.
        assertEquals(3, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        // Position 2 is list index 1, so the header shifts each price down by one.
        View row = bind(adapter, 2);
        assertEquals("Diesel", ((TextView) row.findViewById(R.id.txvName)).getText().toString());
        assertEquals("29.94", ((TextView) row.findViewById(R.id.txvValue)).getText().toString());
    }

    @Test
    public void newsRowShowsBookmarkStateAndReportsItsListOnBookmark() {
        ArrayList<NewsObject> news = items(NewsObject.class,
                "[{id:7,title:'A',publish_time:'t',image:'',bookmark_available:true},{id:8,title:'B',image:'https://img.example/b.png'}]");
        NewsListAdapter adapter = new NewsListAdapter(context, news, "tail", new NewsActionListener() {
            public void onItemClick(NewsObject item) { calls.add("open " + item.getId()); }
            public void onBookmarkClick(int position, String category) { calls.add("bookmark " + position + " " + category); }
        });
        View bookmarked = bind(adapter, 0);
        // bookmark_available true shows the filled icon.
        assertEquals(R.mipmap.icn_bookmark, icon(bookmarked, R.id.imvBookmark));
        // No image: the video thumbnail placeholder.
        assertEquals(R.mipmap.img_vdo_thumbnail, icon(bookmarked, R.id.imvNews));
        View plain = bind(adapter, 1);
        // Item 8 has no bookmark_available, so it reads as false and shows the outline icon.
        assertEquals(R.mipmap.icn_bookmark_border_2, icon(plain, R.id.imvBookmark));

        plain.findViewById(R.id.imvBookmark).performClick();
        plain.performClick();
        // The bookmark tap reports the position with the category given to the constructor; the
        // row tap reports the item's own id.
        assertEquals(List.of("bookmark 1 tail", "open 8"), calls);
    }

    @Test
    public void clipRowShowsBookmarkStateAndReportsPositions() {
        ArrayList<ResultGetClip.ClipObject> clips = items(ResultGetClip.ClipObject.class,
                "[{id:3,title:'C',firstAiredAt:'2024-05-02',bookmark_available:true}]");
        View row = bind(new ClipListAdapter(context, clips, new ItemActionListener() {
            public void onItemClick(int position) { calls.add("open " + position); }
            public void onBookmarkClick(int position) { calls.add("bookmark " + position); }
        }), 0);
        // The air date is shown exactly as it arrives.
        assertEquals("2024-05-02", ((TextView) row.findViewById(R.id.txvSubtitleNews)).getText().toString());
        assertEquals(R.mipmap.icn_bookmark, icon(row, R.id.imvBookmark));
        row.findViewById(R.id.imvBookmark).performClick();
        row.performClick();
        // This adapter reports positions for both taps, unlike the news list, which passes the
        // item.
        assertEquals(List.of("bookmark 0", "open 0"), calls);
    }

    @Test
    public void photoPreviewShowsFourCellsFromTheOffsetAndHighlightsTheSelectedPhoto() {
        ArrayList<ResultGetGalleryDetail.Result.GalleryAlbumBean> album = items(ResultGetGalleryDetail.Result.GalleryAlbumBean.class,
                "[{image:'a'},{image:'b'},{image:'c'},{image:'d'},{image:'e'},{image:'f'}]");
        PhotoPreviewAdapter adapter = new PhotoPreviewAdapter(context, album, new ItemActionListener() {
            public void onItemClick(int position) { calls.add("photo " + position); }
        });
        // With offset 4, cells 0 to 3 stand for album indexes 4 to 7 of the six photos.
        adapter.setOffset(4);
        adapter.setSelectedIndex(5);
        // The cell count stays at four, even though only two photos remain from the offset.
        assertEquals(4, adapter.getItemCount());
        // Cell 0 is photo 4, which is not selected: a transparent background.
        assertEquals(0x00000000, ((ColorDrawable) bind(adapter, 0).getBackground()).getColor());
        View selected = bind(adapter, 1);
        // Cell 1 is photo 5 (4 + 1), the selected index, so it has the white background.
        assertEquals(0xffffffff, ((ColorDrawable) selected.getBackground()).getColor());
        selected.performClick();
        // Cell 2 is past the album's end: blank, and a tap reports nothing.
        bind(adapter, 2).performClick();
        // Only the tap on cell 1 is reported, as its album index 4 + 1 = 5.
        assertEquals(List.of("photo 5"), calls);
    }

    @Test
    public void playGridShowsThePlaceholderWithoutImageAndReportsTheItem() {
        ArrayList<PlayNewsObject> play = items(PlayNewsObject.class, "[{id:9,image:''}]");
        // The grid's listener receives the item itself, so the id comes from the data.
        View cell = bind(new TpbsPlayGridAdapter(context, play, data -> calls.add("play " + data.getId())), 0);
        // An empty image string falls back to the video thumbnail placeholder.
        assertEquals(R.mipmap.img_vdo_thumbnail, icon(cell, R.id.imvNews));
        cell.performClick();
        assertEquals(List.of("play 9"), calls);
    }
}
