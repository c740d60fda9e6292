/*
 * Binds SearchResultAdapter over two parsed search items, one of type news and one of type
 * Program. The adapter gets an open callback that collects the items it is given. Holders are
 * created and bound directly under a FrameLayout parent. The video icon must be hidden for the
 * news item and shown for the program, and a tap on the program row must pass that exact item to
 * the callback.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import th.or.torlanor.thaipbsnews.Model.Search.ResultSearch;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class SearchResultAdapterTest {

    @Test
    public void onlyAProgramShowsTheVideoIconAndATapOpensTheItem() {
        // A real activity gives the inflater a themed context for the row layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ResultSearch.SearchObject> items = new Gson().fromJson("[{'type':'news','id':1,'title':'Tram line','publish_show':'5 May'},"
                + "{'type':'Program','id':31,'title':'Debate night','publish_show':'6 May'}]",
                new TypeToken<ArrayList<ResultSearch.SearchObject>>() { }.getType());
        ArrayList<ResultSearch.SearchObject> opened = new ArrayList<>();
        SearchResultAdapter adapter = new SearchResultAdapter(activity, items, opened::add);
        FrameLayout parent = new FrameLayout(activity);

        RecyclerView.ViewHolder news = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(news, 0);
        // A news item must hide the video icon completely, with GONE rather than INVISIBLE, so it
        // takes no space.
        assertEquals(View.GONE, news.itemView.findViewById(R.id.imvVideo).getVisibility());
        assertEquals("Tram line", ((TextView) news.itemView.findViewById(R.id.txvTitleSearch)).getText().toString());
        assertEquals("5 May", ((TextView) news.itemView.findViewById(R.id.txvDateSearch)).getText().toString());

        RecyclerView.ViewHolder program = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(program, 1);
        assertEquals(View.VISIBLE, program.itemView.findViewById(R.id.imvVideo).getVisibility());
        program.itemView.performClick();
        // assertSame requires the very list element to be handed on, not an equal copy.
        assertSame(items.get(1), opened.get(0));
    }
}
