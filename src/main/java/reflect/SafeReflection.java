/*
 * Wrappers for class loading, method lookup and invocation that return null instead of throwing.
 * Each one first asks ErrorGuard whether SafeReflection is disabled and returns null if so.
 * Inside, the expected reflection exception maps to null silently, while any other Throwable,
 * including a failed Preconditions null check, goes to ErrorGuard.handleError and also yields
 * null. A null result therefore means not found, disabled or failed, and callers cannot tell
 * which. Results chain naturally: a loaded class feeds a method lookup, whose Method feeds
 * invokeMethod.
 */
package reflect;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import checks.Preconditions;
import guard.ErrorGuard;

public final class SafeReflection {
    /**
     * All members are static, so this instance carries no state.
     */
    public static final SafeReflection instance = new SafeReflection();

    private SafeReflection() {
    }

    public static final Class<?> forName(String className) {
        Class<?> cls;
        // Checked before argument validation, so a disabled guard returns null even for null
        // arguments.
        if (ErrorGuard.isDisabled(SafeReflection.class)) {
            return null;
        }
        try {
            Preconditions.checkNotNull(className, "className");
            try {
                // Class.forName uses the defining loader of SafeReflection and initializes the
                // class it finds.
                cls = Class.forName(className);
            } catch (ClassNotFoundException ignored) {
                cls = null;
            }
            return cls;
        } catch (Throwable t) {
            ErrorGuard.handleError(t, SafeReflection.class);
            return null;
        }
    }

    public static final Class<?> loadClassWithContext(Context context, String className) {
        Class<?> cls;
        if (ErrorGuard.isDisabled(SafeReflection.class)) {
            return null;
        }
        try {
            Preconditions.checkNotNull(context, "context");
            Preconditions.checkNotNull(className, "className");
            try {
                // Goes through the context's class loader, so it finds classes visible to that
                // loader; ClassLoader.loadClass does not initialize the class.
                cls = context.getClassLoader().loadClass(className);
            } catch (ClassNotFoundException ignored) {
                cls = null;
            }
            return cls;
        } catch (Throwable t) {
            ErrorGuard.handleError(t, SafeReflection.class);
            return null;
        }
    }

    public static final Method findDeclaredMethod(Class<?> clazz, String methodName, Class<?>... args) {
        Method method;
        if (ErrorGuard.isDisabled(SafeReflection.class)) {
            return null;
        }
        try {
            Preconditions.checkNotNull(clazz, "clazz");
            Preconditions.checkNotNull(methodName, "methodName");
            Preconditions.checkNotNull(args, "args");
            try {
                // getDeclaredMethod matches methods of any access level declared on clazz itself,
                // but not inherited ones.
                method = clazz.getDeclaredMethod(methodName, Arrays.copyOf(args, args.length));
            } catch (NoSuchMethodException ignored) {
                method = null;
            }
            return method;
        } catch (Throwable t) {
            ErrorGuard.handleError(t, SafeReflection.class);
            return null;
        }
    }

    public static final Method findPublicMethod(Class<?> clazz, String methodName, Class<?>... args) {
        Method method;
        if (ErrorGuard.isDisabled(SafeReflection.class)) {
            return null;
        }
        try {
            Preconditions.checkNotNull(clazz, "clazz");
            Preconditions.checkNotNull(methodName, "methodName");
            Preconditions.checkNotNull(args, "args");
            try {
                // getMethod matches only public methods, including those inherited from
                // superclasses and interfaces.
                method = clazz.getMethod(methodName, Arrays.copyOf(args, args.length));
            } catch (NoSuchMethodException ignored) {
                method = null;
            }
            return method;
        } catch (Throwable t) {
            ErrorGuard.handleError(t, SafeReflection.class);
            return null;
        }
    }

    public static final Object invokeMethod(Class<?> clazz, Method method, Object instance, Object... args) {
        Object obj;
        if (ErrorGuard.isDisabled(SafeReflection.class)) {
            return null;
        }
        try {
            Preconditions.checkNotNull(clazz, "clazz");
            Preconditions.checkNotNull(method, "method");
            Preconditions.checkNotNull(args, "args");
            if (instance != null) {
                // A null instance is passed through for static methods; an instance not of clazz
                // throws ClassCastException, which the outer handler reports.
                instance = clazz.cast(instance);
            }
            try {
                obj = method.invoke(instance, Arrays.copyOf(args, args.length));
            } catch (IllegalAccessException | InvocationTargetException ignored) {
                obj = null;
            }
            return obj;
        } catch (Throwable t) {
            ErrorGuard.handleError(t, SafeReflection.class);
            return null;
        }
    }
}
