/*
 * Stand-in for play-services-oss-licenses' licence entry (no registry serves that library): where
 * one licence text lies in a licences file. An empty path means the app's own resource.
 */
package com.google.android.gms.oss.licenses;

public class License {
    public final long offset;
    public final int length;
    public final String path;

    public License(long offset, int length, String path) {
        this.offset = offset;
        this.length = length;
        this.path = path;
    }
}
