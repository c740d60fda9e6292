/*
 * Typed callable taking no arguments and supplying an R.
 */
package functional;

import base.TypedCallable;

public interface Producer<R> extends TypedCallable<R> {
    R get();
}
