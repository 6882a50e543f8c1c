/*
 * Names of images that IconDrawable loads by paths relative to this package.
 */
package com.elrenor.winback;

/**
 * Images shipped beside these classes, read through the class loader.
 */
final class IconResources {
    static final String LOGO = "logo.png";

    private IconResources() {
    }
}
