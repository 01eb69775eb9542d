/*
 * Dependency provider that builds a new FileStorage rooted in the app's external files directory
 * on each get() call. get() reads an optional directory name, a JSON codec, a Context and a thread
 * scheduler from the providers the constructor stored. It wraps the config provider in a Lazy
 * rather than resolving it here, and passes these values on. Every value is cast to its expected
 * type, so a provider yielding another type fails with ClassCastException at get() time, not at
 * construction.
 */
package app.ui.binding;

import android.content.Context;

import inject.Lazy;
import inject.Provider;
import inject.Providers;
import storage.Clock;
import storage.ConfigProvider;
import storage.ContextProvider;
import storage.FileStorage;
import storage.JsonCodec;
import storage.ThreadScheduler;

import java.io.File;

public final class ExternalFileProvider implements Provider {
    public final Object contextProviderSource;
    public final Object contextSource;
    public final Object fileNameSource;
    public final Object configSource;
    public final Object schedulerSource;
    public final Object storageSource;
    public final Object urlOrNull;

    /**
     * Parameters arrive in a different order from the fields; each is stored as given, and nothing
     * is resolved until get().
     */
    public ExternalFileProvider(Object urlOrNullProvider, Object contextSourceProvider, Object fileNameSourceProvider, Object contextProviderSourceProvider, Object storageSourceProvider, Object configSourceProvider, Object schedulerSourceProvider) {
        this.urlOrNull = urlOrNullProvider;
        this.contextSource = contextSourceProvider;
        this.fileNameSource = fileNameSourceProvider;
        this.contextProviderSource = contextProviderSourceProvider;
        this.storageSource = storageSourceProvider;
        this.configSource = configSourceProvider;
        this.schedulerSource = schedulerSourceProvider;
    }

    @Override
    public final Object get() {
        String str = (String) ((Provider) urlOrNull).get();
        Object jsonCodec = ((Provider) contextSource).get();
        Object clock = ((Provider) fileNameSource).get();
        Context context = ((ContextProvider) (Provider) contextProviderSource).getContext();
        Object threadScheduler = ((Provider) storageSource).get();
        Lazy config = Providers.lazy((Provider) configSource);
        Object configProvider = ((Provider) schedulerSource).get();
        Object companion = FileStorage.Companion;
        JsonCodec codec = (JsonCodec) jsonCodec;
        Clock typedClock = (Clock) clock;
        ThreadScheduler scheduler = (ThreadScheduler) threadScheduler;
        ConfigProvider typedConfigProvider = (ConfigProvider) configProvider;
        // With a name, the storage lives in a subdirectory of the external files dir
        File file;
        // With a name "x" the storage directory is externalFilesDir/x; with null it is the
        // external files directory itself.
        if (str != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            file = new File(externalFilesDir, str);
        } else {
            file = context.getExternalFilesDir(null);
        }
        // No instance is cached, so two get() calls give two FileStorage objects over the same
        // directory.
        return new FileStorage(file, codec, context, scheduler, config);
    }
}
