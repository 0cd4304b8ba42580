package com.syvatro.live;

import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's runner, with the backend replacement (package backend) left to the JVM's own class
 * loader: one server, started once, serves every test class's sandbox. It plays Android's part for
 * the app's services too: a service of the manifest that the app binds is created and its binder
 * handed back (Robolectric's real bound services); one that it starts is created once and handed
 * each start.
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

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[]{StartedServices.class};
    }

    /** Robolectric's instrumentation, which also runs the app's own services that the app starts. */
    @Implements(Instrumentation.class)
    public static class StartedServices extends ShadowInstrumentation {
        private final Map<String, Service> running = new HashMap<>();
        private int starts;

        @Override
        protected ComponentName startService(Intent intent) {
            ComponentName started = super.startService(intent);
            Context app = RuntimeEnvironment.getApplication();
            ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
            if (found != null && found.serviceInfo.packageName.equals(app.getPackageName())) {
                int startId = ++starts;
                new Handler(Looper.getMainLooper()).post(() -> running.computeIfAbsent(found.serviceInfo.name, name -> create(name, intent))
                        .onStartCommand(intent, 0, startId));
            }
            return started;
        }

        private static Service create(String name, Intent intent) {
            try {
                return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
