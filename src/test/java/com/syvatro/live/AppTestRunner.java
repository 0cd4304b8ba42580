package com.syvatro.live;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the backend replacement (package backend) left to the JVM's own class
 * loader: one server, started once, serves every test class's sandbox. It plays Android's part for
 * bound services too: a service of the manifest that the app binds is created and its binder
 * handed back (Robolectric's real bound services).
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }
}
