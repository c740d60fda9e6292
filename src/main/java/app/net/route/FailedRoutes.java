/*
 * Records routes marked as failed for later lookup. All three methods synchronize on this
 * instance, so calls from different threads share one set. Adding an equal route twice keeps one
 * entry, and removing an absent one does nothing.
 */
package app.net.route;

import app.net.Route;

import java.util.LinkedHashSet;
import java.util.Set;

import app.util.Preconditions;

public final class FailedRoutes {
   private final Set<Route> routes = new LinkedHashSet();

   public final synchronized void removeFailedRoute(Route route) {
      Preconditions.checkNotNullParameter(route, "route");
      this.routes.remove(route);
   }

   public final synchronized void addFailedRoute(Route failedRoute) {
      Preconditions.checkNotNullParameter(failedRoute, "failedRoute");
      this.routes.add(failedRoute);
   }

   public final synchronized boolean isFailedRoute(Route route) {
      Preconditions.checkNotNullParameter(route, "route");
      return this.routes.contains(route);
   }
}
