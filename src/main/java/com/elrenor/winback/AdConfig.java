/*
 * Holds one eagerly created AdConfig, reachable only through getInstance, because the private
 * constructor forbids other instances.
 */
package com.elrenor.winback;

/**
 * The library's settings, one instance shared by all views.
 */
final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    private AdConfig() {
    }

    static AdConfig getInstance() {
        return INSTANCE;
    }
}
