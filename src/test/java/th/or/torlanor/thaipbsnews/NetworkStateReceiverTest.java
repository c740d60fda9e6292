/*
 * Checks how NetworkStateReceiver fans connectivity broadcasts out to its listeners. One listener
 * is registered twice, then three broadcasts are sent: one with a network, one after the active
 * network is set to null, and one after the listener is removed. The log of calls shows each
 * outcome.
 */
package th.or.torlanor.thaipbsnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    @Test
    public void eachBroadcastTellsTheListenersWhetherANetworkIsThere() {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder calls = new StringBuilder();
        NetworkStateReceiver.NetworkListener listener = new NetworkStateReceiver.NetworkListener() {
            @Override
            public void onNetworkAvailable() {
                calls.append("available ");
            }

            @Override
            public void showNoInternet() {
                calls.append("none ");
            }
        };
        NetworkStateReceiver receiver = new NetworkStateReceiver();
        // Registering the same listener twice must still produce only one call per broadcast; the
        // expected log has a single "available".
        receiver.addListener(listener);
        receiver.addListener(listener);
        Intent broadcast = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // Robolectric's ConnectivityManager starts with an active connected network, so this
        // broadcast reports "available".
        receiver.onReceive(context, broadcast);
        // With no active network, the next broadcast goes to showNoInternet.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        receiver.onReceive(context, broadcast);
        // One removal is enough despite the two adds; the third broadcast logs nothing.
        receiver.removeListener(listener);
        receiver.onReceive(context, broadcast);

        assertEquals("available none ", calls.toString());
    }
}
