/*
 * Runnable for startup and session work, with one shared instance per kind exposed as constants.
 * Kinds 0 and 1 call Appboy.i and SdkInitializer.init. Kind 2 stores the current ScopeHolder
 * module and replaces it with a fresh ScopeModule. Kind 3 rebuilds the current session from
 * default shared preferences when none is loaded. Any other kind starts InitGuard's initialization
 * if it has not been flagged yet. Kinds 2 and 4 skip their work while ErrorGuard reports the class
 * as crashing, and they pass any throwable to ErrorGuard instead of letting it escape.
 */
package analytics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import com.appboy.Appboy;

import modules.ScopeModule;

import sdk.ExecutorHolder;

import scope.ScopeHolder;
import scope.ScopeInitializer;

import safety.ErrorGuard;

import session.SessionInfo;
import session.SessionStore;
import session.SourceApplicationInfo;

import bootstrap.SdkInitializer;

import startup.InitGuard;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StartupTask implements Runnable {
    public final int kind;
    public static final StartupTask INSTANCE = new StartupTask(0);
    public static final StartupTask INITIALIZER = new StartupTask(1);
    public static final StartupTask SCOPE_FLUSH = new StartupTask(2);
    public static final StartupTask SESSION_RESTORE = new StartupTask(3);
    public static final StartupTask GUARD_START = new StartupTask(4);

    public StartupTask(int i) {
        this.kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SourceApplicationInfo sourceApplicationInfo = null;
        int i = this.kind;
        if (i == 0) {
            Appboy.i();
        } else if (i == 1) {
            SdkInitializer.init();
        } else if (i == 2) {
            ScopeHolder holder = ScopeHolder.INSTANCE;
            if (!ErrorGuard.isObjectCrashing(ScopeHolder.class)) {
                try {
                    ScopeInitializer initializer = ScopeInitializer.INSTANCE;
                    // The old module goes to ScopeInitializer.store before the replacement, so
                    // what is stored is the module that was current when this ran.
                    ScopeInitializer.store(ScopeHolder.module);
                    ScopeHolder.module = new ScopeModule(2, null);
                } catch (Throwable e1) {
                    ErrorGuard.handleThrowable(e1, ScopeHolder.class);
                }
            }
        } else if (i == 3) {
            // A session that is already loaded is kept; this branch only fills an empty slot.
            if (SessionStore.currentSession == null) {
                ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ExecutorHolder.getApplicationContext());
                long j = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0);
                long j2 = sharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0);
                String string = sharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null);
                SessionInfo sessionInfo = null;
                // Start time, end time and id must all be stored, with nonzero times and a
                // non-null id, or the slot becomes null; for example, start 1000 with end 0 yields
                // null.
                if (!(j == 0 || j2 == 0 || string == null)) {
                    sessionInfo = new SessionInfo(j, j2);
                    sessionInfo.interruptionCount = sharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0);
                    SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(ExecutorHolder.getApplicationContext());
                    // Source application info is attached only when its package key exists;
                    // otherwise sourceInfo stays null.
                    if (sharedPreferences2.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                        sourceApplicationInfo = new SourceApplicationInfo(sharedPreferences2.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null), sharedPreferences2.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false));
                    }
                    sessionInfo.sourceInfo = sourceApplicationInfo;
                    // The last active time is reset to now rather than read back from storage.
                    sessionInfo.lastActiveTime = System.currentTimeMillis();
                    // A stored id that is not in UUID form makes fromString throw, and this branch
                    // has no catch around it.
                    UUID fromString = UUID.fromString(string);
                    Intrinsics.checkNotNullExpressionValue(fromString, "fromString(sessionIDStr)");
                    sessionInfo.sessionId = fromString;
                }
                SessionStore.currentSession = sessionInfo;
            }
        } else {
            InitGuard guard = InitGuard.INSTANCE;
            if (!ErrorGuard.isObjectCrashing(InitGuard.class)) {
                try {
                    AtomicBoolean initialized = InitGuard.initialized;
                    // The flag is set before initialize runs, so later runs skip initialization
                    // even if this attempt throws.
                    if (!initialized.get()) {
                        initialized.set(true);
                        InitGuard.INSTANCE.initialize();
                    }
                } catch (Throwable e1) {
                    ErrorGuard.handleThrowable(e1, InitGuard.class);
                }
            }
        }
    }
}
