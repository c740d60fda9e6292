/*
 * Launches the given Intent unchanged and wraps the returned result code and Intent in an
 * ActivityResult. No synchronous result is offered, because the base method is not overridden.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultContracts extends ActivityResultContract<Intent, ActivityResult> {

    public static final Companion Companion = new Companion(null);

    /**
     * Holds no members and is only the static Companion instance above.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        Intrinsics.f(context, "context");
        Intrinsics.f(input, "input");
        return input;
    }

    @Override
    public ActivityResult parseResult(int i, Intent intent) {
        return new ActivityResult(i, intent);
    }

}
