/*
 * Wraps the IOExceptions from a series of connect attempts in one unchecked exception whose cause
 * is the first failure. The most recent failure is tracked separately. It is created with the
 * first failure, and addConnectException is then called once for each further one.
 */
package app.net.route;

import java.io.IOException;

import app.lang.Exceptions;
import app.util.Preconditions;

public final class RouteConnectException extends RuntimeException {
   private final IOException firstConnectException;
   private IOException lastConnectException;

   public RouteConnectException(IOException firstConnectException) {
      super(firstConnectException);
      Preconditions.checkNotNullParameter(firstConnectException, "firstConnectException");
      this.firstConnectException = firstConnectException;
      // Until a second failure is added, the first and last getters return the same exception.
      this.lastConnectException = firstConnectException;
   }

   public final void addConnectException(IOException e) {
      Preconditions.checkNotNullParameter(e, "e");
      // Later failures are kept as suppressed exceptions of the first one
      Exceptions.addSuppressed(this.firstConnectException, e);
      this.lastConnectException = e;
   }

   public final IOException getFirstConnectException() {
      return this.firstConnectException;
   }

   public final IOException getLastConnectException() {
      return this.lastConnectException;
   }
}
