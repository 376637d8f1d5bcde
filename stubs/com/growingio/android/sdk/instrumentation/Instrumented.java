package com.growingio.android.sdk.instrumentation;

/** Stand-in for GrowingIO's @Instrumented (analytics): marks an instrumented method, nothing more. */
public @interface Instrumented {
}
