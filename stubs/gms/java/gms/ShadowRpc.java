/*
 * Stand-in for Google Play services on this host. On a device, Firebase's messaging libraries ask
 * Google Play services (through com.google.android.gms.cloudmessaging.Rpc) for the device's push
 * token; Robolectric's device has no Google Play services, so every token request failed with
 * MISSING_INSTANCEID_SERVICE. This shadow answers the request as that service does: a token for
 * the app instance and sender that the request names, or the unregistration of it.
 */
package gms;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@Implements(Rpc.class)
public class ShadowRpc {

    @Implementation
    protected Task<Bundle> send(Bundle request) {
        Bundle reply = new Bundle();
        String instance = request.getString("appid");
        if ("1".equals(request.getString("delete"))) {
            reply.putString("registration_id", "*".equals(request.getString("scope")) ? instance : "");
        } else {
            String key = instance + "|" + request.getString("sender") + "|" + request.getString("scope");
            reply.putString("registration_id",
                    instance + ":" + UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)));
        }
        return Tasks.forResult(reply);
    }
}
