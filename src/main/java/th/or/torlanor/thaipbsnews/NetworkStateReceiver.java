/*
 * Turns each connectivity broadcast into one call per registered listener: onNetworkAvailable when
 * the ConnectivityManager reports an active network, showNoInternet when it reports none.
 * Listeners are kept in a plain list, added once each and removed by equality.
 */
package th.or.torlanor.thaipbsnews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners, on each connectivity broadcast, whether a network is there now
 * (MainActivity registers it for ConnectivityManager.CONNECTIVITY_ACTION).
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkListener {
        void onNetworkAvailable();

        void showNoInternet();
    }

    private final List<NetworkListener> listeners = new ArrayList<>();

    public void addListener(NetworkListener listener) {
        // A listener that is already present is not added again, so it gets one call per
        // broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = manager.getActiveNetworkInfo() != null;
        // The loop runs over a copy, so a listener may add or remove listeners inside its own
        // callback without breaking the iteration.
        for (NetworkListener listener : new ArrayList<>(listeners)) {
            if (connected) {
                listener.onNetworkAvailable();
            } else {
                listener.showNoInternet();
            }
        }
    }
}
