/*
 * Creates app startup components once each and caches their results, building each component's
 * declared dependencies first. getInstance lazily makes one shared instance bound to the
 * application context. doInitialize builds a component through its no-argument constructor,
 * recursively initializes any dependency not yet cached, then calls create and stores the result.
 * The initializing set tracks the current chain to detect cycles, and all work runs under one
 * global lock.
 */
package app.startup;

import android.content.Context;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.startup.Initializer;

public final class AppInitializer {
    /**
     * Guards both singleton creation and every initialization; Java monitors are reentrant, so the
     * recursive doInitialize calls take the lock again without deadlock.
     */
    public static final Object LOCK = new Object();
    /**
     * volatile makes a fully constructed instance visible to threads that read it without the
     * lock.
     */
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashSet discovered;
    /**
     * Maps each component class to the value its create() returned.
     */
    public final HashMap initialized;

    public final <T> T doInitialize(Class<? extends Initializer<?>> component, Set<Class<?>> initializing) {
        Object result;
        synchronized (AppInitializer.LOCK) {
            boolean isTracingEnabled = androidx.tracing.Trace.isEnabled();
            try {
                if (isTracingEnabled) {
                    Trace.beginSection(component.getSimpleName());
                }
                // Cycle example: if A depends on B and B on A, both enter the set, the nested call
                // for A finds A there and throws IllegalStateException, B's catch wraps it in
                // StartupException, and A's catch wraps it again.
                if (!initializing.contains(component)) {
                    if (!this.initialized.containsKey(component)) {
                        initializing.add(component);
                        try {
                            Initializer<?> initializer = (Initializer) component.getDeclaredConstructor().newInstance();
                            List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                            if (!dependencies.isEmpty()) {
                                for (Class<? extends Initializer<?>> dependency : dependencies) {
                                    if (!this.initialized.containsKey(dependency)) {
                                        doInitialize(dependency, initializing);
                                    }
                                }
                            }
                            result = initializer.create(this.context);
                            // The component leaves the in-progress set only after create succeeds.
                            initializing.remove(component);
                            this.initialized.put(component, result);
                        } catch (Throwable e) {
                            throw new StartupException(e);
                        }
                    } else {
                        result = this.initialized.get(component);
                    }
                    return (T) result;
                } else {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", new Object[]{component.getName()}));
                }
            } finally {
                Trace.endSection();
            }
        }
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check stops two threads that both passed the first from each constructing
        // one.
        if (AppInitializer.instance == null) {
            synchronized (AppInitializer.LOCK) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.instance;
    }

    public AppInitializer(Context context) {
        // Keeping the application context rather than the caller's context avoids holding an
        // activity alive.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }
}
