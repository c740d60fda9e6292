/*
 * Checks that ResolutionAdapter puts an Auto row before the stream heights, colours the selected
 * row and reports a tap as the row's position with its height.
 */
package adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.popup.Resolution;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ResolutionAdapterTest {

    @Test
    public void anAutoRowComesBeforeTheHeightsAndATapSendsTheRowAndItsHeight() {
        ArrayList<Resolution> list = new ArrayList<>();
        list.add(new Resolution("240p", "400000", "http://host/240p.m3u8"));
        list.add(new Resolution("720p", "2500000", "http://host/720p.m3u8"));
        List<String> picked = new ArrayList<>();
        ResolutionAdapter adapter = new ResolutionAdapter(RuntimeEnvironment.getApplication(), list, 2,
                (position, height) -> picked.add(position + " " + height));
        // Two resolutions plus the leading Auto row make 3.
        assertEquals(3, adapter.getItemCount());

        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each row gets a fresh holder with its own parent, so no bound view is reused between
            // positions.
            RecyclerView.ViewHolder h = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(h, i);
            rows.add(h.itemView.findViewById(R.id.txvResulution));
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auto), rows.get(0).getText().toString());
        // Row 2 is the second resolution. Its label "720p" is shown as its number followed by "
        // P".
        assertEquals("720 P", rows.get(2).getText().toString());
        // The selected row (counted with Auto) is orange, the others black.
        assertEquals(Color.parseColor("#FFE95905"), rows.get(2).getCurrentTextColor());
        // Row 1 (240p) is not the selected index 2, so it stays black.
        assertEquals(Color.BLACK, rows.get(1).getCurrentTextColor());

        rows.get(0).performClick();
        rows.get(1).performClick();
        // The Auto row reports "Auto" as its height. Other rows report the label's number, so
        // "240p" reports 240, and the position counts the Auto row.
        assertEquals(List.of("0 Auto", "1 240"), picked);
    }
}
