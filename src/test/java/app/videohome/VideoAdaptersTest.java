/*
 * Robolectric tests for two video list adapters. Each test binds rows built from lenient JSON and
 * checks the bookmark icon, the shown text and what a tap hands to the listener. The category
 * adapter reports taps by row position; the related-video adapter passes the video object itself.
 */
package app.videohome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adapter.RelatedVideoAdapter;
import listener.ItemActionListener;
import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class VideoAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty in both tests.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Gson reads the unquoted names and single-quoted strings here. The second video leaves out
     * bookmark_available, so it is read as false.
     */
    private static ArrayList<VideoHomeObject> videos() {
        ArrayList<VideoHomeObject> videos = new ArrayList<>();
        Gson gson = new Gson();
        videos.add(gson.fromJson("{id:7,title:'Seven',firstAiredAt:'2024-05-09',bookmark_available:true,"
                + "displayImage:{sizes:{small:{url:'http://host/7.png'}}}}", VideoHomeObject.class));
        videos.add(gson.fromJson("{id:8,title:'Eight',firstAiredAt:'2024-05-08',"
                + "displayImage:{sizes:{small:{url:'http://host/8.png'}}}}", VideoHomeObject.class));
        return videos;
    }

    /**
     * Takes the raw adapter type, so either adapter can be bound with the same helper.
     */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(h, position);
        return h;
    }

    @Test
    public void categoryRowsShowTheBookmarkStateAndReportTapsByPosition() {
        VideoHomeAdapter adapter = new VideoHomeAdapter(context, videos(), new ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                events.add("open " + position);
            }

            @Override
            public void onBookmarkClick(int position) {
                events.add("bookmark " + position);
            }
        });
        // Both rows must be bound before the taps, because the taps go to the second row's views.
        RecyclerView.ViewHolder first = bind(adapter, 0), second = bind(adapter, 1);
        ImageView bookmark = second.itemView.findViewById(R.id.imvBookmark);
        // A video with bookmark_available true shows the filled bookmark icon; the second video,
        // without it, shows the outlined one.
        assertEquals(R.mipmap.icn_bookmark, shadowOf(((ImageView) first.itemView.findViewById(R.id.imvBookmark)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icn_bookmark_border_2, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        assertEquals("2024-05-08", ((TextView) second.itemView.findViewById(R.id.txvDate_CategotiesContent)).getText().toString());
        // Both the row tap and the bookmark tap report the row's position, 1, not the video id 8.
        second.itemView.performClick();
        bookmark.performClick();
        assertEquals(List.of("open 1", "bookmark 1"), events);
    }

    @Test
    public void aRelatedVideoTapHandsOnThatVideo() {
        // This listener receives the tapped video, so the expected event carries the video's id,
        // 8.
        RelatedVideoAdapter adapter = new RelatedVideoAdapter(context, videos(), video -> events.add("open " + video.getId()));
        RecyclerView.ViewHolder second = bind(adapter, 1);
        assertEquals("Eight", ((TextView) second.itemView.findViewById(R.id.txvTitleVideo_PlayListVideo)).getText().toString());
        second.itemView.performClick();
        assertEquals(List.of("open 8"), events);
    }
}
