/*
 * Typed callable with three parameter types and result R, adding no methods.
 */
package functional;

import base.TypedCallable;

public interface ThreeArgFunction<P1, P2, P3, R> extends TypedCallable<R> {
}
