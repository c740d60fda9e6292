/*
 * Converts an input into an Intent to launch, and parses the returned result code and Intent into
 * an output. getSynchronousResult lets a subclass answer without launching anything; the base
 * version returns null, meaning no immediate result.
 */
package app.contract;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class ActivityResultContract<I, O> {

    /**
     * Wraps a value that is available right away, so a null value can still be told apart from "no
     * result".
     */
    public static final class SynchronousResult<T> {
        private final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }

        public final T getValue() {
            return this.value;
        }
    }

    public abstract Intent createIntent(Context context, I input);

    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        Intrinsics.f(context, "context");
        return null;
    }

    public abstract O parseResult(int resultCode, Intent intent);
}
