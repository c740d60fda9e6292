/*
 * Checks that VideoHomeLoader, given a category and a video id, hands its callback the video with
 * the other videos of that category, and no video for an id asked under another category. load()
 * turns each callback into one string of id, source key and related ids, and waits for it.
 */
package videohome;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Tbps.VideoHomeObject;

@RunWith(RobolectricTestRunner.class)
public class VideoHomeLoaderTest {
    private final List<String> loaded = new ArrayList<>();

    private String load(int category, int id) {
        loaded.clear();
        new VideoHomeLoader(RuntimeEnvironment.getApplication(), (video, related) -> {
            List<Integer> ids = new ArrayList<>();
            // A null related list is written as [], so a miss reads "null []".
            if (related != null) for (VideoHomeObject v : related) ids.add(v.getId());
            loaded.add((video == null ? "null" : video.getId() + " " + video.getSourceKey()) + " " + ids);
        }).loadHomeVideos(category, id);
        Wait.until(() -> !loaded.isEmpty());
        return loaded.get(0);
    }

    @Test
    public void aVideoComesWithTheOtherVideosOfItsCategory() {
        Backend.start();
        assertEquals("508 vid-508 [509, 510]", load(2, 508));
        // A video asked under another category is not found.
        assertEquals("null []", load(1, 508));
    }
}
