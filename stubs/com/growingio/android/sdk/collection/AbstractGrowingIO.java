// Stand-in for the analytics SDK's client: there is no analytics service here, so it keeps no user id.
package com.growingio.android.sdk.collection;

public class AbstractGrowingIO {
    private static final AbstractGrowingIO INSTANCE = new GrowingIO();

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public AbstractGrowingIO clearUserId() {
        return this;
    }
}
