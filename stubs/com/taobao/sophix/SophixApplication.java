// Stand-in for the hot-fix host's stub application: it creates the application class that a nested
// @SophixEntry class names, attaches it to the same base context and hands it the lifecycle; it loads no patch.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Method;

public class SophixApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // No patch is looked for or applied before the real application is created. The hot-fix
        // host loads any downloaded patch first.
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            SophixEntry entry = nested.getAnnotation(SophixEntry.class);
            if (entry != null) {
                try {
                    realApplication = (Application) entry.value().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + entry.value(), e);
                }
                call(ContextWrapper.class, "attachBaseContext", new Class<?>[]{Context.class}, base);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            registerActivityLifecycleCallbacks(this);
            realApplication.onCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) {
            realApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) {
            realApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) {
            realApplication.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        if (realApplication != null) {
            realApplication.onTerminate();
        }
        super.onTerminate();
    }

    // The activities belong to this application, so callbacks that the real application registered on
    // itself are handed each event through its own (package-private) dispatch methods.
    private void call(Class<?> owner, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(realApplication, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private void forward(String name, Activity activity) {
        call(Application.class, name, new Class<?>[]{Activity.class}, activity);
    }

    private void forward(String name, Activity activity, Bundle state) {
        call(Application.class, name, new Class<?>[]{Activity.class, Bundle.class}, activity, state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        forward("dispatchActivityCreated", activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        forward("dispatchActivityStarted", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        forward("dispatchActivityResumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        forward("dispatchActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        forward("dispatchActivityStopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        forward("dispatchActivitySaveInstanceState", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        forward("dispatchActivityDestroyed", activity);
    }
}
