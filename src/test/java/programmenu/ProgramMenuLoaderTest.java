/*
 * Loads the program menu through ProgramMenuLoader, collecting its callback results in a list. The
 * test waits for the first result and checks that there are four tabs. The first two must carry
 * the display pages topProgram and myTpbs, and the third must carry id 3 and its English title.
 */
package programmenu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.ResultMenuProgram;

@RunWith(RobolectricTestRunner.class)
public class ProgramMenuLoaderTest {

    @Test
    public void theMenuComesWithTheDisplayPageOfEachTab() {
        Backend.start();
        List<ResultMenuProgram> got = new ArrayList<>();
        new ProgramMenuLoader(RuntimeEnvironment.getApplication(), got::add).loadMenu();
        // The loader answers asynchronously, so the assertions wait until the callback has added a
        // result.
        Wait.until(() -> !got.isEmpty());

        ArrayList<ResultMenuProgram.Result> tabs = got.get(0).getBody().getResult();
        assertEquals(4, tabs.size());
        assertEquals("topProgram", tabs.get(0).getDisplayPage());
        assertEquals("myTpbs", tabs.get(1).getDisplayPage());
        assertEquals(3, tabs.get(2).getId());
        assertEquals("News programmes", tabs.get(2).getDisplayDataEn());
    }
}
