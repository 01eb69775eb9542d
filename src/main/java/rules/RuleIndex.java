/*
 * Tracks the model tasks and wires each one's rule-file download to its model weights.
 */
package rules;

import java.io.File;

import core.FileDownloadTask;

/** The on-device model tasks of the app-events SDK and the rule files they download. */
public final class RuleIndex {
    private RuleIndex() {
    }

    /** One model task: its use case id, version and the address of its rule file. */
    public static final class Entry {
        public final String id;
        public final int version;
        public final String downloadUrl;
        /** Run once the model and the rule file are set. */
        public final Runnable onReady;
        /**
         * Both stay null until the rule-file callback has run.
         */
        public RuleSet ruleSet;
        public File ruleFile;

        public Entry(String id, int version, String downloadUrl, Runnable onReady) {
            this.id = id;
            this.version = version;
            this.downloadUrl = downloadUrl;
            this.onReady = onReady;
        }

        /** Takes the model and, once it is there, the rule file, then runs onReady. */
        public final FileDownloadTask.Callback ruleFileCallback(RuleSet ruleSet) {
            // Runs when the download delivers the file. Both fields are set before onReady runs,
            // so onReady can read them.
            return file -> {
                this.ruleSet = ruleSet;
                this.ruleFile = file;
                // onReady is optional, and a null value just skips the notification.
                if (onReady != null) {
                    onReady.run();
                }
            };
        }
    }
}
