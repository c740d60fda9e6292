/*
 * Adds one throwable to another's suppressed list by calling Throwable.addSuppressed through
 * reflection. The nested holder scans Throwable's public methods in its static initializer, which
 * runs once on first use. It keeps the first addSuppressed method that passes a parameter-type
 * check and the first method named getSuppressed, or null for either when nothing matches. Any
 * failure, including an InvocationTargetException from the reflective call, is rethrown unchecked.
 */
package app.error;

import f4.h_2;

import java.lang.reflect.Method;

import app.random.FallbackRandomSource;
import app.random.RandomSource;

import app.runtime.Preconditions;

public class SuppressionHelper {

    /**
     * Static holder: the JVM runs its initializer only when a field is first read, so the method
     * scan happens lazily and at most once per class loader.
     */
    private static final class SuppressedMethods {
        public static final SuppressedMethods INSTANCE = new SuppressedMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method method = null;
            Method found = null;
            Method[] methods = Throwable.class.getMethods();
            Preconditions.checkNotNullValue(methods, "throwableMethods");
            // Look for addSuppressed(Throwable)
            for (Method method2 : methods) {
                boolean z = false;
                if (Preconditions.areEqual(method2.getName(), "addSuppressed")) {
                    Class[] parameterTypes = method2.getParameterTypes();
                    Preconditions.checkNotNullValue(parameterTypes, "it.parameterTypes");
                    z = Preconditions.areEqual(h_2.y(parameterTypes), Throwable.class);
                }
                if (z) {
                    found = method2;
                    break;
                }
            }
            addSuppressedMethod = found;

            for (Method method3 : methods) {
                if (Preconditions.areEqual(method3.getName(), "getSuppressed")) {
                    method = method3;
                    break;
                }
            }
            getSuppressedMethod = method;
        }
    }

    public void addSuppressed(Throwable th2, Throwable th3) {
        try {
            Preconditions.checkNotNullParameter(th2, "cause");
            Preconditions.checkNotNullParameter(th3, "exception");
            Method method = SuppressedMethods.addSuppressedMethod;
            // Null when the scan found no match, and the call is then a silent no-op.
            if (method != null) {
                method.invoke(th2, th3);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public RandomSource createLogger() {
        return new FallbackRandomSource();
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown unwrapped. The
     * RuntimeException return type only lets callers write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
