// Stand-in for the analytics SDK's start-up settings: a builder whose settings nothing reads, as there
// is no analytics service here.
package com.growingio.android.sdk.collection;

public class Configuration {
    public Configuration setChannel(String channel) {
        return this;
    }

    public Configuration setHashTagEnable(boolean enable) {
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        return this;
    }
}
