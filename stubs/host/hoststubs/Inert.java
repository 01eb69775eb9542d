/*
 * Every interface method goes to answer(). A one-argument method whose parameter is the proxy's
 * own type counts as equality, and hashCode is the identity hash. Without a constructor taking a
 * single interface, both builders throw IllegalArgumentException naming the class.
 */
package hoststubs;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in helper for the Play services map library on this host: a remote delegate (the binder interface that the
 * library's classes forward to) that does nothing. Void calls are dropped, values read are 0/false/null, a delegate
 * asked for another delegate gets another inert one, and delegates compare by identity. The stand-in shadows
 * (ShadowGoogleMap, ShadowCircle, StandInMarker) keep the state the app reads.
 */
public final class Inert {
    private Inert() {}

    @SuppressWarnings("unchecked")
    public static <T> T of(Class<?> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> answer(type, proxy, m, args));
    }

    /** An inert delegate of the type that the one-argument constructor of [owner] takes. */
    public static <T> T argFor(Class<?> owner) {
        for (Constructor<?> c : owner.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == 1 && c.getParameterTypes()[0].isInterface()) return of(c.getParameterTypes()[0]);
        }
        throw new IllegalArgumentException(owner.getName());
    }

    /** A new [owner] over an inert delegate. */
    public static <T> T newWithInertDelegate(Class<T> owner) {
        for (Constructor<?> c : owner.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == 1 && c.getParameterTypes()[0].isInterface()) {
                try {
                    c.setAccessible(true);
                    return owner.cast(c.newInstance((Object) of(c.getParameterTypes()[0])));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(owner.getName());
    }

    private static Object answer(Class<?> type, Object proxy, Method m, Object[] args) {
        Class<?> r = m.getReturnType();
        int n = args == null ? 0 : args.length;
        if (r == boolean.class) return n == 1 && (m.getName().equals("equals") || m.getParameterTypes()[0] == type) && proxy == args[0];
        if (r == int.class) return n == 0 ? System.identityHashCode(proxy) : 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        if (r == double.class) return 0d;
        if (r == String.class && m.getName().equals("toString")) return type.getSimpleName() + "@stand-in";
        if (r.isInterface() && r.getName().contains(".maps.")) return of(r);
        return null;
    }
}
