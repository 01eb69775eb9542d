/*
 * Wraps the Facebook SDK's internal FileDownloadTask in a small public type. A method reference
 * turns this type's Callback into the SDK's own callback.
 */
package core;

import java.io.File;

/**
 * Downloads a file of the app-events SDK's on-device models to a local path in the background and
 * hands the file to a callback when it is there; the download itself is the Facebook SDK's.
 */
public final class FileDownloadTask {
    /** Told when the file has been downloaded. */
    public interface Callback {
        void onFileReady(File file);
    }

    private final com.facebook.appevents.internal.FileDownloadTask task;

    public FileDownloadTask(String url, File destination, Callback callback) {
        // The callback is bound once here and cannot be swapped later.
        this.task = new com.facebook.appevents.internal.FileDownloadTask(url, destination, callback::onFileReady);
    }

    public final void execute(String... params) {
        // The parameters pass straight through to the SDK task.
        task.execute(params);
    }
}
