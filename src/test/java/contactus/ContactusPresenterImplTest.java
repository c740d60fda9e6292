package contactus;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import testing.Backend;
import testing.Wait;
import th.or.torlanor.thaipbsnews.Model.Other.ResultContactus;
import th.or.torlanor.thaipbsnews.R;

@RunWith(RobolectricTestRunner.class)
public class ContactusPresenterImplTest {

    @Test
    public void loadContactusShowsTheContactDetails() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        List<ResultContactus.ContactusObject> shown = new ArrayList<>();
        new ContactusPresenterImpl(context, shown::add).loadContactus();
        Wait.until(() -> !shown.isEmpty());
        assertEquals("Public Broadcasting Service", shown.get(0).getCompanyEn());
        assertEquals("+66 2 000 0000", shown.get(0).getTelephone());
        assertEquals(context.getString(R.string.api_url) + "img/other-map.png", shown.get(0).getMap_img());
    }
}
