/*
 * Requests several runtime permissions. createIntent packs the permission names into a
 * REQUEST_PERMISSIONS Intent. getSynchronousResult answers immediately when the array is empty or
 * every permission already passes the check; otherwise it returns null. parseResult turns the
 * returned names and grant codes into a map from permission to granted flag.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The permissions array travels under the PERMISSIONS extra; parseResult reads the same
         * key back from the result Intent.
         */
        public final Intent createIntent(String[] permissions) {
            Intrinsics.f(permissions, "input");
            Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
            Intrinsics.e(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }
    }

    @Override
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.f(context, "context");
        Intrinsics.f(input, "input");
        return Companion.createIntent(input);
    }

    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        Intrinsics.f(context, "context");
        Intrinsics.f(input, "input");
        // An empty request gets an immediate result, so nothing is launched.
        if (input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(MapsKt.h());
        }
        boolean allGranted = true;
        int i = 0;
        // Stops at the first permission whose check returns nonzero. Example: for ["CAMERA",
        // "RECORD_AUDIO"] where only the second fails, allGranted becomes false at i = 1.
        while (true) {
            if (i >= input.length) {
                break;
            } else if (androidx.core.content.a_2.a(context, input[i]) != 0) {
                allGranted = false;
                break;
            } else {
                i++;
            }
        }
        // One missing permission is enough to return null, even if the others are granted.
        if (!allGranted) {
            return null;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(RangesKt.b(MapsKt.e(input.length), 16));
        // Every requested permission is mapped to TRUE, in input order.
        for (String permission : input) {
            Pair pair = TuplesKt.to(permission, Boolean.TRUE);
            linkedHashMap.put(pair.c(), pair.d());
        }
        return new ActivityResultContract.SynchronousResult<>(linkedHashMap);
    }

    @Override
    public Map<String, Boolean> parseResult(int i, Intent intent) {
        // Any result code other than RESULT_OK (-1), such as a cancel, is handled the same way as
        // a missing Intent.
        if (i != -1) {
            return MapsKt.h();
        }
        if (intent == null) {
            return MapsKt.h();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // Both extras are required; a missing one is treated like a cancel.
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.h();
        }
        // One flag is produced per grant code, in array order, with 0 (PERMISSION_GRANTED) meaning
        // true. Example: [0, -1] becomes [true, false].
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int grantResult : intArrayExtra) {
            arrayList.add(Boolean.valueOf(grantResult == 0));
        }
        return MapsKt.p(CollectionsKt.f0(ArraysKt.o(stringArrayExtra), arrayList));
    }
}
