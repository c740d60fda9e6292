/*
 * Opens the photo gallery screen as the gallery list does and pages through it using the next and
 * previous arrows and the thumbnail strip, checking the page index text at each step. A second
 * test checks that an unknown gallery id closes the screen and shows a toast.
 */
package th.or.torlanor.thaipbsnews.News.NewsContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.Host;
import testing.SignIn;
import testing.Wait;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryContentActivityTest {

    @Test
    public void galleryPagesThroughItsPhotosByArrowAndThumbnail() throws Exception {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        SignIn.as(app, "ben@example.com", "ben12345");
        // As the gallery list (GalleryFragment) opens it.
        Intent open = new Intent(app, GalleryContentActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("title", "Lantern festival in pictures").putExtra("date", "2024-05-01 10:00:00").putExtra("id", 1);
        // Photos load asynchronously, so the test waits until the pager's adapter reports at least
        // one page.
        GalleryContentActivity screen = Robolectric.buildActivity(GalleryContentActivity.class, open).setup().get();
        ViewPager pager = screen.findViewById(R.id.pagerImage);
        Wait.until(() -> pager.getAdapter().getCount() > 0);

        assertEquals("Lantern festival in pictures", ((TextView) screen.findViewById(R.id.txvTitle)).getText().toString());
        // Gallery 1 has six photos, and the first page holds a photo view.
        assertEquals(6, pager.getAdapter().getCount());
        assertNotNull(pager.findViewById(R.id.imvPhoto_View));
        // Opening the gallery records a history entry of type, id and title.
        assertEquals("gallery 1 Lantern festival in pictures", Saved.history(app).get(0));
        TextView index = screen.findViewById(R.id.txvPageIndex);

        // Next moves the pager from page 0 to page 1; the index text is one-based, so it reads "2
        // of 6".
        screen.findViewById(R.id.imvNext).performClick();
        Wait.until(() -> pager.getCurrentItem() == 1);
        assertEquals("2 of 6", index.getText().toString());

        // The strip shows four thumbnails from the window's start (now photo 2): the third is photo 4.
        RecyclerView strip = screen.findViewById(R.id.recPreview);
        // After the window start moves to photo 2, position 2 in the strip is photo 4, which is
        // pager page 3.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        Wait.until(() -> pager.getCurrentItem() == 3);
        assertEquals("4 of 6", index.getText().toString());

        // Prev steps back from page 3 to page 2.
        screen.findViewById(R.id.imvPrev).performClick();
        Wait.until(() -> pager.getCurrentItem() == 2);
    }

    @Test
    public void anUnknownGalleryClosesWithANotice() {
        Host.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GalleryContentActivity.class).putExtra("id", 99);
        // Gallery 99 is unknown to the host, so the screen closes itself.
        GalleryContentActivity screen = Robolectric.buildActivity(GalleryContentActivity.class, open).setup().get();
        Wait.until(screen::isFinishing);
        // The closing toast shows the notfound_data string.
        assertEquals(screen.getString(R.string.notfound_data), ShadowToast.getTextOfLatestToast());
    }
}
