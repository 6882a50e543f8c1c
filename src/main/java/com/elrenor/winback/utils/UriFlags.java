/*
 * Reads boolean flags from link query parameters. For opaque links such as mailto ones, it returns
 * the default instead of calling getBooleanQueryParameter, which throws on them.
 */
package com.elrenor.winback.utils;

import android.net.Uri;

public final class UriFlags {

    private UriFlags() {
    }

    /**
     * The link's query parameter as a boolean ("false" and "0" are false); the default where it
     * is absent or the link has no query.
     */
    public static boolean getBoolean(Uri uri, String name, boolean defaultValue) {
        return uri.isHierarchical() ? uri.getBooleanQueryParameter(name, defaultValue) : defaultValue;
    }
}
