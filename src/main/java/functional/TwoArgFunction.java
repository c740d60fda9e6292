/*
 * Typed callable taking two arguments and returning an R.
 */
package functional;

import base.TypedCallable;

public interface TwoArgFunction<P1, P2, R> extends TypedCallable<R> {
    R apply(P1 p1, P2 p2);
}
