package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime's ThrowableExtension (a build tool's class, not served).
 */
public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
