/*
 * Replacement of the desugar runtime's ThrowableExtension (not served as an artifact): the one
 * method the app calls.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
