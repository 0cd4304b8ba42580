package com.syvatro.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's runner, with the backend replacement (package backend) left to the JVM's own class
 * loader: one server, started once, serves every test class's sandbox. It plays Android's part for
 * the app's services too: a service of the manifest that the app binds is created and its binder
 * handed back (Robolectric's real bound services); one that it starts is created once and handed
 * each start. As Android does at install, the app holds the normal-protection permissions that its
 * manifest asks for; the dangerous ones stay the user's answer. A test ends as the app's process
 * would: the activities it left open are paused, stopped and destroyed, so that none of them hears a
 * later test's events, and the crash handler that its SDKs installed (Bugly's ends the process, here
 * the JVM that runs every later test) is dropped.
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
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ClosingLifecycle.class;
    }

    /** Grants the manifest's normal permissions before a test, and destroys, at its end, the activities that it left open. */
    public static class ClosingLifecycle extends DefaultTestLifecycle {
        private static final int CREATED = 0, STARTED = 1, RESUMED = 2;
        private final Map<Activity, Integer> open = new LinkedHashMap<>();
        private Thread.UncaughtExceptionHandler crashHandler;

        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            crashHandler = Thread.getDefaultUncaughtExceptionHandler();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.VIBRATE, Manifest.permission.WAKE_LOCK);
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle state) {
                    open.put(activity, CREATED);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    open.put(activity, STARTED);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    open.put(activity, RESUMED);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    open.put(activity, STARTED);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    open.put(activity, CREATED);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    open.remove(activity);
                }
            });
        }

        @Override
        public void afterTest(Method method) {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            List<Activity> left = new ArrayList<>(open.keySet());
            for (int i = left.size() - 1; i >= 0; i--) {
                Activity activity = left.get(i);
                try {
                    if (open.get(activity) == RESUMED) instrumentation.callActivityOnPause(activity);
                    if (open.get(activity) == STARTED) instrumentation.callActivityOnStop(activity);
                    instrumentation.callActivityOnDestroy(activity);
                } catch (RuntimeException e) {
                    // an activity that can't close cleanly is left as it is
                }
            }
            open.clear();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            super.afterTest(method);
        }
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
