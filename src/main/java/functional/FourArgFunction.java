/*
 * Typed callable taking four arguments and returning an R.
 */
package functional;

import base.TypedCallable;

public interface FourArgFunction<P1, P2, P3, P4, R> extends TypedCallable<R> {
    R apply(P1 p1, P2 p2, P3 p3, P4 p4);
}
