// Stand-in for the resource class of the Braze (formerly Appboy) SDK, which no registry serves: only the ids
// the app reads. Resources of a library are merged into the app's, so each id is the app's id of the same name.
package com.appboy;

public final class R {
    public static final class id {
        public static final int title = com.app.tgtg.R.id.title;
        public static final int line3 = com.app.tgtg.R.id.line3;
        public static final int icon = com.app.tgtg.R.id.icon;
    }
}
