/*
 * Runs as the background job the messaging service enqueues for data messages; doWork does nothing
 * and returns success immediately.
 */
package th.or.torlanor.thaipbsnews.FirebaseCloudMessaging;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {
    public MyWorker(Context context, WorkerParameters params) {
        super(context, params);

    }

    @Override
    public Result doWork() {
        return Result.success();
    }
}
