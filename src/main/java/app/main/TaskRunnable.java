/*
 * A code-dispatched Runnable that carries one boolean. Code 0 shows or hides the main bottom
 * navigation, code 1 hands the flag to Appboy, and any other code refreshes the persisted Firebase
 * installation, treating the flag as "force a token refresh". The refresh path reads the stored
 * entry and either registers it or fetches a new auth token. It then saves the result, tells ID
 * listeners if the installation id changed, and finally reports an error or the reached state.
 */
package app.main;

import com.appboy.Appboy;
import com.google.firebase.installations.FirebaseInstallationsException;

import installations.InstallationsManager;

import java.io.IOException;
import java.util.HashSet;

import listeners.InstallationIdListener;

import persistence.InstallationEntry;
import persistence.InstallationEntryValue;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred tasks that take a flag, chosen by the action code.
public final class TaskRunnable implements Runnable {
    public final int action;
    public final boolean flag;
    public final Object target;

    public TaskRunnable(Object availability, boolean flag, int code) {
        this.action = code;
        this.target = availability;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MainPresenter presenter = (MainPresenter) this.target;
                boolean visible = this.flag;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.setBottomNavVisible(visible);
                break;
            case 1:
                Appboy.runDelayedWithFlag((Appboy) this.target, this.flag);
                break;
            default:
                InstallationsManager manager = (InstallationsManager) this.target;
                boolean forceRefresh = this.flag;
                Object lock = InstallationsManager.lock;
                InstallationEntry entry = manager.getPersistedEntry();
                InstallationEntry updatedEntry;
                try {
                    // Errored entries and entries with status 3 are registered again; others refresh the token when needed.
                    if (!entry.isErrored() && ((InstallationEntryValue) entry).status != 3) {
                        // A healthy entry with an unexpired token and no forced refresh returns
                        // without saving or notifying anyone.
                        if (!forceRefresh && !manager.tokenUtils.isAuthTokenExpired(entry)) {
                            return;
                        }
                        updatedEntry = manager.fetchAuthToken(entry);
                    } else {
                        updatedEntry = manager.registerInstallation(entry);
                    }
                } catch (FirebaseInstallationsException e) {
                    // On failure the exception is reported and nothing is saved.
                    manager.notifyException(e);
                    return;
                }
                // Saved before any listener notification or cached-id update runs.
                manager.saveEntry(updatedEntry);
                synchronized (manager) {
                    // Listeners are told only when at least one exists and the new id differs from
                    // the one read before the update.
                    if (manager.idListeners.size() != 0 && !((InstallationEntryValue) entry).installationId.equals(((InstallationEntryValue) updatedEntry).installationId)) {
                        for (InstallationIdListener listener : (HashSet<InstallationIdListener>) manager.idListeners) {
                            listener.onIdChanged();
                        }
                    }
                }
                if (updatedEntry.isRegistered()) {
                    manager.updateCachedId(((InstallationEntryValue) updatedEntry).installationId);
                }
                // Errored takes precedence over not-generated; only a result that is neither
                // reports the reached state.
                if (updatedEntry.isErrored()) {
                    manager.notifyException(new FirebaseInstallationsException());
                } else if (updatedEntry.isNotGenerated()) {
                    manager.notifyException(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                } else {
                    manager.notifyStateReached(updatedEntry);
                }
                break;
        }
    }
}
