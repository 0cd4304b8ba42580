// Stand-in for the analytics SDK's marker annotation on instrumented methods; it carries no behaviour.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
